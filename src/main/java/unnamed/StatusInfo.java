package unnamed;

/**
 * The world screen's shared round and wave state (GameScreen3.cursorState). The widget-config
 * packet fills kind, level, state and visible, which the lucky wheel reads as its result kind,
 * round cell, cursor cell and final flag. The wave packet fills level, stage, count and active.
 */
public class StatusInfo {
    public byte kind;
    /** The round cell; negative while no round result has arrived. */
    public byte level = -1;
    public byte state;
    public boolean visible;
    public byte stage;
    public byte count;
    public boolean active;
    public int hoverX;
    public int hoverY;
    public int pickedX;
}
