package unnamed;

/**
 * One part of an animation frame: the sprite, its rotation code and its offset from the owner.
 */
public class FrameData {
  public int spriteId;
  public int rotation;
  public int offsetX;
  public int offsetY;
}
