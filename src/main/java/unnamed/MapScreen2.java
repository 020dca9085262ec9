/*
 * Runs a tabbed map screen on SelectableList, and the active tab is read from itemData.id
 * throughout. Tab 0 shows the map keyed by actionType with its entities and moves the player on a
 * tap. Tab 1 shows a world mini-map of cities, tab 2 a list of items with levels and rewards, and
 * tab 3 a city list with help text and a go-to button. Choosing tab 0 or 1 only sets
 * pendingMapMode; the next draw loads that texture and, the first time, builds its MapView2.
 * buildSprites turns the visible widgets into LayoutInfo hit areas whose IDs return through
 * onSpriteEvent, while update scrolls, animates and runs a frame countdown that can send a move
 * target and then close the screen.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

public class MapScreen2 extends SelectableList {

    /**
     * Static, so one loaded texture is shared by every instance; draw releases it before each
     * reload and onHide disposes it and sets it to null.
     */
    public static Image mapTexture;
    /**
     * Two marker images for mini-map cities, picked by a city's width value minus one, so width 1
     * uses entry 0 and width 2 uses entry 1; loaded together with the tab 1 texture.
     */
    public static Image[] miniMapTextures;

    /**
     * One view per map tab, indexed by itemData.id. Only entries 0 and 1 are ever created, each on
     * the first draw after its tab is queued, and they then keep their size and scroll for the
     * life of this screen.
     */
    public MapView2[] mapViews;
    public ScrollListWidget scrollList;
    public ActionButton backButton;
    /**
     * Starts with a frame length of -1, is replaced by a click effect on each tap on the tab 0
     * map, and is advanced every update.
     */
    public EffectSprite cursorEffect = new EffectSprite(0, 0, 0, -1);

    /**
     * Divisor from game tile coordinates to map view pixels on tab 0, and the multiplier back for
     * moveToTile. Example: tileSize 16 turns tileX 800 into map x 50.
     */
    public int tileSize;
    /**
     * True while tab 3 shows one city instead of the list; it selects the hit areas in
     * buildSprites, the drawing in drawCityPanel and whether backButton is hidden in update.
     */
    public boolean showingInfo;
    /**
     * Index of the city last opened on tab 3, shared by cityIds, cityLabels and helpTexts, which
     * all follow the same order.
     */
    public int selectedIndex;

    /**
     * Effect drawn at the last tapped map point; update advances it and drops it once it reports
     * dead.
     */
    public EffectSprite pendingPopup;
    /**
     * Frames left before the screen closes itself; set to 12 by a tap on the tab 0 map or by a
     * second tap on the same mini-map city.
     */
    public int countdown;
    /**
     * Map load requested by selectIndex and consumed once by draw: 0 loads the tab 0 map, 1 the
     * mini-map, -1 means nothing is pending.
     */
    public int pendingMapMode = -1;
    /**
     * Help lines of the opened city after word wrapping; its size becomes the row count of
     * cityPanels[2].
     */
    public Vector wrappedLines = new Vector();

    public final Comparator idComparator = new IntComparator(this);
    /**
     * Index into cityTable of the mini-map city last tapped, or -1. A repeat tap on the same index
     * starts the countdown that sends that city's map as the move target.
     */
    public int lastTouchedIndex = -1;

    public SlotInfo[] slots;
    public SlotButton slotButton;
    /**
     * Scroll panels of tab 2: entry 0 is the item list, entry 1 the reward list; both are built by
     * initPanels.
     */
    public ScrollWidget[] panels;
    /**
     * Item sprites shown for the opened city on tab 3, taken from a temporary GroundItem's data.
     */
    public ItemArrayHolder2 cityItems;

    /**
     * Builds the widgets of all tabs up front, then restores the stored tab last so that its first
     * map load is queued.
     */
    public MapScreen2(BaseScreen z) {
        super(z);

        setSize(320, 235);
        compact = false;
        // A larger divisor shrinks positions on the map, so mode 8 shows the map at half the usual
        // scale.
        tileSize = GameScreen3.getInstance().maxPlayers;

        if (GameScreen3.getInstance().getCurrentItem().mode == 8) {
            tileSize *= 2;
        }

        // The static instance always points at the most recently constructed screen.
        instance = this;

        if (GameClient.getInstance().nameTable[GameScreen3.getInstance().actionType].text.length() <= 13) {
            String mapName = GameClient.getInstance().nameTable[GameScreen3.getInstance().actionType].text;
        } else {
            TextRenderer.splitIntoColumns(GameClient.getInstance().nameTable[GameScreen3.getInstance().actionType].text, 2);
        }

        mapViews = new MapView2[3];

        int i;

        ResourceEntry b;

        // The tab strip is an entry with ID -1000 whose strings are the tab labels; setData gets
        // the label count, one tab per label.
        b = new ResourceEntry(-1000);
        b.strings = PlatformStringTable.hubTabs;

        setData(b, 68, b.strings.length);

        padding = 5;
        // Nine empty slots; slotButton arranges them in ceilDiv(9, 3) = 3 rows.
        slots = new SlotInfo[9];

        for (i = 0; i < slots.length; i++) {
            slots[i] = new SlotInfo(0);
        }

        slotButton = new SlotButton(((byte) 1), 9, 89, 80, 80, 26, CommonUtils.ceilDiv(slots.length, 3), 3);

        slotButton.setPositionClamped(0);

        final Vector v3 = new Vector();
        // Builds the target list from the map's ground entries. Each label is "name (title)" when
        // the data has a title, entries with an empty name are dropped, and each keeps its typeId
        // as the id that onAction later matches against eventQueue.
        for (i = 0; i < GameScreen3.getInstance().eventQueue.size(); i++) {
            String name;
            GroundItem l;

            l = (GroundItem) GameScreen3.getInstance().eventQueue.get(i);

            if (l.getData().title.length() > 0) {
                name = TextHelpers.appendTwoStrings(new StringBuilder().append(l.getName()).append(" ("), l.getData().title, ")");
            } else {
                name = l.getName();
            }

            if (!name.isEmpty()) {
                v3.add(new RankedItem(l.typeId, name));
            }
        }

        // The list is sorted first and the "all" entry is inserted afterwards, so it always sits
        // at row 0 with id -1. onAction ignores row 0 because it requires id > 0.
        Collections.sort(v3, RankedItem.comparator);

        v3.insertElementAt(new RankedItem(-1, PlatformStringTable.allLabel), 0);

        // Parallel arrays: ids[i] and names[i] describe list row i, so row 0 is always the "all"
        // entry with id -1. Ranks are narrowed to short here.
        short[] ids = new short[v3.size()];
        String[] names = new String[v3.size()];

        StringBuilder builder = new StringBuilder();

        for (i = 0; i < v3.size(); i++) {

            ids[i] = (short) ((RankedItem) v3.get(i)).rank;
            builder.append(ids[i]);
            builder.append(", ");
            names[i] = ((RankedItem) v3.get(i)).label;
        }

        ResourceEntry listEntry = new ResourceEntry(-2000, ids, names);

        // onAction handles this entry's ID, -2000, by reading the list's selected row from
        // scrollList.model.
        scrollList = addButton(6, height - 47, 84, 7, listEntry, this, 1);

        scrollList.showSeparator = true;
        listEntry.parentIndex = 0;
        itemVectors[0].addElement(scrollList);

        ActionButton w;

        b.parentIndex = -1;

        // One label per cityIds entry in the same order, so cityLabels, helpTexts and the rows of
        // cityPanels[0] share an index with cityIds. The header title is added in parentheses only
        // when it is not empty.
        cityLabels = new Vector();
        for (i = 0; i < cityIds.length; i++) {
            if (GameClient.getInstance().headers[cityIds[i]].title.length() > 0) {
                cityLabels.addElement(new RankedItem(cityIds[i], String.format("%s (%s)",
                        GameClient.getInstance().headers[cityIds[i]].label,
                        GameClient.getInstance().headers[cityIds[i]].title)

                ));
            } else {
                cityLabels.addElement(new RankedItem(cityIds[i], String.format("%s",
                        GameClient.getInstance().headers[cityIds[i]].label
                )));

            }
        }

        // Nine help entries are assigned one by one, so cityIds must keep at least nine entries or
        // these stores go past the array.
        helpTexts = new String[cityIds.length][];

        helpTexts[0] = PlatformStringTable.helpLines0;
        helpTexts[1] = PlatformStringTable.helpLines1;
        helpTexts[2] = PlatformStringTable.helpLines2;
        helpTexts[3] = PlatformStringTable.helpLines3;
        helpTexts[4] = PlatformStringTable.helpLines4;
        helpTexts[5] = PlatformStringTable.helpLines5;
        helpTexts[6] = PlatformStringTable.helpLines6;
        helpTexts[7] = PlatformStringTable.helpLines7;
        helpTexts[8] = PlatformStringTable.helpLines8;

        // cityPanels[0] is the city list with 27-pixel rows and [1] a one-row header for the
        // opened city; [2] is built in onSpriteEvent each time a city is opened.
        cityPanels = new ScrollWidget[3];
        cityPanels[0] = new ScrollWidget(((byte) 1), 13, 38, width - 8 - 18, 189, 27, cityLabels.size());

        cityPanels[1] = new ScrollWidget(((byte) 1), 13, 38, width - 8 - 18, 27, 27, 1);
        // Go-to button with action 1011; it starts hidden, and update shows it only while
        // showingInfo is true.
        w = addGraphic(width - 75, height - 37, PlatformStringTable.goToLabel, this, 1011, -8);
        backButton = w;
        backButton.hidden = true;
        itemVectors[3].addElement(w);

        // Guide button with action -2001, which opens the guide text popup.
        w = addGraphic(width - 40, height - 17, PlatformStringTable.bodySlot, this, -2001, -26);
        itemVectors[2].addElement(w);

        initPanels();

        // The 30 ids below are the rows of the tab 2 list. initPanels gives panels[0] a fixed
        // count of 30 rows, so adding or removing an id here needs that count changed too. Each id
        // should also have an entry in itemLevel, since unknown ids get level 0.
        itemIds.add(56);
        itemIds.add(57);
        itemIds.add(61);
        itemIds.add(62);
        itemIds.add(66);
        itemIds.add(55);

        itemIds.add(63);
        itemIds.add(64);
        itemIds.add(65);
        itemIds.add(77);

        itemIds.add(70);
        itemIds.add(71);
        itemIds.add(72);
        itemIds.add(87);
        itemIds.add(107);

        itemIds.add(54);

        itemIds.add(78);
        itemIds.add(79);
        itemIds.add(80);
        itemIds.add(81);

        itemIds.add(53);

        itemIds.add(73);
        itemIds.add(74);
        itemIds.add(76);
        itemIds.add(88);

        itemIds.add(103);
        itemIds.add(104);
        itemIds.add(105);
        itemIds.add(106);

        itemIds.add(51);

        Collections.sort(itemIds, idComparator);

        // No tab is shown yet, so the stored tab counts as a change and queues its map load.
        itemData.id = -1;
        selectIndex(GameScreen3.getInstance().padding);

        // Sound 6 plays only when the restored tab is 0.
        if (itemData.id == 0) {
            SoundManager.getInstance().playSound(6);
        }
    }

    /**
     * Switches tabs. On a real change it stores the tab in GameScreen3.padding, which the
     * constructor reads to restore it, and for tabs 0 and 1 it queues a map load for the next
     * draw. Choosing the current tab again does nothing beyond super, and tabs 2 and 3 leave
     * pendingMapMode as it is.
     */
    @Override
    public void selectIndex(int newIndex) {
        // The old index must be read before super.selectIndex changes itemData.id. Otherwise
        // the change test below could never fire.
        int oldIndex = itemData.id;

        super.selectIndex(newIndex);

        if (oldIndex == newIndex) {
            return;
        }

        GameScreen3.getInstance().padding = newIndex;
        switch (newIndex) {
            case 0:
                pendingMapMode = 0;
                break;
            case 1:
                pendingMapMode = 1;
                break;
        }
    }

    /**
     * Returns the level for an item or map id from a fixed table, used for the tab 2 rows and for
     * mini-map labels keyed by a city's nameTable index. Example: 56 gives 18. Any id not listed
     * returns 0, and the mini-map skips the level suffix for 0. Ids 82 and 83 have levels but are
     * not in itemIds.
     */
    public int itemLevel(int itemId) {
        switch (itemId) {
            case 56:
                return 18;
            case 57:
                return 10;
            case 61:
                return 12;
            case 62:
                return 16;
            case 66:
                return 14;
            case 55:
                return 20;
            case 63:
                return 22;
            case 64:
                return 24;
            case 65:
                return 28;
            case 77:
                return 26;

            case 70:
                return 30;
            case 71:
                return 34;
            case 72:
                return 38;
            case 87:
                return 32;
            case 107:
                return 36;

            case 54:
                return 42;

            case 78:
                return 44;
            case 79:
                return 46;
            case 80:
                return 40;
            case 81:
                return 48;

            case 53:
                return 50;

            case 73:
                return 54;
            case 74:
                return 58;
            case 76:
                return 56;
            case 88:
                return 52;

            case 103:
                return 68;
            case 104:
                return 64;
            case 105:
                return 62;
            case 106:
                return 60;

            case 51:
                return 66;

            case 82:
                return 9;
            case 83:
                return 5;
        }
        return 0;
    }

    /**
     * Dispatches taps by the ID of the hit area built in buildSprites or by a widget. super runs
     * first. Every exception is caught and dropped, so a failing branch leaves the state it
     * reached before the throw.
     */
    @Override
    public void onSpriteEvent(LayoutInfo info, int eventX, int eventY) {
        WidgetGroup qhcs;

        try {
            super.onSpriteEvent(info, eventX, eventY);

            // City hit areas use IDs 4000 plus the cityTable index, so ID 4003 is city 3. A tap on
            // the city already in lastTouchedIndex starts the 12-frame countdown. Every city tap
            // also clears the player's action and pending target so the new choice replaces them.
            if (GameClient.getInstance().cityTable != null && info.left >= 4000 && info.left < GameClient.getInstance().cityTable.length + 4000) {
                int cityId;

                cityId = info.left - 4000;

                if (cityId == lastTouchedIndex) {
                    countdown = 12;
                }

                lastTouchedIndex = cityId;

                Player.getPlayer().resetAction();
                GameScreen3.getInstance().setPendingTarget(null);

                return;
            }

            switch (info.left) {

                default:
                    break;

                // 9981 is the header of an opened city, and tapping it returns to the list.
                case 9981:
                    showingInfo = false;
                    break;

                // 9980 is the city list. hitItem is the tapped row, which is also a cityIds index
                // because the rows follow cityLabels. A negative hitItem means no row was hit, and
                // it is ignored.
                case 9980:
                    if (info.parentInfo.hitItem >= 0) {
                        selectedIndex = info.parentInfo.hitItem;
                        String[] strs;

                        strs = helpTexts[selectedIndex];

                        // Cleared first, so the lines of the previously opened city do not stay
                        // above the new ones.
                        wrappedLines.clear();

                        if (strs != null) {
                            for (int i = 0; i < strs.length; i++) {
                                // Each help string is wrapped to width - 168 pixels in font slot
                                // one. The panel is width - 140 wide with 15-pixel rows, one row
                                // per wrapped line.
                                wrappedLines.addAll(TextRenderer.wrapText(TextRenderer.slotOne, strs[i], width - 8 - 160));
                            }
                            int availableWidth;

                            availableWidth = width - 8 - 132;

                            cityPanels[2] = new ScrollWidget(((byte) 1), 18, 77, availableWidth, 135, 15, wrappedLines.size());

                        } else {
                            cityPanels[2] = null;
                        }

                        // A temporary GroundItem of the city's type supplies the item sprites, and
                        // only items[0] is kept.
                        GroundItem item = new GroundItem(((byte) 0), cityIds[selectedIndex], 0, 0);

                        cityItems = item.getData().items[0];

                        showingInfo = true;
                    }
                    return;

                case 1011:
                    // travelFlag 0 blocks travel: a message is queued and the screen stays open.
                    // Otherwise the opened city's id goes to selectRegion and the screen closes.
                    if (Player.getPlayer().travelFlag == 0) {
                        MessageQueue.getInstance().enqueue(PlatformStringTable.notAllowedMessage, TextRenderer.slotOne, -2560);
                        return;
                    } else {
                        GameScreen3.getInstance().selectRegion(cityIds[selectedIndex]);
                        close();
                        return;
                    }

                case 5001:
                    // Row 0 only plays the sound. Any other row sets waitingResponse and sends a
                    // packet with opcode -7 carrying the row index as one byte. A failure while
                    // sending is swallowed.
                    if (info.parentInfo.hitItem >= 0) {
                        int itemIndex;

                        itemIndex = info.parentInfo.hitItem;

                        try {
                            SoundManager.getInstance().playSound(0);

                            if (itemIndex == 0) {
                                return;
                            }

                            GameScreen3.waitingResponse = true;
                            Packet p = new Packet(((byte) -7));
                            p.output.stream.writeByte(itemIndex);
                            p.sendIfConnected();
                        } catch (Exception ex) {
                            CommonUtils.noOp();
                        }
                    }
                    return;

                // -1001 covers the whole map view on tabs 0 and 1, but only tab 0 reacts.
                // lastTouchedIndex is reset, so the countdown started here closes the screen after
                // 12 frames without sending a city target.
                case -1001:
                    if (itemData.id == 0) {
                        countdown = 12;
                        lastTouchedIndex = -1;
                        GameScreen3.getInstance().setPendingTarget(null);
                        Player.getPlayer().resetAction();

                        MapView2 map = (MapView2) info.parentInfo;

                        int mapX, mapY;

                        // Tap position relative to the view plus its scroll gives a point in map
                        // pixels, and multiplying by tileSize turns it back into tile coordinates.
                        // Example: view x 14, scrollX 100, tap at 64 and tileSize 16 give map x
                        // 150 and tile x 2400.
                        mapX = eventX - info.parentInfo.x + map.scrollX;
                        mapY = eventY - info.parentInfo.y + map.scrollY;

                        cursorEffect = GameClient.getInstance().createClickEffect(mapX, mapY);

                        pendingPopup = new EffectSprite(146, mapX, mapY, 1);
                        Player.getPlayer().moveToTile(mapX * tileSize, mapY * tileSize);
                    }
                    return;

                case -2001:
                    SoundManager.getInstance().playSound(0);

                    qhcs = GameUiRenderer.createTextPopup(PlatformStringTable.guideLabel, this, 296, getPanelTop(), 205);

                    focusItem = qhcs;

                    return;
                // -2002 shows messageList in a popup, one line per entry as label plus formatted
                // order, the same text as the tab 2 reward panel.
                case -2002:
                    SoundManager.getInstance().playSound(0);

                    String what;

                    what = "";

                    for (int i = 0; i < GameScreen3.getInstance().messageList.size(); i++) {
                        ItemData data;

                        data = (ItemData) GameScreen3.getInstance().messageList.get(i);

                        what = what + data.label + CommonUtils.formatThousands(PlatformStringTable.valueFormat, "" + data.order) + "\n";
                    }
                    qhcs = GameUiRenderer.createTextPopup(what, this, 296, getPanelTop(), 205);

                    focusItem = qhcs;

                    return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws tab 2: the clipped item list inside panels[0] and, to its right, the reward box using
     * panels[1]. Rows are 13 pixels apart, matching the row size given in initPanels.
     */
    public void drawInfoPanel(Canvas2 g) {

        ScrollWidget w;
        String str;

        drawSprite(g, 5, 35, 215, getPanelTop() - 15, -18, 84, 5, 1, 1);

        beginClip(g, panels[0]);

        // For each listed id, chatLog is searched linearly for an ItemData whose order equals the
        // id, and the first match supplies the row's label. This costs rows times chatLog size on
        // every frame.
        for (int i = 0; i < itemIds.size(); i++) {

            ItemData item = null;

            for (int j = 0; j < GameScreen3.getInstance().chatLog.size(); j++) {
                if (((ItemData) GameScreen3.getInstance().chatLog.get(j)).order == ((Integer) itemIds.get(i)).intValue()) {
                    item = (ItemData) GameScreen3.getInstance().chatLog.get(j);
                    break;
                }
            }

            if (item != null) {
                String itemName = GameClient.getInstance().nameTable[item.order].text;
                String levelText = CommonUtils.formatThousands(PlatformStringTable.levelFormat, "" + itemLevel(item.order));
                String ownedFormat = PlatformStringTable.ownedText;
                ColorTagHelper.getWhiteName();
                // Rows with a match are drawn in cyan with the label between the c#yellow and
                // c#cyan tags. Rows without one are drawn in white with notOwnedSuffix.
                str = itemName + levelText + CommonUtils.formatThousands(ownedFormat, "c#yellow" + item.label + "c#cyan");

                TextRenderer.drawCellAt(TextRenderer.slotZero, g, str, 7, i * 13 + 5, 0, 0xff00ffff, -10275328);
            } else {

                str = GameClient.getInstance().nameTable[((Integer) itemIds.get(i)).intValue()].text + CommonUtils.formatThousands(PlatformStringTable.levelFormat, "" + itemLevel((Integer) itemIds.get(i))) + PlatformStringTable.notOwnedSuffix;
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, str, 7, i * 13 + 5, 0, 0xffffffff, -10275328);
            }
        }

        endClip(g);

        // Each panel's offsets are set just before its scrollbar is drawn, so each bar sits
        // against its own frame.
        w = this.panels[0];
        w.offsetX = -5;
        w.offsetY = -10;
        w.drawScrollbar(g);

        // The content area ends at 4 + width - 8, and the box starts 93 pixels before that, so the
        // 92-wide box ends one pixel inside it. Example: width 320 gives 223.
        int backBoxX = 4 + (width - 8) - 90 - 3;

        drawSprite(g, backBoxX, 40, 92, getPanelTop() - 27, -18, 84, 5, 1, 1);

        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.rewardLabel, this.panels[1].x + this.panels[1].width / 2, 47, 2, 0xffffffff, -10275328);

        // The reward list and its bar are drawn only when messageList has entries. The row count
        // of panels[1] was fixed when the panels were built.
        if (GameScreen3.getInstance().messageList.size() > 0) {

            beginClip(g, panels[1]);

            for (int i = 0; i < GameScreen3.getInstance().messageList.size(); i++) {
                ItemData item = (ItemData) GameScreen3.getInstance().messageList.get(i);

                TextRenderer.drawCellAt(TextRenderer.slotZero, g, item.label + CommonUtils.formatThousands(PlatformStringTable.valueFormat, "" + item.order), 3, i * 13 + 6, 0, -2560, -10275328);
            }

            endClip(g);

            w = this.panels[1];
            w.offsetX = -12;
            w.offsetY = -10;
            w.drawScrollbar(g);
        }

    }

    /**
     * Builds the tab 2 panels: panels[0] has 30 rows of 13 pixels and is width - 116 wide, and
     * panels[1] sits at x = width - 94. Example: width 320 gives 204 and 226.
     */
    public void initPanels() {
        int panelCount = 2;
        panels = new ScrollWidget[panelCount];

        // The row count of panels[1] is taken from messageList at construction, so items added
        // later do not extend its scroll range.
        panels[0] = new ScrollWidget(((byte) 1), 6, 38, width - 8 - 108, 182, 13, 30);

        panels[1] = new ScrollWidget(((byte) 1), 4 + (width - 8) - 90, 56, 85, 156, 13, GameScreen3.getInstance().messageList.size());
    }

    /**
     * Adds hit areas for the active tab after those from super. Tabs 0 and 1 get the map view as
     * -1001, and tab 1 also gets one area per visible city. Tab 2 gets its panels as 8880, and tab
     * 3 the list as 9980 or, with a city open, the header 9981 and help 9982. An exception drops
     * the rest and returns what was gathered.
     */
    @Override
    public Vector buildSprites() {
        Vector elements = super.buildSprites();

        try {

            int i;
            int mode = itemData.id;

            if (mode < 2) {
                int lx, ly, rx, by;

                if (itemData.id == 1) {

                    // Each city gets a 16x16 hit area centred on its mini-map position less the
                    // view's scroll, clipped to the content area. Cities wholly outside that area
                    // get none. The area's ID is 4000 plus the table index, which onSpriteEvent
                    // reverses.
                    for (i = 0; i < GameClient.getInstance().cityTable.length; i++) {
                        // A cityTable entry's x is a nameTable index; entries outside nameTable
                        // are skipped here and in draw, so a name lookup never goes past the
                        // table.
                        if (GameClient.getInstance().cityTable[i].x < 0 || GameClient.getInstance().cityTable[i].x >= GameClient.getInstance().nameTable.length) {
                            continue;
                        }
                        // Example: a city at 100, 60 in a view at 10, 33 scrolled to 50, 20 gives
                        // lx 52 and ly 65, so its area spans 52 to 68 by 65 to 81 before clipping.
                        lx = GameClient.getInstance().cityTable[i].y + mapViews[itemData.id].x - mapViews[itemData.id].scrollX - 8;
                        ly = GameClient.getInstance().cityTable[i].height + mapViews[itemData.id].y - mapViews[itemData.id].scrollY - 8;

                        rx = lx + 16;
                        by = ly + 16;

                        if (!CommonUtils.rectanglesOverlap(lx, ly, rx, by, 4, 29, 4 + (width - 8), 29 + getPanelTop())) {
                            continue;
                        }

                        if (lx < 4) {
                            lx = 4;
                        }
                        if (ly < 29) {
                            ly = 29;
                        }

                        if (rx > 4 + (width - 8)) {
                            rx = 4 + (width - 8);
                        }

                        if (by > 29 + getPanelTop()) {
                            by = 29 + getPanelTop();
                        }

                        elements.addElement(new LayoutInfo(4000 + i, lx, ly, rx, by, mapViews[itemData.id], this));

                    }
                }

                // The full-view area is added after the city areas, so both cover the same pixels
                // where a city sits.
                if (mapViews[itemData.id] != null) {
                    int px1 = mapViews[itemData.id].x;
                    int py1 = mapViews[itemData.id].y;
                    int px2 = mapViews[itemData.id].x + mapViews[itemData.id].width;
                    int py2 = mapViews[itemData.id].y + mapViews[itemData.id].height;
                    elements.addElement(new LayoutInfo(-1001, px1, py1, px2, py2, mapViews[itemData.id], this));
                }
            } else if (mode == 2) {
                for (i = 0; i < panels.length; i++) {
                    if (panels[i] != null) {
                        elements.addElement(panels[i].createSlot(8880, this));
                    }
                }
            } else if (mode == 3) {

                if (!showingInfo) {
                    elements.addElement(cityPanels[0].createSlot(9980, this));
                } else {
                    elements.addElement(cityPanels[1].createSlot(9981, this));
                    // A city without help text gets no 9982 area.
                    if (cityPanels[2] == null) {
                        return elements;
                    }
                    elements.addElement(cityPanels[2].createSlot(9982, this));

                }

            }
        } catch (Exception e) {

        }
        return elements;

    }

    /**
     * Handles the target list. A row above 0 names an entry type. The Layout takes the current map
     * when eventQueue holds a match not in state 6; otherwise chooseBestTarget fills it. The
     * target is stored and the screen closed, unless a state 6 match was seen, in which case a
     * cannot-reach message names the row.
     */
    @Override
    public void onAction(int action, Object data, GameUiRenderer callback) {
        Layout p;

        switch (action) {
            default:
                break;
            case -2000:
                // Row 0 is the "all" entry and does nothing here.
                if (scrollList.model.id > 0) {
                    boolean blocked;
                    blocked = false;

                    GameScreen3 screen = GameScreen3.getInstance();
                    p = new Layout(scrollList.model.shortValues[scrollList.model.id], -1, -1, -1, 0, 0);

                    // A negative width skips both the search and chooseBestTarget, so the Layout
                    // is used as constructed.
                    if (p.width >= 0) {

                        // A typeId match outside state 6 fixes the target to the current map and
                        // ends the search. Each state 6 match sets blocked, and once set it stays
                        // set even if a usable match follows.
                        for (int i = 0; i < GameScreen3.getInstance().eventQueue.size(); i++) {

                            GroundItem l = (GroundItem) GameScreen3.getInstance().eventQueue.elementAt(i);

                            if (l.typeId == p.width) {
                                if (l.state != 6) {
                                    p.y = GameScreen3.getInstance().actionType;
                                    break;
                                }
                                blocked = true;
                            }
                        }

                        // p.y still negative means no usable match on this map, so
                        // chooseBestTarget picks one.
                        if (p.y < 0) {
                            GameScreen3.getInstance().chooseBestTarget(p);

                        }
                    }

                    if (!blocked) {
                        screen.setPendingTarget(p);
                        close();
                    } else {
                        BaseScreen z = GameScreen3.getInstance();
                        z.showMessage(CommonUtils.formatThousands(PlatformStringTable.cannotReachFormat, scrollList.model.strings[scrollList.model.id]), -1);
                    }

                }
        }
    }

    /**
     * Draws tab 3 in one of two states chosen by showingInfo. Each state leaves its panel in w,
     * and both then draw that panel's scrollbar with offsetY -10.
     */
    public void drawCityPanel(Canvas2 g) {
        ScrollWidget w;
        int y1;
        int bottomPan;

        if (!showingInfo) {
            beginClip(g, cityPanels[0]);

            // Only rows inside the scroll range are drawn. Each 27-pixel row gets a background
            // that is highlighted when pressed, and a pressed row's text sits one pixel lower.
            for (int i = 0; i < cityPanels[0].itemCount; i++) {
                if (!cityPanels[0].isInRange(i)) {
                    continue;
                }

                drawSpriteEx(g, 0, i * cityPanels[0].itemSize, cityPanels[0].width, 26, -17, 84, 5, 1, 1, cityPanels[0].hitItem == i);

                y1 = i * cityPanels[0].itemSize + 13;

                ObjectIconCache.blitSprite(g, 395, 0, 15, y1, 3);

                if (cityPanels[0].hitItem == i) {
                    TextRenderer.drawText(g, ((RankedItem) cityLabels.get(i)).label, 26, i * cityPanels[0].itemSize + 13, 0, 0xffffffff);
                } else {
                    TextRenderer.drawText(g, ((RankedItem) cityLabels.get(i)).label, 26, i * cityPanels[0].itemSize + 12, 0, 0xffffffff);
                }

            }

            endClip(g);
            w = cityPanels[0];
            w.offsetX = -5;

        } else {

            beginClip(g, cityPanels[1]);

            // The header background is always highlighted. When the header is pressed, its text
            // and icon 398 move one pixel right and down, and the icon is drawn at alpha 30.
            drawSpriteEx(g, 0, cityPanels[1].itemSize * 0, cityPanels[1].width, 26, -18, 84, 5, 1, 1, true);
            if (cityPanels[1].hitItem == 0) {

                TextRenderer.drawText(g, ((RankedItem) cityLabels.get(selectedIndex)).label, 26, 13, 0, 0xffffffff);

                g.setAlpha(30);
                ObjectIconCache.blitSprite(g, 398, 0, cityPanels[1].width - 16 - 5, 5, 20);

                g.resetAlpha();
            } else {
                bottomPan = 12;
                TextRenderer.drawText(g, ((RankedItem) cityLabels.get(selectedIndex)).label, 26, bottomPan, 0, 0xffffffff);

                ObjectIconCache.blitSprite(g, 398, 0, cityPanels[1].width - 17 - 5, 4, 20);
            }

            ObjectIconCache.blitSprite(g, 396, 0, 15, 13, 3);
            endClip(g);

            drawSpriteEx(g, 12, 69, width - 8 - 16, getPanelTop() - 48, -18, 84, 5, 1, 1, true);

            // iconMode is set only around the item sprites, so the help text after them draws
            // normally. Each sprite sits at width / 2 + 90 plus its own x offset, and 159 plus its
            // y offset.
            g.iconMode = true;
            for (int i = 0; i < cityItems.items.length; i++) {
                ObjectIconCache.drawCharSprite(g, cityItems.items[i].spriteId, CommonUtils.frameOf(cityItems.items[i].rotation), width / 2 + cityItems.items[i].offsetX + 90, cityItems.items[i].offsetY + 159, 33);

            }

            g.iconMode = false;
            beginClip(g, cityPanels[2]);
            // Each wrapped line is drawn with a "-  " prefix on 15-pixel rows, and the panel's
            // clip hides rows outside its box.
            for (int i = 0; i < cityPanels[2].itemCount; i++) {
                TextRenderer.drawText(g, TextHelpers.startBuilderWith("-  ").append((String) wrappedLines.get(i)).toString(), 7, i * cityPanels[2].itemSize + 7, 0, 0xffffffff);
            }
            endClip(g);
            w = cityPanels[2];
            w.offsetX = -12;

        }

        w.offsetY = -10;
        w.drawScrollbar(g);

    }

    /**
     * Runs super.draw, then any queued map load, then the map texture and the active tab's overlay
     * or panel.
     */
    @Override
    public void draw(Canvas2 g) {

        super.draw(g);

        int i;
        int lx, ly;
        String name;

        if (pendingMapMode == 0) {
            // The flag is reset before loading, so each request triggers at most one load even
            // when the image is absent.
            pendingMapMode = -1;

            ImageLoader.release(mapTexture);
            int mapHeight;
            int mapWidth;
            // With setting 18 enabled, no texture is loaded and a 1 x 1 size is used.
            if (!Settings.getInstance().isEnabled(18)) {

                name = TextHelpers.startBuilderWith("mapsmall_").append(GameScreen3.getInstance().actionType).toString();
                mapTexture = ImageLoader.load(name);

                if (mapTexture != null) {

                    mapTexture.prepare();

                    mapWidth = ObjectIconCache.getScaledWidth(mapTexture);
                    mapHeight = ObjectIconCache.getScaledHeight(mapTexture);

                } else {
                    // When the image is not stored yet, a download of map/<id>.png is queued under
                    // the mapsmall_ name and 1 x 1 is used for now. The load is retried the next
                    // time tab 0 is selected.
                    DownloadEntry d = new DownloadEntry();
                    d.imageMap = new Hashtable();

                    d.key = GameScreen3.getInstance().actionType;

                    d.path = TextHelpers.appendIntAndString(TextHelpers.startBuilderWith("map/"), GameScreen3.getInstance().actionType, ".png");
                    d.fileName = name;
                    GameUiRenderer.downloadQueue.add(d);
                    GameUiRenderer.processQueues();

                    mapWidth = 1;
                    mapHeight = 1;
                }
            } else {
                mapWidth = 1;
                mapHeight = 1;
            }

            // The view is built once, from the sizes of the first load, and later loads reuse it
            // unchanged.
            if (mapViews[0] == null) {
                final int mHeightFactor = 20;
                int displayWidth, mapDisplayHeight, topOffset;

                // Width is capped by the texture, and the view is centred horizontally. Example:
                // width 320 and a 400-wide texture give display width 292 and left margin 14.
                displayWidth = width - 8 - mHeightFactor;
                mapDisplayHeight = getPanelTop() - 32;

                if (displayWidth > mapWidth) {
                    displayWidth = mapWidth;
                }

                // A texture shorter than the area gets a top offset from subtractDivideAdd; otherwise
                // the view starts at 52.
                if (mapDisplayHeight > mapHeight) {
                    topOffset = TextHelpers.subtractDivideAdd(mapDisplayHeight, mapHeight, 2, 52);
                    mapDisplayHeight = mapHeight;
                } else {
                    topOffset = 52;
                }

                int leftMargin = (width - displayWidth) / 2;

                mapViews[0] = new MapView2((byte) 2, leftMargin, topOffset, displayWidth, mapDisplayHeight, mapWidth, mapHeight);

                // Center the view on the player
                mapViews[0].scrollX = Player.getPlayer().tileX / GameScreen3.getInstance().maxPlayers - mapViews[0].width / 2;
                mapViews[0].scrollY = Player.getPlayer().tileY / GameScreen3.getInstance().maxPlayers - mapViews[0].height / 2;

            }

        } else if (pendingMapMode == 1) {
            pendingMapMode = -1;

            ImageLoader.release(mapTexture);

            int miniWidth = width;
            int miniHeight = height - getPanelTop();
            try {

                // mapmini_0 is the map image, and mapmini_1 and mapmini_2 are the markers for
                // cities of width 1 and 2. If anything here throws, the view falls back to the
                // screen width and the height below the panel top.
                mapTexture = ImageLoader.load("mapmini_0");

                miniMapTextures = new Image[2];
                miniMapTextures[0] = ImageLoader.load("mapmini_1");
                miniMapTextures[1] = ImageLoader.load("mapmini_2");
                if (mapTexture != null) {
                    mapTexture.prepare();
                }
                miniWidth = ObjectIconCache.getScaledWidth(mapTexture);
                miniHeight = ObjectIconCache.getScaledHeight(mapTexture);
            } catch (Exception e) {
            }

            int styleFactor = 8;

            if (mapViews[1] == null) {
                int margin = 10;
                mapViews[1] = new MapView2((byte) 2, margin, 33, width - styleFactor - 12, getPanelTop() - 12, miniWidth, miniHeight);

                // The view starts at the map centre, then centres on the cityTable entry of the
                // current map if one is listed.
                mapViews[1].scrollX = miniWidth / 2;
                mapViews[1].scrollY = miniHeight / 2;

                // Center the view on the city of the current map, if listed
                for (i = 0; i < GameClient.getInstance().cityTable.length; i++) {
                    if (GameClient.getInstance().cityTable[i].x == GameScreen3.getInstance().actionType) {
                        mapViews[1].scrollX = GameClient.getInstance().cityTable[i].y - mapViews[1].width / 2;
                        mapViews[1].scrollY = GameClient.getInstance().cityTable[i].height - mapViews[1].height / 2;
                        break;
                    }
                }

            }

        }

        int dx, dy;
        int mapLeft, mapTop, mapRight, mapBottom;

        // The texture is drawn only on tabs 0 and 1. mapLeft to mapRight and mapTop to mapBottom
        // become the visible rectangle in map pixels, clamped to the texture, which tab 1 later
        // uses to cull labels. Without a texture all four stay 0.
        if (itemData.id < 2 && mapTexture != null) {

            translateBack(g, x + mapViews[itemData.id].x, y + mapViews[itemData.id].y);

            mapLeft = mapViews[itemData.id].scrollX;
            mapTop = mapViews[itemData.id].scrollY;

            if (mapLeft < 0) {
                mapLeft = 0;
            }
            if (mapTop < 0) {
                mapTop = 0;
            }

            mapRight = mapViews[itemData.id].width + mapLeft;
            mapBottom = mapViews[itemData.id].height + mapTop;

            // Example: texture 400 wide, view 292 wide and scrollX 200 give a right edge of 492,
            // clamped to 400, so the left edge becomes 108. The view's scrollX itself is
            // unchanged.
            if (mapRight > ObjectIconCache.getScaledWidth(mapTexture)) {
                mapRight = ObjectIconCache.getScaledWidth(mapTexture);
                mapLeft = mapRight - mapViews[itemData.id].width;
            }

            if (mapBottom > ObjectIconCache.getScaledHeight(mapTexture)) {
                mapBottom = ObjectIconCache.getScaledHeight(mapTexture);
                mapTop = mapBottom - mapViews[itemData.id].height;
            }

            // The visible size in screen pixels is the map-pixel size times pixelScale.
            dx = (mapRight - mapLeft) * GameClient.getInstance().pixelScale;
            dy = (mapBottom - mapTop) * GameClient.getInstance().pixelScale;

            // When the view is wider than the texture in screen pixels, the whole texture is drawn
            // from its left edge; otherwise dx pixels are drawn from mapLeft. Height follows the
            // same rule.
            int drawWidth = mapTexture.width;
            if (mapViews[itemData.id].width * GameClient.getInstance().pixelScale > drawWidth) {
                mapLeft = 0;
            } else {
                drawWidth = dx;
            }

            int drawHeight = mapTexture.height;
            if (mapViews[itemData.id].height * GameClient.getInstance().pixelScale > drawHeight) {
                mapTop = 0;
            } else {
                drawHeight = dy;
            }

            g.drawRegion(mapTexture, mapLeft, mapTop, drawWidth, drawHeight, 0, 0, 0, 0);

            translateBack(g, x, y);

            // A one-pixel frame is drawn around the view after translating back.
            drawSprite(g, mapViews[itemData.id].x - 1, mapViews[itemData.id].y - 1, mapViews[itemData.id].width + 2, mapViews[itemData.id].height + 2, 0, 55, 56, 1, 1);
        } else {
            mapRight = 0;
            mapBottom = 0;
            mapLeft = 0;
            mapTop = 0;
        }

        switch (itemData.id) {
            default:
                break;

            case 0:
                // The map name with levelCode is drawn above the view's left edge, and the
                // player's tile coordinates are right-aligned above its right edge.
                TextRenderer.drawCellAt(TextRenderer.slotOne, g, GameClient.getInstance().nameTable[GameScreen3.getInstance().actionType].text + " " + PlatformStringTable.levelPrefix + GameScreen3.getInstance().levelCode, mapViews[itemData.id].x, mapViews[itemData.id].y - 12, 0, -6488, -10275328);

                TextRenderer.drawCellAt(TextRenderer.slotOne, g, TextHelpers.startBuilderWith("XY: ").append(Player.getPlayer().tileX).append(", ").append(Player.getPlayer().tileY).toString(), mapViews[itemData.id].x + mapViews[itemData.id].width, mapViews[itemData.id].y - 12, 1, -6488, -10275328);
                g.beginLayer(3, 59);
                translateBack(g, x, y);

                beginClip(g, mapViews[itemData.id]);

                for (i = 0; i < GameScreen3.getInstance().eventQueue.size(); i++) {
                    GroundItem l = (GroundItem) GameScreen3.getInstance().eventQueue.elementAt(i);

                    // Only state 0 entries are plotted, and type 48 is always skipped. The label
                    // loop below applies the same filter so the dots and names match.
                    if (l.state != 0 || l.typeId == 48) {
                        continue;
                    }

                    // Example: tileSize 16 and tileX 800 put the dot at x 50. Each dot is 4 x 4
                    // and centred on its point.
                    lx = l.tileX / tileSize;
                    ly = l.tileY / tileSize;

                    g.setColor(-2560);
                    g.fillRect(lx - 2, ly - 2, 4, 4);
                }

                Vector monstersAndPlayers;

                int tempIterator;
                monstersAndPlayers = new Vector();

                // Build SortableEntry labels for the map's ground entries, insert into list
                for (i = 0; i < GameScreen3.getInstance().eventQueue.size(); i++) {
                    GroundItem l = (GroundItem) GameScreen3.getInstance().eventQueue.elementAt(i);

                    if (l.state != 0 || l.typeId == 48) {
                        continue;
                    }

                    // SortableEntry fields are reused here: weight is the map x, index is the map
                    // y, id is the name width and count is the line height.
                    SortableEntry j = new SortableEntry();

                    j.weight = l.tileX / tileSize;
                    j.index = l.tileY / tileSize;

                    j.name = l.getData().label;
                    j.label = l.getData().title;

                    j.id = TextRenderer.measureCells(TextRenderer.slotZero, j.name);
                    j.count = TextRenderer.getMaxCells(TextRenderer.slotZero) - 1;

                    monstersAndPlayers.add(j);
                }

                // Sort and resolve name overlaps
                Collections.sort(monstersAndPlayers, SortableEntry.COMPARATOR);

                for (i = 0; i < monstersAndPlayers.size(); i++) {
                    SortableEntry o = (SortableEntry) monstersAndPlayers.elementAt(i);

                    // Each label is compared only with labels after it. When their boxes overlap,
                    // the later label moves six pixels above the earlier one. Example: o at x 50
                    // with width 30 spans 35 to 65, k at 60 with width 20 spans 50 to 70; with
                    // o.index 40, count 10 and k.index 45 the rows also overlap, so k.index
                    // becomes 34.
                    for (tempIterator = i + 1; tempIterator < monstersAndPlayers.size() - 1; tempIterator++) {
                        SortableEntry k = (SortableEntry) monstersAndPlayers.elementAt(tempIterator);

                        if ((o.weight - (o.id / 2) < (k.id / 2 + k.weight)
                                && (o.id / 2) + o.weight > (k.weight - k.id / 2))) {
                            if (o.index < k.count + k.index && o.count + o.index > k.index) {
                                k.index = o.index - 6;
                            }
                        }
                    }

                }

                // Draw names, clamping to map bounds
                for (i = 0; i < monstersAndPlayers.size(); i++) {
                    SortableEntry j = (SortableEntry) monstersAndPlayers.elementAt(i);

                    int nameWidth;

                    nameWidth = TextRenderer.measureCells(TextRenderer.slotZero, j.name);

                    // Labels are kept 3 pixels inside the map width. Example: a name 40 wide at x
                    // 10 moves to x 23.
                    if (j.weight - (nameWidth / 2) < 3) {
                        j.weight = (nameWidth / 2) + 3;
                    }

                    if (j.weight + (nameWidth / 2) + 3 > GameScreen3.getInstance().mapWidth / tileSize) {
                        j.weight = ((GameScreen3.getInstance().mapWidth / tileSize)) - 3 - (nameWidth / 2);
                    }

                    // In mode 9 no labels are drawn, though the dots above still are.
                    if (GameScreen3.getInstance().getCurrentItem().mode != 9) {
                        if (j.label.length() > 0) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, g, j.label, j.weight, j.index - 14, 2, 0xff00ffff, 0xff000000);
                        }
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, j.name, j.weight, j.index - 7, 2, -2560, 0xff000000);
                    }
                }

                g.setColor(-16647317);
                for (i = 0; i < GameScreen3.getInstance().enemyUnits.size(); i++) {
                    String label;

                    Monster w = (Monster) GameScreen3.getInstance().enemyUnits.elementAt(i);

                    // Marked units get a dot and a label. TypeIds 122 to 130 use specialNames
                    // entries 0 to 8 and typeId 112 the last entry, so specialNames must hold at
                    // least nine entries; other units use unitData().extra. Unmarked units of kind
                    // 3 with a title are drawn in cyan, and other units are not drawn.
                    if (w.marked) {
                        lx = w.tileX / tileSize;
                        ly = w.tileY / tileSize;

                        g.setColor(-16647317);
                        g.fillRect(lx - 2, ly - 2, 4, 4);

                        label = w.unitData().extra;

                        if (w.typeId >= 122 && w.typeId <= 130) {
                            label = PlatformStringTable.specialNames[w.typeId - 122];
                        } else if (w.typeId == 112) {
                            label = PlatformStringTable.specialNames[PlatformStringTable.specialNames.length - 1];
                        }

                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, label, lx, ly - 7, 2, -16647317, -13553359);

                    } else if (w.unitData().kind == 3 && w.unitData().title.length() > 0) {
                        lx = w.tileX / tileSize;
                        ly = w.tileY / tileSize;

                        g.setColor(0xff00ffff);
                        g.fillRect(lx - 2, ly - 2, 4, 4);

                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, w.unitData().title, lx, ly - 7, 2, 0xff00ffff, -13553359);

                    }
                }

                int size;
                size = 40;
                g.setTint(-7812062);
                // Each armyList entry is an exit, and Player.tileAt may replace its position. Near
                // the top, an arrow sprite is drawn at row 10, turned -270; in middle rows it is
                // drawn beside the exit and turned by which half of the map the exit is on. The
                // label nameTable[posY] is kept 5 pixels inside the width and moved away from the
                // top and bottom edges.
                for (i = 0; i < GameScreen3.getInstance().armyList.size(); i++) {
                    MessageLabel n = (MessageLabel) GameScreen3.getInstance().armyList.elementAt(i);

                    short exitX = n.tileX;
                    short exitY = n.tileY;

                    TilePosition m = Player.tileAt(exitX, exitY);

                    if (m != null) {
                        exitX = m.tileX;
                        exitY = m.tileY;
                    }

                    // Example: exitY 344 and tileSize 16 give row 20.
                    int arrowRow = (exitY - 24) / tileSize;

                    if (arrowRow < 10) {
                        ObjectIconCache.blitSprite(g, 95, -270, (exitX - 20) / tileSize, 10, size);
                    } else if (arrowRow > (GameScreen3.getInstance().mapHeight - 20) / tileSize) {
                        int bottomRow = (GameScreen3.getInstance().mapHeight - 68) / tileSize;
                    } else {
                        int arrowX;
                        int arrowAngle;
                        if (exitX > GameScreen3.getInstance().mapWidth / 2) {
                            arrowX = exitX - 40;
                            arrowAngle = 0;
                        } else {
                            arrowX = exitX - 20;
                            arrowAngle = -360;
                        }
                        ObjectIconCache.blitSprite(g, 95, arrowAngle, arrowX / tileSize, arrowRow, size);
                    }

                    lx = exitX / tileSize;
                    ly = (exitY - 48) / tileSize;

                    if (ly > (GameScreen3.getInstance().mapHeight / tileSize) - 5) {
                        ly = (GameScreen3.getInstance().mapHeight / tileSize) - 5;
                    }

                    name = GameClient.getInstance().nameTable[n.posY].text;

                    if (lx - TextRenderer.measureCells(TextRenderer.slotZero, name) / 2 < 5) {
                        lx = TextRenderer.measureCells(TextRenderer.slotZero, name) / 2 + 5;
                    }

                    if (lx > GameScreen3.getInstance().mapWidth / tileSize - TextRenderer.measureCells(TextRenderer.slotZero, name) / 2 - 5) {
                        lx = GameScreen3.getInstance().mapWidth / tileSize - TextRenderer.measureCells(TextRenderer.slotZero, name) / 2 - 5;
                    }

                    if (ly < 12) {
                        ly += 12;
                    }

                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, name, lx, ly, 2, -7812062, 0xff000000);
                }

                // The layer started before the dots ends here, so it holds the ground entries,
                // units and exits. Blocked names, attackable players, the player marker and the
                // effects are drawn after it ends.
                g.endLayer();

                g.setColor(0xff00ffff);
                if (GameScreen3.getInstance().blockList != null) {

                    for (i = 0; i < GameScreen3.getInstance().blockList.entries.size(); i++) {
                        ObjectState b3 = (ObjectState) GameScreen3.getInstance().blockList.entries.elementAt(i);

                        Player t2 = GameScreen3.getInstance().findByName(b3.title);

                        // Entries that findByName cannot resolve are skipped, as is the local
                        // player, matched by name.
                        if (t2 == null || t2.name.equals(Player.getPlayer().name)) {
                            continue;
                        }

                        lx = t2.tileX / tileSize;
                        ly = t2.tileY / tileSize;
                        g.fillRect(lx - 2, ly - 2, 4, 4);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, t2.name, lx, ly - 7, 2, 0xff00ffff, -13553359);

                    }
                }

                g.setColor(-3407617);
                for (i = 0; i < GameScreen3.getInstance().playerList.size(); i++) {
                    Player a2 = (Player) GameScreen3.getInstance().playerList.get(i);

                    // Only players that canAttack accepts get a dot and a name.
                    if (a2 == null || !GameScreen3.getInstance().canAttack(a2)) {
                        continue;
                    }

                    lx = a2.tileX / tileSize;
                    ly = a2.tileY / tileSize;
                    g.fillRect(lx - 2, ly - 2, 4, 4);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, a2.name, lx, ly - 7, 2, -3407617, -13553359);
                }

                lx = Player.getPlayer().tileX / tileSize;
                ly = Player.getPlayer().tileY / tileSize;

                // Blinking marker for the player
                g.setColor(GameClient.getInstance().frameCounter % 30 >= 10 ? -14443265 : -1);
                // When frameCounter % 30 is 10 to 29 the first colour is used, and when it is 0 to
                // 9 white (-1), so the marker blinks every 30 frames.
                g.fillRect(lx - 2, ly - 2, 4, 4);

                // The popup and the cursor effect are drawn last, above every marker, and still
                // inside the view clip.
                if (pendingPopup != null) {
                    pendingPopup.draw(g);

                }

                if (!cursorEffect.isDead()) {
                    cursorEffect.draw(g);
                }

                endClip(g);

                break;

            case 1:
                beginClip(g, mapViews[itemData.id]);

                // Markers come from miniMapTextures[width - 1]. Width 2 takes the second image,
                // shifted by 4; width 1 takes the first, shifted by 2, so each is centred on the
                // city point.
                for (i = 0; i < GameClient.getInstance().cityTable.length; i++) {
                    if (GameClient.getInstance().cityTable[i].x < 0 || GameClient.getInstance().cityTable[i].x >= GameClient.getInstance().nameTable.length) {
                        continue;
                    }

                    if (GameClient.getInstance().cityTable[i].width == 2) {
                        g.drawImage(miniMapTextures[GameClient.getInstance().cityTable[i].width - 1], GameClient.getInstance().cityTable[i].y - 4, GameClient.getInstance().cityTable[i].height - 4);

                    } else {
                        g.drawImage(miniMapTextures[GameClient.getInstance().cityTable[i].width - 1], GameClient.getInstance().cityTable[i].y - 2, GameClient.getInstance().cityTable[i].height - 2);

                    }

                }

                for (i = 0; i < GameClient.getInstance().cityTable.length; i++) {
                    if (GameClient.getInstance().cityTable[i].x < 0 || GameClient.getInstance().cityTable[i].x >= GameClient.getInstance().nameTable.length) {
                        continue;
                    }

                    // Cities more than 50 pixels left or right of the visible rectangle, or more
                    // than 14 above or below it, are skipped. With no texture the rectangle is all
                    // 0, so only cities near the origin pass.
                    if (mapLeft - 50 > GameClient.getInstance().cityTable[i].y || GameClient.getInstance().cityTable[i].y > mapRight + 50 || mapTop - 14 > GameClient.getInstance().cityTable[i].height || GameClient.getInstance().cityTable[i].height > mapBottom + 14) {
                        continue;
                    }

                    lx = GameClient.getInstance().cityTable[i].y;
                    name = GameClient.getInstance().nameTable[GameClient.getInstance().cityTable[i].x].text;
                    // Example: name index 56 has level 18, so the label becomes the name plus "
                    // (", levelPrefix, "18)".
                    int level = itemLevel(GameClient.getInstance().cityTable[i].x);
                    if (level > 0) {
                        name = TextHelpers.startBuilder(name, " (").append(PlatformStringTable.levelPrefix).append(level).append(")").toString();
                    }
                    if (lx < TextRenderer.measureCells(TextRenderer.slotOne, name) / 2 + 2) {
                        lx = TextRenderer.measureCells(TextRenderer.slotOne, name) / 2 + 2;
                    }

                    if (lx > mapViews[itemData.id].width - TextRenderer.measureCells(TextRenderer.slotOne, name) / 2 - 2) {
                        short viewWidth = mapViews[itemData.id].width;
                        int halfWidth = TextRenderer.measureCells(TextRenderer.slotOne, name) / 2;
                    }

                    // The first pass draws the ordinary cities and leaves the tapped city and the
                    // current map's city to the second pass, which draws over them. Width 1 cities
                    // show only levelPrefix and the level, in font 80 and white. Others show the
                    // full label in font 77 and cyan, centred at the city's own x and 5 pixels
                    // below it.
                    if (i != lastTouchedIndex && GameClient.getInstance().cityTable[i].x != GameScreen3.getInstance().actionType) {
                        BitmapFont font;
                        int textColor;

                        if (GameClient.getInstance().cityTable[i].width == 1) {
                            font = Canvas2.getFont(80);
                            name = PlatformStringTable.levelPrefix + level;
                            textColor = -1;
                        } else {
                            font = Canvas2.getFont(77);
                            textColor = 0xff00ffff;
                        }

                        TextRenderer.drawWithFont(font, g, name, GameClient.getInstance().cityTable[i].y, GameClient.getInstance().cityTable[i].height + 5, 2, textColor, 0);
                    }
                }

                // The second pass repeats the filtering and builds the same label, and also keeps
                // the label 2 pixels inside the view width.
                for (i = 0; i < GameClient.getInstance().cityTable.length; i++) {
                    if (GameClient.getInstance().cityTable[i].x < 0 || GameClient.getInstance().cityTable[i].x >= GameClient.getInstance().nameTable.length) {
                        continue;
                    }

                    if (mapLeft - 50 > GameClient.getInstance().cityTable[i].y || GameClient.getInstance().cityTable[i].y > mapRight + 50 || mapTop - 14 > GameClient.getInstance().cityTable[i].height || GameClient.getInstance().cityTable[i].height > mapBottom + 14) {
                        continue;
                    }

                    lx = GameClient.getInstance().cityTable[i].y;
                    name = GameClient.getInstance().nameTable[GameClient.getInstance().cityTable[i].x].text;
                    int level = itemLevel(GameClient.getInstance().cityTable[i].x);
                    if (level > 0) {
                        name = TextHelpers.startBuilder(name, " (").append(PlatformStringTable.levelPrefix).append(level).append(")").toString();
                    }
                    if (lx < TextRenderer.measureCells(TextRenderer.slotOne, name) / 2 + 2) {
                        lx = TextRenderer.measureCells(TextRenderer.slotOne, name) / 2 + 2;
                    }

                    if (lx > mapViews[itemData.id].width - TextRenderer.measureCells(TextRenderer.slotOne, name) / 2 - 2) {
                        lx = mapViews[itemData.id].width - TextRenderer.measureCells(TextRenderer.slotOne, name) / 2 - 2;
                    }

                    if (i == lastTouchedIndex) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, name, lx, GameClient.getInstance().cityTable[i].height - 1, 2, -2560, 0);
                    } else if (GameClient.getInstance().cityTable[i].x == GameScreen3.getInstance().actionType) {
                        // The current map's city label shows while frameCounter % 20 is 0 to 7 and
                        // hides for the other 12 frames.
                        if (GameClient.getInstance().frameCounter % 20 < 8) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, g, name, lx, GameClient.getInstance().cityTable[i].height - 1, 2, -2560, 0);
                        }
                    }

                }

                endClip(g);
                break;

            case 3:
                drawCityPanel(g);
                break;
            case 2:
                drawInfoPanel(g);
        }
    }

    @Override
    public void onMessage(int msg, Object data) {
    }

    /**
     * Per-frame logic in a fixed order: widgets, effects, button visibility, panels, view
     * scrolling, the close countdown, then the popup.
     */
    @Override
    public void update() {

        int i;

        layout.update();

        slotButton.update();
        cursorEffect.advanceFrame();

        if (backButton != null) {
            // The go-to button is visible only while a city is open on tab 3.
            backButton.hidden = !showingInfo;
        }

        if (cityPanels != null) {
            for (i = 0; i < cityPanels.length; i++) {
                if (cityPanels[i] != null) {
                    cityPanels[i].update();
                }
            }
        }

        // Tabs 2 and 3 have no view and skip this step; mapViews[2] is never built.
        if (itemData.id < mapViews.length && mapViews[itemData.id] != null) {

            // Follow the player while moving unless the map is being dragged
            if (itemData.id == 0) {
                if (Player.getPlayer().isPathing()) {
                    if (!mapViews[0].touchActive) {
                        mapViews[0].scrollX = Player.getPlayer().tileX / tileSize - mapViews[0].width / 2;
                        mapViews[0].scrollY = Player.getPlayer().tileY / tileSize - mapViews[0].height / 2;
                    }

                }
            }

            mapViews[itemData.id].update();
        }

        // Example: a second tap on city 3 sets countdown to 12. The eighth update brings it to 4,
        // sends cityTable[3].x as the target and clears lastTouchedIndex. The twelfth update
        // reaches 0, closes the screen and unblocks ScreenManager.
        if (countdown > 0) {
            countdown--;

            // A tap on the map view also sets countdown, and it resets lastTouchedIndex, so only
            // a city's second tap sends its map as the move target here.
            if (lastTouchedIndex >= 0) {
                if (countdown < 5) {
                    GameScreen3.getInstance().setPendingTarget(new Layout(GameClient.getInstance().cityTable[lastTouchedIndex].x, 0, 0));
                    lastTouchedIndex = -1;
                }
            }

            if (countdown == 0) {
                close();
                ScreenManager.getInstance().setBlocked(false);
            }
        }

        for (i = 0; i < panels.length; i++) {
            if (panels[i] != null) {
                panels[i].update();

            }
        }

        if (pendingPopup != null) {
            pendingPopup.advanceFrame();

            if (pendingPopup.isDead()) {
                pendingPopup = null;
            }
        }

    }

    /**
     * Disposes both static textures and sets them to null. The views keep their size and scroll,
     * and a texture is loaded again only when selectIndex queues a new load.
     */
    @Override
    public void onHide() {

        if (mapTexture != null) {
            mapTexture.dispose();
            mapTexture = null;
        }

        if (miniMapTextures != null) {
            if (miniMapTextures != null) {
                for (int i = 0; i < miniMapTextures.length; i++) {
                    if (miniMapTextures[i] != null) {
                        miniMapTextures[i].dispose();
                    }
                }
            }
            miniMapTextures = null;
        }

    }

    /**
     * This order sets the row order of the tab 3 list; each id goes to the header lookup, the
     * temporary GroundItem and selectRegion.
     */
    public int[] cityIds = {49, 92, 4, 100, 28, 21, 101, 32, 98};   // Monster type IDs of the selectable cities

    public Vector cityLabels;             // List of city name strings

    public ScrollWidget[] cityPanels;        // [0]=list, [1]=info header, [2]=help text
    public String[][] helpTexts;             // Per-city help text strings

    /**
     * After sorting, this holds the rows of the tab 2 list, and panels[0] expects exactly 30 of
     * them.
     */
    public Vector itemIds = new Vector();    // Item IDs listed in the info panel

    /**
     * Set by the constructor to the most recently built screen.
     */
    public static MapScreen2 instance;

}
