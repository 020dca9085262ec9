/*
 * A popup list menu built from a ResourceEntry, where each model string is split on commas into a
 * top-level label and optional sub-items. Choosing a row either swaps in that row's sub-items,
 * recording the opened index in model.parentIndex, or sends a value from model.shortValues to the
 * parent through dispatchEvent. update animates the list and, after a multi-item menu has
 * dispatched, counts down before removing the menu. draw shows a single item as one button, and
 * several items as a clipped list with a highlight and a scrollbar.
 */
package unnamed;

import java.util.Vector;

public class ChoiceMenu extends WidgetGroup {

    public String[] items;
    public String[][] subItems;
    public ScrollWidget layout;
    public boolean layoutReady;
    public ResourceEntry model;
    public boolean hasSpecialItem;
    /**
     * 0 means idle. After a dispatch it is set to 4, and update lowers it by one per call (4, 3,
     * 2) until it reads 1, so the menu is removed on the fourth update.
     */
    public int countdown;

    @Override
    public Vector buildSprites() {
        Vector vector = new Vector();
        // One sprite is returned, created by the current list layout for model.type.
        vector.addElement(layout.createSlot(model.type, this));
        return vector;
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        ScrollWidget scroll = event.parentInfo;
        // A negative hitItem means no row is selected, so the event is ignored.
        if (scroll.hitItem < 0) {
            return;
        }
        // an entry with sub-items opens them in place of the top-level list
        if (model.parentIndex == -1 &&
                subItems[scroll.hitItem] != null &&
                subItems[scroll.hitItem].length > 0) {
            // parentIndex records which top-level entry was opened. hitItem is reset to -1 so no
            // row of the new list starts selected.
            model.parentIndex = scroll.hitItem;
            items = subItems[scroll.hitItem];
            scroll.hitItem = -1;
            rebuildLayout();
            return;
        }
        // A single-item menu passes its value on and closes at once. model.shortValues is read only
        // when present.
        if (items.length == 1) {
            if (model.shortValues != null) {
                event.value = model.shortValues[event.parentInfo.hitItem];
            }
            parentRect.dispatchEvent(event.value, model, this);
            parentRect.removeItem(this);
        } else {
            // At the top level the value is values[hitItem]. In a sub-list the value comes from
            // the opened parent entry, and parentIndex then holds the chosen sub-item row.
            if (model.parentIndex == -1) {
                // At the top level, hitItem 2 gives shortValues[2].
                event.value = model.shortValues[event.parentInfo.hitItem];
            } else {
                // If entry 1 was opened and sub-row 3 is chosen, the value is shortValues[1] and
                // parentIndex becomes 3.
                event.value = model.shortValues[model.parentIndex];
                model.parentIndex = event.parentInfo.hitItem;
            }
            parentRect.dispatchEvent(event.value, model, this);
            // the menu closes itself a few frames later
            countdown = 4;
        }
    }

    @Override
    public void update() {
        layout.animateScroll();

        // On devices that are not high-res, while the screen is in action mode 10 and sub-mode 1,
        // every update spawns an effect from srcX and srcY and sets its life to -1.
        if (!GameClient.getInstance().isHighResDevice()) {
            if (GameScreen3.getInstance().actionMode == 10 &&
                    GameScreen3.getInstance().actionSubMode == 1) {
                EffectFactory.spawn(srcY, 11, GameClient.getInstance().effectLayer, srcX + 40).life = -1;
            }
        }

        if (countdown > 0) {
            // The removal returns at once, so countdown stays at 1 and is not decremented again.
            if (countdown == 1) {
                parentRect.removeItem(this);
                return;
            }

            countdown--;
        }
    }

    /**
     * Treats the argument as a minimum width and widens this.width to the widest label plus 20,
     * keeping the current height. The list itself is built from the argument width minus 10 and
     * shows at most 7 rows of 18 pixels.
     */
    public void layoutForWidth(int width) {
        // At most 7 rows are shown, and longer lists scroll within them.
        int rows = items.length > 7 ? 7 : items.length;
        int calc = height;
        this.width = (short) width;
        this.height = (short) (calc);
        for (int i = 0; i < items.length; i++) {
            int measureCells = TextRenderer.measureCells(TextRenderer.slotZero, items[i]);
            int addedValue = measureCells + 20;
            if (addedValue > this.width) {
                this.width = (short) (addedValue);
            }
        }

        layout = new ScrollWidget((byte) 1,
                5, 5, width - 10, rows * 18, 18, items.length);
        layoutReady = true;

    }

