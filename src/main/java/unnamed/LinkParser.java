package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The text context of one TextRenderer slot: measures, wraps and draws text whose colour tags
 * (TextSegment) switch the colour of the text after them. Widths from getWidth are camera
 * pixels; draw positions and returned widths are game units (camera pixels over the scale).
 */
public class LinkParser {
    public int fontId;
    public Hashtable measureCache = new Hashtable();
    public byte lineHeight;
    public String currentText = "";
    public Vector glyphBoxes = new Vector();
    public Vector lineBoxes = new Vector();
    public Vector segments = new Vector();

    public LinkParser(int fontId) {
        this.fontId = fontId;
    }

    /**
     * The tag at the start of s, or null. A tag is a registry entry or "c#" and six hex digits.
     */
    public static TextSegment parseSegment(String s) {
        String lower = s.toLowerCase();
        for (int i = 0; i < TextSegment.registry.length; i++) {
            if (lower.startsWith(TextSegment.registry[i].text)) {
                return TextSegment.registry[i];
            }
        }
        if (lower.length() >= 8 && lower.startsWith("c#")) {
            try {
                return new TextSegment(s.substring(0, 8), 0xFF000000 | Integer.parseInt(s.substring(2, 8), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The first tag anywhere in s, or null.
     */
    public static TextSegment findLink(String s) {
        for (int i = 0; i < s.length(); i++) {
            TextSegment segment = parseSegment(s.substring(i));
            if (segment != null) {
                return segment;
            }
        }
        return null;
    }

    /**
     * The registry index and position of the last registry tag in s, so the colour still in
     * effect at its end; null when s has none.
     */
    public static int[] findLinkIndex(String s) {
        String lower = s.toLowerCase();
        int[] found = null;
        for (int i = 0; i < TextSegment.registry.length; i++) {
            int position = lower.lastIndexOf(TextSegment.registry[i].text);
            if (position >= 0 && (found == null || position > found[1])) {
                found = new int[]{i, position};
            }
        }
        return found;
    }

    /**
     * The text with its tags removed.
     */
    public static String strip(String text) {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            TextSegment segment = parseSegment(text.substring(i));
            if (segment != null) {
                i += segment.tag.length() - 1;
            } else {
                plain.append(text.charAt(i));
            }
        }
        return plain.toString();
    }

    public int getWidth(String text) {
        return Canvas2.getTextWidth(fontId, strip(text));
    }

    /**
     * Lines of at most width game units; see TextRenderer.wrapText.
     */
    public Vector wrapLines(String text, int width) {
        return TextRenderer.wrapText(TextRenderer.instances[fontId], text, width);
    }

    public void drawString(BitmapFont font, int color, int outline, Canvas2 g, String text, int x, int y, int anchor) {
        drawMeasured(null, font, color, outline, g, text, x, y, anchor);
    }

    /**
     * Draws the text, each run in the colour of the tag before it (the first in color), with a
     * one-pixel border in outline unless outline is 0. Anchor 1 ends the text at x and 2 centres
     * it. Returns the drawn width.
     */
    public int drawMeasured(TextRenderer instance, BitmapFont font, int color, int outline, Canvas2 g, String text, int x, int y, int anchor) {
        if (text == null || font == null) {
            return 0;
        }
        int total = measure(font, strip(text));
        if (anchor == 1) {
            x -= total;
        } else if (anchor == 2) {
            x -= total / 2;
        }
        int runColor = g.resolveColor(color);
        int start = 0;
        int i = 0;
        while (i <= text.length()) {
            TextSegment segment = i < text.length() ? parseSegment(text.substring(i)) : null;
            if (segment == null && i < text.length()) {
                i++;
                continue;
            }
            String run = text.substring(start, i);
            if (run.length() > 0) {
                if (outline != 0) {
                    int border = g.resolveColor(outline);
                    g.drawText(fontId, font, run, x - 1, y, 0, border, 0.0F);
                    g.drawText(fontId, font, run, x + 1, y, 0, border, 0.0F);
                    g.drawText(fontId, font, run, x, y - 1, 0, border, 0.0F);
                    g.drawText(fontId, font, run, x, y + 1, 0, border, 0.0F);
                }
                g.drawText(fontId, font, run, x, y, 0, runColor, 0.0F);
                x += measure(font, run);
            }
            if (segment == null) {
                break;
            }
            runColor = segment.color;
            i += segment.tag.length();
            start = i;
        }
        return total;
    }

    /**
     * Draws with the default font, for slots that have no font of their own.
     */
    public void drawPlain(int color, int outline, Canvas2 g, String text, int x, int y, int anchor) {
        drawString(Canvas2.getFont(), color, outline, g, text, x, y, anchor);
    }

    /**
     * Draws only the character at index of the tag-free text, where it falls when the whole text
     * is drawn with the default font; an index outside the text draws nothing.
     */
    public void drawCharAt(int color, int outline, int index, Canvas2 g, String text, int x, int y, int anchor) {
        String plain = strip(text);
        if (index < 0 || index >= plain.length()) {
            return;
        }
        BitmapFont font = Canvas2.getFont();
        int total = measure(font, plain);
        if (anchor == 1) {
            x -= total;
        } else if (anchor == 2) {
            x -= total / 2;
        }
        drawString(font, color, outline, g, plain.substring(index, index + 1), x + measure(font, plain.substring(0, index)), y, 0);
    }

    /**
     * Width of plain text in game units, rounded up; the layout is made under Canvas2's lock.
     */
    public static int measure(BitmapFont font, String text) {
        int scale = GameClient.getInstance().scale;
        synchronized (Canvas2.class) {
            return (int) Math.ceil(new GlyphLayout(font, text).width / scale);
        }
    }
}
