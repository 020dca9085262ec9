/*
 * Drives a ranking screen with two modes chosen by getSelectedIndex(). For indices 0 to 2,
 * selectIndex builds a sub-tab strip. loadEntry then clears the rows, sendSelection asks the
 * server for a table coded by mode and sub-tab, and draw renders slots in five columns whose
 * contents depend on mode and sub-tab. For index 3, the entry list is requested once, filled by
 * readEntries and shown as a scrolling list; tapping an entry (event 9980) builds detailLines and
 * opens a detail view with card icons grouped by category, and tapping its header (event 9981)
 * goes back. buildSprites creates the tap regions whose ids onSpriteEvent and onAction dispatch
 * on, so ids and positions across these methods must stay in step.
 */
package unnamed;

import java.util.Vector;

/**
 * Ranking screen with two modes. When getSelectedIndex() is 3 it shows a list of entries, each of
 * which can open a detail view of grouped cards. Otherwise it shows a tabbed table of player rows
 * held in slots.
 */
public class ServerListScreen extends SelectableList {
    /**
     * Static, so the last top tab outlives this screen and the constructor reopens it; in this
     * class only selectIndex writes it, and only outside mode 3.
     */
    public static int currentTab = 0;
    /**
     * Chosen sub-tab remembered per mode, indexed by getSelectedIndex() for modes 0 to 2;
     * selectIndex passes the stored value to loadEntry when a mode is reopened.
     */
    public static int[] tabSelections = new int[3];
    /**
     * Null until readEntries runs; while null, entering mode 3 sends the request, and once set
     * this class never requests it again.
     */
    public ListingEntry[] entries;
    /**
     * When false, draw shows the hiddenSkillInfo message in place of the table, buildSprites adds
     * no row region, and update hides backButton.
     */
    public boolean listVisible = true;
    public ButtonPanel tabView;
    /**
     * Rows of the current table; loadEntry empties it before each request, and draw reads
     * slots[row] for every visible playerList row, so playerList's row count must match this
     * length.
     */
    public Item2[] slots = new Item2[0];
    /**
     * Card highlighted in the detail view and shown in the item popup; onSpriteEvent clears it on
     * every event and only event 6000 sets it again.
     */
    public Card selectedItem;
    /**
     * Built from the villageFilters choices; its model id is the last byte of every selection
     * request, and its action 1002 resends that request.
     */
    public ScrollListWidget backButton;
    public ScrollWidget playerList;
    /**
     * Scroll areas for mode 3: index 0 is the entry list, index 1 the detail text with cards,
     * index 2 the one-row header above the details.
     */
    public ScrollWidget[] panels;
    /**
     * Switches mode 3 between the entry list (false) and the detail view of selectedEntry (true).
     */
    public boolean detailsLoaded;
    public int selectedEntry;
    /**
     * Index in detailLines of the first category line; card rows are placed relative to it.
     */
    public int detailsOffset;
    /**
     * Text rows of the detail view; some carry a colour prefix such as c#yellow, c#blue or c#cyan.
     */
    public Vector detailLines;
    
    public ServerListScreen(BaseScreen parent) {
        super(parent);
        this.detailLines = new Vector();
        this.selectedItem = null;
        this.panels = new ScrollWidget[3];

        // The y values 34 + 6 and 68 + 6 give 40 and 74, the same positions readEntries uses when
        // it rebuilds these panels; panels[0] starts with 0 as its last argument, so draw reads no
        // entries before they arrive.
        this.panels[0] = new ScrollWidget((byte) 1, 13, 34 + 6, this.width - 8 - 18, 162, 27, 0);
        this.panels[1] = new ScrollWidget((byte) 1, 13, 68 + 6, this.width - 8 - 18, 120, 15, 0);
        this.panels[2] = new ScrollWidget((byte) 1, 13, 34 + 6, this.width - 8 - 18, 27, 27, 1);

        // The top tabs of this screen come from rankingTabs; selectIndex receives the chosen tab
        // index.
        ResourceEntry tabs = new ResourceEntry(5000);
        tabs.strings = PlatformStringTable.rankingTabs;
        this.setData(tabs, 66 + 6, 4);
        this.padding = 4;
        this.setSize(315, 213);
        this.compact = false;
        // Created before selectIndex because the call chain selectIndex, loadEntry, sendSelection
        // reads backButton.model.id; without it the first request would fail inside
        // sendSelection's try block and be dropped.
        this.backButton = this.addButton(173, 56, 80, 6, new ResourceEntry(1002, PlatformStringTable.villageFilters), this, 0);
        // Opens the remembered tab; outside mode 3 this builds tabView and playerList, which
        // update and buildSprites use.
        this.selectIndex(currentTab);
    }
    
