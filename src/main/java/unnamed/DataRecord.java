/*
 * Plain field holder; the constructor ignores both arguments, so fields start at 0 or null.
 */
package unnamed;

public class DataRecord {
    public float scale;
    public int value;
    public short flags;
    public String label;
    public DataRecord(ShopScreen2 screen, EntryComparator comparator) {
    }
}
