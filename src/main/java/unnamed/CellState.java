/*
 * Plain mutable record: enabled flag, three byte fields, one short value.
 */
package unnamed;

public class CellState {
   public boolean enabled;
   public byte kind;
   public byte state;
   public byte level;
   public short value;
}
