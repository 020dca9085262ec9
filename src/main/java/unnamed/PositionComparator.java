/*
 * Orders MenuItem2 objects ascending by their style's position, computed by subtracting the two
 * positions.
 */
package unnamed;

import java.util.Comparator;

public class PositionComparator implements Comparator {
    public PositionComparator() { }
    @Override
    public int compare(Object o1, Object o2) {
        MenuItem2 first = (MenuItem2)o1;
        MenuItem2 second = (MenuItem2)o2;
        return first.getStyle().position - second.getStyle().position;
    }
}
