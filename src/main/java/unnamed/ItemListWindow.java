/*
 * A 316 by 213 window showing a ranking-style list of Item2 rows under a tab bar (sprite id 1001)
 * and a filter control (id 1002). rebuildVisibleItems picks visibleItems from allItems by the
 * filter's model id and rebuilds the scroll list (sprite id 1003) that draw paints. Clicking a tab
 * stores the index in the static savedSelection and tells the server the tab and filter. Clicking
 * a row opens a popup whose ResourceEntry carries the row index, and onAction later uses that
 * index into visibleItems to request info, add a friend or start a whisper.
 */
package unnamed;

import java.util.Vector;

public class ItemListWindow extends BaseWindow {
    /**
     * Static, so the tab last clicked is reused by the next window made, through the constructor's
     * applySelection call.
     */
    public static int savedSelection = 0;
    public HeaderBar tabBar;
    public Item2[] allItems;
    /**
     * Either the same array as allItems (filter 0) or a new array of the matching items.
     */
    public Item2[] visibleItems;
    public ScrollListWidget frame;
    public ScrollWidget listLayout;

    public void rebuildVisibleItems() {
        // The filter control's model id picks the set: 0 shows all, 1 keeps category 6 items, 2
        // keeps category 7 items. Any other id leaves visibleItems as it was.
        int filter = this.frame.model.id;
        if (filter == 0) {
            // Shares the array rather than copying it, so later changes to allItems elements show
            // here too.
            this.visibleItems = this.allItems;
        } else {
            int index;
            if (filter == 1) {
                Vector matches = new Vector();

                for(index = 0; index < this.allItems.length; ++index) {
                    if (this.allItems[index].category == 6) {
                        matches.add(this.allItems[index]);
                    }
                }

                // Sized from the matches, so with categories [6, 7, 6] and filter 1 this array
                // holds the two category-6 items in their original order.
                this.visibleItems = new Item2[matches.size()];

                for(index = 0; index < this.visibleItems.length; ++index) {
                    this.visibleItems[index] = (Item2)matches.get(index);
                }
            } else if (filter == 2) {
                Vector matches = new Vector();

                for(index = 0; index < this.allItems.length; ++index) {
                    if (this.allItems[index].category == 7) {
                        matches.add(this.allItems[index]);
                    }
                }

                this.visibleItems = new Item2[matches.size()];

                for(index = 0; index < this.visibleItems.length; ++index) {
                    this.visibleItems[index] = (Item2)matches.get(index);
                }
            }
        }

        // The list sits 28 pixels below the tab bar, which leaves room for the header row that
        // draw paints at y -28 inside the clip. Its item count is visibleItems.length, which keeps
        // the row loop in draw within the array.
        this.listLayout = new ScrollWidget((byte)1, 4, this.tabBar.getBottomY() + 28, this.width - 8, 126, 18, this.visibleItems.length);
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        sprites.addElement(this.tabBar.toSprite());
        sprites.addElement(this.listLayout.createSlot(1003, this));
        // The tab id is read here and nothing is done with it before returning.
        int selectedTab = this.tabBar.entry.id;

        return sprites;
    }

