/*
 * Orders entities so that those GameScreen3 reports canAttack for come first; each entity must be
 * a Player.
 */
package unnamed;

import java.util.Comparator;

public class ItemComparator2 implements Comparator {
    public ItemComparator2(GameScreen3 screen) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        int second = 0;
        Entity item1 = (Entity) obj1;
        Entity item2 = (Entity) obj2;
        int first = GameScreen3.getInstance().canAttack((Player) item1) ? 1 : 0;
        if (GameScreen3.getInstance().canAttack((Player) item2)) {
            second = 1;
        }
        // If item1 can attack (1) and item2 cannot (0), this gives 0 - 1 = -1, so item1 sorts
        // first.
        return second - first;
    }
}
