/*
 * A singleton banner that shows queued ItemSlot messages one at a time, centered near the top of
 * the screen. update runs once per frame: it loads the queue head through loadNext, scrolls its
 * wrapped lines upward one line pitch at a time, and drops it after its display time. draw renders
 * only the visible lines inside a clip one line tall, so scrolling shows each line in turn.
 * Setting clearPending empties the queue on the next update.
 */
package unnamed;

import java.util.Vector;

public class ScrollPanel extends GameUiRenderer {

    public static ScrollPanel instance;

    /**
     * The current message's text wrapped to the panel width, filled by loadNext.
     */
    public String lines[];
    /**
     * The head element is always the message on show; update removes it when its time is up.
     */
    public Vector queue = new Vector();
    public ItemSlot current;
    /**
     * Frames since the current message was loaded, compared against current.maxValue.
     */
    public int frameCount;
    /**
     * Pixels the text has scrolled up; it stays a multiple of the line pitch, max cells plus 2,
     * except while moving between lines.
     */
    public int scrollOffset;

    /**
     * Handled at the start of the next update, which also drops the message on show.
     */
    public boolean clearPending = false;

    public void draw(Canvas2 gc) {
        int x = gc.translateX;
        int y = gc.translateY;
        translateBack(gc, x, y);
        if (current != null) {
            // The clip is one panel wide and height tall, which is one line height plus 3.
            gc.setClip(0, 0, width, height);
            for (int i = 0; i < lines.length; i++) {
                int lineTop = TextRenderer.getMaxCells(current.style) / 2 + (TextRenderer.getMaxCells(current.style) + 2) * i
                        - scrollOffset + 2;
                // Lines more than 20 pixels outside the panel are skipped; nearer ones are drawn
                // and cut by the clip.
                if (-20 <= lineTop && lineTop <= height + 20) {
                    TextRenderer.drawCellAt(current.style, gc, lines[i], width / 2, lineTop, 2, current.count,
                            0xff000000);
                }
            }
            translateBack(gc, 0, 0);
            // The clip is reset to the whole screen so later drawing is not cut to this panel.
            gc.setClip(0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
        }
        translateBack(gc, x, y);
    }

    public static ScrollPanel getInstance() {
        if (instance == null) {
            instance = new ScrollPanel();
        }
        return instance;
    }

    /**
     * Replaces every occurrence, left to right: replace("a-b-c", "-", "+") appends "a+", then
     * "b+", then the rest "c", giving "a+b+c".
     */
    public final String replace(String text, String replace, String replaceWith) {
        StringBuffer sb = new StringBuffer();
        int pos = -1;
        while ((pos = text.indexOf(replace)) != -1) {
            sb.append(text.substring(0, pos) + replaceWith);
            text = text.substring(pos + replace.length());
        }
        sb.append(text);
        return sb.toString();
    }

    public void update() {
        try {
            // A pending clear wins over everything else in this frame and returns before any
            // scrolling.
            if (clearPending) {
                clearPending = false;
                queue.clear();
                current = null;
                return;
            }
            if (current == null && queue.size() > 0) {
                // get new string
                loadNext();
            }
            if (current == null) {
                return;
            }
            frameCount++;
            // Scrolling starts every maxValue / lines.length frames and then moves one pixel per
            // frame until the offset lands on the next line. The divisor is 80 for one line and 50
            // for more, never zero. With three lines, frame 50 moves the offset to 1, and it keeps
            // rising until it reaches one full pitch.
            if (lines.length > 0 && (frameCount % (current.maxValue / lines.length) == 0 || scrollOffset % (TextRenderer.getMaxCells(current.style) + 2) != 0)) {
                scrollOffset++;
            }
            // Clamps the offset so the last line stays in view rather than scrolling past it.
            if (scrollOffset >= (lines.length - 1) * (TextRenderer.getMaxCells(current.style) + 2)) {
                scrollOffset = (lines.length - 1) * (TextRenderer.getMaxCells(current.style) + 2);
            }
            // Since loadNext always takes the first element, removing index 0 removes the message
            // just shown.
            if (frameCount == current.maxValue) {
                current = null;
                queue.removeElementAt(0);
            }
        } catch (Exception ex) {
        }
    }

    public final void loadNext() {
        scrollOffset = 0;
        frameCount = 0;
        current = (ItemSlot) queue.firstElement();
        // The width is the text's own width, capped at the screen width minus 140. On a 480-pixel
        // screen that cap is 340.
        width = (short) TextRenderer.measureCells(current.style, current.label);
        if (width > GameClient.getInstance().screenWidth - 140) {
            width = (short) (GameClient.getInstance().screenWidth - 140);
        }
        lines = TextRenderer.splitLines(current.style, current.label, width);
        // Display time is 50 frames per line with a floor of 80, so one line stays 80 frames and
        // three lines stay 150.
        current.maxValue = lines.length * 50;
        if (current.maxValue < 80) {
            current.maxValue = 80;
        }
        height = (short) TextRenderer.getMaxCells(current.style);
        height += 3;
        // Centers the panel horizontally using the capped width, at a fixed y of 41.
        setPosition(GameClient.getInstance().screenWidth / 2 - width / 2, 41);
    }

}
