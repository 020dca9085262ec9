/*
 * Orders SortableEntry objects by ascending weight, returning the difference between the two
 * weights.
 */
package unnamed;

import java.util.Comparator;

public class ItemOrderComparator2 extends Object implements Comparator {
    @Override
    public int compare (Object first, Object second) {
        int diff = ((SortableEntry)first).weight - ((SortableEntry)second).weight;
        return diff;
    }
}