    @Override
    public void selectIndex(int tab) {
        super.selectIndex(tab);
        // Mode 3 needs no sub-tab strip; it requests the entry list (packet -57) only when none
        // has been received, and a failed send is ignored.
        if (getSelectedIndex() == 3) {
            if (this.entries == null) {
                try {
                    Packet request = Packet.createRequest((byte) -57);
                    request.sendIfConnected();
                } catch (Exception e) {
                    CommonUtils.noOp();
                }
            }
        } else {
            // Stored so the next instance reopens this tab.
            currentTab = tab;
            // Each mode gets its sub-tabs from its own label table; hiddenTabs marks indices not
            // offered, for example mode 0 hides sub-tabs 1 and 4.
            switch (tab) {
                case 0:
                    this.tabView = new ButtonPanel(new ResourceEntry(1001, PlatformStringTable.reputationTabs), this);
                    this.tabView.hiddenTabs[4] = true;
                    this.tabView.hiddenTabs[1] = true;
                    break;
                case 1:
                    this.tabView = new ButtonPanel(new ResourceEntry(1001, PlatformStringTable.rankTypeOptions), this);
                    this.tabView.hiddenTabs[3] = true;
                    this.tabView.hiddenTabs[1] = true;
                    break;
                case 2:
                    this.tabView = new ButtonPanel(new ResourceEntry(1001, PlatformStringTable.tabLabel2), this);
                    this.tabView.hiddenTabs[0] = true;
            }

            // Laid out once the hidden flags are set; reloading the remembered sub-tab then
            // requests fresh rows.
            this.tabView.relayout();
            this.loadEntry(tabSelections[tab]);
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo info, int x, int y) {
        super.onSpriteEvent(info, x, y);
        // Cleared before dispatch, so a card highlight lasts only until the next tap unless that
        // tap is another card (case 6000).
        this.selectedItem = null;
        int index;
        String[] lines;
        Vector actions;
        int i;
        ResourceEntry choices;
        short[] actionIds;
        String[] actionLabels;
        RankedItem action;
        // info.left holds the id the region was created with: 1001 matches the resource id given
        // to tabView, 1003 the playerList rows, and 6000, 9980 and 9981 come from buildSprites.
        switch (info.left) {
            case 1001:
                index = info.parentInfo.hitItem;
                // A negative hitItem means no sub-tab was hit; the pick is stored per mode so
                // reopening the mode restores it.
                if (index >= 0) {
                    tabSelections[getSelectedIndex()] = index;
                    this.loadEntry(index);
                }
                break;
            case 1003:
                index = info.parentInfo.hitItem;
                if (index >= 0) {
                    // The three player actions; their ids reach onAction as 2002, 2003 and 2004.
                    actions = new Vector();
                    actions.addElement(new RankedItem(2002, PlatformStringTable.viewInfoLabel));
                    actions.addElement(new RankedItem(2003, PlatformStringTable.addFriendLabel));
                    actions.addElement(new RankedItem(2004, PlatformStringTable.privateChatLabel));
                    if (actions.size() > 0) {
                        actionLabels = new String[actions.size()];
                        actionIds = new short[actions.size()];

                        for (i = 0; i < actions.size(); ++i) {
                            action = (RankedItem) actions.elementAt(i);
                            actionLabels[i] = action.label;
                            actionIds[i] = (short) action.rank;
                        }

                        // index is the tapped row; onAction reads the player back through
                        // slots[entry.type], so this row number must be what reaches it. The popup
                        // opens 25 pixels right of the tap.
                        choices = new ResourceEntry(index, actionIds, actionLabels);
                        this.focusItem = GameUiRenderer.createResourcePopup(this, x + 25, y, choices);
                    }
                }
                break;
            case 6000:
                // The card is the region's extra object set in buildSprites; keeping it lets draw
                // highlight the same card.
                this.focusItem = GameUiRenderer.createItemPopup(this, x, y, 28, this.selectedItem = (Card) info.extra);

                break;
            case 9980:

                index = info.parentInfo.hitItem;

                if (index >= 0) {
                    this.selectedEntry = index;
                    // The body text is cut at each backslash-n marker before wrapping; a non-empty
                    // description goes first, in yellow.
                    lines = CommonUtils.splitLines(this.entries[index].texts[1], "\\n");
                    this.detailLines.clear();
                    String description = this.entries[this.selectedEntry].getDescription();
                    if (description.length() > 0) {
                        ColorTagHelper.getYellow();
                        this.detailLines.add("c#yellow" + description);
                    }

                    int line;
                    for (line = 0; line < lines.length; ++line) {
                        // Each piece is wrapped to width - 48 pixels, so one source line can
                        // become several rows.
                        this.detailLines.addAll(TextRenderer.wrapText(TextRenderer.slotZero, lines[line], this.width - 8 - 40));
                    }

                    ColorTagHelper.getBlue();
                    this.detailLines.add("c#blue" + PlatformStringTable.notesLabel);
                    // Rows from here on are category rows; buildSprites and draw place cards at
                    // row detailsOffset + group * 3.
                    this.detailsOffset = this.detailLines.size();

                    // Each category takes three rows: its cyan name and two blank rows, 45 pixels
                    // at the panel's row size of 15. This leaves room for the 28-pixel card icons
                    // drawn 15 pixels below the row start. Example: with detailsOffset 5, category
                    // 1 starts at row 8, so its cards sit at 8 * 15 + 15 = 135.
                    for (line = 0; line < this.entries[this.selectedEntry].categoryNames.size(); ++line) {
                        this.detailLines.add("c#cyan- " + (String) this.entries[this.selectedEntry].categoryNames.get(line));
                        this.detailLines.add("");
                        this.detailLines.add("");
                    }

                    // Rebuilt with detailLines.size() as its count, since draw reads detailLines
                    // for each of its rows.
                    this.panels[1] = new ScrollWidget((byte) 1, 13, 68 + 6, this.width - 8 - 18, 120, 15, this.detailLines.size());
                    // From now on buildSprites and draw show the detail view of selectedEntry.
                    this.detailsLoaded = true;
                }
                break;
            case 9981:
                // A header tap returns to the list; detailLines and panels[1] stay as they are
                // until another entry is opened.
                this.detailsLoaded = false;
        }

    }

    public void updatePlayerList() {
        // The row count is slots.length at the time of the call, so this must run again whenever
        // slots is replaced; the list sits 57 pixels below the tab strip's y.
        this.playerList = new ScrollWidget((byte) 1, 4, this.tabView.y + 7 + 50, this.width - 8, 126, 18, this.slots.length);
    }

    /**
     * Empties the table and its list and sends the request for the chosen sub-tab, so the old rows
     * vanish until the reply fills slots. Sub-tabs past index 3 move the tab strip to its end (the
     * position is clamped from strings.length), and lower ones move it to its start.
     */
    public final void loadEntry(int selection) {
        this.slots = new Item2[0];
        this.updatePlayerList();
        this.tabView.selectPage(selection);
        this.sendSelection();
        if (selection > 3) {
            this.tabView.layout.setPositionClamped(this.tabView.entry.strings.length);
        } else {
            this.tabView.layout.setPositionClamped(0);
        }

    }

    /**
     * Asks for a table with packet -22: a code for mode and sub-tab, then the filter id. Mode 0
     * sends the sub-tab id as is, mode 1 adds 6 and mode 2 adds 20, so mode 1 sub-tab 2 sends 8
     * and mode 2 sub-tab 3 sends 23. In any other mode only the filter byte is written, and send
     * failures are swallowed.
     */
    public void sendSelection() {
        try {
            Packet packet = new Packet((byte) -22);
            switch (getSelectedIndex()) {
                case 0:
                    packet.writeByte(this.tabView.entry.id);
                    break;
                case 1:
                    packet.writeByte(this.tabView.entry.id + 6);
                    break;
                case 2:
                    packet.writeByte(this.tabView.entry.id + 20);
            }
            packet.writeByte(this.backButton.model.id);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }

    }


    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        // Mode 3 adds one scroll slot: panels[0] with id 9980 for the list, or panels[1] with id
        // 1030 for the details, after the header and card regions.
        if (getSelectedIndex() == 3) {
            ScrollWidget panel;
            int slotId;
            if (!this.detailsLoaded) {
                panel = this.panels[0];
                slotId = 9980;
            } else {
                // The header row is tappable with id 9981, which onSpriteEvent treats as a return
                // to the list.
                sprites.addElement(this.panels[2].createSlot(9981, this));
                // Two 1030 regions cover the span from 12 pixels above the header down to the
                // detail panel, and a 50-pixel band under the detail panel; this class's switch
                // has no case for 1030.
                sprites.addElement(new LayoutInfo(1030, this.panels[2].x, this.panels[2].y - 12, this.panels[2].x + this.panels[2].width, this.panels[1].y, null, this));
                sprites.addElement(new LayoutInfo(1030, this.panels[1].x, this.panels[1].y + this.panels[1].height, this.panels[1].x + this.panels[1].width, this.panels[1].y + this.panels[1].height + 50, null, this));

                int group;
                // Card regions repeat the offsets draw uses, 35 pixels per column and 28 by 28
                // each, adding the panel origin and subtracting scrollPos so a tap lands on the
                // drawn icon.
                for (group = 0; group < this.entries[this.selectedEntry].itemGroups.size(); ++group) {
                    for (int column = 0; column < ((Vector) this.entries[this.selectedEntry].itemGroups.get(group)).size(); ++column) {
                        Card card = (Card) ((Vector) this.entries[this.selectedEntry].itemGroups.get(group)).get(column);
                        int left = this.panels[1].x + 4 + column * 35;
                        int top = this.panels[1].y - this.panels[1].scrollPos + (this.detailsOffset + group * 3) * this.panels[1].itemSize + 15;

                        // A card's region is added only if the row three below its category row is
                        // inside the visible range.
                        if (this.panels[1].isInRange(this.detailsOffset + group * 3 + 3)) {
                            sprites.addElement(new LayoutInfo(6000, left, top, left + 28, top + 28, this.panels[1], this, card));
                        }
                    }
                }

                panel = this.panels[1];
                slotId = 1030;
            }

            sprites.addElement(panel.createSlot(slotId, this));
        } else {
            // Other modes expose the sub-tab strip and, when the list is shown, the player rows
            // under id 1003.
            sprites.addElement(this.tabView.eventRegion());
            if (this.listVisible) {
                sprites.addElement(this.playerList.createSlot(1003, this));
            }
            int selectedTab = this.tabView.entry.id;
        }

        return sprites;
    }

