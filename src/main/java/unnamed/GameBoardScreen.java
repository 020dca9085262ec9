/*
 * Runs a tabbed shop window whose pages are requested from the game server on demand and then
 * shown as scrolling three-column grids of cards with buy buttons. Choosing a page through
 * refreshTab sends a per-page request byte and flags the page as waiting; buildGroup later turns
 * the cards queued in GameScreen3's messageQueue into cached cards, buttons, scroll widgets and a
 * list widget for that page. Each frame, updateLayout animates the active page, buildSprites turns
 * visible buttons and icons into hit regions with ids 2000+i and 3000+i, and draw paints them.
 * onSpriteEvent maps those ids back to popups, purchase packets or item dialogs, and page 4 groups
 * several items per card while page 5 shows discounts and an event period.
 */
package unnamed;

import java.util.Vector;

public class GameBoardScreen extends BaseWindow {

    /**
     * Page 4 only: one named item group per card, in card order, built by buildGroup from its
     * groupItems argument; draw and buildSprites read it by the same index as the buttons.
     */
    public NamedGroup[] cachedGroups;
    /**
     * Button of the card whose purchase packet was last sent from page 4; cleared at the start of
     * every sprite event and set only after the packet has gone out.
     */
    public ActionButton expButton;
    /**
     * Grid column pitch: three columns give a list 306 pixels wide, and cells are drawn 3 pixels
     * narrower to leave a gap.
     */
    public int GRID_CELL_WIDTH = 102;
    /**
     * Row pitch for pages 0 to 3; three visible rows of 50 give a 150-pixel list.
     */
    public int GRID_CELL_HEIGHT = 50;
    /**
     * Row pitch for pages 4 and 5; two visible rows of 75 give the same 150-pixel height as the
     * other pages.
     */
    public int CELL_ROW_HEIGHT = 75;
    /**
     * Index of the card or group whose icon was last tapped (event id minus 3000), or -1; draw
     * highlights that cell.
     */
    public int selectedTabRel;
    /**
     * Index of the buy button last tapped (event id minus 2000), or -1.
     */
    public int selectedIndexRel;
    /**
     * On page 4, the position of the tapped item inside its group, taken from the hit region's
     * extra value; -1 otherwise.
     */
    public int lastSelectedCol;
    /**
     * Start time of the event period shown on pages 4 and 5; a negative value means none, and the
     * start part is left out of the text.
     */
    public long pendingDungeonTimer;
    /**
     * End time of the event period; a negative value leaves the end part out.
     */
    public long activePearlRank;
    /**
     * Tab bar reporting taps as id 1001; its selection index is the current page throughout this
     * class.
     */
    public ButtonPanel modelUI;
    /**
     * Top of the content area; buildGroup places lists 25 pixels below it, at y 59.
     */
    public int currentY;
    /**
     * Per page, the cards taken from the message queue; a null entry means the page was never
     * built and makes refreshTab request it.
     */
    public Card[][] cachedCards;
    /**
     * Per page, one buy button per card, positioned in the list's content coordinates.
     */
    public ActionButton[][] gridButtons;
    /**
     * Per page, one scroll widget per button; buildSprites moves it to the button's screen
     * position and uses it as the buy region's target.
     */
    public ScrollWidget[][] slotSprites;
    /**
     * Per page, the scrolling list that owns the grid; its x, y, width, height and position drive
     * both drawing and hit testing.
     */
    public SlotButton[] trapSheet;
    /**
     * Per page, true while a request is outstanding and the page has no content yet; while set,
     * grid taps, layout updates and page 4 drawing are skipped.
     */
    public boolean[] isTabLoaded;
    public ActionButton tutorialButton;

    public GameBoardScreen(BaseScreen context) {
        super();
        this.selectedTabRel = -1;
        this.selectedIndexRel = -1;
        this.lastSelectedCol = -1;
        this.pendingDungeonTimer = -1L;
        this.activePearlRank = -1L;
        this.delegate = context;
        this.compact = false;
        this.setSize(320, 235);
        // The tab bar reports with id 1001, which onSpriteEvent uses to switch pages.
        this.modelUI = new ButtonPanel(new ResourceEntry(1001, PlatformStringTable.shopZones), this);
        this.currentY = 34;
        // Every per-page array is sized to the tab count, so any page index from the selection is
        // valid for each of them.
        this.cachedCards = new Card[this.modelUI.pageCount()][];
        this.gridButtons = new ActionButton[this.modelUI.pageCount()][];
        this.slotSprites = new ScrollWidget[this.modelUI.pageCount()][];
        this.trapSheet = new SlotButton[this.modelUI.pageCount()];
        this.isTabLoaded = new boolean[this.modelUI.pageCount()];
        this.modelUI.selectPage(0);
        // Builds page 0 from whatever cards are already in the message queue, so the refreshTab
        // that follows finds cached cards and sends no request for it.
        this.buildGroup(this.modelUI.selection.index, null, null);
        this.refreshTab();
        // The help button with id 999 is added only when the app listener does not report is3in1;
        // tutorialButton stays null otherwise.
        if (!MainGame.getInstance().appListener.is3in1()) {
            ActionButton button = this.addGraphic(this.width - 52, this.height - 25, PlatformStringTable.chestLabel, this, 999, -8);
            this.tutorialButton = button;
            button.setSize(45, button.height);
        }

    }

