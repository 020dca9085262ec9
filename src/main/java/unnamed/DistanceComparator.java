package unnamed;

import java.util.Comparator;

/**
 * Orders entities by their distance to the local player, nearest first.
 */
public class DistanceComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Player local = Player.getPlayer();
        Entity first = (Entity) o1;
        Entity second = (Entity) o2;
        return CommonUtils.distance(first.tileX, first.tileY, local.tileX, local.tileY)
                - CommonUtils.distance(second.tileX, second.tileY, local.tileX, local.tileY);
    }
}
