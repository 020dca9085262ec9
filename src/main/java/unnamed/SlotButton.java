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

    /** The tap's row (along the scroll) and its cell in the row make hitItem, row by row. */
    @Override
    public void updateHit(int hitX, int hitY) {
        super.updateHit(hitX, hitY);
        if (hitItem >= 0 && itemSize != 0) {
            if (orientation == 1) {
                hitItem = hitItem * columns + Math.min(hitX / itemSize, columns - 1);
            } else {
                hitItem = hitItem + hitY / itemSize * itemCount;
            }
        }
    }
}
