/*
 * Pop-up centred on x that lists the given strings in a scroll area, with a close button. Picking
 * a row copies its string into the parent MailComposeScreen's subject field, so the parent must be
 * that type or the cast throws. Both a pick and the close button remove the panel from its parent.
 * update runs the scroll animation and button visibility, and draw clips the rows to the scroll
 * area.
 */
package unnamed;

import java.util.Vector;

public class SelectionListPanel extends WidgetGroup {
    public ActionButton[] buttons = new ActionButton[1];
    public ScrollWidget[] buttonViews;
    public Vector items;
    public ScrollWidget scrollBar;

    public SelectionListPanel(int x, int y, int width, SceneNode g, Vector vec) {
        this.parentRect = g;
        this.items = vec;
        int vis_count = vec.size();
        setPosition(x - (width / 2), y);
        // 15 px per row plus 25 for title and margins; e.g. 4 items give a height of 85.
        int h = (vis_count * 15) + 25;
        this.width = (short) width;
        this.height = (short) h;
        int pad = 5;
        // The close button sits 17 px from the right edge and reports id 2001.
        this.buttons[0] = new ActionButton(width - 17, 3, "", g, 2001, 52);
        this.buttonViews = createLayouts(this.buttons);
        // The area is h-25 tall, which equals rows*15 exactly, e.g. 60 for 4 items, so every row
        // fits.
        this.scrollBar = new ScrollWidget((byte) 1, 5, 20, width - 10, h - (pad * 5), 15, vec.size());
    }

    @Override
    public void draw(Canvas2 gfx) {
        drawSprite(gfx, 0, 0, this.width, this.height, -14, 84, 5, 1, 1);
        TextRenderer.drawCellAt(TextRenderer.slotZero, gfx, PlatformStringTable.chooseLabel, 5, 10, 0, -6488, -10275328);
        // The current translation is saved so children and the scrollbar draw from it after the
        // clip ends.
        int originX = gfx.translateX;
        int originY = gfx.translateY;
        beginClip(gfx, this.scrollBar);
        for (int i = 0; i < this.items.size(); i++) {
            // Rows are spaced by the scroll widget's item size, offset 6 px down inside the
            // clipped area.
            TextRenderer.drawCellAt(TextRenderer.slotZero, gfx, (String) this.items.get(i), 3, (this.scrollBar.itemSize * i) + 6, 0, -1, -16777216);
        }
        endClip(gfx);
        drawChildren(gfx, this.buttons, originX, originY);
        translateBack(gfx, originX, originY);
        this.scrollBar.offsetX = -21;
        this.scrollBar.offsetY = -5;
        this.scrollBar.drawScrollbar(gfx);
    }

    @Override
    public void onSpriteEvent(LayoutInfo si, int x, int y) {
        switch (si.left) {
            case 2000:
                MailComposeScreen composeScreen = (MailComposeScreen) this.parentRect;
                // hitItem is the row index the scroll widget recorded for this touch.
                composeScreen.subjectField.setText((String) this.items.get(this.scrollBar.hitItem));
                break;
            case 2001:
                break;
            default:
                // Unhandled ids return early, so the panel stays open.
                return;
        }
        this.parentRect.removeItem(this);
    }

    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        v.addElement(this.buttonViews[0].createSlot(this.buttons[0].drawOffsetX, this));
        v.add(this.scrollBar.createSlot(2000, this));
        return v;
    }

    @Override
    public void update() {
        this.scrollBar.animateScroll();
        updateVisibility(this.buttons, this.buttonViews);
    }
}
