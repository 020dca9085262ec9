/*
 * Orders Integer items by ascending MapScreen2.itemLevel, returning the difference of the two
 * levels.
 */
package unnamed;

import java.util.Comparator;

public class IntComparator implements Comparator {
    public final MapScreen2 screen;

    @Override
    public int compare(final Object o1, final Object o2) {
        final Integer n1 = (Integer)o1;
        final Integer n2 = (Integer)o2;
        return this.screen.itemLevel(n1) - this.screen.itemLevel(n2);
    }

    public IntComparator(final MapScreen2 screen) {
        this.screen = screen;
    }
}
