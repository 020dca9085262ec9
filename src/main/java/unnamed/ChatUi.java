package unnamed;

import java.util.Vector;

/**
 * Floating texts over map objects (damage, healing, gains): each one rises from above its
 * object for a short while and is then dropped. GameScreen3 draws them after the map objects
 * and clears them on a map change. The style picks the text colour.
 */
public class ChatUi {
    public static Vector messages = new Vector();
    /** Text colour per style. */
    public static final int[] STYLE_COLORS = {-1, -65536, -65536, -1, -65536, -16711936, -16711936, -256, -16711681,
            -16711936, -39424, -1, -256, -16711936, -1, -2560};
    public static final int LIFETIME = 24;

    public String text;
    public Entity target;
    public int offsetY;
    public int color;
    public int blinkColor;
    public int age;

    public static void showFloatingText(String text, Entity target, int offsetY, int style) {
        showColoredText(text, target, offsetY, style, STYLE_COLORS[style & 15], 0);
    }

    /**
     * Adds a text over target. A second colour other than 0 is used on every other frame, so the
     * text blinks between the two.
     */
    public static void showColoredText(String text, Entity target, int offsetY, int style, int color, int blinkColor) {
        if (text == null || target == null) {
            return;
        }
        ChatUi message = new ChatUi();
        message.text = text;
        message.target = target;
        message.offsetY = offsetY;
        message.color = color;
        message.blinkColor = blinkColor;
        messages.addElement(message);
    }

    /** Draws every text in map coordinates and drops those that have risen for LIFETIME frames. */
    public static void render(Canvas2 g) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatUi message = (ChatUi) messages.elementAt(i);
            int drawColor = message.blinkColor != 0 && (message.age & 1) == 1 ? message.blinkColor : message.color;
            TextRenderer.drawCell(TextRenderer.slotZero, g, message.text, message.target.getCenterX(),
                    message.target.tileY - message.offsetY - 60 - message.age, 2, drawColor, 0);
            if (++message.age >= LIFETIME) {
                messages.removeElementAt(i);
            }
        }
    }
}
