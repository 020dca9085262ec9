package unnamed;

import java.util.Vector;

/**
 * Row of tabs across the top of a window, one per string of the model, each tabWidth wide. The
 * selected tab's index is in selection.index and entry.id. Each tab has a page of widgets in pages;
 * only the selected tab's page shows. A tap on a tab comes to the owner as the model's type with the
 * tab under the touch in parentInfo.pendingItem.
 */
public class HeaderBar extends SpriteBase {
    public ResourceEntry entry;
    public ActionButton[] tabButtons;
    public ActionButton selection;
    public Vector[] pages;
    public ScrollWidget layout;
    public int tabWidth;

    public HeaderBar(ResourceEntry entry, int count, int y, int width, int height, int tabWidth, SceneNode owner) {
        this.entry = entry;
        this.parentRect = owner;
        this.x = 4;
        this.y = (short) y;
        this.width = (short) width;
        this.height = (short) height;
        this.tabWidth = tabWidth;
        int tabs = entry.strings.length;
        this.tabButtons = new ActionButton[tabs];
        this.pages = new Vector[tabs];
        for (int i = 0; i < tabs; i++) {
            this.tabButtons[i] = new ActionButton(x + i * tabWidth, y, entry.strings[i], owner, entry.type, 7);
            this.tabButtons[i].setSize(tabWidth - 2, height);
            this.tabButtons[i].index = i;
            this.pages[i] = new Vector();
        }
        this.layout = new ScrollWidget((byte) 0, x, y, width, height, tabWidth, tabs);
        // The owner gives the tab it is (entry.id) before the row is made.
        this.selection = this.tabButtons[entry.id];
    }

    /** Gives every tab the width w, laid out again from the left. */
    public void setTabWidth(int w) {
        tabWidth = w;
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setPosition(x + i * w, y);
            tabButtons[i].setSize(w - 2, height);
        }
        layout = new ScrollWidget((byte) 0, x, y, width, height, w, tabButtons.length);
    }

    /** Selects the tab: its page's widgets show and the others' hide. */
    public void selectTab(int tab) {
        if (tab < 0 || tab >= tabButtons.length) {
            return;
        }
        selection = tabButtons[tab];
        entry.id = tab;
        refreshTabs();
    }

    public void refreshTabs() {
        // The windows call this each frame (as others call update), so the row scrolls here too.
        layout.animateScroll();
        for (int i = 0; i < pages.length; i++) {
            for (int j = 0; j < pages[i].size(); j++) {
                // The pages' widgets are the owner's, drawn and tapped while their tab shows.
                parentRect.addItem((SpriteBase) pages[i].elementAt(j));
                ((SpriteBase) pages[i].elementAt(j)).hidden = i != selection.index;
            }
        }
    }

    public void addControl(SpriteBase item, int page) {
        pages[page].addElement(item);
        item.hidden = page != selection.index;
    }

    /** The first page's widgets are the given ones. */
    public void setFirstPanel(Vector items) {
        pages[0] = items;
        refreshTabs();
    }

    /** The y just below the tab row. */
    public int getBottomY() {
        return y + height;
    }

    /** The touch region of the tabs, reported to the owner with the model's type. */
    public LayoutInfo toSprite() {
        return layout.createSlot(entry.type, parentRect);
    }

    @Override
    public void update() {
        layout.animateScroll();
    }

    /** Draws the tabs in the owner's coordinates, scrolled with the row; the selected one is highlighted. */
    @Override
    public void draw(Canvas2 canvas) {
        for (int i = 0; i < tabButtons.length; i++) {
            ActionButton tab = tabButtons[i];
            tab.highlighted = tab == selection;
            translateBack(canvas, parentRect.getAbsoluteX() + tab.x - layout.scrollPos, parentRect.getAbsoluteY() + tab.y);
            tab.draw(canvas);
        }
        translateBack(canvas, parentRect.getAbsoluteX(), parentRect.getAbsoluteY());
    }
}
