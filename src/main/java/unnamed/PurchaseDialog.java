/*
 * Shows a fixed-size panel with a heading, a scrollable list of text lines and one confirm button,
 * positioned relative to a parent node. The constructor splits the body text into lines and sizes
 * the two ScrollWidgets to match. update animates those widgets and mirrors the button's pressed
 * state, buildSprites exposes their hit areas, and onSpriteEvent closes the dialog when area 1001
 * fires by removing it from the parent.
 */
package unnamed;

import java.util.Vector;

public class PurchaseDialog extends WidgetGroup {
    public ActionButton confirmButton;
    public ScrollWidget listBox;
    public Vector lines;
    public ScrollWidget buttonRect;
    public String title;

    public PurchaseDialog(SceneNode parentScroll,String titleText,String itemName) {
        super();
        title = itemName;
        setSize(240, 155);
        // Centres the 240x155 panel on screen, then subtracts the parent's position because the
        // panel's coordinates are relative to the parent; e.g. on a 480-wide screen with parent x
        // 0, x = 240 - 120 = 120.
        setPosition((GameClient.getInstance().screenWidth / 2) - (width / 2)-parentScroll.x ,
                (GameClient.getInstance().screenHeight / 2) - (height / 2)-parentScroll.y);
        parentRect = parentScroll;
        confirmButton = new ActionButton(this.width - 19, 5, "", this.parentRect,
                1001, 52);


        lines = new Vector();
        // Built first with zero lines so both widgets exist even if the split below throws, e.g.
        // on null body text, which the catch swallows.
        listBox = new ScrollWidget((byte) 1, 5, 30, this.width - 10,
                120, 12, lines.size());
        buttonRect = new ScrollWidget((byte) 1, confirmButton.x, confirmButton.y, confirmButton.width, confirmButton.height,
                confirmButton.height, 1);
        try {

            String[] information = titleText.split("\r\n");
            lines.clear();
            for (int a = 0; a < information.length; a++) {
                lines.addElement(information[a]);
            }
            // Rebuilt with the real line count; the 12 here is the row height that draw also uses
            // (i * 12 + 6).
            listBox = new ScrollWidget((byte) 1, 5, 30, this.width - 10,
                    120, 12, lines.size());
            buttonRect = new ScrollWidget((byte) 1, confirmButton.x, confirmButton.y, confirmButton.width, confirmButton.height,
                    confirmButton.height, 1);
        } catch (Exception cc) {
            CommonUtils.noOp();
        }

    }

    @Override
    public void draw(Canvas2 g) {
        int moveBackX = g.translateX;
        int moveBackY = g.translateY;
        drawSpriteAt(g, 0, 0, this.width, this.height, -11, 55, 56);
        g.setColor(16577687);
        g.fillRect(3, 25, this.width - 3, 1);
        TextRenderer.drawCellAt(TextRenderer.slotTwo, g, title, this.width / 2, 13, 2, -2560, 255 << 24);
        beginClip(g, listBox);
        for (int i = 0; i < lines.size(); i++) {
            // Only rows inside the list's visible range are drawn.
            if (listBox.isInRange(i)) {
                TextRenderer.drawLine(TextRenderer.slotZero, g, lines.elementAt(i).toString(), 5, i * 12 + 6, 0, 255 << 24 | 16777215);
            }
        }
        endClip(g);
        // Resets the translation first, so the button's offset does not add to the one used by
        // endClip.
        this.translateBack(g, moveBackX, moveBackY);
        g.translate(confirmButton.x, confirmButton.y);
        confirmButton.draw(g);
        this.translateBack(g, moveBackX, moveBackY);
    }

    @Override
    public void onSpriteEvent(LayoutInfo ev, int width2, int height2) {
        if (ev.left == 1001) {
            parentRect.removeItem(this);
        }
    }

    @Override
    public Vector buildSprites() {
        Vector ev = new Vector();
        // Id 1001 routes the button's hit area to onSpriteEvent; the last entry covers the whole
        // panel.
        ev.addElement(new LayoutInfo(1000, listBox.x, listBox.y, listBox.x + listBox.width, listBox.y + listBox.height, listBox, this));
        ev.addElement(new LayoutInfo(1001, buttonRect.x, buttonRect.y, buttonRect.x + buttonRect.width, (buttonRect.y) + buttonRect.height, buttonRect, this));
        ev.addElement(new LayoutInfo(1000, 0, 0, this.width, this.height, null, this));
        return ev;
    }

    @Override
    public void update() {
        listBox.animateScroll();
        buttonRect.animateScroll();
        // The button is shown pressed while its widget has a pending item, i.e. pendingItem is not
        // -1.
        confirmButton.pressed = buttonRect.pendingItem != -1;
    }
}
