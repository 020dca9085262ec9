/*
 * Pairs a label with an integer rank and an optional children vector, and exposes one shared
 * comparator instance; children stays null when the two-argument constructor is used.
 */
package unnamed;

import java.util.Comparator;
import java.util.Vector;

public class RankedItem {
    public static final Comparator comparator = new RankedItemComparator();
    public String label;
    public int rank;
    public Vector children;

    public RankedItem(int n, String string) {
        this.rank = n;
        this.label = string;
    }

    public RankedItem(int n, String string, Vector vector) {
        this.rank = n;
        this.label = string;
        this.children = vector;
    }
}
