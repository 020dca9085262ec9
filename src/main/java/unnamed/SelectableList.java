/*
 * Window that shows a list of string entries as scrollable rows; each entry can own sprites, and
 * those sprites are swapped into the window's items when the entry is selected. setData must run
 * before drawing, selection or events, because it builds the scroll layout and the per-entry
 * arrays they all index. Entries flagged hidden are skipped, so a row's visible position can
 * differ from its full-list index. onSpriteEvent turns the layout's pending visible position back
 * into a full index before selectIndex swaps the sprites.
 */
package unnamed;

import java.util.Vector;

public abstract class SelectableList extends BaseWindow {

    /**
     * Subtracted from each row's drawn width and used to place the separator marker below a row.
     */
    public int padding = 10;

    public ScrollWidget layout;
    public Vector[] itemVectors;
    public ResourceEntry itemData;
    public boolean[] hidden;
    public boolean[] showSeparator;

    @Override
    public Vector buildSprites() {
        Vector vector = new Vector<>();
        // The -9997 id marks the scroll slot; onSpriteEvent reacts only to sprites with this left
        // value.
        vector.addElement(this.layout.createSlot(-9997, this));
        // The overlay is created once and reused when sprites are rebuilt later.
        if (this.overlay == null) {
            this.overlay = new CameraScroller((byte) 0, 0, 0, width, 28, 1, 1);
            this.overlay.camera = this;
        }
        CameraScroller cam = this.overlay;
        vector.addElement(new LayoutInfo(-9999, 0, 0, cam.width, cam.height, cam, this));
        // The footer strip spans from height - 32 to height.
        if (this.compact) {
            vector.addElement(new LayoutInfo(-9999, 0, this.height - 32, this.overlay.width, this.height, this.overlay, this));
        }
        return vector;
    }

    @Override
    public void draw(Canvas2 g) {
        // With at most one entry, the box shows that entry as its title and no rows are drawn.
        drawBox(g, this.x, this.y, this.width, this.height, lastIndex() <= 0 ? this.itemData.strings[0] : "", lastIndex() > 0 ? (byte) 20 : (byte) 2, compact);

        if (lastIndex() > 0) {
            beginClip(g, this.layout);
            // j counts only visible entries, so hidden ones leave no gap and visible row j starts
            // at j * itemSize.
            int j = 0;
            for (int i = 0; i < this.itemData.strings.length; i++) {
                if (!this.hidden[i]) {
                    if (i == this.itemData.id) {
                        ScrollWidget scrollWidget = this.layout;
                        drawItem(g, j * scrollWidget.itemSize, scrollWidget.itemSize, 78, this.itemData.strings[i], j == this.layout.pendingItem, -10540032);
                    } else {
                        ScrollWidget scrollWidget2 = this.layout;
                        drawItem(g, j * scrollWidget2.itemSize, scrollWidget2.itemSize, 76, this.itemData.strings[i], j == this.layout.pendingItem, -7369332);
                    }
                    if (this.showSeparator[i]) {
                        // The marker switches frames every 12 ticks (ticks 0-11 one frame, 12-23
                        // the other) and sits padding + 2 before the end of row j.
                        PixmapUtils.drawFrame(g, GameClient.getInstance().tickCount % 24 < 12 ? 713 : 75, 0, ((this.layout.itemSize * (j + 1)) - this.padding) - 2, 6, CommonUtils.scaleForDevice(100), (byte) 3);
                    }
                    j++;
                }
            }
            endClip(g);
        }
    }

    public SelectableList(BaseScreen screen) {
        this.delegate = screen;
        setSize(GameClient.getInstance().screenWidth - 20, GameClient.getInstance().screenHeight - 20);
    }

    public void setData(ResourceEntry data, int rows, int maxItems) {
        // Visible rows are capped at maxItems; for example, 8 strings with maxItems 5 gives 5, and
        // the layout receives rows * 5.
        int rows2;
        if (data.strings.length > maxItems) {
            rows2 = maxItems;
        } else {
            rows2 = data.strings.length;
        }
        this.itemData = data;
        this.layout = new ScrollWidget((byte) 0, 20, -1, rows * rows2, 25, rows, data.strings.length);
        this.itemVectors = new Vector[data.strings.length];
        this.showSeparator = new boolean[data.strings.length];
        this.hidden = new boolean[data.strings.length];
        int i = 0;
        while (true) {
            Vector[] vectorArr = this.itemVectors;
            if (i >= vectorArr.length) {
                return;
            }
            vectorArr[i] = new Vector();
            i++;
        }
    }