    @Override
    public void onMessage(int id, Object data) {
    }

    @Override
    public void onAction(int action, Object data, GameUiRenderer source) {
        ResourceEntry entry;
        Exception lastError;
        switch (action) {
            // The filter changed, so the table is requested again with the new filter.
            case 1002:
                this.sendSelection();
                break;
            case 2002:
                // The player actions read the tapped row back from entry.type; if slots was
                // replaced in the meantime, for example emptied by loadEntry, the index can fall
                // outside it and the exception is caught.
                entry = (ResourceEntry) data;

                try {
                    GameScreen3.getInstance().sendNameRequest(this.slots[entry.type].name);
                } catch (Exception e) {
                    lastError = e;
                }
                break;
            case 2003:
                entry = (ResourceEntry) data;

                try {
                    GameScreen3.getInstance().addFriend(this.slots[entry.type].name);
                } catch (Exception e) {
                    lastError = e;
                }
                break;
            case 2004:
                entry = (ResourceEntry) data;
                try {
                    ChatManager.whisperTarget = this.slots[entry.type].name;
                    ChatBox callback = new ChatBox(GameScreen3.getInstance(), 6);
                    GameScreen3.getInstance().onPlayerJoined(this.slots[entry.type].name, callback);
                } catch (Exception e) {
                    lastError = e;
                }
        }

    }