    /**
     * Rebuilds the list for the current items. The height is rows times 18 plus 10: 3 items give
     * 64, and 10 items are capped at 7 rows, giving 136.
     */
    public void rebuildLayout() {
        int canonicalScreenWidth = items.length > 7 ? 7 : items.length;
        int listHeight = canonicalScreenWidth * 18;

        int dynamicHeight = listHeight + 10;

        // setSize is given a base width of 110, and the loop below only ever increases this.width
        // to fit a label plus 20.
        setSize(110, dynamicHeight);

        for (int i = 0; i < items.length; i++) {
            int addedValue = TextRenderer.measureCells(TextRenderer.slotZero, items[i]) + 20;
            if (addedValue > this.width) {
                this.width = (short) (addedValue);
            }
        }


        // The list is inset 5 pixels on each side, so its width is the widened width minus 10, and
        // it holds every item in rows of 18.
        layout = new ScrollWidget((byte) 1,
                5, 5, width - 10, listHeight, 18, items.length);
    }

    public ChoiceMenu(int x, int y, SceneNode parent, ResourceEntry model) {
        this.parentRect = parent;
        this.model = model;
        this.x = (short) x;
        this.y = (short) y;
        items = new String[model.strings.length];
        subItems = new String[model.strings.length][];
        for (int i = 0; i < model.strings.length; i++) {
            // A marked string makes draw use the filled-rectangle background instead of the sprite
            // frame.
            if (model.strings[i].contains(PlatformStringTable.specialItemMarker)) {
                hasSpecialItem = true;
            }
            // the first token is the label, any further tokens are its sub-items
            String[] toks = CommonUtils.split(model.strings[i], ",");
            items[i] = toks[0];
            if (toks.length > 1) {
                subItems[i] = new String[toks.length - 1];
                for (int j = 1; j < toks.length; j++) {
                    subItems[i][j - 1] = toks[j];
                }
            }
        }
        // This must run after items is filled, because it measures every label.
        rebuildLayout();
    }

    @Override
    public void draw(Canvas2 canvas) {
        int srcX = canvas.translateX;
        int srcY = canvas.translateY;

        // A single item is drawn as a button 24 high and 20 wider than its label. It is drawn at
        // alpha 30 when targetPos is 0, the same test that highlights a row in the list.
        if (items.length == 1) {
            int width = 20 + TextRenderer.measureCells(TextRenderer.slotZero, items[0]);
            int buttonHeight = 24;
            if (layout.targetPos == 0) {
                canvas.pushAlpha(30);
                ObjectIconCache.drawBox(canvas, 0, 0, width, buttonHeight);
                canvas.popAlpha();
            } else {
                ObjectIconCache.drawBox(canvas, 0, 0, width, buttonHeight);
            }
            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, items[0], width / 2, 11, 2, 0xFFFFFFFF, 0xFF000000);


        } else {
            int width = this.width;
            int height = this.height;

            if (hasSpecialItem) {
                ColorTagHelper.getWhiteName();
                fillRect(canvas, 0, 0, width, height, 0xDB343434, 0xFFFDE5A3);
            } else {
                drawSprite(canvas, 0, 0, width, height, -11, 84, 5, 1, 1);
            }
            beginClip(canvas, layout);
            for (int i = 0; i < layout.itemCount; i++) {
                TextRenderer instances;
                String item;
                int textX;
                int textY;
                if (layout.targetPos == i) {
                    // highlight the selected row
                    canvas.setColor(canvas.paletteColor(-26));
                    // Row i starts at i times itemSize, so with a size of 18 the highlight for row
                    // 2 starts at y 35 and its text is drawn at y 43.
                    canvas.fillRect(0, i * layout.itemSize - 1, layout.width, layout.itemSize);
                    instances = TextRenderer.slotZero;
                    item = (layoutReady) ? items[i] : items[i];
                    textX = 5;
                    textY = 7 + i * layout.itemSize;
                } else if (layout.pendingItem == i) {
                    instances = TextRenderer.slotZero;
                    item = items[i];
                    textX = 6;
                    textY = 8 + i * layout.itemSize;
                } else {
                    instances = TextRenderer.slotZero;
                    item = items[i];
                    textX = 5;
                    textY = 7 + i * layout.itemSize;
                }
                TextRenderer.drawCellAt(instances, canvas, item, textX, textY, 0, 0xFFFFFFFF, 0xFF000000);
            }

            endClip(canvas);

            // The translation is restored before the scrollbar is placed, using offsets -11 and
            // -10.
            translateBack(canvas, srcX, srcY);

            layout.offsetX = -11;
            layout.offsetY = -10;

            layout.drawScrollbar(canvas);
        }
    }
}
