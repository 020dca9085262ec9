/*
 * A singleton text popup. layoutPopup takes the first ItemInfo2 from items and wraps its name to
 * at most the screen width minus 200. It then sizes the dialog to the wrapped lines and centres it
 * horizontally, 24 pixels above the screen bottom. drawContent draws a two-layer frame and those
 * lines, so layoutPopup must run first because lines is set only there.
 */
package unnamed;

import java.util.Vector;

public class TextDialog2 extends GameUiRenderer {

    public String[] lines;

    public static TextDialog2 getInstance() {
        // The instance is created on first use. Each call moves it to y 10 while keeping its x,
        // and layoutPopup later repositions it.
        if (instance == null) {
            instance = new TextDialog2();
        }
        instance.setPosition(instance.x, 10);
        return instance;
    }

    public void drawContent(Canvas2 canvas) {
        try {
            int x = canvas.translateX;
            int y = canvas.translateY;

            translateBack(canvas, this.x, this.y);

            if (currentItem != null) {

                drawSpriteAt(canvas, -10, -8, width + 20, height + 16, -10, 55, 56);
                drawSpriteAt(canvas, -10, -8, width + 20, height + 16, 24, 55, 56);

                // lines are centred vertically around the middle of the dialog
                for (int i = 0; i < lines.length; i++) {
                    // With a line height h of 20 and 3 lines, the height is 60, so the lines are
                    // drawn at y = 30 - 1 + 10 + 20i - 30, giving 9, 29 and 49.
                    TextRenderer.drawLine(currentItem.kind, canvas, lines[i], width / 2, height / 2 - 1 + TextRenderer.getMaxCells(currentItem.kind) / 2 + TextRenderer.getMaxCells(currentItem.kind) * i - (TextRenderer.getMaxCells(currentItem.kind) * lines.length) / 2, 2, currentItem.value);
                }
            }

            translateBack(canvas, x, y);
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    public final void layoutPopup() {
        selectedIndex = 0;
        // firstElement throws NoSuchElementException when items is empty.
        currentItem = (ItemInfo2) items.firstElement();

        width = (short) TextRenderer.measureCells(currentItem.kind, currentItem.name);

        if (width > GameClient.getInstance().screenWidth - 200) {
            width = (short) (GameClient.getInstance().screenWidth - 200);
        }

        lines = TextRenderer.splitLines(currentItem.kind, currentItem.name, width);

        // Each line gives 50, with a minimum of 80: 1 line gives 80 and 3 lines give 150.
        currentItem.capacity = lines.length * 50;

        if (currentItem.capacity < 80) {
            currentItem.capacity = 80;
        }

        height = (short) (lines.length * TextRenderer.getMaxCells(currentItem.kind));

        setPosition(GameClient.getInstance().screenWidth / 2 - width / 2, GameClient.getInstance().screenHeight - height - 24);
    }

    /**
     * Replaces each non-overlapping match from left to right, so replaceText("a-b-c", "-", "+")
     * gives "a+b+c".
     */
    public final String replaceText(String str, String pattern, String replace) {

        StringBuffer sb = new StringBuffer();

        int s;

        while ((s = str.indexOf(pattern)) != -1) {
            sb.append(str.substring(0, s) + replace);
            str = str.substring(s + pattern.length());
        }

        sb.append(str);

        return sb.toString();
    }


    public Vector items = new Vector();
    public int selectedIndex;
    public ItemInfo2 currentItem;
    public static TextDialog2 instance;
}
