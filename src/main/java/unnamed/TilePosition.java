/*
 * Tile coordinate pair stored as shorts, built by create or set or parsed from text like "3_7"; a
 * shared comparator orders positions.
 */
package unnamed;

import java.util.Comparator;

public class TilePosition {
    public short tileX;
    public short tileY;

    @Override
    public TilePosition clone() {
        return TilePosition.create(tileX, tileY);
    }

    public static TilePosition create(int x, int y) {
        TilePosition i = new TilePosition();
        // The short cast keeps the low 16 bits, so 40000 wraps to −25536.
        i.tileX = (short) x;
        i.tileY = (short) y;

        return i;
    }

    public void set(int x, int y) {
        tileX = (short) x;
        tileY = (short) y;
    }

    public static TilePosition parse(String text) {
        // Fewer than two parts throw ArrayIndexOutOfBoundsException, a non-numeric part throws
        // NumberFormatException, and extra parts are ignored.
        String[] sp = text.split("_");
        TilePosition i = new TilePosition();
        i.set(Integer.parseInt(sp[0]), Integer.parseInt(sp[1]));
        return i;
    }

    public static final Comparator comparator = new TilePositionComparator();
}