    public final int currentTab() {
        return this.modelUI.selection.index;
    }

    /**
     * Clears every selection and, if the current page was never built, flags it as waiting and
     * requests it with one command byte per page: 6, 7, 2, 1, 39 and 40 for pages 0 to 5. A page
     * index outside 0 to 5 is flagged as waiting with no request sent, and a page already built is
     * shown from cache without asking again.
     */
    public final void refreshTab() {
        this.lastSelectedCol = -1;
        this.selectedIndexRel = -1;
        this.selectedTabRel = -1;
        int tab = this.currentTab();
        if (this.cachedCards[tab] == null) {
            // mark the tab as loading until its content arrives
            this.isTabLoaded[tab] = true;
            switch (tab) {
                case 0:
                    GameScreen3.getInstance().sendCommandByte(6);
                    break;
                case 1:
                    GameScreen3.getInstance().sendCommandByte(7);
                    break;
                case 2:
                    GameScreen3.getInstance().sendCommandByte(2);
                    break;
                case 3:
                    GameScreen3.getInstance().sendCommandByte(1);
                    break;
                case 4:
                    GameScreen3.getInstance().sendCommandByte(39);
                    break;
                case 5:
                    GameScreen3.getInstance().sendCommandByte(40);
            }

        }
    }

    /**
     * Resets every selection, then routes a tap by its id: grid ids are handled only when the page
     * has content, while the fixed ids in the switch below are handled in every state. Grid ids
     * come from buildSprites, so hit index i is card and button index i.
     */
    @Override
    public void onSpriteEvent(LayoutInfo event, int pointerX, int pointerY) {
        this.expButton = null;
        this.lastSelectedCol = -1;
        this.selectedIndexRel = -1;
        this.selectedTabRel = -1;
        int eventId;
        if (!this.isTabLoaded[this.currentTab()]) {
            eventId = event.left;
            // ids from 3000 are item icons, ids from 2000 are buy buttons
            if (eventId >= 3000) {
                this.selectedTabRel = eventId - 3000;
                if (this.modelUI.selection.index == 4) {
                    // Page 4 regions carry the item's position in its group as an Integer, so the
                    // third icon of a group gives 2.
                    this.lastSelectedCol = (Integer) event.extra;
                    if (this.lastSelectedCol >= 0) {
                        Card card = this.cachedGroups[this.selectedTabRel].items[this.lastSelectedCol];
                        this.focusItem = GameUiRenderer.createItemPopup(this, event.bottom + 4, event.top, 32, card);
                    }
                } else {
                    // Anchors the popup to the icon region built in buildSprites, which starts 35
                    // left and 9 above the button after subtracting the scroll position; the popup
                    // therefore sits 30 pixels right of the icon's left edge and level with its
                    // top.
                    this.focusItem = GameUiRenderer.createItemPopup(this, this.trapSheet[this.currentTab()].x + this.gridButtons[this.currentTab()][this.selectedTabRel].x - 35 + 30, this.trapSheet[this.currentTab()].y + this.gridButtons[this.currentTab()][this.selectedTabRel].y - this.trapSheet[this.currentTab()].position - 9, 28, this.cachedCards[this.currentTab()][this.selectedTabRel]);
                }
            } else if (eventId >= 2000) {
                this.selectedIndexRel = eventId - 2000;
                SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
                if (this.currentTab() == 4) {
                    try {
                        // Tab 4 buys directly: packet 121 carries the card id as a short
                        // followed by 1. An exception here is swallowed and leaves expButton null,
                        // since it is assigned last.
                        Packet packet = new Packet((byte) 121);
                        packet.writeShort(this.cachedCards[this.currentTab()][this.selectedIndexRel].cardId);
                        packet.writeShort(1);
                        packet.sendIfConnected();
                        this.expButton = this.gridButtons[this.currentTab()][this.selectedIndexRel];
                    } catch (Exception e) {
                    }
                } else if (this.currentTab() == 5) {
                    // Page 5 opens the item dialog with 40, the same byte refreshTab sends to
                    // request this page; other pages use 6, the byte sent for page 0.
                    this.delegate.pushScreen(new ItemDialog(this.delegate, this.cachedCards[this.currentTab()][this.selectedIndexRel], (byte) 40));
                } else {
                    this.delegate.pushScreen(new ItemDialog(this.delegate, this.cachedCards[this.currentTab()][this.selectedIndexRel], (byte) 6));
                }
            }
        }

        // Fixed controls are read again from the event after grid handling, so they work even
        // while the page is waiting.
        eventId = event.left;
        switch (eventId) {
            case 998:
                // Id 998 forwards command byte 86 to the server.
                GameScreen3.getInstance().sendCommandByte(86);
                break;
            case 999:
                // 999 is the help button added in the constructor.
                GameScreen3.getInstance().openHelpUrl();
                break;
            case 1001:
                // A negative hit item means the tap missed every tab and is ignored; otherwise the
                // new page is shown from cache or requested. The list region 1002 from
                // buildSprites matches no case here.
                int tabIndex = event.parentInfo.hitItem;
                if (tabIndex >= 0) {
                    this.modelUI.selectPage(tabIndex);
                    this.refreshTab();
                }
        }

    }

