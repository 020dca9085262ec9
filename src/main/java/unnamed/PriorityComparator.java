package unnamed;

import java.util.Comparator;

/**
 * Orders by rank descending, then selected cards first, then sourceId ascending. A non-Card
 * argument throws ClassCastException.
 */
public class PriorityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Card ti1 = (Card) o1;
        Card ti2 = (Card) o2;
        if (((Card) ti2).getCardData().rank == ((Card) ti1).getCardData().rank) {
            return ((Card) ti2).selected == ((Card) ti1).selected ? ((Card) ti1).sourceId - ((Card) ti2).sourceId : ((Card) ti1).selected ? -1 : 1;
        } else {
            return ((Card) ti2).getCardData().rank - ((Card) ti1).getCardData().rank;
        }
    }
}
