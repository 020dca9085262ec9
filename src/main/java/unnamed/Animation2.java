package unnamed;

/**
 * One entry of the world screen's animation table (GameScreen3.animations), read by
 * readAnimationTable: an id, a frame total and its frames, each a placed MapUnit, with the
 * frames' collision shapes (navigator, null when there are none).
 */
public class Animation2 {
    public short animId;
    public short frameTotal;
    public MapUnit[] frames;
    public Navigator navigator;
}
