/*
 * A log entry with a numeric type code, text, coordinates and indexes into the game client's item
 * and header tables. Its formatting methods choose a display string by type: some append a cyan
 * coordinate tag and an item name or header title, and the rest return the text unchanged.
 * parseIntValue reads rawValue as a number for two types and otherwise returns the stored value.
 */
package unnamed;

public class LogEntry {
    public int posX;
    public int column;
    public int linkIndex;
    public int depth;
    public int type;
    public int posY;
    public int scriptIndex;
    public String label;
    public String rawValue;
    public String text;
    public int value;
    public int colorCode;

    public String formatTargetInfo() {
        // Only type 12 entries with a non-negative scriptIndex get the tag; all others return an
        // empty string.
        if (this.type == 12 && this.scriptIndex >= 0) {
            Item item = GameClient.getInstance().items[this.scriptIndex];
            // With posX 5 and posY 7 the tag starts " c#cyan(XY: 5, 7 " followed by the item name.
            // The trim drops the leading space, and the whole tag goes on a new line.
            return TextHelpers.startBuilderWith("\n").append(TextHelpers.appendTwoStrings(TextHelpers.startBuilderWith(" c#cyan(XY: ").append(this.posX).append(", ").append(this.posY).append(" "), item.name, ")").trim()).toString();
        }
        return "";
    }

    public int getValue() {
        return this.value;
    }

    public String getDecoratedText() {
        if (this.type == 4 || this.type == 5) {
            // A type 4 or 5 entry with a negative linkIndex falls through and returns the raw
            // text.
            if (this.linkIndex >= 0) {
                ResourceHeader resourceHeader = GameClient.getInstance().headers[this.linkIndex];
                // The header's label replaces the hash marks in the text, and the header's title
                // is appended in cyan only when it is non-empty.
                String replaceHashes = CommonUtils.replaceHashes(this.text, resourceHeader.label);
                return resourceHeader.title.length() > 0 ? TextHelpers.appendTwoStrings(new StringBuilder().append(replaceHashes.trim()).append(" c#cyan("), resourceHeader.title, ")") : replaceHashes;
            }
        } else if (this.type == 9 && this.scriptIndex >= 0) {
            // Type 9 appends only coordinates, with no item name, unlike type 3 below.
            return new StringBuilder().append(this.text.trim()).append("\n c#cyan(XY: ").append(this.posX).append(", ").append(this.posY).append(")").toString();
        } else {
            if (this.type == 3 && this.scriptIndex >= 0) {
                Item item = GameClient.getInstance().items[this.scriptIndex];
                return TextHelpers.appendTwoStrings(new StringBuilder().append(this.text.trim()).append("\n c#cyan(XY: ").append(this.posX).append(", ").append(this.posY).append(" "), item.name, ")");
            }
        }
        return this.text;
    }

    public void setValue(int i) {
        this.value = i;
    }

    public int parseIntValue() {
        try {
            // Only types 12 and 10 carry their number in rawValue. A null or non-numeric rawValue
            // throws NumberFormatException, and the catch then falls back to value.
            if (this.type == 12 || this.type == 10) {
                return Integer.parseInt(this.rawValue);
            }
            return this.value;
        } catch (Exception e) {
            CommonUtils.noOp();
            return this.value;
        }
    }

    public boolean isInteractive() {
        // Six type codes count as interactive: 1, 2, 10, 12, 29 and 53.
        return this.type == 1 || this.type == 29 || this.type == 53 || this.type == 2 || this.type == 12 || this.type == 10;
    }
}
