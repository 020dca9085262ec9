package unnamed;

import java.util.Vector;

/**
 * Leaf button built by SceneNode.addGraphic: a plain placeholder box with its label, or its icon
 * when iconId is set. A tap sends actionId to the listener's dispatchEvent. As on every SpriteBase,
 * dirty greys the button out and hidden hides it.
 */
public class ActionButton extends SpriteBase {
    public String label;
    public int actionId;
    /** Position of the button in its tab bar. */
    public int index;
    public int style;
    public int iconId = -1;
    public int rotation;
    public boolean highlighted;
    public boolean drawn;
    /** Handed to the listener with the button's action. */
    public Object target;

    public ActionButton(int x, int y, String label, SceneNode listener, int actionId, int style) {
        this.x = (short) x;
        this.y = (short) y;
        this.label = label;
        this.parentRect = listener;
        this.actionId = actionId;
        this.style = style;
        // A button without a word is a square icon button; one with a word fits it.
        int textWidth = label == null || label.length() == 0 ? 0 : TextRenderer.measureCells(TextRenderer.slotZero, label);
        setSize(textWidth == 0 ? 22 : textWidth + 20, 22);
    }

    public void setText(String label) {
        this.label = label;
    }

    public void setIndent(int style) {
        this.style = style;
    }

    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        if (dirty || hidden) {
            return v;
        }
        v.addElement(new LayoutInfo(actionId, 0, 0, width, height, null, this));
        return v;
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        if (dirty || hidden) {
            return;
        }
        SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
        parentRect.dispatchEvent(actionId, target, this);
    }

    /**
     * Placeholder art: a dark frame around a fill that tells the states apart (pressed or
     * highlighted lighter, greyed out grey), with the label in white, or the icon centred.
     */
    @Override
    public void draw(Canvas2 canvas) {
        if (hidden) {
            return;
        }
        int fill = dirty ? 0xFF6E6E6E : (pressed || highlighted ? 0xFFD08A3C : 0xFF9C5A1E);
        canvas.setColor(0xFF2B1A0C);
        canvas.fillRect(0, 0, width, height);
        canvas.setColor(fill);
        canvas.fillRect(1, 1, width - 2, height - 2);
        if (iconId >= 0) {
            Image icon = ObjectIconCache.getIconSprite(iconId);
            canvas.drawImage(icon, 0, 0, icon.width, icon.height, 0, width / 2, height / 2, 3);
        } else if (label != null && label.length() > 0) {
            TextRenderer.drawText(canvas, label, width / 2, height / 2 - 5, 2, dirty ? 0xFFB5B5B5 : -1);
        } else {
            // A button with no word and no icon gets one, as a cross.
            TextRenderer.drawText(canvas, "x", width / 2, height / 2 - 5, 2, -1);
        }
        canvas.resetState();
    }
}
