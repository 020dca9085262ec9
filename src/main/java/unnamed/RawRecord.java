/*
 * Mutable record holding a text payload, a short length and a byte kind.
 */
package unnamed;

public class RawRecord {
    public String payload;
    public short length;
    public byte kind;

    public RawRecord(int i) {
    }
}