    @Override
    public void draw(Canvas2 g) {
        this.drawBox(g, super.x, super.y, super.width, super.height, PlatformStringTable.rankingBoardLabel, (byte)2, super.compact);
        this.tabBar.draw(g);
        super.beginClip(g, this.listLayout);
        // A negative y places the header strip in the 28-pixel band above the first row, inside
        // the list's clip.
        super.drawSpriteAt(g, 0, -28, this.listLayout.width, 28, -11, 55, 56);
        TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.sttLabel, 20, -15, 2, -6488, -10275328);
        TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.totalLabel, 70, -15, 2, -6488, -10275328);
        // The accumulate column header is drawn only on tab 0, matching the value column drawn for
        // each row below.
        if (this.tabBar.entry.id == 0) {
            TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.accumulateHeader, 130, -15, 2, -6488, -10275328);
        }

        TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.pointLabel, 190, -15, 2, -6488, -10275328);
        super.beginClip(g, this.listLayout);

        for(int row = 0; row < this.listLayout.itemCount; ++row) {
            // Only rows the scroll widget reports as in range are painted, so off-screen rows cost
            // nothing.
            if (this.listLayout.isInRange(row)) {
                // The row under the last hit gets a filled highlight before its text, so the text
                // is drawn on top of it.
                if (row == this.listLayout.hitItem) {
                    ColorTagHelper.getWhiteName();
                    g.setColor(-214722);
                    g.fillRect(0, this.listLayout.itemSize * row, this.listLayout.width, this.listLayout.itemSize);
                }

                Item2 item = this.visibleItems[row];
                // Row numbers are one-based: the first row (index 0) shows "1".
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, "" + (row + 1), 20, this.listLayout.itemSize * row + 8, 2, -3604601, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, item.name, 70, this.listLayout.itemSize * row + 8, 2, -3604601, -16777216);
                if (this.tabBar.entry.id == 0) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, CommonUtils.formatValue(item.value), 130, this.listLayout.itemSize * row + 8, 2, -3604601, -16777216);
                }

                TextRenderer.drawCellAt(TextRenderer.slotZero, g, item.description, 190, this.listLayout.itemSize * row + 8, 2, -3604601, -16777216);
                // The last column names the village from the item's category, 6 or 7; rows in any
                // other category leave it blank.
                if (item.category == 6) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.daVillageLabel, 255, this.listLayout.itemSize * row + 8, 2, -3604601, -16777216);
                } else if (item.category == 7) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.laVillageLabel, 255, this.listLayout.itemSize * row + 8, 2, -3604601, -16777216);
                }
            }
        }

        this.endClip(g);
    }

    @Override
    public void onMessage(int message, Object data) {
    }

    @Override
    public void onSpriteEvent(LayoutInfo info, int x, int y) {
        int id = info.left;
        // 1001 comes from the tab bar's ResourceEntry and 1003 from the list slot made in
        // buildSprites. Any other id is ignored.
        if (id != 1001) {
            if (id != 1003) {
                return;
            }

            // hitItem is negative when no row is hit, in which case no popup opens.
            int selected = info.parentInfo.hitItem;
            if (selected >= 0) {
                Vector options = new Vector();
                options.addElement(new RankedItem(2002, PlatformStringTable.viewInfoLabel));
                options.addElement(new RankedItem(2003, PlatformStringTable.addFriendLabel));
                options.addElement(new RankedItem(2004, PlatformStringTable.privateChatLabel));
                if (options.size() > 0) {
                    String[] labels = new String[options.size()];
                    short[] ids = new short[options.size()];
                    for (int idx = 0; idx < options.size(); idx++) {
                        RankedItem option = (RankedItem)options.elementAt(idx);
                        labels[idx] = option.label;
                        // The action codes 2002 to 2004 are stored as shorts and come back through
                        // onAction as the action argument.
                        ids[idx] = (short)option.rank;
                    }
                    // The entry's first argument is the row index, which onAction reads back as
                    // the entry's type to find the chosen item.
                    this.focusItem = GameUiRenderer.createResourcePopup(this, x + 25, y, new ResourceEntry(selected, ids, labels));
                }
            }
        } else {
            int selected = info.parentInfo.hitItem;
            if (selected >= 0) {
                // Saved before applySelection so a window built later restores this tab.
                savedSelection = selected;
                this.applySelection(selected);
            }
        }

    }

    @Override
    public void onAction(int action, Object data, GameUiRenderer callback) {
        // 1002 is the filter control's id. A change there only rebuilds the list; the popup
        // choices come as 2002 to 2004.
        if (action != 1002) {
            switch(action) {
                case 2002:
                    ResourceEntry infoEntry = (ResourceEntry)data;

                    try {
                        // Any exception here, including a stale row index outside visibleItems, is
                        // swallowed and the action does nothing.
                        GameScreen3.getInstance().sendNameRequest(this.visibleItems[infoEntry.type].name);
                    } catch (Exception e) {
                        // ignored
                    }
                    break;
                case 2003:
                    ResourceEntry friendEntry = (ResourceEntry)data;

                    try {
                        GameScreen3.getInstance().addFriend(this.visibleItems[friendEntry.type].name);
                    } catch (Exception e) {
                        // ignored
                    }
                    break;
                case 2004:
                    ResourceEntry chatEntry = (ResourceEntry)data;

                    try {
                        // The whisper target is set before the chat box is made, so the chat opens
                        // already addressed to this item's name.
                        ChatManager.whisperTarget = this.visibleItems[chatEntry.type].name;
                        ChatBox chatCallback = new ChatBox(GameScreen3.getInstance(), 6);
                        GameScreen3.getInstance().onPlayerJoined(this.visibleItems[chatEntry.type].name, chatCallback);
                    } catch (Exception e) {
                        // ignored
                    }
                    break;
                default:
                    break;
            }
        } else {
            this.rebuildVisibleItems();
        }

    }

    @Override
    public void onHide() {
        this.tabBar.update();
        this.listLayout.animateScroll();
    }

    /**
     * The filter widget is hidden on every tab except 0. The server is told the tab index and
     * filter id. Send failures are ignored.
     */
    public final void applySelection(int selection) {
        // The tab is selected first, so the tab id written into the packet below is the new one.
        this.tabBar.selectTab(selection);
        boolean hidden = selection != 0;
        this.frame.hidden = hidden;

        try {
            Packet packet = new Packet((byte)-53);
            packet.writeByte(this.tabBar.entry.id);
            packet.writeByte(this.frame.model.id);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }

    }

    public ItemListWindow(BaseScreen screen) {
        this.allItems = new Item2[0];
        this.visibleItems = new Item2[0];
        this.delegate = screen;
        // The tab bar and filter positions below depend on width, so the size must be set before
        // they are built.
        this.setSize(316, 213);
        super.compact = false;
        // The tab bar's entry id 1001 is the id onSpriteEvent checks for tab clicks.
        HeaderBar _tabBar = new HeaderBar(new ResourceEntry(1001, PlatformStringTable.rankRewardTabs), 4, 29, super.width - 8, 23, 76, this);
        int tabBottom = _tabBar.getBottomY();
        this.tabBar = _tabBar;
        // The filter is placed 4 pixels below the tab bar; its entry id 1002 is the action
        // onAction uses to rebuild the list.
        ScrollListWidget listWidget = this.addButton(225, tabBottom + 4, 80, 3, new ResourceEntry(1002, PlatformStringTable.villageFilters), this, 0);
        this.frame = listWidget;
        // Runs only after tabBar and frame are set, since rebuildVisibleItems reads both.
        this.rebuildVisibleItems();
        this.applySelection(savedSelection);
    }
}
