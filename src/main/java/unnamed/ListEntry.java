package unnamed;

import java.util.Vector;

public class ListEntry extends SpriteBase {
    public short rowHeight;
    public String label;
    public boolean selected;
    public SelectionList container;
    public ListEntry(int x, int y, String text, SceneNode p, SelectionList list) {
        rowHeight = 10; label = text; parentRect = p;
        container = list;
        // The entry added at index end starts selected; its index is the list size before adding.
        if (list.items.size() == list.end) selected = true; list.items.addElement(this);
        this.x = (short)x; this.y = (short)y; setSize(TextRenderer.measureCells(TextRenderer.slotZero, text) + 18, 16);
    }
    @Override
    public void onSpriteEvent(LayoutInfo item, int mx, int my) {
        // Both dirty and hidden block clicks; draw also returns early when hidden is true.
        if (dirty || hidden) return;
        for (int i = 0; i < container.items.size(); i++) {
            ListEntry entry = (ListEntry)container.items.elementAt(i);
            // Clears every selection and records this entry's index as end, so only one entry
            // stays selected.
            entry.selected = false; if (entry.equals(this)) container.end = i;
        }
        selected = true; parentRect.dispatchEvent(item.left, container, this);
        SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
    }
    @Override
    public void draw(Canvas2 g) {
        if (hidden) return;
        if (!dirty && hasFlag(0)) { g.setAlpha(30); }
        ObjectIconCache.blitSprite(g, rowHeight, 0, 0, 0, 20); g.resetState();
        // Hover highlight applies only when neither dirty nor hidden; pressed counts as hovered.
        boolean over = dirty ? false : hidden ? false : pressed ? true : hasFlag(0);
        if (over) { TextRenderer.drawCellAt(TextRenderer.slotZero, g, label, 21, 8, 0, -1, 0xff000000); }
        else { TextRenderer.drawCellAt(TextRenderer.slotZero, g, label, 20, 7, 0, dirty ? 0xffd0d9de : -1, 0xff000000); }
        if (selected) ObjectIconCache.blitSprite(g, 11, 0, 4, 4, 20);
    }
    @Override
    public void reset() {}
    @Override
    public void setHidden(boolean value) { hidden = value; }
    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        // No hit area is offered while dirty or hidden, so such entries never receive clicks.
        if (!dirty && !hidden) v.addElement(new LayoutInfo(container.start, 0, 0, width, height, null, this));
        return v;
    }
}