    @Override
    public void draw(Canvas2 canvas) {
        super.draw(canvas);
        // Mode 3 drawing runs in a try block that drops any exception, then the chosen panel's
        // scroll bar is drawn with its own offsets.
        if (getSelectedIndex() == 3) {
            try {
                ScrollWidget panel;
                int panelPadding;
                int row;
                int column;
                if (!this.detailsLoaded) {
                    this.beginClip(canvas, this.panels[0]);

                    // Rows run to panels[0].itemCount, which readEntries sets to entries.length,
                    // so entries[row] stays in bounds.
                    for (row = 0; row < this.panels[0].itemCount; ++row) {
                        if (this.panels[0].isInRange(row)) {
                            // The row being pressed (pendingItem) is drawn pressed, and its text
                            // moves down one pixel, 13 instead of 12 from the row top.
                            this.drawSpriteEx(canvas, 0, row * this.panels[0].itemSize, this.panels[0].width, 26, -17, 84, 5, 1, 1, this.panels[0].pendingItem == row);

                            ObjectIconCache.blitSprite(canvas, 395, 0, 6, 8 + row * this.panels[0].itemSize, 20);

                            int textY = this.panels[0].pendingItem == row ? row * this.panels[0].itemSize + 13 : row * this.panels[0].itemSize + 12;
                            TextRenderer.drawText(canvas, this.entries[row].texts[0], 22, textY, 0, -1);

                            TextRenderer renderer = TextRenderer.slotZero;
                            String status = this.entries[row].getDurationStatus();
                            // The status from getDurationStatus is drawn near the right edge, at
                            // width - 35.
                            TextRenderer.drawCellCount(renderer, canvas, status, this.width - 35, textY, 1, -1, -16777216);
                        }
                    }
                    this.endClip(canvas);
                    panel = this.panels[0];
                    panelPadding = -10;
                    panel.offsetX = -5;
                } else {
                    this.beginClip(canvas, this.panels[2]);
                    // The header background always gets the pressed flag; pendingItem == 0 only
                    // changes the title offset and draws icon 398 at alpha level 30.
                    this.drawSpriteEx(canvas, 0, 0 * this.panels[2].itemSize, this.panels[2].width, 26, -17, 84, 5, 1, 1, true);
                    if (this.panels[2].pendingItem == 0) {
                        TextRenderer.drawText(canvas, this.entries[this.selectedEntry].texts[0], 22, 13, 0, -1);
                        canvas.setAlphaLevel(30);
                        ObjectIconCache.blitSprite(canvas, 398, 0, this.panels[2].width - 21, 5, 20);
                        canvas.resetAlpha();
                    } else {
                        TextRenderer.drawText(canvas, this.entries[this.selectedEntry].texts[0], 22, 12, 0, -1);
                        ObjectIconCache.blitSprite(canvas, 398, 0, this.panels[2].width - 21 - 1, 3 + 1, 20);
                    }

                    ObjectIconCache.blitSprite(canvas, 396, 0, 6, 8 + 0 * this.panels[2].itemSize, 20);

                    this.endClip(canvas);
                    this.beginClip(canvas, this.panels[1]);

                    for (row = 0; row < this.panels[1].itemCount; ++row) {
                        // Each detail row is drawn 6 pixels into its row, with its colour prefix
                        // passed to drawCellCount along with the text.
                        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, (String) this.detailLines.get(row), 2, 0 + row * this.panels[1].itemSize + 6, 0, -1, 0);
                    }

                    for (row = 0; row < this.entries[this.selectedEntry].itemGroups.size(); ++row) {
                        for (column = 0; column < ((Vector) this.entries[this.selectedEntry].itemGroups.get(row)).size(); ++column) {
                            Card card = (Card) ((Vector) this.entries[this.selectedEntry].itemGroups.get(row)).get(column);
                            // Card icons use the panel-local offsets that buildSprites also uses
                            // for their tap regions; the card equal to selectedItem is passed
                            // true.
                            GameUiRenderer.drawItemSimple(canvas, 4 + column * 35, 15 + (this.detailsOffset + row * 3) * this.panels[1].itemSize, card, this.selectedItem != null && this.selectedItem.equals(card));
                        }
                    }

                    this.endClip(canvas);
                    panel = this.panels[1];
                    panel.offsetX = -14;
                    panelPadding = -11;
                }

                panel.offsetY = panelPadding;
                panel.draw(canvas);
            } catch (Exception e) {
            }
        } else {
            // Other modes draw the sub-tab strip first, then either the hidden message or the
            // table.
            this.tabView.paint(canvas, 61);
            if (!this.listVisible) {
                TextRenderer.drawHighlightedLeft(TextRenderer.slotOne, canvas, PlatformStringTable.hiddenSkillInfo, this.width / 2, this.height / 2 + 10, 2, -2560, 2, 1, 3);
            } else {
                this.beginClip(canvas, this.playerList);
                // The header bar and column titles are drawn at negative y, above the first row.
                this.drawSpriteAt(canvas, 0, -28, this.playerList.width, 27, -11, 55, 56);
                TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.rankLabel, 20, -15, 2, -6488, -10275328);

                int row;
                int rowColor;
                ScrollWidget list;
                // Columns sit at x 20, 70, 140, 208 and 274; the first always shows row + 1, so
                // row 0 reads 1, and the rest depend on mode and sub-tab id.
                switch (getSelectedIndex()) {
                    case 0:
                        // Sub-tab 4 of mode 0 shows description, level+rank, value/id and name;
                        // for example level 30 and rank 2 show as 30+2.
                        if (this.tabView.entry.id == 4) {
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.clanHeader, 70, -15, 2, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.levelLabelCap, 140, -15, 2, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.memberLabel, 208, -15, 2, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.leaderLabel, 274, -15, 2, -6488, -10275328);
                            this.beginClip(canvas, this.playerList);

                            for (row = 0; row < this.playerList.itemCount; ++row) {
                                if (this.playerList.isInRange(row)) {
                                    // The row equal to hitItem is marked before its cells are
                                    // drawn.
                                    if (row == this.playerList.hitItem) {
                                        ColorTagHelper.getWhiteName();
                                        canvas.setColor(-214722);
                                        canvas.clipRect(0, row * this.playerList.itemSize, this.playerList.width, this.playerList.itemSize);
                                    }

                                    Item2 slot = this.slots[row];
                                    rowColor = -3604601;
                                    list = this.playerList;
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, "" + (row + 1), 20, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.description, 70, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.level + "+" + slot.rank, 140, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.value + "/" + slot.id, 208, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.name, 274, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                }
                            }
                        } else {
                            // For the other mode 0 sub-tabs the third column header follows the
                            // sub-tab id; sub-tab 0 shows level and the rest show the formatted
                            // value.
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.nameHeader, 70, -15, 2, -6488, -10275328);
                            ResourceEntry selector = this.tabView.entry;
                            if (selector.id == 0) {
                                TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.levelLabelCap, 140, -15, 2, -6488, -10275328);
                            } else if (selector.id == 1) {
                                TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.reputationTabs[1], 140, -15, 2, -6488, -10275328);
                            } else if (selector.id == 2) {
                                TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.welfareLabel, 140, -15, 2, -6488, -10275328);
                            } else if (selector.id == 3) {
                                TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.attendanceLabel, 140, -15, 2, -6488, -10275328);
                            }

                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.classHeader, 208, -15, 2, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.pointLabel, 274, -15, 2, -6488, -10275328);
                            this.beginClip(canvas, this.playerList);

                            for (row = 0; row < this.playerList.itemCount; ++row) {
                                if (this.playerList.isInRange(row)) {
                                    if (row == this.playerList.hitItem) {
                                        ColorTagHelper.getWhiteName();
                                        canvas.setColor(-214722);
                                        canvas.clipRect(0, row * this.playerList.itemSize, this.playerList.width, this.playerList.itemSize);
                                    }

                                    Item2 slot = this.slots[row];
                                    rowColor = -3604601;
                                    list = this.playerList;
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, "" + (row + 1), 20, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.name, 70, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    if (this.tabView.entry.id == 0) {
                                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.level + "", 140, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    } else {
                                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatValue(slot.value), 140, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    }

                                    // slot.id indexes itemDefs here, so it must be a valid index
                                    // into that table.
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, GameClient.getInstance().itemDefs[slot.id].name, 208, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.description, 274, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                }
                            }
                        }

                        this.endClip(canvas);
                        this.playerList.offsetX = -14;
                        this.playerList.offsetY = -11;
                        this.playerList.draw(canvas);
                        break;
                    // Mode 1 uses the same cell layout as mode 0's other sub-tabs, with its own
                    // header for the third column.
                    case 1:
                        TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.nameHeader, 70, -15, 2, -6488, -10275328);
                        row = this.tabView.entry.id;
                        if (row == 0) {
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.levelLabelCap, 140, -15, 2, -6488, -10275328);
                        } else if (row == 1) {
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.secondStatColumnLabel, 140, -15, 2, -6488, -10275328);
                        } else if (row == 2) {
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.rankTypeOptions[2], 140, -15, 2, -6488, -10275328);
                        } else if (row == 3) {
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.rankTypeOptions[3], 140, -15, 2, -6488, -10275328);
                        }

                        TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.classHeader, 208, -15, 2, -6488, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.pointLabel, 274, -15, 2, -6488, -10275328);
                        this.beginClip(canvas, this.playerList);

                        for (row = 0; row < this.playerList.itemCount; ++row) {
                            if (this.playerList.isInRange(row)) {
                                if (row == this.playerList.hitItem) {
                                    ColorTagHelper.getWhiteName();
                                    canvas.setColor(-214722);
                                    canvas.clipRect(0, row * this.playerList.itemSize, this.playerList.width, this.playerList.itemSize);
                                }

                                Item2 slot = this.slots[row];
                                rowColor = -3604601;
                                list = this.playerList;
                                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, "" + (row + 1), 20, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.name, 70, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                if (this.tabView.entry.id == 0) {
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.level + "", 140, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                } else {
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatValue(slot.value), 140, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                }

                                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, GameClient.getInstance().itemDefs[slot.id].name, 208, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.description, 274, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                            }
                        }

                        this.endClip(canvas);
                        this.playerList.offsetX = -14;
                        this.playerList.offsetY = -11;
                        this.playerList.draw(canvas);
                        break;
                    case 2:
                        // Mode 2 takes the third column header from statColumnLabels by sub-tab
                        // id.
                        TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.statColumnLabels[this.tabView.entry.id], 140, -15, 2, -6488, -10275328);
                        // Sub-tab 3 shows description, value, level passed through formatRate, and
                        // name; other sub-tabs use name, value, item definition name and
                        // description.
                        if (this.tabView.entry.id == 3) {
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.detailLabel, 70, -15, 2, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.levelLabelCap, 208, -15, 2, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.leaderLabel, 274, -15, 2, -6488, -10275328);
                            this.beginClip(canvas, this.playerList);

                            for (row = 0; row < this.playerList.itemCount; ++row) {
                                if (this.playerList.isInRange(row)) {
                                    if (row == this.playerList.hitItem) {
                                        ColorTagHelper.getWhiteName();
                                        canvas.setColor(-214722);
                                        canvas.clipRect(0, row * this.playerList.itemSize, this.playerList.width, this.playerList.itemSize);
                                    }

                                    Item2 slot = this.slots[row];
                                    rowColor = -3604601;
                                    list = this.playerList;
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, "" + (row + 1), 20, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.description, 70, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatValue(slot.value), 140, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatRate(slot.level), 208, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.name, 274, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                }
                            }
                        } else {
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.nameHeader, 70, -15, 2, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.classHeader, 208, -15, 2, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, PlatformStringTable.pointLabel, 274, -15, 2, -6488, -10275328);
                            this.beginClip(canvas, this.playerList);

                            for (row = 0; row < this.playerList.itemCount; ++row) {
                                if (this.playerList.isInRange(row)) {
                                    if (row == this.playerList.hitItem) {
                                        ColorTagHelper.getWhiteName();
                                        canvas.setColor(-214722);
                                        canvas.clipRect(0, row * this.playerList.itemSize, this.playerList.width, this.playerList.itemSize);
                                    }

                                    Item2 slot = this.slots[row];
                                    rowColor = -3604601;
                                    list = this.playerList;
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, "" + (row + 1), 20, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.name, 70, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatValue(slot.value), 140, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, GameClient.getInstance().itemDefs[slot.id].name, 208, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, slot.description, 274, row * list.itemSize + 2 + 6, 2, rowColor, -16777216);
                                }
                            }
                        }

                        this.endClip(canvas);
                        this.playerList.offsetX = -14;
                        this.playerList.offsetY = -11;
                        this.playerList.draw(canvas);
                }
            }
        }

    }

    @Override
    public void update() {
        // Runs in every mode and dereferences tabView and playerList without a null check, so both
        // must exist even while mode 3 is shown.
        this.tabView.reset();
        this.playerList.animateScroll();

        // Each panel is checked for null; readEntries replaces the whole array.
        for (int i = 0; i < this.panels.length; ++i) {
            if (this.panels[i] != null) {
                this.panels[i].animateScroll();
            }
        }

        // Back is shown only on state 0, sub-tab 0, while the list is shown.
        if (this.listVisible && getSelectedIndex() == 0 && this.tabView.entry.id == 0) {
            this.backButton.hidden = false;
        } else {
            this.backButton.hidden = true;
        }

    }

    /**
     * Parses the entry list once; later packets are ignored while entries is set. Each entry holds
     * a title, body text, start and end as longs, an item count byte, then per item a name and a
     * Card read by readFrom.
     */
    public void readEntries(Packet packet) {
        try {
            if (this.entries == null) {
                // A negative count throws before entries is assigned, leaving it null; an
                // exception later in the loop leaves entries set but partly filled, and the panels
                // are not rebuilt.
                this.entries = new ListingEntry[packet.readByte()];

                for (int i = 0; i < this.entries.length; ++i) {
                    this.entries[i] = new ListingEntry();
                    this.entries[i].texts[0] = packet.readString();
                    this.entries[i].texts[1] = packet.readString();
                    this.entries[i].startMillis = packet.readLong();
                    this.entries[i].endMillis = packet.readLong();
                    this.entries[i].itemNames = new String[packet.readByte()];
                    Vector group = new Vector();

                    // Items are grouped by trimmed name in first-seen order. Example: names A, B,
                    // A give categoryNames [A, B] and itemGroups [[first, third], [second]].
                    for (int j = 0; j < this.entries[i].itemNames.length; ++j) {
                        this.entries[i].itemNames[j] = packet.readString().trim();
                        Card card = new Card();
                        card.readFrom(packet);
                        // The first item uses the group created before the loop; each later new
                        // name gets a fresh group.
                        if (j == 0) {
                            this.entries[i].categoryNames.add(this.entries[i].itemNames[j]);
                            this.entries[i].itemGroups.add(group);
                        } else if (!this.entries[i].categoryNames.contains(this.entries[i].itemNames[j])) {
                            this.entries[i].categoryNames.add(this.entries[i].itemNames[j]);
                            group = new Vector();
                            this.entries[i].itemGroups.add(group);
                        }

                        ((Vector) this.entries[i].itemGroups.get(this.entries[i].categoryNames.indexOf(this.entries[i].itemNames[j]))).add(card);
                    }
                }

                // Rebuilt with entries.length list rows, an empty detail panel and a one-row
                // header, at the same positions the constructor uses.
                this.panels = new ScrollWidget[]{
                        new ScrollWidget((byte) 1, 13, 40, this.width - 8 - 18, 162, 27, this.entries.length),
                        new ScrollWidget((byte) 1, 13, 74, this.width - 8 - 18, 120, 15, 0),
                        new ScrollWidget((byte) 1, 13, 40, this.width - 8 - 18, 27, 27, 1)
                };
            }
        } catch (Exception e) {
        }

    }
}
