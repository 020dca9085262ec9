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
}
