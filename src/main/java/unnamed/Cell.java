package unnamed;

/**
 * One cell of the lucky wheel grid, at column cellX and row cellY.
 */
public class Cell {
    public LuckyWheelScreen owner;
    public int cellX;
    public int cellY;

    public Cell(LuckyWheelScreen owner, int cellX, int cellY) {
        this.owner = owner;
        this.cellX = cellX;
        this.cellY = cellY;
    }
}
