package unnamed;

import java.util.Comparator;

/**
 * Orders positions by tileY ascending, so entities lower on the map are drawn later.
 */
public class TilePositionComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((TilePosition) o1).tileY - ((TilePosition) o2).tileY;
    }
}
