/*
 * Mutable record holding a short id set at construction plus public size, position and state
 * fields.
 */
package unnamed;

public class PackedRecord
{
   public PackedRecord(short short_id)
   {
      id = short_id;
   }

   public short id;
   public short heightShort;
   public short extra;
   public byte kind;
   public short offset;
   public boolean enabled;
}