    /**
     * Builds the touch regions for one frame: a waiting page gets only the tab bar; otherwise each
     * fully visible button adds a buy region and one or more icon regions, followed by the tab bar
     * and the whole list as id 1002.
     */
    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        int tab = this.currentTab();
        if (this.isTabLoaded[tab]) {
            sprites.addElement(this.modelUI.eventRegion());
            return sprites;
        } else {
            int groupIndex = 0;

            for (int i = 0; i < this.gridButtons[tab].length; ++i) {
                // Button position on screen is the list origin plus the button's content offset
                // minus the scroll position; with the list at y 59 scrolled by 30, a button at
                // content y 89 lands at y 118.
                int buttonX = this.trapSheet[tab].x + this.gridButtons[tab][i].x;
                int buttonY = this.trapSheet[tab].y + this.gridButtons[tab][i].y - this.trapSheet[tab].position;
                // Only buttons whose top-left and bottom-right corners both lie inside the list
                // get regions, so rows partly scrolled out cannot be tapped.
                if (CommonUtils.isPointInRect(this.trapSheet[tab].x, this.trapSheet[tab].y, this.trapSheet[tab].x + this.trapSheet[tab].width, this.trapSheet[tab].y + this.trapSheet[tab].height, buttonX, buttonY) && CommonUtils.isPointInRect(this.trapSheet[tab].x, this.trapSheet[tab].y, this.trapSheet[tab].x + this.trapSheet[tab].width, this.trapSheet[tab].y + this.trapSheet[tab].height, buttonX + this.gridButtons[tab][i].width, buttonY + this.gridButtons[tab][i].height)) {
                    // Moves the widget onto the button so the buy region follows scrolling; the
                    // short casts assume on-screen values.
                    this.slotSprites[tab][i].x = (short) buttonX;
                    this.slotSprites[tab][i].y = (short) buttonY;
                    // The buy area is added only while the button is neither hidden nor drawn.
                    // Paint sets drawn on sold-out tab 5 entries, which removes their buy target.
                    if (!this.gridButtons[tab][i].hidden && !this.gridButtons[tab][i].drawn) {
                        sprites.addElement(new LayoutInfo(2000 + i, this.slotSprites[tab][i].x, this.slotSprites[tab][i].y, this.slotSprites[tab][i].x + this.slotSprites[tab][i].width, this.slotSprites[tab][i].y + this.slotSprites[tab][i].height, this.slotSprites[tab][i], this));
                    }

                    if (tab != 4) {
                        if (tab == 5) {
                            // Page 5 icons sit higher in the taller cell, so the region moves 2
                            // right and 23 up before the shared offset, ending 33 left and 32
                            // above the button, where draw puts the icon.
                            buttonX += 2;
                            buttonY -= 23;
                        }

                        // 28-pixel icon region 35 left and 9 above the button, matching the icon
                        // drawn at 5,5 beside a button at 40,14 on pages 0 to 3.
                        sprites.addElement(new LayoutInfo(3000 + i, buttonX - 35, buttonY - 9, buttonX - 35 + 28, buttonY - 9 + 28, this.trapSheet[tab], this));
                    } else if (this.cachedGroups != null && this.cachedGroups[groupIndex] != null) {
                        for (int item = 0; item < this.cachedGroups[groupIndex].items.length; ++item) {
                            // One 28-pixel region per item, 31 pixels apart like the drawn icons,
                            // all with id 3000+i and the item position as extra; for a button at x
                            // 200 the second item spans 183 to 211.
                            sprites.addElement(new LayoutInfo(3000 + i, buttonX - 48 + item * 31, buttonY - 30, buttonX - 48 + item * 31 + 28, buttonY - 30 + 28, this.trapSheet[this.modelUI.selection.index], this, Integer.valueOf(item)));
                        }
                    }
                }

                ++groupIndex;
            }

            sprites.addElement(this.modelUI.eventRegion());
            // Whole-list region so taps anywhere on the list reach the list widget.
            sprites.addElement(new LayoutInfo(1002, this.trapSheet[tab].x, this.trapSheet[tab].y, this.trapSheet[tab].x + this.trapSheet[tab].width, this.trapSheet[tab].y + this.trapSheet[tab].height, this.trapSheet[tab], this));
            return sprites;
        }
    }

    /**
     * Paints the frame and tabs, then the current page's grid clipped to its list, with layout
     * chosen per page: page 4 as item groups with a price, page 5 as discount offers with an event
     * period, every other page as single cards with a cost. A page whose list was never built
     * shows only the frame and tabs.
     */
    @Override
    public void draw(Canvas2 canvas) {
        this.drawBox(canvas, this.x, this.y, this.width, this.height, PlatformStringTable.title[0], (byte) 2, this.compact);
        this.modelUI.paint(canvas, 61);
        if (this.trapSheet[this.modelUI.selection.index] != null) {
            String endText = "";
            String separator = " ";
            if (this.currentTab() == 4) {
                if (this.isTabLoaded[this.currentTab()]) {
                    // A waiting page 4 stops after the frame and tabs.
                    return;
                }

                this.beginClip(canvas, this.trapSheet[this.currentTab()]);
                int index = 0;
                boolean showTimer = false;

                // itemCount is the row count set in buildGroup; the inner loop stops at the last
                // card, so with 7 cards the third row holds a single cell.
                for (int row = 0; row < this.trapSheet[this.modelUI.selection.index].itemCount; ++row) {
                    int rowY = row * 75;

                    for (int col = 0; col < this.trapSheet[this.modelUI.selection.index].columns; ++col) {
                        int cellX = col * GRID_CELL_WIDTH;
                        // showTimer is recomputed for every cell, visible or not, so after the
                        // loop it reflects only the last card visited and decides below whether
                        // the period text can appear.
                        showTimer = this.cachedCards[this.currentTab()][index].cardId >= 720 && this.cachedCards[this.currentTab()][index].cardId <= 721;
                        // Cards 716 to 719, 742 and 762 get their own name color and an effect
                        // sprite on the first item; 720 and 721 get another color.
                        boolean addEffect = this.cachedCards[this.currentTab()][index].cardId >= 716 && this.cachedCards[this.currentTab()][index].cardId <= 719 || this.cachedCards[this.currentTab()][index].cardId == 742 || this.cachedCards[this.currentTab()][index].cardId == 762;

                        // Rows outside the visible range are skipped but still advance index,
                        // keeping cards matched to cells.
                        if (this.trapSheet[this.modelUI.selection.index].isInRange(row)) {
                            this.drawHeader(canvas, cellX, rowY, GRID_CELL_WIDTH - 3, CELL_ROW_HEIGHT - 3);
                            if (addEffect) {
                                TextRenderer.drawCell(TextRenderer.slotFive, canvas, this.cachedGroups[index].name, cellX + 5, rowY + 9, 0, -16711681, -10275328);
                            } else if (showTimer) {
                                TextRenderer.drawCell(TextRenderer.slotFive, canvas, this.cachedGroups[index].name, cellX + 5, rowY + 9, 0, -2560, -10275328);
                            } else {
                                TextRenderer.drawCell(TextRenderer.slotFive, canvas, this.cachedGroups[index].name, cellX + 5, rowY + 9, 0, -6488, -10275328);
                            }

                            for (int item = 0; item < this.cachedGroups[index].items.length; ++item) {
                                if (addEffect && item == 0 && this.cachedGroups[index].items[item].nextForm == null) {
                                    // Attached lazily to the item object itself, so it is created
                                    // once and persists across frames.
                                    this.cachedGroups[index].items[item].nextForm = new EffectSprite(378, 0, 0, -1);
                                }

                                // Items sit 31 pixels apart from 4 pixels into the cell; only the
                                // item matching both the tapped group and the tapped item position
                                // is highlighted.
                                GameUiRenderer.drawItemSimple(canvas, item * 31 + (cellX + 4), rowY + 16, this.cachedGroups[index].items[item], this.selectedTabRel == index && this.lastSelectedCol == item);
                            }

                            TextRenderer.drawCell(TextRenderer.slotFive, canvas, PlatformStringTable.discountPriceLabel, cellX + 5, rowY + 53, 0, -1, -11184811);
                            TextRenderer.drawCell(TextRenderer.slotFive, canvas, CommonUtils.formatNumber(this.cachedCards[this.modelUI.selection.index][index].lastUsedValue) + PlatformStringTable.goldSuffix, cellX + 7, rowY + 63, 0, -1, -11184811);
                            int originX = canvas.translateX;
                            int originY = canvas.translateY;
                            // Translates the canvas to the button's offset so the button draws in
                            // its own coordinates, then restores the saved origin.
                            this.translateBack(canvas, this.gridButtons[this.modelUI.selection.index][index].x + originX, this.gridButtons[this.modelUI.selection.index][index].y + originY);
                            this.gridButtons[this.modelUI.selection.index][index].draw(canvas);
                            this.translateBack(canvas, originX, originY);
                        }

                        ++index;
                        if (index >= this.gridButtons[this.modelUI.selection.index].length) {
                            break;
                        }
                    }

                    if (index >= this.gridButtons[this.modelUI.selection.index].length) {
                        break;
                    }
                }

                this.endClip(canvas);
                // Scrollbar offsets are set every frame before drawing it, in all three layouts.
                this.trapSheet[this.modelUI.selection.index].offsetX = -10;
                this.trapSheet[this.modelUI.selection.index].offsetY = -12;
                this.trapSheet[this.modelUI.selection.index].drawScrollbar(canvas);
                String text;
                int textY;
                int textColor;
                // the event period blinks with the default text every three seconds
                if (showTimer && CommonUtils.getAdjustedTime() % 6000L > 3000L) {
                    // At adjusted time 10500 the remainder 4500 exceeds 3000, so the period is
                    // shown; at 12000 the remainder is 0 and the default text returns.
                    String startText;
                    if (this.pendingDungeonTimer >= 0L) {
                        startText = CommonUtils.formatDateTimeFull(this.pendingDungeonTimer);
                    } else {
                        startText = "";
                    }

                    if (this.activePearlRank >= 0L) {
                        endText = CommonUtils.formatDateTimeFull(this.activePearlRank);
                    }

                    StringBuilder builder;
                    // With both times, the builder already holds the start and a dash before the
                    // separator and end are added; otherwise the start text takes the separator's
                    // place beside the end text, so a missing time adds nothing.
                    if (this.pendingDungeonTimer >= 0L && this.activePearlRank >= 0L) {
                        builder = TextHelpers.startBuilder(startText, " ");
                        builder.append(PlatformStringTable.dash);
                    } else {
                        builder = new StringBuilder();
                        separator = startText;
                    }

                    text = TextHelpers.appendTwoStrings(builder, separator, endText);
                    if (text.length() > 0) {
                        text = TextHelpers.concatStrings(null, text);
                    }

                    textY = this.height - 15;
                    textColor = -2560;
                } else {
                    // Outside the blink phase, or when the last card visited has no timer, the
                    // default text is drawn in the default color.
                    text = PlatformStringTable.emptyText;
                    textY = this.height - 15;
                    textColor = -1;
                }

                TextRenderer.drawText(canvas, text, 10, textY, 0, textColor);
            } else if (this.currentTab() == 5) {
                // An empty page 5 shows a centered no-event message and no grid.
                if (this.cachedCards[this.currentTab()].length == 0) {
                    TextRenderer.drawHighlightedLeft(TextRenderer.slotZero, canvas, PlatformStringTable.noDiscountEventMsg, this.width / 2, this.height / 2 + 10, 2, -2560, 1, 1, 3);
                } else {
                    String startText;
                    if (this.pendingDungeonTimer >= 0L) {
                        startText = PlatformStringTable.startPrefix + CommonUtils.formatDateTimeFull(this.pendingDungeonTimer);
                    } else {
                        startText = "";
                    }

                    String periodEndText;
                    if (this.activePearlRank >= 0L) {
                        periodEndText = PlatformStringTable.endPrefix + CommonUtils.formatDateTimeFull(this.activePearlRank);
                    } else {
                        periodEndText = "";
                    }

                    // Both times are joined with " - "; if only one exists it stands alone, and
                    // with neither the line is empty.
                    TextRenderer.drawText(canvas, this.pendingDungeonTimer >= 0L && this.activePearlRank >= 0L ? TextHelpers.appendTwoStrings(TextHelpers.startBuilderWith(startText), " - ", periodEndText) : TextHelpers.appendTwoStrings(new StringBuilder(), startText, periodEndText), 10, this.height - 15, 0, -2560);
                    this.beginClip(canvas, this.trapSheet[this.modelUI.selection.index]);
                    int index = 0;

                    for (int row = 0; row < this.trapSheet[this.modelUI.selection.index].itemCount; ++row) {
                        int rowY = row * 75;

                        for (int col = 0; col < this.trapSheet[this.modelUI.selection.index].columns; ++col) {
                            int cellX = col * GRID_CELL_WIDTH;
                            if (this.trapSheet[this.modelUI.selection.index].isInRange(row)) {
                                this.drawHeader(canvas, cellX, rowY, GRID_CELL_WIDTH - 3, 72);
                                TextRenderer.drawTextWidth(TextRenderer.slotFive, canvas, CommonUtils.capitalizeTruncate(this.cachedCards[this.modelUI.selection.index][index].getName(), 30), cellX + 5, rowY + 8, 0, -6488, -10275328);
                                // spawnCount fills the first price label and lastUsedValue the
                                // second; lastUsedValue also fills the hash placeholder of the
                                // third label and decides the sold-out state.
                                TextRenderer.drawCell(TextRenderer.slotFive, canvas, PlatformStringTable.priceLabels[0] + CommonUtils.formatNumber(this.cachedCards[this.modelUI.selection.index][index].spawnCount), cellX + 38, rowY + 19, 0, -1, -10275328);
                                TextRenderer.drawCell(TextRenderer.slotFive, canvas, PlatformStringTable.priceLabels[1] + CommonUtils.formatNumber(this.cachedCards[this.modelUI.selection.index][index].lastUsedValue), cellX + 38, rowY + 28, 0, -1, -10275328);
                                // Zero shows the fourth label in another font; a negative value
                                // shows neither line.
                                if (this.cachedCards[this.modelUI.selection.index][index].lastUsedValue == 0) {
                                    TextRenderer.drawCell(TextRenderer.slotZero, canvas, PlatformStringTable.priceLabels[3], cellX + 38, rowY + 39, 0, -65536, -11184811);
                                } else if (this.cachedCards[this.modelUI.selection.index][index].lastUsedValue > 0) {
                                    TextRenderer.drawCell(TextRenderer.slotFive, canvas, CommonUtils.replaceHashes(PlatformStringTable.priceLabels[2], "" + this.cachedCards[this.modelUI.selection.index][index].lastUsedValue), cellX + 38, rowY + 37, 0, -16711681, -10275328);
                                }

                                GameUiRenderer.drawItemSimple(canvas, cellX + 5, rowY + 15, this.cachedCards[this.modelUI.selection.index][index], this.selectedTabRel == index);
                                ObjectIconCache.blitSprite(canvas, 757, 0, cellX + 7, rowY + 40, 20);
                                // Discount percent with integer division: spawnCount 200 and
                                // lastUsedValue 150 give 100 - 75 = 25, drawn as -25%; 3 and 2
                                // give 100 - 66 = 34.
                                TextRenderer.drawCell(TextRenderer.slotFive, canvas, TextHelpers.startBuilderWith("-").append(100 - this.cachedCards[this.modelUI.selection.index][index].lastUsedValue * 100 / this.cachedCards[this.modelUI.selection.index][index].spawnCount).append("%").toString(), cellX + 18, rowY + 59, 2, -1, -10275328);
                                int originX = canvas.translateX;
                                int originY = canvas.translateY;
                                this.translateBack(canvas, this.gridButtons[this.modelUI.selection.index][index].x + originX, this.gridButtons[this.modelUI.selection.index][index].y + originY);
                                // sold-out entries hide their buy button
                                if (this.cachedCards[this.modelUI.selection.index][index].lastUsedValue == 0) {
                                    // Nothing in this class sets drawn back to false, so once sold
                                    // out the button keeps no buy region.
                                    this.gridButtons[this.modelUI.selection.index][index].drawn = true;
                                } else {
                                    this.gridButtons[this.modelUI.selection.index][index].draw(canvas);
                                }

                                this.translateBack(canvas, originX, originY);
                            }

                            ++index;
                            if (index >= this.gridButtons[this.modelUI.selection.index].length) {
                                break;
                            }
                        }

                        if (index >= this.gridButtons[this.modelUI.selection.index].length) {
                            break;
                        }
                    }

                    this.endClip(canvas);
                    this.trapSheet[this.modelUI.selection.index].offsetX = -10;
                    this.trapSheet[this.modelUI.selection.index].offsetY = -12;
                    this.trapSheet[this.modelUI.selection.index].drawScrollbar(canvas);
                }
            } else {
                this.beginClip(canvas, this.trapSheet[this.currentTab()]);
                int index = 0;

                for (int row = 0; row < this.trapSheet[this.modelUI.selection.index].itemCount; ++row) {
                    // Pages other than 4 and 5 use the 50-pixel pitch, with each cell drawn 99 by
                    // 47.
                    int rowY = row * GRID_CELL_HEIGHT;

                    for (int col = 0; col < this.trapSheet[this.modelUI.selection.index].columns; ++col) {
                        int cellX = col * GRID_CELL_WIDTH;
                        if (this.trapSheet[this.modelUI.selection.index].isInRange(row)) {
                            this.drawHeader(canvas, cellX, rowY, GRID_CELL_WIDTH - 3, 47);
                            int iconX = cellX + 5;
                            // Icon at 5,5 in the cell, 35 left and 9 above the button at 40,14,
                            // matching the icon region in buildSprites.
                            GameUiRenderer.drawItemSimple(canvas, iconX, rowY + 5, this.cachedCards[this.modelUI.selection.index][index], this.selectedTabRel == index);
                            int originX = canvas.translateX;
                            int originY = canvas.translateY;
                            TextRenderer.drawTextWidth(TextRenderer.slotFive, canvas, CommonUtils.capitalizeTruncate(this.cachedCards[this.modelUI.selection.index][index].getName(), 30), iconX, rowY + 39, 0, -6488, -10275328);
                            this.translateBack(canvas, this.gridButtons[this.modelUI.selection.index][index].x + originX, this.gridButtons[this.modelUI.selection.index][index].y + originY);
                            // Drawn while translated to the button, so the cost line sits 6 pixels
                            // above it.
                            TextRenderer.drawCell(TextRenderer.slotFive, canvas, PlatformStringTable.costLabel + " " + CommonUtils.formatNumber(this.cachedCards[this.modelUI.selection.index][index].lastUsedValue), 0, -6, 0, -1, -11184811);
                            this.gridButtons[this.modelUI.selection.index][index].draw(canvas);
                            this.translateBack(canvas, originX, originY);
                        }

                        ++index;
                        if (index >= this.gridButtons[this.modelUI.selection.index].length) {
                            break;
                        }
                    }

                    if (index >= this.gridButtons[this.modelUI.selection.index].length) {
                        break;
                    }
                }

                this.endClip(canvas);
                this.trapSheet[this.modelUI.selection.index].offsetX = -10;
                this.trapSheet[this.modelUI.selection.index].offsetY = -12;
                this.trapSheet[this.modelUI.selection.index].drawScrollbar(canvas);
            }
        }
    }

    /**
     * Each frame advances the tab bar and, for a page with content, the list scroll, every button
     * and every button's scroll widget; a button is highlighted exactly while its widget's
     * pendingItem differs from -1.
     */
    @Override
    public void updateLayout() {
        this.modelUI.update();
        if (!this.isTabLoaded[this.modelUI.selection.index]) {
            this.trapSheet[this.modelUI.selection.index].animateScroll();

            for (int i = 0; i < this.gridButtons[this.modelUI.selection.index].length; ++i) {
                this.gridButtons[this.modelUI.selection.index][i].update();
                this.slotSprites[this.modelUI.selection.index][i].animateScroll();
                if (this.slotSprites[this.modelUI.selection.index][i].pendingItem != -1) {
                    this.gridButtons[this.modelUI.selection.index][i].highlighted = true;
                } else {
                    this.gridButtons[this.modelUI.selection.index][i].highlighted = false;
                }
            }

            // In action mode 10 with sub mode 1, the state returned by sendAndGetState for this
            // window's top and its right edge less 3 gets HUD drawing enabled.
            if (GameScreen3.getInstance().actionMode == 10 && GameScreen3.getInstance().actionSubMode == 1) {
                HudState hudState = GameClient.getInstance().hud;
                int rightX = this.x + this.width - 3;
                TextHelpers.sendAndGetState(this.y, 15, hudState, rightX).hud.drawEnabled = true;
            }

        }
    }

    /**
     * Builds a page from the cards now in GameScreen3's message queue, in queue order, with
     * buttons, scroll widgets and a three-column list. It runs only when the selected page has no
     * cards yet, though it fills the page passed as tab, and it clears that page's waiting flag.
     * For page 4, groupItems and groupEnabled need one entry per card, since the first loop stores
     * a group per entry and the second reads a group for every card.
     */
    public void buildGroup(int tab, Card[][] groupItems, boolean[] groupEnabled) {
        if (this.cachedCards[this.modelUI.selection.index] == null) {
            this.isTabLoaded[tab] = false;
            // Card count is the queue size at the time of the call.
            this.cachedCards[tab] = new Card[GameScreen3.getInstance().messageQueue.size()];
            int cellWidth = GRID_CELL_WIDTH;
            int rowHeight = GRID_CELL_HEIGHT;
            int visibleRows;
            // Pages 4 and 5 use two 75-pixel rows, others three 50-pixel rows; both give a 306 by
            // 150 list.
            if (tab >= 4) {
                visibleRows = 2;
                rowHeight = 75;
            } else {
                visibleRows = 3;
            }

            int listWidth = cellWidth * 3;
            int listHeight = rowHeight * visibleRows;
            // List at x 8 and 25 below currentY, with ceilDiv(n, 3) rows of three; 7 cards give 3
            // rows.
            this.trapSheet[tab] = new SlotButton((byte) 1, 8, this.currentY + 3 + 22, listWidth, listHeight, rowHeight, CommonUtils.ceilDiv(this.cachedCards[tab].length, 3), 3);
            this.gridButtons[tab] = new ActionButton[this.cachedCards[tab].length];
            this.slotSprites[tab] = new ScrollWidget[this.cachedCards[tab].length];
            int index = 0;

            for (int row = 0; row < this.trapSheet[tab].itemCount; ++row) {
                int rowY = row * rowHeight;

                for (int col = 0; col < this.trapSheet[tab].columns; ++col) {
                    int cellX = col * cellWidth;
                    this.cachedCards[tab][index] = (Card) GameScreen3.getInstance().messageQueue.elementAt(index);
                    if (tab == 3) {
                        // Page 3 copies poisonAmount into fireAmount on each card as it is cached.
                        this.cachedCards[tab][index].fireAmount = this.cachedCards[tab][index].poisonAmount;
                    }

                    int debuffCode = this.cachedCards[tab][index].getDebuffCode();
                    if (tab >= 4) {
                        // Buttons sit near the bottom of the tall cells on pages 4 and 5 and
                        // beside the icon elsewhere; each button's last argument comes from the
                        // card's getDebuffCode.
                        this.gridButtons[tab][index] = new ActionButton(cellX + 38, rowY + 47, "", this, 1000, debuffCode);
                    } else {
                        this.gridButtons[tab][index] = new ActionButton(cellX + 40, rowY + 14, "", this, 1000, debuffCode);
                    }

                    // Each widget is tied to the list and sized from button number row, which
                    // already exists because row never exceeds index.
                    this.slotSprites[tab][index] = new ForwardingLayout((byte) 1, 0, 0, this.gridButtons[tab][row].width, this.gridButtons[tab][row].height, this.gridButtons[tab][row].height, 1, this.trapSheet[tab]);
                    ++index;
                    if (index >= this.gridButtons[tab].length) {
                        break;
                    }
                }

                if (index >= this.gridButtons[tab].length) {
                    break;
                }
            }

            if (tab == 4) {
                // Page 4 replaces the list and widgets built above with a group layout; groups get
                // the prefix and a 1-based number, so group 0 becomes the prefix plus 1.
                this.cachedGroups = new NamedGroup[this.cachedCards[tab].length];

                for (int group = 0; group < groupItems.length; ++group) {
                    this.cachedGroups[group] = new NamedGroup(PlatformStringTable.groupPrefix + (group + 1), groupItems[group], groupEnabled[group]);
                }

                this.isTabLoaded[tab] = false;
                // Rebuilt at a fixed x 7 and y 54 rather than from currentY, with rows counted
                // from the groups.
                this.trapSheet[tab] = new SlotButton((byte) 1, 7, 54, listWidth, listHeight, CELL_ROW_HEIGHT, CommonUtils.ceilDiv(this.cachedGroups.length, 3), 3);
                this.slotSprites[tab] = new ScrollWidget[this.cachedGroups.length];
                index = 0;

                for (int row = 0; row < this.trapSheet[tab].itemCount; ++row) {
                    int rowY = row * CELL_ROW_HEIGHT;

                    for (int col = 0; col < this.trapSheet[tab].columns; ++col) {
                        this.cachedCards[tab][index] = (Card) GameScreen3.getInstance().messageQueue.elementAt(index);
                        // Cards are read from the queue again and buttons recreated 51 right and
                        // 48 down inside each cell.
                        this.gridButtons[tab][index] = new ActionButton(col * cellWidth + 51, rowY + 48, "", this, 1000, this.cachedCards[tab][index].getDebuffCode());
                        // The group's enabled flag becomes the button's hidden flag and so decides
                        // whether buildSprites adds a buy area.
                        this.gridButtons[tab][index].hidden = this.cachedGroups[index].enabled;
                        this.slotSprites[tab][index] = new ForwardingLayout((byte) 1, 0, 0, this.gridButtons[tab][row].width, this.gridButtons[tab][row].height, this.gridButtons[tab][row].height, 1, this.trapSheet[tab]);
                        ++index;
                        if (index >= this.gridButtons[tab].length) {
                            break;
                        }
                    }

                    if (index >= this.gridButtons[tab].length) {
                        return;
                    }
                }
            }

        }
    }

    @Override
    public void onMessage(int type, Object data) {
    }

    @Override
    public void onAction(int type, Object data, GameUiRenderer source) {
    }
}
