/*
 * A 200×200 selection screen that lists model.strings inside a ScrollWidget and reports the chosen
 * index to the delegate. buildSprites registers the list area as hit region -1001. A tap there on
 * a row starts a four-frame wait; update counts it down, then writes the row into model.id. When
 * closeable, update also dispatches -7 and then the model's type to the delegate. Hit region
 * -1000, the close button, sends the same two events at once. draw paints each row's highlight,
 * label and separators.
 */
package unnamed;

import java.util.Vector;

public class SelectionWidget extends BaseScreen2 {

    public ScrollWidget cursor;
    public ResourceEntry model;
    /**
     * In draw, mode 2 centres labels, mode 0 left-aligns them at x 20, and other values draw no
     * labels; it is also passed to drawBox.
     */
    public byte mode3;
    public boolean closeable;
    // frames left before a tapped row is applied as the selection
    public int waitFrames;
    /**
     * Its parentInfo.hitItem is read when the wait ends; it is cleared afterwards.
     */
    public LayoutInfo pendingEvent;

    public SelectionWidget(ResourceEntry model, BaseScreen delegate, byte mode3, boolean closeable2) {
        this.delegate = delegate;
        this.model = model;
        this.mode3 = mode3;
        this.closeable = closeable2;
        setSize(200, 200);
        // The list is inset 3 px at the sides and 29 px at the top, leaving 200 - 62 = 138 px for
        // 35 px rows, one per string.
        this.cursor = new ScrollWidget((byte) 1, 3, 29, width - 6, height - 62, 35, model.strings.length);
        // The close button is added only when a chosen row does not close the widget by itself.
        if (!closeable2) {
            addCenterButton(PlatformStringTable.closeButtonLabel, -1000);
        }
    }

    @Override
    public void onAction(int i, Object obj, GameUiRenderer callback2) {
    }

    @Override
    public void onMessage(int i, Object obj) {
    }

    @Override
    public void onSpriteEvent(LayoutInfo uiEvent, int i, int i2) {
        // Events during the wait are dropped, so a second tap cannot replace pendingEvent.
        if (this.waitFrames <= 0) {
            try {
                int i3 = uiEvent.left;
                // A tap that misses every row has a negative hitItem and is ignored.
                if (i3 == -1001) {
                    if (uiEvent.parentInfo.hitItem >= 0) {
                        this.waitFrames = 4;
                        this.pendingEvent = uiEvent;
                    }
                } else if (i3 == -1000) {
                    // Same order as in update: -7 with this widget first, then the model's type
                    // with the model.
                    this.delegate.dispatchEvent(-7, this, this);
                    BaseScreen baseScreen = this.delegate;
                    ResourceEntry resourceEntry = this.model;
                    baseScreen.dispatchEvent(resourceEntry.type, resourceEntry, this);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Vector buildSprites() {
        Vector buildSprites = super.buildSprites();
        ScrollWidget scrollWidget = this.cursor;
        short posX = scrollWidget.x;
        short posY = scrollWidget.y;
        // The hit region spans exactly the list's bounds and carries the list as its parent info.
        buildSprites.addElement(new LayoutInfo(-1001, posX, posY, posX + scrollWidget.width, posY + scrollWidget.height, scrollWidget, this));
        return buildSprites;
    }

    @Override
    public void draw(Canvas2 canvas2) {
        drawBox(canvas2, x, y, width, height, PlatformStringTable.chooseLabel, this.mode3, compact);
        beginClip(canvas2, this.cursor);
        for (int i = 0; i < this.model.strings.length; i++) {
            // The highlight starts 2 px below the row top; with itemSize 35, row 1 fills y 37 for
            // 33 px.
            if (i == this.cursor.hitItem) {
                canvas2.setColor(7173754);
                ScrollWidget scrollWidget = this.cursor;
                int itemHeight = scrollWidget.itemSize;
                canvas2.fillRect(0, (i * itemHeight) + 2, scrollWidget.width, itemHeight - 2);
            }
            byte b = this.mode3;
            // the pressed row is drawn one pixel further right and down
            if (b == 2) {
                ScrollWidget scrollWidget2 = this.cursor;
                if (i == scrollWidget2.pendingItem) {
                    TextRenderer.drawLine(TextRenderer.slotZero, canvas2, this.model.strings[i], (width / 2) + 1, (scrollWidget2.itemSize / 2) + (i * scrollWidget2.itemSize + 1), 2, -1);
                } else {
                    TextRenderer.drawLine(TextRenderer.slotZero, canvas2, this.model.strings[i], width / 2, (scrollWidget2.itemSize / 2) + (i * scrollWidget2.itemSize), 2, -1);
                }
            } else if (b == 0) {
                ScrollWidget scrollWidget5 = this.cursor;
                if (i == scrollWidget5.pendingItem) {
                    TextRenderer.drawLine(TextRenderer.slotZero, canvas2, this.model.strings[i], 21, (scrollWidget5.itemSize / 2) + (i * scrollWidget5.itemSize + 1), 0, -1);
                } else {
                    TextRenderer.drawLine(TextRenderer.slotZero, canvas2, this.model.strings[i], 20, (scrollWidget5.itemSize / 2) + (i * scrollWidget5.itemSize), 0, -1);
                }
            }
            // Two one-pixel separators per row, in two colours, each inset 15 px on both sides;
            // the first sits at the row's bottom edge, (i + 1) * itemSize.
            canvas2.setColor(1585983);
            ScrollWidget scrollWidget3 = this.cursor;
            canvas2.fillRect(15, (i * scrollWidget3.itemSize) + scrollWidget3.itemSize, scrollWidget3.width - 30, 1);
            canvas2.setColor(7173754);
            ScrollWidget scrollWidget4 = this.cursor;
            canvas2.fillRect(15, TextHelpers.multiplyAddTwo(i, scrollWidget4.itemSize, scrollWidget4.itemSize, 1), scrollWidget4.width - 30, 1);
        }
        endClip(canvas2);
    }

    @Override
    public void update() {
        this.cursor.animateScroll();
        int i = this.waitFrames;
        if (i > 0) {
            // A tap sets 4, so the selection is applied on the fourth update after it.
            int i2 = i - 1;
            this.waitFrames = i2;
            if (i2 == 0) {
                // The model.id is written even when the widget isn't closeable; in that case only
                // the close button sends events.
                this.model.id = this.pendingEvent.parentInfo.hitItem;
                if (this.closeable) {
                    this.delegate.dispatchEvent(-7, this, this);
                    BaseScreen baseScreen = this.delegate;
                    ResourceEntry resourceEntry = this.model;
                    baseScreen.dispatchEvent(resourceEntry.type, resourceEntry, this);
                }
                this.pendingEvent = null;
            }
        }
    }
}
