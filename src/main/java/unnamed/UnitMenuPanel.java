package unnamed;

import java.util.Vector;

/**
 * Information popup for a card or a cache entry: a framed box with the name and text lines, and
 * the action buttons that apply to it.
 */
public class UnitMenuPanel extends WidgetGroup {
    public Card selectedCard;
    public ActionButton[] actionButtons = new ActionButton[0];
    public SelectionPopup secondaryPanel;
    public Vector lines = new Vector();
    public int slot;

    public UnitMenuPanel(int x, int y, int width, SceneNode owner, Card card) {
        this.selectedCard = card;
        this.parentRect = owner;
        lines.addElement(card.getName());
        place(x, y, width);
    }

    public UnitMenuPanel(int x, int y, int width, SceneNode owner, CacheEntry entry) {
        this.parentRect = owner;
        lines.addElement(entry.title);
        place(x, y, width);
    }

    /** Width is the code's minimum of 100; the box grows with its lines. */
    public void place(int x, int y, int code) {
        setPosition(x, y);
        int w = 100;
        for (int i = 0; i < lines.size(); i++) {
            w = Math.max(w, TextRenderer.measureCells(TextRenderer.slotZero, (String) lines.elementAt(i)) + 12);
        }
        setSize(w, 12 + lines.size() * 12 + (actionButtons.length > 0 ? 26 : 0));
    }

    public boolean isEmptyMenu() {
        return actionButtons.length == 0;
    }

    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        for (int i = 0; i < actionButtons.length; i++) {
            ActionButton b = actionButtons[i];
            v.addElement(new LayoutInfo(b.actionId, b.x, b.y, b.x + b.width, b.y + b.height, null, b));
        }
        return v;
    }

    /** Placeholder art: a dark box with a light frame, the lines and the buttons. */
    @Override
    public void draw(Canvas2 canvas) {
        canvas.setColor(0xE0202020);
        canvas.fillRect(0, 0, width, height);
        canvas.setColor(0xFFFCEDC1);
        canvas.drawRect(0, 0, width - 1, height - 1);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (line != null) {
                TextRenderer.drawText(canvas, line, 6, 6 + i * 12, 0, -1);
            }
        }
        int originX = canvas.translateX;
        int originY = canvas.translateY;
        for (int i = 0; i < actionButtons.length; i++) {
            translateBack(canvas, originX + actionButtons[i].x, originY + actionButtons[i].y);
            actionButtons[i].draw(canvas);
        }
        translateBack(canvas, originX, originY);
    }

    /** The card's name and level as the title line at x, y; the popup is sized to this text. */
    public void drawLevelBadge(Canvas2 canvas, int x, int y) {
        TextRenderer.drawCellAt(TextRenderer.slotTwo, canvas, selectedCard.getName() + " (+" + ((int) selectedCard.level) + ")", x, y, 0, -1, -16777216);
    }
}
