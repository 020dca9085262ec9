package unnamed;

/**
 * A player title and its styling. fontIndex stays -1, out of range, unless a styling entry sets
 * a font.
 */
public class SkillTitle {
    public String text;
    public int id;
    public int color;
    public int highlightColor;
    public int highlightLength;
    public int highlightMode;
    public int fontIndex = -1;
}
