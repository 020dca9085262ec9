package unnamed;

import java.util.Comparator;

/**
 * Orders RankedItem objects by label, so a list of names reads alphabetically.
 */
public class RankedItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((RankedItem) o1).label.compareTo(((RankedItem) o2).label);
    }
}
