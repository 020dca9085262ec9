/*
 * A three-tab shop screen. Tab 0 lists shop entries that the server sends a page at a time. Tab 1
 * lets the player pick an item, a count and a price step to put up for sale. Tab 2 lists
 * extraItems and pages through them locally, 35 at a time. The constructor empties the three
 * shared lists on GameScreen3, builds the controls, then sends the selection and data-request
 * packets. refreshList binds items6, currentPanel, slots and slotButtons to the active tab.
 * buildSprites turns visible rows into hit areas 7000+i and 8000+i, which onSpriteEvent maps back
 * to rows, confirm dialogs and packets.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

public class ShopScreen2 extends GridMenuScreen {

    /**
     * Its selection.index (0, 1 or 2) is the tab that most methods below branch on to pick a list,
     * a panel and a drawing path.
     */
    public HeaderBar tabs;
    /**
     * Bound by refreshList to one of GameScreen3's three arrays, so reads here see that shared
     * array itself.
     */
    public CacheEntry[] items6;
    /**
     * The card chosen on tab 1 for selling. checkTutorial writes it back into the inventory at its
     * sourceId and clears it.
     */
    public Card selectedItem;
    public ScrollWidget itemSlot;
    public SelectionList player;
    /**
     * Page-relative row last hit, or -1. onSpriteEvent resets it on every event on the shop view
     * before checking row ids.
     */
    public int selectedIndex = -1;
    /**
     * Row buttons for shopItems on tab 0. pageButtons serve actionSlots on tab 1, and slotButtons
     * points at whichever set the active tab uses, or null on tab 2.
     */
    public ActionButton[] itemButtons;
    public ActionButton[] slotButtons;
    public ActionButton[] pageButtons;
    /**
     * Entry held between buyItem(true, ...) showing its dialog and the 2010 confirm calling
     * buyItem(false, pendingEntry).
     */
    public CacheEntry pendingEntry;
    /**
     * Page-relative row picked on tab 2 while the 2002/2003 dialog is open. The 2002 handler adds
     * the page offset back to it.
     */
    public int pendingSlot = -1;
    /**
     * Selection group shared by the six list entries on page 0. Its end value is sent by
     * sendPageChange and copied into GameScreen3.cooldownFrames on action 1000.
     */
    public SelectionList dialogs;
    /**
     * Quantity for a sale. The 1010 handler reads it with getIntValue and rejects values of zero
     * or less.
     */
    public InputBox countField;
    public String[] names = PlatformStringTable.defaultNames;
    /**
     * Sale costs indexed by pageSelectors[1].model.id, so that id must stay within 0..4. For
     * example, id 3 gives a cost of 60, checked against the player's gold and drawn on tab 1.
     */
    public int[] priceSteps = new int[]{10, 20, 30, 60, 100};
    /**
     * The constructor fills [0], the page-0 selector whose id is the first byte of packet 101, and
     * [1], the price-step selector.
     */
    public ScrollListWidget[] pageSelectors = new ScrollListWidget[3];
    public ScrollWidget currentPanel;
    public ScrollWidget itemsPanel;
    public ScrollWidget pagePanel;
    public ScrollWidget[] slots;
    public ScrollWidget[] itemPanels;
    /**
     * Rows per local page on tab 2. The last page is (length - 1) / perPage, so 70 entries give
     * pages 0..1 and 71 give 0..2.
     */
    public int perPage = 35;
    /**
     * Zero-based local page on tab 2, clamped by the page buttons and reset to 0 by resetPage and
     * action 1001.
     */
    public int pageNo;
    /**
     * Server page for tab 0, sent by sendSelection and reset to 0 by resetPage and action 1000.
     * sendPageChange does not update it.
     */
    public int pageIndex;
    /**
     * Records the last row interaction: 1 for a buy confirm on tab 0, 2 for an item popup, and 3
     * for a tab-2 slot choice or the tab-1 item slot.
     */
    public int mode8;
    public ScrollWidget[] panelLayouts;

    public ShopScreen2(BaseScreen previous) {
        super(previous, new String[]{PlatformStringTable.shopLabel});
        // Height grows by 25 before the page buttons below are placed relative to height.
        this.setSize(width, height + 25);
        // The three shared lists are emptied first, so buildPanels and buildItemPanels below
        // create zero rows and items6 starts empty.
        GameScreen3.getInstance().shopItems = new CacheEntry[0];
        GameScreen3.getInstance().actionSlots = new CacheEntry[0];
        GameScreen3.getInstance().extraItems = new CacheEntry[0];
        this.tabs = new HeaderBar(new ResourceEntry(1001, this.names), 4, 29,
                width - 8, 23, 84, this);
        // Page-0 selector. Its model.id is written as the first byte of both packet-101 variants.
        this.pageSelectors[0] = new ScrollListWidget(10, 73, 85, 7,
                new ResourceEntry(1000, new String[]{PlatformStringTable.defaultLabel}), this, 0, true);
        this.tabs.addControl(this.pageSelectors[0], 0);
        // The group starts from GameScreen3's stored cooldownFrames, which onAction 1000 later
        // overwrites with dialogs.end.
        this.dialogs = new SelectionList(1000, GameScreen3.getInstance().cooldownFrames);
        // The six option rows share the dialogs group and sit 19 pixels apart from y = 111.
        this.tabs.pages[0]
                .addElement(new ListEntry(10, 111, PlatformStringTable.newestLabel, this, this.dialogs));
        this.tabs.pages[0]
                .addElement(new ListEntry(10, 130, PlatformStringTable.sortOption1, this, this.dialogs));
        this.tabs.pages[0]
                .addElement(new ListEntry(10, 149, PlatformStringTable.sortOption2, this, this.dialogs));
        this.tabs.pages[0]
                .addElement(new ListEntry(10, 168, PlatformStringTable.sortOption3, this, this.dialogs));
        this.tabs.pages[0]
                .addElement(new ListEntry(10, 187, PlatformStringTable.sortOption4, this, this.dialogs));
        this.tabs.pages[0]
                .addElement(new ListEntry(10, 206, PlatformStringTable.sortOption5, this, this.dialogs));
        // The four page buttons send ids 1012, 1011, 1013 and 1014. onSpriteEvent treats these as
        // previous, first, next and last page.
        ActionButton update = new ActionButton(171, height - 13, "", this, 1012, 286);
        update.rotation = -360;
        this.tabs.pages[0].addElement(update);
        ActionButton next = new ActionButton(146, height - 13, "", this, 1011, 287);
        next.rotation = -360;
        this.tabs.pages[0].addElement(next);
        this.tabs.pages[0].addElement(
                new ActionButton(218, height - 13, "", this, 1013, 286));
        this.tabs.pages[0].addElement(
                new ActionButton(243, height - 13, "", this, 1014, 287));
        // Rows for tab 0 are built before the tab-1 controls. Both builders end with refreshList,
        // so the bindings follow the selected tab.
        this.buildPanels();
        // A 28 by 28 cell where tab 1 draws the chosen item. Its hit area, id 1002, is added only
        // while tab 1 is active.
        this.itemSlot = new ScrollWidget((byte) 0, 11, 61, 28, 28, 28, 1);
        // Id 1010 runs the sale checks in onSpriteEvent and, when they pass, sends packet 99.
        ActionButton ok = new ActionButton(45, 64, PlatformStringTable.agreeLabel, this, 1010, 15);
        ok.setSize(45, 22);
        this.tabs.pages[1].addElement(ok);
        this.countField = new InputBox(10, 105, 80, "", this, 0, 2, 0);
        this.tabs.pages[1].addElement(this.countField);
        ResourceEntry cats = new ResourceEntry(200);
        cats.strings = PlatformStringTable.categoryLabel;
        cats.id = 0;
        // Price-step selector. Its model.id indexes priceSteps in the sale check, the sale packet
        // and the tab-1 price text.
        this.pageSelectors[1] = new ScrollListWidget(10, 165, 80, 5, cats, this, 1, true);
        this.tabs.addControl(this.pageSelectors[1], 1);
        this.buildItemPanels();
        this.tabs.setTabWidth(this.layout.itemSize);
        // The order matters: selectIndex(0) reselects the tab and binds the lists before packet
        // 101 and then packet 100 go out.
        this.selectIndex(0);
        this.sendSelection();
        this.requestData();
    }

    /**
     * With confirm set, it only remembers the entry and shows a dialog with id 2010. The 2010
     * handler then calls back with confirm false, which sends packet -19 keyed by the entry's
     * lastAccess. Exceptions are swallowed, so a failed send shows nothing.
     */
    public void buyItem(boolean confirm, CacheEntry entry) {
        try {
            this.pendingEntry = entry;
            if (confirm) {
                GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.confirmBuyMsg, 2010, this);
            } else {
                Packet packet = new Packet((byte) -19);
                packet.writeLong(entry.lastAccess);
                packet.sendIfConnected();
            }
        } catch (Exception error) {
            CommonUtils.noOp();
        }
    }

    /**
     * Tab 0 returns to server page 0 and requests it. Tab 2 only resets the local page. Tab 1 has
     * no pages, so nothing changes.
     */
    public void resetPage() {
        int mode = this.tabs.selection.index;
        if (mode == 0) {
            this.pageIndex = 0;
            this.sendPageChange(0);
        } else if (mode == 2) {
            this.pageNo = 0;
        }

    }

    /**
     * Gold is checked against entry.status before anything else, so with 50 gold and a price of 80
     * only the message appears. With dialog set, it shows a priced confirm with id 2000. That id
     * calls back with dialog false, which rechecks gold and sends packet 98 keyed by lastAccess.
     */
    public void confirmPurchase(boolean dialog, CacheEntry entry) {
        try {
            if (Player.getPlayer().gold < entry.status) {
                GameClient.getInstance().currentScreen
                        .showMessage(PlatformStringTable.notEnoughGoldMsg, -65536);
                return;
            }
            if (dialog) {
                GameClient.getInstance().currentScreen.showConfirm(
                        PlatformStringTable.confirmBuyPrefix + entry.payload.getName() + PlatformStringTable.withPricePrefix
                                + CommonUtils.formatNumber(entry.status)
                                + PlatformStringTable.confirmBuySuffix,
                        2000, this);
            } else {
                Packet packet = new Packet((byte) 98);
                packet.writeLong(entry.lastAccess);
                packet.sendIfConnected();
            }
        } catch (Exception error) {
            CommonUtils.noOp();
        }

    }

    public int getMode() {
        return this.tabs.selection.index;
    }

    /**
     * Packet 101 carries the selector id, the stored cooldownFrames and the current pageIndex.
     * sendPageChange sends the same layout with live values.
     */
    public void sendSelection() {
        try {
            Packet packet = new Packet((byte) 101);
            packet.writeByte(this.pageSelectors[0].model.id);
            packet.writeByte(GameScreen3.getInstance().cooldownFrames);
            packet.writeShort(this.pageIndex);
            packet.sendIfConnected();
        } catch (Exception error) {
            CommonUtils.noOp();
        }

    }

    /**
     * Unlike sendSelection, it sends the dialogs group's end and the requested page. That page is
     * written straight to the underlying stream as a short, and pageIndex is left unchanged.
     */
    public void sendPageChange(int dir) {
        try {
            Packet packet = new Packet((byte) 101);
            packet.writeByte(this.pageSelectors[0].model.id);
            packet.writeByte(this.dialogs.end);
            packet.output.stream.writeShort(dir);
            packet.sendIfConnected();
        } catch (Exception error) {
            CommonUtils.noOp();
        }

    }

    /**
     * Draws the tab-0 and tab-1 list inside the current panel's clip. Rows are indexed by i
     * directly, because each server page fills items6 from its first entry. The page number is
     * shown one-based.
     */
    public final void drawItemInfo(Canvas2 canvas) {
        try {
            this.beginClip(canvas, this.currentPanel);
            canvas.setFillColor(7049372);
            int count = this.items6.length;
            if (this.tabs.selection.index != 0 || count <= 3) {
                int mode = this.tabs.selection.index;
            }

            TextRenderer.drawCellAt(
                    this.tabs.selection.index == 0 ? TextRenderer.slotOne : TextRenderer.slotOne,
                    canvas,
                    this.tabs.selection.index == 0 ? PlatformStringTable.tradeDirections[0] : PlatformStringTable.tradeDirections[1],
                    5,
                    -10,
                    0,
                    -6488,
                    -10275328);
            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.itemNameHeader,
                    114, -10, 0, -6488,
                    -10275328);
            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.priceWord,
                    166, -10, 0, -6488, -10275328);
            if (this.tabs.selection.index == 0) {
                TextRenderer.drawCellAt(TextRenderer.slotTwo, canvas, "" + (this.pageIndex + 1)
                        + "", 103, 158, 2, -8765942, -16777216);
            } else if (this.tabs.selection.index == 2) {
                TextRenderer.drawCellAt(TextRenderer.slotTwo, canvas, "" + (this.pageNo + 1)
                                + "",
                        103, 158, 2, -8765942, -16777216);
            }

            this.drawPanelFrame(canvas, this.currentPanel);

            // Only rows the panel reports in range are drawn. Each gets its background, its item,
            // the entry's url text, its price, its remaining time and its slot button.
            for (int i = 0; i < this.currentPanel.itemCount; ++i) {
                if (this.currentPanel.isInRange(i)) {
                    this.drawHeader(canvas, 2, i * this.currentPanel.itemSize,
                            this.currentPanel.width - 4, this.currentPanel.itemSize - 1);
                    GameUiRenderer.drawItemSimple(canvas, 5,
                            this.currentPanel.itemSize * i, this.items6[i].payload,
                            this.selectedIndex == i);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
                            this.items6[i].url, 38, this.currentPanel.itemSize * i + 10, 0, -1,
                            -16777216);
                    // For stacks, the total is shown with the unit price after it. Integer
                    // division truncates, so a total of 500 for 4 gives 125 each, and 10 for 3
                    // gives 3.
                    if (this.items6[i].payload.getScaledQuantity() > 1) {
                        int unitPrice = this.items6[i].status
                                / this.items6[i].payload.getScaledQuantity();
                        String priceText = PlatformStringTable.priceLabel + " "
                                + CommonUtils.formatNumber(this.items6[i].status);
                        // The measured width of the total places the sprite at priceWidth + 41 and
                        // the unit price at priceWidth + 56, so neither overlaps the total.
                        int priceWidth = TextRenderer.measureCells(TextRenderer.slotFive, priceText);
                        TextRenderer.drawCellAt(TextRenderer.slotFive, canvas, priceText, 38,
                                i * this.currentPanel.itemSize + 23, 0,
                                -3089954, -16777216);
                        TextRenderer.drawCellAt(TextRenderer.slotFive, canvas,
                                CommonUtils.formatNumber(unitPrice) + "/1",
                                priceWidth + 56, i * this.currentPanel.itemSize + 23, 0, -3089954,
                                -16777216);
                        canvas.setColor(-3089954);
                        ObjectIconCache.blitSprite(canvas, 98, 90, priceWidth + 41,
                                i * this.currentPanel.itemSize + 23, 6);
                        canvas.resetColor();
                    } else {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
                                PlatformStringTable.priceLabel + " "
                                        + CommonUtils.formatNumber(this.items6[i].status),
                                38,
                                this.currentPanel.itemSize * i + 23, 0, -3089954, -16777216);
                    }

                    // The current time is divided by 1000 before subtracting, so lastAccess (the expiry time) must be
                    // in the same unit as that quotient. Anything under 60 left, including a
                    // negative value once expired, shows the near-or-ended labels.
                    int timeRemaining = (int) (this.items6[i].lastAccess
                            - CommonUtils.getAdjustedTime() / 1000L);
                    if (timeRemaining >= 60) {
                        TextRenderer.drawCellAt(TextRenderer.slotSix, canvas,
                                PlatformStringTable.remainingWord + " "
                                        + CommonUtils.formatShortDuration(timeRemaining),
                                137, i * this.currentPanel.itemSize + 9, 2, -6488,
                                -10275328);
                    } else {
                        TextRenderer.drawCellAt(TextRenderer.slotSix, canvas,
                                PlatformStringTable.nearOrEndedLabels[0] + " "
                                        + PlatformStringTable.nearOrEndedLabels[1],
                                137, i * this.currentPanel.itemSize + 9, 2, -6488,
                                -10275328);
                    }

                    // The canvas is moved to the button's position for its own draw and then moved
                    // back, so later rows keep the panel's translation.
                    int baseX = canvas.translateX;
                    int baseY = canvas.translateY;
                    this.translateBack(canvas, this.slotButtons[i].x + baseX,
                            this.slotButtons[i].y + baseY);
                    this.slotButtons[i].draw(canvas);
                    this.translateBack(canvas, baseX, baseY);
                }
            }

            this.endClip(canvas);
            // The offsets are set before drawScrollbar so the scrollbar sits outside the clipped
            // list area.
            this.currentPanel.offsetX = -10;
            this.currentPanel.offsetY = -6;
            this.currentPanel.drawScrollbar(canvas);
        } catch (Exception error) {
            CommonUtils.noOp();
        }

    }

    @Override
    public void selectIndex(int tabId) {
        super.selectIndex(tabId);
        if (this.tabs != null && this.getSelectedIndex() == 0) {
            this.tabs.selectTab(this.tabs.selection.index);
            this.refreshList();
        }

    }

    @Override
    public void onSpriteEvent(LayoutInfo ctx, int px, int py) {
        // A zero id on the last view returns any held sale item to the inventory through
        // checkTutorial.
        if (this.getSelectedIndex() == this.lastIndex()) {
            if (ctx.left == 0) {
                this.checkTutorial();
            }
        }

        super.onSpriteEvent(ctx, px, py);
        if (this.getSelectedIndex() == 0) {
            // This runs before selectedIndex is reset below, so it buys the row that was selected
            // when the 2000 dialog opened.
            if (ctx.left == 2000) {
                this.confirmPurchase(false, this.items6[this.selectedIndex]);
            }

            this.selectedIndex = -1;
            // ids 7000+ select an entry row, ids 8000+ open the item popup of a row
            if (ctx.left >= 7000 && ctx.left < 8000) {
                this.selectedIndex = ctx.left - 7000;
                // On tab 0 a row click opens the priced buy confirm. On tab 2 the absolute index
                // must exist: with pageNo 1, perPage 35 and row 4, index 39 must be below
                // items6.length.
                if (this.tabs.selection.index == 0) {
                    this.mode8 = 1;
                    this.confirmPurchase(true, this.items6[this.selectedIndex]);
                } else if (this.tabs.selection.index == 2
                        && this.pageNo * this.perPage + this.selectedIndex < this.items6.length) {
                    this.mode8 = 3;
                    this.pendingSlot = this.selectedIndex;
                    GameClient.getInstance().currentScreen.showConfirm(
                            PlatformStringTable.selectSlotMsg, 2002, 2003, this);
                }
            } else if (ctx.left >= 8000 && ctx.left < 9000) {
                this.mode8 = 2;
                this.selectedIndex = ctx.left - 8000;
                // The popup is anchored next to the row's slot button, in screen space, with the
                // panel's scroll position subtracted.
                int ax = this.currentPanel.x
                        + this.slotButtons[this.selectedIndex].x - 161 + 30;
                int ay = this.currentPanel.y
                        + this.slotButtons[this.selectedIndex].y
                        - this.currentPanel.scrollPos - 4;
                Card target;
                // Tab 2 looks up the entry at its absolute index across pages and skips rows past
                // the end. Other tabs use the row index directly.
                if (this.tabs.selection.index == 2) {
                    if (this.pageNo * this.perPage + this.selectedIndex < this.items6.length) {
                        target = this.items6[this.pageNo * this.perPage + this.selectedIndex].payload;
                        this.focusItem = GameUiRenderer.createItemPopup(this, ax, ay,
                                28, target);
                    }
                } else {
                    target = this.items6[this.selectedIndex].payload;
                    this.focusItem = GameUiRenderer.createItemPopup(this, ax, ay,
                            28, target);
                }
            }

            switch (ctx.left) {
                case 1001:
                    // A negative hitItem means no tab was hit, so the selection stays.
                    int tabIdx = ctx.parentInfo.hitItem;
                    if (tabIdx >= 0) {
                        this.tabs.selectTab(tabIdx);
                        this.refreshList();
                    }
                    break;
                case 1002:
                    this.mode8 = 3;
                    // Without a chosen item the screen switches to view 1 and asks for one. With
                    // an item, its popup opens beside the slot.
                    if (this.selectedItem == null) {
                        this.selectIndex(1);
                        GameClient.getInstance().currentScreen.showMessage(
                                PlatformStringTable.chooseItemToSellMsg,
                                -1);
                    } else {
                        TilePosition parentInfo = ctx.parentInfo;
                        this.focusItem = GameUiRenderer.createItemPopup(this,
                                parentInfo.tileX + 32, parentInfo.tileY, 28,
                                this.selectedItem);
                    }
                    break;
                case 1010:
                    try {
                        String msg;
                        int color = -1;
                        // The checks run in order: an item must be chosen, the count must be above
                        // zero, and gold must cover priceSteps for the chosen step. Only when all
                        // pass is packet 99 sent with sourceId, step id and count, and the return
                        // skips the message below.
                        if (this.selectedItem == null) {
                            this.selectIndex(1);
                            msg = PlatformStringTable.chooseItemToSellMsg;
                        } else {
                            int count = this.countField.getIntValue();
                            color = -65536;
                            if (count <= 0) {
                                msg = PlatformStringTable.insufficientMsg;
                            } else {
                                int cost = this.priceSteps[this.pageSelectors[1].model.id];
                                if (Player.getPlayer().gold < cost) {
                                    msg = PlatformStringTable.notLevelToBuyMsg;
                                } else {
                                    Packet packet = new Packet((byte) 99);
                                    packet.writeShort(this.selectedItem.sourceId);
                                    packet.writeByte(this.pageSelectors[1].model.id);
                                    packet.writeInt(this.countField.getIntValue());
                                    packet.sendIfConnected();
                                    return;
                                }
                            }
                        }

                        GameClient.getInstance().currentScreen
                                .showMessage(msg, color);
                    } catch (Exception error) {
                        CommonUtils.noOp();
                    }
                    break;
                case 1011:
                    this.resetPage();
                    break;
                case 1012:
                    int index = this.tabs.selection.index;
                    if (index == 0) {
                        // Tab 0 asks the server for the previous page, never below 0. Tab 2
                        // decrements locally with the same floor.
                        int pageIdx = this.pageIndex - 1;
                        if (pageIdx < 0) {
                            pageIdx = 0;
                        }

                        this.sendPageChange(pageIdx);
                    } else if (index == 2) {
                        --this.pageNo;
                        if (this.pageNo < 0) {
                            this.pageNo = 0;
                        }
                    }
                    break;
                case 1013:
                    index = this.tabs.selection.index;
                    if (index == 0) {
                        // Tab 0 asks for pageIndex + 1 with no upper bound here. Tab 2 clamps to
                        // the last page, and an empty list gives (0 - 1) / 35 = 0 under Java's
                        // truncating division.
                        this.sendPageChange(this.pageIndex + 1);
                    } else if (index == 2) {
                        ++this.pageNo;
                        if (this.pageNo > (this.items6.length - 1) / this.perPage) {
                            this.pageNo = (this.items6.length - 1) / this.perPage;
                        }
                    }
                    break;
                case 1014:
                    index = this.tabs.selection.index;
                    if (index == 0) {
                        // 32767 is the largest positive value a short carries, sent as the request
                        // for the last server page.
                        this.sendPageChange(32767);
                    } else if (index == 2) {
                        this.pageNo = (this.items6.length - 1) / this.perPage;
                    }
                    break;
                case 2002:
                    try {
                        // pendingSlot is the row on the current page, so the page offset is added
                        // back to reach the full extraItems array. If the page changed while the
                        // choice was open, this reads a different entry.
                        CacheEntry selected = GameScreen3.getInstance().extraItems[this.pageNo
                                * this.perPage
                                + this.pendingSlot];
                        // The chosen extra entry is sent with the same packet -19 that buyItem
                        // uses.
                        Packet packet = new Packet((byte) -19);
                        packet.writeLong(selected.lastAccess);
                        packet.sendIfConnected();
                    } catch (Exception error) {
                        CommonUtils.noOp();
                    }
                    break;
                case 2010:
                    this.buyItem(false, this.pendingEntry);
            }

        }
    }

    /**
     * Binds the active tab's list, panel and row widgets. Tab 2 sets the panel and buttons to
     * null, so buildSprites adds no row areas for it and tab 2 draws through drawSlots. Tab 2
     * falls through to the empty default.
     */
    public final void refreshList() {
        if (this.tabs != null) {
            switch (this.tabs.selection.index) {
                case 0:
                    this.items6 = GameScreen3.getInstance().shopItems;
                    this.currentPanel = this.itemsPanel;
                    this.slots = this.itemPanels;
                    this.slotButtons = this.itemButtons;
                    return;
                case 1:
                    this.items6 = GameScreen3.getInstance().actionSlots;
                    this.currentPanel = this.pagePanel;
                    this.slots = this.panelLayouts;
                    this.slotButtons = this.pageButtons;
                    return;
                case 2:
                    // items6 and extraItems are the same array here, so sorting extraItems in onAction
                    // also reorders what tab 2 draws.
                    this.items6 = GameScreen3.getInstance().extraItems;
                    this.currentPanel = null;
                    this.slots = null;
                    this.slotButtons = null;
                default:
            }
        }
    }

    /**
     * Draws tab 2 with local paging. The count label shows the full list size, and the page label
     * is 1-based over the total, so 71 entries on page 0 read 1/3.
     */
    public final void drawSlots(Canvas2 canvas) {
        try {
            byte category = 2;
            if (this.items6.length == 0) {
                TextRenderer.drawCellAt(TextRenderer.slotOne, canvas,
                        PlatformStringTable.emptyListMsg,
                        width / 2, height / 2 + 29,
                        2, -6488,
                        -10275328);
            } else {
                this.beginClip(canvas, this.currentPanel);
                canvas.setFillColor(7049372);
                TextRenderer.drawCellAt(TextRenderer.slotOne, canvas,
                        PlatformStringTable.itemNameHeader, 5, -10, 0, -6488,
                        -10275328);
                TextRenderer.drawCellAt(TextRenderer.slotOne, canvas,
                        PlatformStringTable.sortByLabel, width - 8 - 108, -10, 1,
                        -6488, -10275328);
                TextRenderer.drawCellAt(TextRenderer.slotOne, canvas,
                        PlatformStringTable.quantityPrefix + this.items6.length, 5, 146, 0, -6488,
                        -10275328);
                TextRenderer.drawCellAt(TextRenderer.slotTwo, canvas,
                        "" + (this.pageNo + 1) + "/" + ((this.items6.length - 1) / this.perPage + 1), 157, 146, category, -8765942,
                        -16777216);
                this.drawPanelFrame(canvas, this.currentPanel);

                // Each row i maps to absolute index pageNo * perPage + i, and rows past the list
                // end are skipped. The selection highlight still compares against the
                // page-relative i.
                for (int i = 0; i < this.currentPanel.itemCount; ++i) {
                    if (this.pageNo * this.perPage + i < this.items6.length && this.currentPanel.isInRange(
                            i)) {
                        this.drawHeader(canvas, 2, i * this.currentPanel.itemSize,
                                this.currentPanel.width - 4, this.currentPanel.itemSize - 1);
                        GameUiRenderer.drawItemSimple(canvas, 5,
                                this.currentPanel.itemSize * i + 2, this.items6[this.pageNo
                                        * this.perPage + i].payload,
                                this.selectedIndex == i);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
                                this.items6[this.pageNo * this.perPage + i].payload.getCardData().name, 38,
                                this.currentPanel.itemSize * i + 16, 0, -1,
                                -16777216);
                        int baseX = canvas.translateX;
                        int baseY = canvas.translateY;
                        this.translateBack(canvas, this.slotButtons[i].x + baseX,
                                this.slotButtons[i].y + baseY);
                        this.slotButtons[i].draw(canvas);
                        this.translateBack(canvas, baseX, baseY);
                    }
                }

                this.endClip(canvas);
                this.currentPanel.offsetX = -9;
                this.currentPanel.offsetY = -10;
                this.currentPanel.drawScrollbar(canvas);
            }
        } catch (Exception error) {
            CommonUtils.noOp();
        }

    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        if (this.getSelectedIndex() == 0) {
            sprites.addElement(this.tabs.toSprite());
            int screenX;
            int screenY;
            if (this.slotButtons != null) {
                for (int i = 0; i < this.slotButtons.length; ++i) {
                    screenX = this.currentPanel.x + this.slotButtons[i].x;
                    screenY = this.currentPanel.y + this.slotButtons[i].y
                            - this.currentPanel.scrollPos;
                    if (CommonUtils.isPointInRect(this.currentPanel.x,
                            this.currentPanel.y,
                            this.currentPanel.x + this.currentPanel.width,
                            this.currentPanel.y + this.currentPanel.height,
                            screenX, screenY)
                            && CommonUtils.isPointInRect(this.currentPanel.x,
                            this.currentPanel.y,
                            this.currentPanel.x + this.currentPanel.width,
                            this.currentPanel.y + this.currentPanel.height,
                            screenX + this.slotButtons[i].width,
                            screenY + this.slotButtons[i].height)) {
                        // The row layout is moved to the button's screen position, stored as
                        // shorts, so its area 7000+i lines up with what is drawn.
                        this.slots[i].x = (short) screenX;
                        this.slots[i].y = (short) screenY;
                        if (this.tabs.selection.index == 2
                                && this.pageNo * this.perPage + i < this.items6.length) {
                            sprites.addElement(new LayoutInfo(
                                    7000 + i, this.slots[i].x,
                                    this.slots[i].y,
                                    this.slots[i].x + this.slots[i].width,
                                    this.slots[i].y + this.slots[i].height,
                                    this.slots[i], this));
                            // The popup area 8000+i is a 28 by 28 box to the left of the button:
                            // 229 pixels left on tab 2 and 161 elsewhere.
                            sprites.addElement(
                                    new LayoutInfo(8000 + i, screenX - 229, screenY - 4,
                                            screenX - 229 + 28, screenY - 4 + 28,
                                            this.currentPanel, this));
                        } else {
                            sprites.addElement(new LayoutInfo(
                                    7000 + i, this.slots[i].x,
                                    this.slots[i].y,
                                    this.slots[i].x + this.slots[i].width,
                                    this.slots[i].y + this.slots[i].height,
                                    this.slots[i], this));
                            sprites.addElement(
                                    new LayoutInfo(8000 + i, screenX - 161, screenY - 4,
                                            screenX - 161 + 28, screenY - 4 + 28,
                                            this.currentPanel, this));
                        }
                    }
                }

                // Area 1003 covers the whole panel.
                sprites.addElement(this.currentPanel.createSlot(1003, this));
            }

            if (this.tabs.selection.index == 1) {
                sprites.addElement(this.itemSlot.createSlot(1002, this));
            }
        }

        return sprites;
    }

    @Override
    public void onAction(int code, Object arg, GameUiRenderer source) {
        super.onAction(code, arg, source);
        switch (code) {
            // Changing the page-0 options stores dialogs.end as the new cooldownFrames and
            // requests page 0 again with sendSelection.
            case 1000:
                this.pageIndex = 0;
                GameScreen3.getInstance().cooldownFrames = this.dialogs.end;
                this.sendSelection();
                break;
            case 1001:
                this.pageNo = 0;
                break;
            case 1002:
                // extraItems is sorted in place, and the page is reset so the first page of the new
                // order is shown.
                Arrays.sort(GameScreen3.getInstance().extraItems,
                        new EntryComparator(this));
                this.resetPage();
        }

    }

    @Override
    public void draw(Canvas2 canvas) {
        try {
            super.draw(canvas);
            if (this.getSelectedIndex() == 0) {
                this.tabs.draw(canvas);
                if (this.tabs.selection.index == 2) {
                    this.drawSlots(canvas);
                } else {
                    this.translateBack(canvas, this.x + 4, this.y + 29 + 22);
                    ColorTagHelper.getBlack();
                    canvas.setColor(-4610189);
                    this.drawSpriteAt(canvas, 0, 5, 94, this.getPanelTop() - 29 + 2, -12,
                            380, -12);
                    canvas.resetColor();
                    this.drawItemInfo(canvas);
                    this.translateBack(canvas, this.x, this.y);
                    switch (this.tabs.selection.index) {
                        case 0:
                            this.translateBack(canvas, this.x + 4, this.y + 29);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
                                    PlatformStringTable.statsLabel,
                                    6, 35, 0, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
                                    PlatformStringTable.sortByLabel, 6, 72, 0, -6488, -10275328);
                            break;
                        case 1:
                            GameUiRenderer.drawItemOnly(canvas, this.itemSlot.x,
                                    this.itemSlot.y, this.selectedItem, false);
                            this.translateBack(canvas, this.x + 4, this.y + 29);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
                                    PlatformStringTable.itemLabel, 6, 67, 0,
                                    -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
                                    PlatformStringTable.quantityLabel, 6, 127, 0,
                                    -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
                                    PlatformStringTable.priceLabel, 6, 167, 0,
                                    -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotFive, canvas,
                                    PlatformStringTable.infoLabel4, 6, 179, 0, -3089954,
                                    -16777216);
                            TextRenderer.drawCellAt(TextRenderer.slotFive, canvas,
                                    PlatformStringTable.infoLabel5, 6, 191, 0, -3089954,
                                    -16777216);
                            // The chosen step's price appears both as plain text and as a status
                            // icon at nearly the same spot.
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
                                    CommonUtils.formatNumber(this.priceSteps[this.pageSelectors[1].model.id]),
                                    26, 167, 0, -3089954, -16777216);
                            GameUiRenderer.drawStatusIcon(canvas, 26, 165,
                                    CommonUtils.formatNumber(this.priceSteps[this.pageSelectors[1].model.id]),
                                    (byte) 0);
                    }
                }
            }
        } catch (Exception error) {
            CommonUtils.noOp();
        }

    }

    @Override
    public void update() {
        try {
            super.update();
            if (this.getSelectedIndex() == 0) {
                this.tabs.refreshTabs();
                this.currentPanel.animateScroll();

                for (int i = 0; i < this.slotButtons.length; ++i) {
                    this.slotButtons[i].update();
                    this.slots[i].animateScroll();
                    if (this.slots[i].pendingItem != -1) {
                        this.slotButtons[i].pressed = true;
                    } else {
                        this.slotButtons[i].pressed = false;
                    }
                }

                if (this.tabs.selection.index == 2) {
                    throw null;
                }
            } else {
                this.refreshTiles();
            }
        } catch (Exception error) {
        }

    }

    /**
     * Packet 100 has no body beyond its type.
     */
    public void requestData() {
        try {
            Packet packet = new Packet((byte) 100);
            packet.sendIfConnected();
        } catch (Exception error) {
            CommonUtils.noOp();
        }

    }

    @Override
    public void adoptTiles(Card[] cards) {
        for (int i = 0; i < cards.length; ++i) {
            if (cards[i] != null && !cards[i].selected && cards[i].expiryTime == -1L) {
                this.pendingTiles.add(cards[i]);
            }
        }

    }

    /**
     * Builds one button and one layout per actionSlots entry, each button placed itemSize * i + 6
     * down the panel. With the lists emptied in the constructor this creates no rows. The closing
     * refreshList rebinds slotButtons to the new array.
     */
    public void buildItemPanels() {
        this.pagePanel = new ScrollWidget((byte) 1, 100, 72,
                width - 104, 150, 30,
                GameScreen3.getInstance().actionSlots.length);
        this.pageButtons = new ActionButton[GameScreen3.getInstance().actionSlots.length];
        this.panelLayouts = new ForwardingLayout[GameScreen3.getInstance().actionSlots.length];

        for (int i = 0; i < GameScreen3.getInstance().actionSlots.length; ++i) {
            this.pageButtons[i] = new ActionButton(164,
                    this.pagePanel.itemSize * i + 6, "", this, 1000, -5);
            this.pageButtons[i].setSize(26, 20);
            this.panelLayouts[i] = new ForwardingLayout((byte) 1, 0, 0,
                    this.pageButtons[i].width,
                    this.pageButtons[i].height, this.pageButtons[i].height, 1,
                    this.pagePanel);
        }

        this.refreshList();
    }

    /**
     * This builds the same rows as buildItemPanels, but for the shopItems list shown on tab 0.
     */
    public void buildPanels() {
        this.itemsPanel = new ScrollWidget((byte) 1, 100, 72,
                width - 104, 150, 30,
                GameScreen3.getInstance().shopItems.length);
        this.itemButtons = new ActionButton[GameScreen3.getInstance().shopItems.length];
        this.itemPanels = new ForwardingLayout[GameScreen3.getInstance().shopItems.length];

        for (int i = 0; i < GameScreen3.getInstance().shopItems.length; ++i) {
            this.itemButtons[i] = new ActionButton(164,
                    this.itemsPanel.itemSize * i + 6, "", this, 1000, -5);
            this.itemButtons[i].setSize(26, 20);
            this.itemPanels[i] = new ForwardingLayout((byte) 1, 0, 0,
                    this.itemButtons[i].width,
                    this.itemButtons[i].height, this.itemButtons[i].height, 1,
                    this.itemsPanel);
        }

        // Rebinding here makes slotButtons and slots point at the arrays just built when tab 0 is
        // active.
        this.refreshList();
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        if (this.selectedItem != null) {
            Player localPlayer = Player.getPlayer();
            localPlayer.inventory[this.selectedItem.sourceId] = this.selectedItem;
            this.selectedItem = null;
        }

    }
}
