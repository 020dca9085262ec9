package unnamed;

import java.util.Vector;

/**
 * One speech of a story dialog: the speaker's name (text), the side it is shown on (type 0 left,
 * 1 right, 2 centred), the speaker's figure (card: its sprite parts, as Player.drawEffectList
 * draws them) or animation, and the speech wrapped into segments that fit beside the portrait.
 */
public class DialogLine {
    public String text;
    public byte type;
    public Vector card;
    public ItemArrayHolder2 animation;
    public Vector segments;

    public DialogLine(Vector card, String line, byte type, String name) {
        this.card = card;
        this.type = type;
        this.text = name;
        this.segments = wrap(line);
    }

    public DialogLine(ItemArrayHolder2 animation, String line, byte type, String name) {
        this.animation = animation;
        this.type = type;
        this.text = name;
        this.segments = wrap(line);
    }

    /**
     * TextDialog is at most 400 wide with 80 on each side of the screen, and its text starts 80
     * in from its left edge.
     */
    static Vector wrap(String line) {
        return TextRenderer.wrapText(TextRenderer.slotZero, line,
                Math.min(GameClient.getInstance().screenWidth - 160, 400) - 80);
    }
}
