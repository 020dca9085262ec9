package unnamed;

import java.util.Vector;

/**
 * Drop-down button: shows the selected string of its model and, when tapped, opens a list of all
 * of them under it (side 0) or over it (side 1), visibleRows rows of padding pixels high. Event
 * -1000 opens it, -1002 picks the row under the touch and -1001 closes it. A pick reaches the
 * parent as the model's type with the picked index, which the model keeps in id.
 */
public class ScrollListWidget extends SpriteBase {
    public ResourceEntry model;
    public String[] labels;
    public int type;
    public boolean showSeparator;
    public boolean expanded;
    public ScrollWidget scroll;
    public int padding = 20;
    public int visibleRows;
    public int menuWidth;
    public int listHeight;
    public int side;
    public int pendingCloseTicks;

    public ScrollListWidget(int x, int y, int width, int visibleRows, ResourceEntry model, SceneNode parent, int type, boolean showSeparator) {
        this.x = (short) x;
        this.y = (short) y;
        this.width = (short) width;
        this.height = 20;
        this.menuWidth = width;
        this.visibleRows = visibleRows;
        this.parentRect = parent;
        this.type = type;
        this.showSeparator = showSeparator;
        setModel(model, visibleRows);
    }

    public void setModel(ResourceEntry model, int visibleRows) {
        this.model = model;
        this.labels = model.strings;
        this.visibleRows = visibleRows;
        if (model.id < 0) {
            model.id = 0;
        }
        resetScroll();
    }

    /** Size of the open list. */
    public void resize(int menuWidth, int listHeight) {
        this.menuWidth = menuWidth;
        this.listHeight = listHeight;
    }

    public int getVisibleWidth() {
        return width;
    }

    /** The selected entry is kept in the model's id. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < labels.length) {
            model.id = index;
        }
    }

    /** Closes the list. */
    public void resetScroll() {
        expanded = false;
        scroll = null;
        if (parentRect != null && parentRect.pendingAction == this) {
            parentRect.pendingAction = null;
        }
    }

    public void open() {
        int rows = Math.min(visibleRows, labels.length);
        int listY = side == 0 ? height + 1 : -rows * padding - 1;
        scroll = new ScrollWidget((byte) 1, 0, listY, menuWidth, rows * padding, padding, labels.length);
        scroll.setPositionClamped(model.id);
        expanded = true;
        if (parentRect != null) {
            parentRect.clearPendingAction();
            parentRect.pendingAction = this;
        }
    }

    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        if (dirty || hidden) {
            return v;
        }
        if (expanded && scroll != null) {
            v.addElement(scroll.createSlot(-1002, this));
        }
        v.addElement(new LayoutInfo(expanded ? -1001 : -1000, 0, 0, width, height, null, this));
        if (expanded && scroll != null) {
            // Anywhere else on the screen closes the list.
            v.addElement(new LayoutInfo(-1001, -2000, -2000, 4000, 4000, null, this));
        }
        return v;
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        if (pendingCloseTicks > 0) {
            return;
        }
        switch (event.left) {
            case -1000:
                SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
                open();
                break;
            case -1002:
                if (scroll.hitItem >= 0 && scroll.hitItem < labels.length) {
                    model.id = scroll.hitItem;
                    resetScroll();
                    parentRect.dispatchEvent(model.type, Integer.valueOf(model.id), this);
                }
                break;
            case -1001:
                resetScroll();
                break;
        }
    }

    @Override
    public void update() {
        if (pendingCloseTicks > 0) {
            pendingCloseTicks--;
        }
        if (scroll != null) {
            scroll.animateScroll();
        }
    }

    /**
     * Placeholder art: a box with the selected string and a small arrow; when open, the list of
     * strings with the picked row lighter.
     */
    @Override
    public void draw(Canvas2 canvas) {
        if (hidden) {
            return;
        }
        canvas.setColor(0xFF2B1A0C);
        canvas.fillRect(0, 0, width, height);
        canvas.setColor(dirty ? 0xFF6E6E6E : 0xFF5A3A1C);
        canvas.fillRect(1, 1, width - 2, height - 2);
        if (model.id >= 0 && model.id < labels.length) {
            TextRenderer.drawText(canvas, labels[model.id], 4, height / 2 - 5, 0, -1);
        }
        canvas.setColor(-1);
        canvas.fillRect(width - 10, height / 2 - 1, 6, 2);
        drawContent(canvas);
    }

    /** Draws the open list. */
    public void drawContent(Canvas2 canvas) {
        if (!expanded || scroll == null) {
            return;
        }
        int originX = canvas.translateX;
        int originY = canvas.translateY;
        canvas.setColor(0xFF2B1A0C);
        canvas.fillRect(scroll.x - 1, scroll.y - 1, scroll.width + 2, scroll.height + 2);
        translateBack(canvas, originX + scroll.x, originY + scroll.y - scroll.scrollPos);
        for (int i = 0; i < labels.length; i++) {
            // Only whole rows inside the list are drawn.
            if (i * padding < scroll.scrollPos || (i + 1) * padding > scroll.scrollPos + scroll.height) {
                continue;
            }
            canvas.setColor(i == scroll.pendingItem || i == model.id ? 0xFF9C5A1E : 0xFF5A3A1C);
            canvas.fillRect(0, i * padding, scroll.width, padding - 1);
            TextRenderer.drawText(canvas, labels[i], 4, i * padding + padding / 2 - 5, 0, -1);
        }
        translateBack(canvas, originX, originY);
    }
}
