/*
 * Mutable record of board and cell state with no behavior of its own, shared through public
 * fields: tile and flag grids with their width, counters for moves, turns and score, phase and
 * pause flags, and a cell's movement, size, spacing and trail settings.
 */
package unnamed;

public class BoardState {
    public short[][] tiles;
    public short[][] flags;
    public short width;
    public int seed;
    public int moveCount;
    public byte phase;
    public byte cellType;
    public byte cellKind;
    public byte cellLevel;
    public int score;
    public boolean dirty;
    public boolean paused;
    public int turn;
    public byte movementType;
    public short baseSpeed;
    public short radius;
    public short hitRadius;
    public short angleStep;
    public short spin;
    public short childType;
    public short spacing;
    public short trailInterval;
    public short[][] trailFrames;
    public boolean trailUsesHeading;
    public boolean spriteUsesHeading;
}
