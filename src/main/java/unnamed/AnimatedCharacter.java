/*
 * A scrollable picker widget that lays out catalog items in a grid of five per row inside a 100 by
 * 80 viewport. It draws each visible item's sprite and reports a tap after a short delay. The
 * constructor builds the SlotButton cursor, which tracks scrolling and the hit item, and
 * buildSprites exposes the cursor's rectangle as the touch area. onSpriteEvent arms a countdown;
 * update counts it down, then sends the chosen item's payload to the parent and removes the
 * widget.
 */
package unnamed;

import java.util.Vector;

public class AnimatedCharacter extends WidgetGroup {

    public int cellWidth;
    public int sourceId;
    public SlotButton cursor;
    public int itemCount;
    public int actionDelay;

    public AnimatedCharacter(int posX, int posY, int sourceId,
                      SceneNode parent) {
        cellWidth = 20;
        itemCount = 35;
        this.sourceId = sourceId;
        this.parentRect = parent;
        x = (short) posX;
        y = (short) posY;
        setSize(100, 80);
        int viewportWidth = width;
        int viewportHeight = height;
        // With 35 items and 5 columns this gives 7 rows, which the cursor uses as the extent it
        // can scroll over.
        int rows = CommonUtils.ceilDiv(itemCount, 5);
        cursor = new SlotButton((byte) 1, 0, 0,
                viewportWidth, viewportHeight, cellWidth, rows, 5);
    }


    @Override
    public Vector buildSprites() {
        Vector sprites = new Vector();
        short cx = cursor.x;
        short cy = cursor.y;
        int right = cx + cursor.width;
        int bottom = cy + cursor.height;
        sprites.addElement(new LayoutInfo(-1002, cx, cy, right, bottom, cursor, this));
        return sprites;
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int clickX, int clickY) {
        // While a selection countdown is running, further taps are ignored, so one item is sent
        // only once.
        if (actionDelay > 0) {
            return;
        }

        int selIndex = cursor.hitItem;
        if (selIndex >= 0 && selIndex < itemCount) {
            actionDelay = 4;
        }
    }

    @Override
    public void draw(Canvas2 canvas) {
        // The frame sprite reaches 6 pixels past each edge, so it starts at -6,-6 and adds 12 to
        // both width and height.
        drawSprite(canvas, -6, -6, width + 12, height + 12,
                canvas.getSprite(-11), 84, 5, 1, 1);
        drawClippedSprite(canvas, cursor);

        int inX = 0;
        int inY = 0;
        for (int t = 0; t < itemCount; t++) {
            if (cursor.isInRange(inY)) {
                // The selected slot is drawn shifted by one pixel
                ObjectIconCache.blitSprite(canvas, ItemCatalog.segments[t].spriteId, 0,
                        inX + 2 + (t == cursor.hitItem ? 1 : 0),
                        inY + 2 + (t == cursor.hitItem ? 1 : 0), 0);
            }
            // Cells step 20 pixels. With width 100 the row wraps once inX reaches 100, after cells
            // at 0, 20, 40, 60 and 80, which matches the five columns.
            if ((inX += 20) > width - 20) {
                inY += 20;
                inX = 0;
            }
        }

        drawSprite(canvas);
    }

    @Override
    public void update() {
        cursor.animateScroll();
        if (actionDelay > 0) {
            actionDelay--;
            if (actionDelay == 0) {
                // Runs on the update where the delay reaches zero, four updates after the tap. The
                // payload comes from whichever item the cursor marks at that moment.
                parentRect.dispatchEvent(sourceId,
                        ItemCatalog.segments[cursor.hitItem].payload, this);
                parentRect.removeItem(this);
            }
        }
    }

}
