/*
 * Popup panel that splits a string into wrapped lines, shows them in a scrollable, clipped list
 * with a close button, and removes itself from its parent node when that button fires. Its sprite
 * list registers the button under its action id and the list under 2000.
 */
package unnamed;

import java.util.Vector;

public class ListPanel extends WidgetGroup {

    public String[] items;
    public ActionButton[] buttons = new ActionButton[1];
    public ScrollWidget[] buttonLayouts;
    public ScrollWidget listLayout;

    public ListPanel(int x, int y, int width, SceneNode n, String s) {
        super();
        this.parentRect = n;
        this.x = (short)x;
        this.y = (short)y;
        // The wrap width keeps 10 pixels of padding on each side.
        items = TextRenderer.splitLines(TextRenderer.slotFive, s, width-10-10);
        final int itemSize = 13;
        // At most 10 rows of 13 pixels are visible; 25 lines give 10*13 = 130, so the panel height
        // is 140.
        final int listHeight = ((items.length > 10) ? 10 : items.length)*itemSize;
        int h = listHeight+5+5;
        // With 5 pixels above and below the list, a floor of 100 applies: 4 lines give 52+10 = 62,
        // raised to 100.
        if (h < 100) h = 100;
        this.width = (short)width;
        this.height = (short)h;
        // close button in the top-right corner
        buttons[0] = new ActionButton(width - 17, 3, "", n, 2001, 52);
        buttonLayouts = createLayouts(buttons);
        listLayout = new ScrollWidget((byte) 1, 0, 1*5, width, listHeight, itemSize, items.length);
    }

    @Override
    public void draw(Canvas2 s) {
        drawSpriteAt(s, 0, 0, width, height, -12+1, 56-1, 55+1);
        // The translation saved here is used to place the buttons and then to undo the panel's
        // offset.
        int zero = s.translateX;
        int zeroY = s.translateY;
        beginClip(s, listLayout);
        for(int i = 0; i < items.length; i++) {
            // Every line is drawn at y = 13*i + 5; the clip hides rows scrolled out of view.
            TextRenderer.drawCellAt(TextRenderer.slotFive, s,items[i], 8, listLayout.itemSize * i + 5, 0, -1, 0xFF000000);
        }
        endClip(s);
        drawChildren(s, buttons, zero, zeroY);
        translateBack(s, zero, zeroY);
        // The scrollbar offsets are set on each draw, after the saved translation is restored.
        listLayout.offsetX = -21;
        listLayout.offsetY = -5;
        listLayout.drawScrollbar(s);
    }

    @Override
    public void onSpriteEvent(LayoutInfo c, int x, int y) {
        // 2001 is the action id given to the close button in the constructor.
        if (c.left == 2001) {
            parentRect.removeItem(this);
        }
    }

    @Override
    public Vector buildSprites() {
        Vector vec = new Vector();
        vec.addElement(buttonLayouts[0].createSlot(buttons[0].actionId, this));
        vec.add(listLayout.createSlot(2000, this));
        return vec;
    }

    @Override
    public void reset() {

        // Reset animates the list scroll and then refreshes button visibility from their layouts.
        listLayout.animateScroll();
        updateVisibility(buttons, buttonLayouts);
    }

}
