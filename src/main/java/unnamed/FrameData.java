package unnamed;

/**
 * One part of an animation frame: the sprite, its rotation code and its offset from the owner.
 */
public class FrameData {
  public short spriteId;
  public short rotation;
  public short offsetX;
  public short offsetY;
}
