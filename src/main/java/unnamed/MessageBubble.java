/*
 * Shows queued ItemSlot messages one at a time in a sliding banner. advance, called each frame,
 * takes the queue head through startNextMessage, which wraps its label into lines, sizes the
 * banner and sets a lifetime of 150 frames per line; advance then slides the background, scrolls
 * the lines and drops the head when its frames run out. draw paints the background clipped to the
 * slide and, once fully out, the visible lines.
 */
package unnamed;

import java.util.Vector;

public class MessageBubble extends GameUiRenderer {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static MessageBubble instance;

    /**
     * The head is the message on screen; it is removed only when its lifetime ends.
     */
    public Vector queue = new Vector();
    public String[] lines;     // wrapped lines of the message text
    /**
     * Parallel to lines: true where LinkParser.findLink found a link in that line.
     */
    public boolean[] linkFlags;
    public int scrollOffset;   // current scroll position in pixels
    public int frameCounter;   // counts up to the duration
    public int slideOffset;    // 0→width for the slide-in animation
    public ItemSlot currentItem;  // currently displayed message (null = idle)

    public static MessageBubble getInstance() {
        if (instance == null) {
            instance = new MessageBubble();
        }
        return instance;
    }

    /**
     * Replaces each occurrence of s with d, scanning left to right and continuing after the match,
     * so d is never rescanned; e.g. "a-b-c" with "-" to "+" gives "a+b+c".
     */
    public final String replace(String str, String s, String d) {
        StringBuffer sb = new StringBuffer();

        while (true) {
            int i = str.indexOf(s);
            if (i == -1) {
                break;
            }
            sb.append(str.substring(0, i) + d);
            str = str.substring(s.length() + i);
        }
        sb.append(str);

        return sb.toString();
    }

    /**
     * Called once per frame. When idle it picks up the queue head. The background slides 40 px per
     * call: out to width while a message shows, and back to 0 otherwise.
     */
    public void advance() {
        try {
            // A new message starts only when none is active, so the head stays until its lifetime
            // ends.
            if (currentItem == null && queue.size() > 0) {
                startNextMessage();
            }

            // While the banner is still sliding out the method returns early, so frameCounter does
            // not advance until slideOffset reaches width.
            if ((currentItem != null) && (queue.size() != 0)) {
                slideOffset += 40;
                if (slideOffset >= width) {
                    slideOffset = width;
                } else {
                    return;
                }
            } else {
                // With no active message the background retracts 40 px per frame, stopping at 0.
                slideOffset -= 40;
                if (slideOffset <= 0) {
                    slideOffset = 0;
                }
            }
            if (currentItem == null) {
                return;
            }

            // update scroll animation
            frameCounter++;
            // maxValue/lines.length is always 150 once lines exist, so scrolling starts every 150
            // frames and then steps each frame until scrollOffset reaches a multiple of the line
            // pitch (cell height + 2). The length guard avoids dividing by zero for an empty wrap.
            if (lines.length > 0 && (frameCounter % (currentItem.maxValue / lines.length) == 0 || (scrollOffset % (TextRenderer.getMaxCells(currentItem.style) + 2) != 0))) {
                scrollOffset++;
            }
            // The last line's top, pitch × (lines − 1), is the furthest scroll; one line clamps to
            // 0.
            if (scrollOffset >= ((TextRenderer.getMaxCells(currentItem.style) + 2) * (lines.length - 1))) {
                scrollOffset = ((TextRenderer.getMaxCells(currentItem.style) + 2) * (lines.length - 1));
            }

            // Clearing currentItem and dropping the head lets the next call start the following
            // message.
            if (frameCounter == currentItem.maxValue) {
                currentItem = null;
                queue.removeElementAt(0);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Resets the counters, then takes the queue head without removing it; width is screen width
     * minus 230 with a floor of 250, e.g. a 400-px screen gives 170, raised to 250.
     */
    public final void startNextMessage() {
        scrollOffset = 0;
        frameCounter = 0;

        currentItem = (ItemSlot) queue.firstElement();
        width = (short) (GameClient.getInstance().screenWidth - 230);
        if (width < 250) {
            width = 250;
        }

        // Text wraps 40 px narrower than the banner.
        Vector result = TextRenderer.wrapText(currentItem.style, currentItem.label, width - 40);
        lines = new String[result.size()];
        linkFlags = new boolean[result.size()];
        for (int i = 0; i < result.size(); i++) {
            lines[i] = (String) result.elementAt(i);
            if (LinkParser.findLink(lines[i]) != null) {
                linkFlags[i] = true;
            }
        }
        // Lifetime is 150 frames per wrapped line, floored at 80 for a label that wraps to no
        // lines.
        currentItem.maxValue = lines.length * 150;
        if (currentItem.maxValue < 80)
            currentItem.maxValue = 80;

        // y becomes the style's cell height plus 3; draw uses this.y both as vertical offset and
        // as clip height.
        y = (short) TextRenderer.getMaxCells(currentItem.style);
        y = (short) (y + 3);
        setOrigin(((GameClient.getInstance().screenWidth - width) / 2), CommonUtils.scale(50));
    }

    /**
     * Vertical offset is y on GameScreen3, 12 px higher while its info panel shows, and 5 on other
     * screens; the caller's translation is saved and restored at the end.
     */
    public void draw(Canvas2 graphics2) {
        int sx0 = graphics2.translateX, sy0 = graphics2.translateY;
        int y1;
        if (GameScreen3.getInstance().currentScreen instanceof GameScreen3) {
            if ((GameScreen3.getInstance().infoPanel == null) || (!GameScreen3.getInstance().infoPanel.isShowing())) {
                y1 = y;
            } else {
                y1 = y - 12;
            }
        } else {
            y1 = 5;
        }

        // Locals x and y shadow the fields, so this.y below means the field.
        int x = 0;
        int y = 0;
        translateBack(graphics2, x, y1);
        // Background is clipped to slideOffset pixels wide to produce the slide, then the clip is
        // reset to the full screen.
        if (slideOffset != 0) {
            graphics2.clipRect(x - 2, y - 2, slideOffset, this.y + 6);
            PixmapUtils.drawScaled(graphics2, 45, 0, x - 2, y - 2, width, this.y + 6);
            graphics2.clipRect(0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
        }

        // Text is drawn only after the slide has reached full width.
        if (currentItem != null && slideOffset == width) {
            x = 0;
            y = 0;
            graphics2.clipRect(x, y, width, this.y);

            for (int j = 0; j < lines.length; j++) {
                // Each line sits one pitch below the last, shifted up by scrollOffset; e.g. cell
                // 10, j = 1, scroll 0 gives 12 + 5 + 2 = 19. Lines more than 20 px outside the
                // banner are skipped.
                int lineY = ((TextRenderer.getMaxCells(currentItem.style) + 2) * j) + TextRenderer.getMaxCells(currentItem.style) / 2 - scrollOffset + 2;
                if (-20 <= lineY && lineY <= y + this.y + 20) {
                    TextRenderer.drawCellCount(currentItem.style, graphics2, lines[j], (x + width / 2), lineY, 2, currentItem.count, 0xff000000);
                }
            }

            translateBack(graphics2, 0, 0);
            graphics2.clipRect(0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
        }
        translateBack(graphics2, sx0, sy0);
    }

}
