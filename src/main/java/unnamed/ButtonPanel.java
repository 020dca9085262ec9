package unnamed;

import java.util.Vector;

/**
 * Page tabs of a window, one per string of the model: a row under the title, or a column at the
 * left where the window places them lower. Each page has its own widgets in pageItems; only the
 * selected page's widgets are shown. A tap on a tab comes to the owner as the model's type with the
 * page of the tab under the touch in parentInfo.pendingItem (and hitItem).
 */
public class ButtonPanel extends SpriteBase {
    public ResourceEntry entry;
    public ActionButton[] tabButtons;
    public ActionButton selection;
    public boolean[] hiddenTabs;
    public boolean[] badges;
    /** Bar that repeats the badges of the visible pages, when the window has one. */
    public ButtonPanel pageBar;
    public Vector[] pageItems;
    /** The lines of each tab's label. */
    public String[][] rowTexts;
    public ScrollWidget layout;
    public int tabHeight = 26;
    public int tabWidth;

    public ButtonPanel(ResourceEntry entry, SceneNode owner) {
        this(entry, 87, 1, 26, 87, 33, 33, owner);
    }

    public ButtonPanel(ResourceEntry entry, int width, int rows, int tabHeight, int tabWidth, int y, int gap, SceneNode owner) {
        this.entry = entry;
        this.parentRect = owner;
        this.y = (short) y;
        this.tabHeight = tabHeight;
        int count = entry.strings.length;
        this.width = (short) tabWidth;
        this.tabWidth = tabWidth;
        this.height = (short) (tabHeight * count);
        this.tabButtons = new ActionButton[count];
        this.hiddenTabs = new boolean[count];
        this.badges = new boolean[count];
        this.pageItems = new Vector[count];
        this.rowTexts = new String[count][];
        for (int i = 0; i < count; i++) {
            this.tabButtons[i] = new ActionButton(0, 0, entry.strings[i], owner, entry.type, 7);
            this.tabButtons[i].index = i;
            this.rowTexts[i] = entry.strings[i].split("\n");
            this.pageItems[i] = new Vector();
        }
        this.selection = this.tabButtons[0];
        relayout();
    }

    public int pageCount() {
        return tabButtons.length;
    }

    /**
     * Lays the tabs that are not hidden one after another: in a row when the panel stands in the band
     * under the title (y 33 to 59), sharing the window's width at most tabWidth each, unless a page's
     * widgets lie in that row (OptionsScreen's toggles, ClanScreen's check boxes): then in a column
     * left of the content, which keeps its x. A panel placed lower is a column with the content right
     * of it (ServerSelectScreen's groups), unless its tabs would run past the window's bottom
     * (PlayerStatsScreen's, given the footer): then they end there, left of the content.
     */
    public void relayout() {
        int shown = 0;
        for (int i = 0; i < hiddenTabs.length; i++) {
            shown += hiddenTabs[i] ? 0 : 1;
        }
        int rowWidth = Math.min(tabWidth, (parentRect.width - 8) / Math.max(shown, 1));
        boolean row = y < 59;
        for (int i = 0; i < pageItems.length; i++) {
            for (int j = 0; row && j < pageItems[i].size(); j++) {
                SpriteBase item = (SpriteBase) pageItems[i].elementAt(j);
                row = !CommonUtils.rectanglesOverlap(item.x, item.y, item.x + item.width, item.y + item.height, 4, y, 4 + shown * rowWidth, y + tabHeight - 2);
            }
        }
        int top = row ? y : Math.min(y, parentRect.height - tabButtons.length * tabHeight);
        x = (short) (row || y >= 59 && top == y ? 4 : 4 - tabWidth);
        width = (short) (row ? rowWidth : tabWidth);
        int n = 0;
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setPosition(row ? x + n * width : x, row ? y : top + n * tabHeight);
            tabButtons[i].setSize(width - (row ? 2 : 0), tabHeight - 2);
            tabButtons[i].hidden = hiddenTabs[i];
            if (!hiddenTabs[i]) {
                n++;
            }
        }
        layout = new ScrollWidget((byte) (row ? 0 : 1), x, top, row ? width * tabButtons.length : width, row ? tabHeight : tabHeight * tabButtons.length, row ? width : tabHeight, tabButtons.length) {
            /** The cell under the touch becomes the page of the tab drawn there (hidden tabs take no cell), -1 past the last. */
            public void updateHit(int hitX, int hitY) {
                super.updateHit(hitX, hitY);
                int cell = pendingItem;
                pendingItem = -1;
                for (int i = 0, n = 0; i < hiddenTabs.length && pendingItem < 0; i++) {
                    pendingItem = !hiddenTabs[i] && n++ == cell ? i : -1;
                }
                hitItem = hitItem < 0 ? -1 : pendingItem;
            }
        };
    }

    /** Left edge of the content area: under a row of tabs, or right of a column. */
    public int contentLeft() {
        return layout.orientation == 0 ? x : x + width;
    }

    public void addButton(SpriteBase item, int page) {
        pageItems[page].addElement(item);
        item.hidden = page != selection.index;
    }

    /** The page's widgets are the given ones; they show only while that page is selected. */
    public void setItems(Vector items, int page) {
        pageItems[page] = items;
        for (int i = 0; i < items.size(); i++) {
            ((SpriteBase) items.elementAt(i)).hidden = page != selection.index;
        }
    }

    /** Hides (true) or shows (false) every tab. */
    public void setTabsHidden(boolean value) {
        for (int i = 0; i < hiddenTabs.length; i++) {
            hiddenTabs[i] = value;
        }
        relayout();
    }

    /** Selects the tab's page: its widgets show (but those that setKeptHidden hides), the other pages' widgets hide. */
    public void selectPage(int page) {
        if (page < 0 || page >= tabButtons.length || hiddenTabs[page]) {
            return;
        }
        selection = tabButtons[page];
        entry.id = page;
        for (int i = 0; i < pageItems.length; i++) {
            for (int j = 0; j < pageItems[i].size(); j++) {
                SpriteBase item = (SpriteBase) pageItems[i].elementAt(j);
                item.hidden = i != page || item.keptHidden;
            }
        }
    }

    /** The touch region of the tabs, reported to the owner with the model's type. */
    public LayoutInfo eventRegion() {
        return layout.createSlot(entry.type, parentRect);
    }

    @Override
    public void update() {
        layout.animateScroll();
    }

    /** Draws the tabs in the owner's coordinates; the selected one is highlighted. */
    public void paint(Canvas2 canvas, int style) {
        for (int i = 0; i < tabButtons.length; i++) {
            ActionButton tab = tabButtons[i];
            if (hiddenTabs[i]) {
                continue;
            }
            tab.highlighted = tab == selection;
            translateBack(canvas, parentRect.getAbsoluteX() + tab.x, parentRect.getAbsoluteY() + tab.y);
            tab.draw(canvas);
            if (badges[i]) {
                canvas.setColor(0xFFFF0000);
                canvas.fillRect(tab.width - 6, 1, 5, 5);
            }
        }
        translateBack(canvas, parentRect.getAbsoluteX(), parentRect.getAbsoluteY());
    }

    @Override
    public void draw(Canvas2 canvas) {
        paint(canvas, 0);
    }
}
