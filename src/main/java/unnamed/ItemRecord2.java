/*
 * Plain mutable record of a kind code, a label, a detail text and an integer value.
 */
package unnamed;

public class ItemRecord2 {
    public int kind;
    public String label;
    public String detail;
    public int value;
}
