package unnamed;

/**
 * A measured text width, kept in TextRenderer.widthCache under its key.
 */
public class TextWidthEntry {
    public int fontId;
    public String key;
    public int width;

    public TextWidthEntry(int fontId, String key, int width) {
        this.fontId = fontId;
        this.key = key;
        this.width = width;
    }
}
