package unnamed;

/**
 * An inline colour tag of the game's rich text: "c#" followed by a colour name from registry or
 * by six hex digits. Tags take no width; the colour lasts until the next tag, whose "c#" is the
 * separator that ends the run.
 */
public class TextSegment {
    /**
     * The named tags. Their colours are the plain colours the names say; the five element names
     * (moc, hoa, thuy, kim, tho) take wood green, fire red, water blue, metal gold and earth brown.
     */
    public static TextSegment[] registry = {
            new TextSegment("c#white", 0xFFFFFFFF),
            new TextSegment("c#yellow", 0xFFFFFF00),
            new TextSegment("c#red", 0xFFFF0000),
            new TextSegment("c#green", 0xFF00FF00),
            new TextSegment("c#blue", 0xFF3399FF),
            new TextSegment("c#cyan", 0xFF00FFFF),
            new TextSegment("c#orange", 0xFFFF9900),
            new TextSegment("c#moc", 0xFF33CC33),
            new TextSegment("c#hoa", 0xFFFF3300),
            new TextSegment("c#thuy", 0xFF3399FF),
            new TextSegment("c#kim", 0xFFFFCC00),
            new TextSegment("c#tho", 0xFFCC9966),
            new TextSegment("c#select", 0xFFFFCC00),
            new TextSegment("c#task", 0xFF00FF00),
            new TextSegment("c#item", 0xFFFF66FF),
    };

    public String text;
    public String tag;
    public int width;
    public int color;
    public String separator = "c#";

    public TextSegment(String tag, int color) {
        this.text = tag;
        this.tag = tag;
        this.color = color;
    }
}
