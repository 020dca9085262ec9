package unnamed;

import java.util.Vector;

/**
 * One row of a wrapped text list; a reward row carries its cards.
 */
public class ListLine {
    public int kind;
    public String text;
    public Vector cards;

    public ListLine(int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    public ListLine(int kind, String text, Vector cards) {
        this(kind, text);
        this.cards = cards;
    }
}
