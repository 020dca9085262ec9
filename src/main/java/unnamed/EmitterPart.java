package unnamed;

/**
 * One part of an EmitterTemplate.
 */
public class EmitterPart {
    public int spriteId;
    public int dx;
    public int dy;
    public int frame;
}
