/*
 * Sorts Card objects by rank from highest to lowest, then puts selected cards before unselected
 * ones, then orders by ascending sourceId.
 */
package unnamed;

import java.util.Comparator;

public class PriorityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Card ti1 = (Card) o1;
        Card ti2 = (Card) o2;
        if (ti2.getCardData().rank == ti1.getCardData().rank) {
            return ti2.selected == ti1.selected ? ti1.sourceId - ti2.sourceId : ti1.selected ? -1 : 1;
        } else {
            return ti2.getCardData().rank - ti1.getCardData().rank;
        }
    }
}
