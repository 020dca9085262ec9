package unnamed;

/**
 * Grid of cells, columns wide and rows (itemCount) high, each cell itemSize square. It scrolls by
 * rows like ScrollWidget; hitItem is the tapped cell, counted row by row.
 */
public class SlotButton extends ScrollWidget {
    public int columns;

    public SlotButton(byte orientation, int x, int y, int width, int height, int cellSize, int rows, int columns) {
        super(orientation, x, y, width, height, cellSize, rows);
        this.columns = columns;
    }

    /** The cell under a touch (x, y within the grid): its row's cells before it, then its column; -1 beside the grid. */
    public int cellAt(int x, int y) {
        if (itemSize == 0 || x < 0 || x / itemSize >= columns) {
            return -1;
        }
        return (scrollPos + y) / itemSize * columns + x / itemSize;
    }

    public void beginTouch(int x, int y) {
        super.beginTouch(x, y);
        if (orientation == 1) {
            pendingItem = cellAt(x, y);
        }
    }

    /** A tap counts only if the grid did not scroll since beginTouch and the same cell is still under the touch. */
    public void updateHit(int hitX, int hitY) {
        if (orientation != 1) {
            super.updateHit(hitX, hitY);
            return;
        }
        touchActive = false;
        clampPosition();
        if (lastPos != position) {
            hitItem = -1;
        } else if (pendingItem >= 0 && pendingItem < itemCount * columns && pendingItem == cellAt(hitX, hitY)) {
            hitItem = pendingItem;
        }
        if (hitItem >= 0) {
            SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
        }
    }
}
