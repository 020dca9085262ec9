/*
 * Orders Polyline objects by ascending tileY of their first segment; any other argument type
 * throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public class ColumnOffsetComparator implements Comparator {
    public ColumnOffsetComparator() { }
    @Override
    public int compare(Object obj1, Object obj2) {
        return ((Polyline)obj1).segments[0].tileY - ((Polyline)obj2).segments[0].tileY;
    }
}