    /**
     * index is a full-list index and must lie in 0..length-1; it is stored before the row lookup.
     */
    public void selectIndex(int index) {
        this.itemData.id = index;
        // Every entry's sprites are removed before the chosen entry's are added, so a sprite
        // shared between entries still ends up shown.
        for (int j = 0; j < this.itemVectors.length; j++) {
            for (int i = 0; i < this.itemVectors[j].size(); i++) {
                this.items.removeElement(this.itemVectors[j].elementAt(i));
            }
        }
        for (int i2 = 0; i2 < this.itemVectors[this.itemData.id].size(); i2++) {
            this.items.addElement(this.itemVectors[this.itemData.id].elementAt(i2));
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo sprite, int eventType, int p3) {
        // Any exception raised while handling the event is caught and ignored, and state is left
        // as far as it got.
        try {
            if (sprite.left == -9997) {
                // realInd becomes the visible position of the current selection; for example,
                // hidden = {F,T,F,F} with id 3 gives 2.
                int realInd = 0;
                for (int i = 0; i < this.itemData.id; i++) {
                    if (!this.hidden[i]) {
                        realInd++;
                    }
                }
                if (sprite.parentInfo.pendingItem >= 0) {
                    if (realInd == sprite.parentInfo.pendingItem) {
                        return;
                    }

                    int tLastInd = sprite.parentInfo.pendingItem;

                    // rowIndex ends as the last valid visible position, and a pending position
                    // beyond it is ignored.
                    int rowIndex = -1;
                    for (int i = 0; i < this.hidden.length; i++) {
                        if (!this.hidden[i]) {
                            rowIndex++;
                        }
                    }
                    if (sprite.parentInfo.pendingItem > rowIndex) {
                        return;
                    }

                    // Continuing the example, pending position 1 maps to full index 2, since entry
                    // 1 is hidden.
                    int newIndex = toItemPosition(tLastInd);

                    if (this.delegate instanceof ClanScreen) {
                        GameScreen3.getInstance().actionCode = (byte)newIndex;
                    }
                    selectIndex(newIndex);
                }

            }
        } catch (Exception e) {

        }
    }

    public final void drawItem(Canvas2 g, int x, int w, int fi, String name, boolean isActive, int fc) {
        PixmapUtils.drawScaled(g, fi, 0, x, 4, w - this.padding, 20);
        if (isActive) {
            // The label is centred in the width left after padding; with itemSize 25 and padding
            // 10, the active label sits at x + 8.
            TextRenderer.drawWithFont(Canvas2.fontForSize(22.5f), g, name, x + ((w - this.padding) / 2) + 1, 14, 2, fc, 0);
        } else {
            TextRenderer.drawWithFont(Canvas2.fontForSize(22.5f), g, name, TextHelpers.subtractDivideAdd(w, this.padding, 2, x), 13, 2, fc, 0);
        }
    }

    // Maps a position among the visible items to its index in the full list;
    // returns the argument unchanged when there is no such visible item.
    public final int toItemPosition(int id) {
        int wIndex = -1;
        for (int rIndex = 0; rIndex < this.hidden.length; rIndex++) {
            if (!this.hidden[rIndex] && ++wIndex == id) {
                return rIndex;
            }
        }
        return id;
    }

    /**
     * Returns -1 for an empty list and 0 for a single entry, which is the case where draw shows no
     * rows.
     */
    public int lastIndex() {
        return this.itemData.strings.length - 1;
    }

    /**
     * row must be a valid entry index; the sprite is shown only while that entry is selected.
     */
    public void addToRow(SpriteBase item, int row) {
        this.itemVectors[row].addElement(item);
    }

    /**
     * Returns the full-list index, not the visible position.
     */
    public int getSelectedIndex() {
        return this.itemData.id;
    }
}
