/*
 * Data record of counts, ids, names and weights with one shared comparator.
 */
package unnamed;

import java.util.Comparator;

public class SortableEntry {
    public static Comparator COMPARATOR = new ItemOrderComparator2();
    public int count;
    public int id;
    public String name;
    public String label;
    public int index;
    public int weight;
}
