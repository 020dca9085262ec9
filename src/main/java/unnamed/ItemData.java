/*
 * Mutable holder that pairs an integer sort order with a text label.
 */
package unnamed;

public class ItemData {
    public int order;
    public String label = "";
}
