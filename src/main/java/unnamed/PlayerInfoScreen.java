/*
 * Window with two tabs chosen in a header bar. Tab 0 draws a table of items rows in panels[0][0].
 * Tab 1 shows listing text and grouped cards that readListData parses from a packet into listData,
 * textLines and panels[1][0]. selectTab sends requests for this data. buildSprites produces the
 * click regions that onSpriteEvent reports; a row click opens a popup menu whose codes onAction
 * runs. update advances the scrolling of every existing panel.
 */
package unnamed;

import java.util.Vector;

public class PlayerInfoScreen extends BaseWindow {
    /**
     * Static, so the last chosen tab survives across windows; the constructor reopens it.
     */
    public static int selectedTab;
    public Card selectedCard;
    /**
     * Index in textLines of the first category row; cards are placed three rows apart from it.
     */
    public int rowBase;
    public ScrollWidget[][] panels;
    public ListingEntry listData;
    /**
     * Shared zero-length array that rebuildPanels puts back into items.
     */
    public Item2[] emptyItems = new Item2[0];
    public Item2[] items = new Item2[0];
    /**
     * Lines drawn in tab 1; a line may start with a colour tag such as "c#yellow".
     */
    public Vector textLines = new Vector();
    public HeaderBar header;

    public PlayerInfoScreen(BaseScreen screen_par) {
        delegate = screen_par;
        setSize(316, 213);
        compact = false;
        // The header must exist before rebuildPanels, which reads header.getBottomY(). Its id 1001
        // comes back in onSpriteEvent as a tab click.
        header = new HeaderBar(new ResourceEntry(1001, PlatformStringTable.characterInfoLabels), 4, 29, width - 8, 23, 76, this);
        rebuildPanels();
        selectTab(selectedTab);
    }

    /**
     * The packet is read in a fixed order: two strings, two longs, a count byte, then a name
     * string and a Card for each entry. Any exception is caught and ignored. A failure before
     * listData is assigned keeps the previous data, and a failure after it leaves panel 1 stale.
     */
    public void readListData(Packet pkt) {
        try {
            int i;
            ListingEntry se = new ListingEntry();
            se.texts[0] = pkt.readString();
            se.texts[1] = pkt.readString();
            se.startMillis = pkt.readLong();
            se.endMillis = pkt.readLong();
            se.itemNames = new String[pkt.readByte()];
            Vector list = new Vector();
            i = 0;
            while (i < se.itemNames.length) {
                se.itemNames[i] = pkt.readString().trim();
                Card card = new Card();
                card.readFrom(pkt);
                // Cards are grouped by trimmed name in order of first appearance; categoryNames[i] names
                // itemGroups[i]. Names a,b,a give categoryNames [a,b] and itemGroups [[card0,card2],[card1]].
                if (i == 0) {
                    // The first name reuses the list created before the loop, so no empty group is
                    // added.
                    se.categoryNames.add(se.itemNames[i]);
                    se.itemGroups.add(list);
                } else if (!se.categoryNames.contains(se.itemNames[i])) {
                    se.categoryNames.add(se.itemNames[i]);
                    list = new Vector();
                    se.itemGroups.add(list);
                }
                ((Vector) se.itemGroups.get(se.categoryNames.indexOf(se.itemNames[i]))).add(card);
                i++;
            }
            listData = se;
            // The second text is split at the separator "\\n", and each piece is wrapped below to
            // (width - 8) - 40 = 268 pixels for the 316-wide window.
            String[] descLines = CommonUtils.splitString(se.texts[1], "\\n");
            textLines.clear();
            String desc = se.getDescription();
            // A non-empty description becomes the first line, with the yellow tag.
            if (desc.length() > 0) {
                Vector vector = textLines;
                StringBuilder stringBuilder = new StringBuilder();
                ColorTagHelper.getYellow();
                vector.add(stringBuilder.append("c#yellow").append(desc).toString());
            }
            i = 0;
            while (i < descLines.length) {
                textLines.addAll(TextRenderer.wrapText(TextRenderer.slotZero, descLines[i], (width - 8) - 40));
                i++;
            }
            Vector vector2 = textLines;
            StringBuilder stringBuilder2 = new StringBuilder();
            ColorTagHelper.getBlue();
            vector2.add(stringBuilder2.append("c#blue").append(PlatformStringTable.playersLabel).toString());
            // The cyan category rows start here. With a description and two wrapped lines,
            // textLines is [desc, l1, l2, players], so rowBase is 4 and categories sit at rows 4,
            // 7 and 10. Each has two blank rows left free for its cards.
            rowBase = textLines.size();
            for (i = 0; i < se.categoryNames.size(); i++) {
                textLines.add(new StringBuilder().append("c#cyan").append("- ").append((String) se.categoryNames.get(i)).toString());
                textLines.add("");
                textLines.add("");
            }
            ScrollWidget[] masterList = new ScrollWidget[1];
            // Rows are 15 pixels high, and the row count covers every text and blank line. Each
            // successful read replaces panel 1.
            masterList[0] = new ScrollWidget((byte) 1, 13, 89, (width - 8) - 18, 105, 15, textLines.size());
            panels[1] = masterList;
        } catch (Exception e) {
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo ev, int i, int j) {
        // ev.left carries the id given when the region was built: 1001 for the header, 1003 for
        // the table slot, 6000 for a card.
        switch (ev.left) {
            case 1001:
                int n = ev.parentInfo.hitItem;
                if (n >= 0) {
                    selectedTab = n;
                    selectTab(n);
                    return;
                }
                return;

            case 1003:
                int n2 = ev.parentInfo.hitItem;
                if (n2 >= 0) {
                    // The three entries become parallel arrays of labels and codes. The codes 2002
                    // to 2004 come back through onAction, and onAction uses the entry's type field
                    // as the index into items.
                    Vector menuActions = new Vector();
                    menuActions.addElement(new RankedItem(2002, PlatformStringTable.viewInfoLabel));
                    menuActions.addElement(new RankedItem(2003, PlatformStringTable.addFriendLabel));
                    menuActions.addElement(new RankedItem(2004, PlatformStringTable.privateChatLabel));
                    if (menuActions.size() > 0) {
                        String[] actionLabels = new String[menuActions.size()];
                        short[] actionCodes = new short[menuActions.size()];
                        for (int k = 0; k < menuActions.size(); k++) {
                            RankedItem action = (RankedItem) menuActions.elementAt(k);
                            actionLabels[k] = action.label;
                            actionCodes[k] = (short) action.rank;
                        }
                        focusItem = GameUiRenderer.createResourcePopup(this, i + 25, j, new ResourceEntry(n2, actionCodes, actionLabels));
                        return;
                    }
                    return;
                }
                return;

            case 6000:
                // ev.extra is the Card attached to the region in buildSprites. It is kept so draw
                // can highlight the same card.
                selectedCard = (Card) ev.extra;
                focusItem = GameUiRenderer.createItemPopup(this, i, j, 28, selectedCard);
                return;

            default:
                return;
        }
    }

    @Override
    public Vector buildSprites() {
        Vector s = super.buildSprites();
        s.addElement(header.toSprite());
        ScrollWidget slotPanel;
        int slotId;
        switch (header.selection.index) {
            case 0:
                slotPanel = panels[0][0];
                slotId = 1003;
                break;

            case 1:
                if (listData == null || panels[1] == null) {
                    return s;
                }
                for (int n = 0; n < listData.itemGroups.size(); n++) {
                    for (int n2 = 0; n2 < ((Vector) listData.itemGroups.get(n)).size(); n2++) {
                        Card card = (Card) ((Vector) listData.itemGroups.get(n)).get(n2);
                        ScrollWidget panel = panels[header.selection.index][0];
                        // Cards in a group are laid out left to right 35 pixels apart, each with a
                        // 28-pixel square hit box.
                        int n4 = (n2 * 35) + (panel.x + 4);
                        // Subtracting scrollPos moves the hit boxes with the scrolled content.
                        int n5 = panel.y - panel.scrollPos;
                        int row = rowBase + (n * 3);
                        int n3 = TextHelpers.multiplyAddTwo(row, panel.itemSize, n5, 15);
                        // A card gets a hit region only when isInRange(row + 3) holds for panel 1.
                        if (panels[1][0].isInRange(row + 3)) {
                            s.addElement(new LayoutInfo(6000, n4, n3, n4 + 28, n3 + 28, panels[header.selection.index][0], this, card));
                        }
                    }
                }
                slotPanel = panels[1][0];
                slotId = 1030;
                break;

            default:
                return s;
        }
        // The slot id 1003 matches the row-click case in onSpriteEvent.
        s.addElement(slotPanel.createSlot(slotId, this));
        return s;
    }

    @Override
    public void onAction(int actionId, Object param, GameUiRenderer addCb) {
        switch (actionId) {
            case 1002:
                // The table goes back to no rows, and panel 1 is dropped until the next
                // readListData.
                rebuildPanels();
                return;

            case 2002:
                ResourceEntry parInfo = (ResourceEntry) param;
                try {
                    // An items index out of range throws; each action catches it and does nothing.
                    GameScreen3.getInstance().sendNameRequest(items[parInfo.type].name);
                    return;
                } catch (Exception e) {
                    return;
                }

            case 2003:
                ResourceEntry parInfo2 = (ResourceEntry) param;
                try {
                    GameScreen3.getInstance().addFriend(items[parInfo2.type].name);
                    return;
                } catch (Exception e2) {
                    return;
                }

            case 2004:
                ResourceEntry parInfo3 = (ResourceEntry) param;
                try {
                    // The whisper target is set before the chat box is created and handed to
                    // onPlayerJoined.
                    ChatManager.whisperTarget = items[parInfo3.type].name;
                    ChatBox addCb2 = new ChatBox(GameScreen3.getInstance(), 6);
                    GameScreen3.getInstance().onPlayerJoined(items[parInfo3.type].name, addCb2);
                    return;
                } catch (Exception e3) {
                    return;
                }

            default:
                return;
        }
    }

    @Override
    public void draw(Canvas2 s) {
        drawBox(s, x, y, width, height, PlatformStringTable.infoLabel, (byte) 2, compact);
        header.draw(s);
        switch (header.selection.index) {
            case 0:
                beginClip(s, panels[header.selection.index][0]);
                // The header strip and column titles are drawn at negative y, above the first row,
                // inside the panel clip.
                drawSpriteAt(s, 0, (-28), panels[header.selection.index][0].width, 28, -11, 55, 56);
                TextRenderer.drawCellAt(TextRenderer.slotOne, s, PlatformStringTable.nameLabel, 20, -15, 2, -6488, -10275328);
                TextRenderer.drawCellAt(TextRenderer.slotOne, s, PlatformStringTable.levelText, 70, -15, 2, -6488, -10275328);
                TextRenderer.drawCellAt(TextRenderer.slotOne, s, PlatformStringTable.rankLabel, 130, -15, 2, -6488, -10275328);
                TextRenderer.drawCellAt(TextRenderer.slotOne, s, PlatformStringTable.pointLabel, 195, -15, 2, -6488, -10275328);
                TextRenderer.drawCellAt(TextRenderer.slotOne, s, PlatformStringTable.statusLabel, 260, -15, 2, -6488, -10275328);
                beginClip(s, panels[header.selection.index][0]);
                for (int n = 0; n < panels[header.selection.index][0].itemCount; n++) {
                    ScrollWidget panel = panels[header.selection.index][0];
                    if (panel.isInRange(n)) {
                        // The row under hitItem gets a filled highlight before its text.
                        if (n == panels[header.selection.index][0].hitItem) {
                            ColorTagHelper.getWhiteName();
                            s.setColor(-214722);
                            ScrollWidget current = panels[header.selection.index][0];
                            s.fillRect(0, current.itemSize * n, current.width, current.itemSize);
                        }
                        Item2 item = items[n];
                        // Each row is itemSize pixels tall with text 8 pixels down. The first
                        // column shows the one-based position n + 1.
                        TextRenderer.drawCellAt(TextRenderer.slotZero, s, "" + (n + 1), 20, (panels[header.selection.index][0].itemSize * n) + 8, 2, -3604601, -16777216);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, s, item.name, 70, (panels[header.selection.index][0].itemSize * n) + 8, 2, -3604601, -16777216);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, s, CommonUtils.formatValue(item.value), 130, (panels[header.selection.index][0].itemSize * n) + 8, 2, -3604601, -16777216);
                        // item.category indexes GameClient's classNames table directly.
                        TextRenderer.drawCellAt(TextRenderer.slotZero, s, GameClient.getInstance().classNames[item.category].name, 195, (panels[header.selection.index][0].itemSize * n) + 8, 2, -3604601, -16777216);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, s, item.description, 260, (panels[header.selection.index][0].itemSize * n) + 8, 2, -3604601, -16777216);
                    }
                }
                endClip(s);
                ScrollWidget drawItem = panels[header.selection.index][0];
                // Offsets for the panel's own drawing, applied after the clip is ended.
                drawItem.offsetX = -16;
                drawItem.offsetY = -11;
                drawItem.draw(s);
                return;

            case 1:
                try {
                    // When listData is still null, reading it throws, and the catch ends tab 1's
                    // drawing for this frame.
                    drawSpriteAt(s, 4, 52, width - 8, getPanelTop() - 30, 4, 55, 56);
                    drawSprite(s, 9, 58, (width - 8) - 10, 26, -17, 84, 5, 1, 1);
                    TextRenderer.drawText(s, listData.texts[0], 19, 71, 0, -1);
                    beginClip(s, panels[header.selection.index][0]);
                    for (int n = 0; n < panels[header.selection.index][0].itemCount; n++) {
                        TextRenderer.drawCellCount(TextRenderer.slotZero, s, (String) textLines.get(n), 2, (panels[header.selection.index][0].itemSize * n) + 6, 0, -1, 0);
                    }
                    for (int n = 0; n < listData.itemGroups.size(); n++) {
                        for (int n2 = 0; n2 < ((Vector) listData.itemGroups.get(n)).size(); n2++) {
                            Card card = (Card) ((Vector) listData.itemGroups.get(n)).get(n2);
                            // Card positions match the hit regions in buildSprites, without the
                            // scroll term. The card equal to selectedCard is drawn as selected.
                            GameUiRenderer.drawItemSimple(s, (n2 * 35) + 4, (rowBase + (n * 3)) * panels[header.selection.index][0].itemSize + 15, card, selectedCard != null && selectedCard.equals(card));
                        }
                    }
                    endClip(s);
                    ScrollWidget scrollbar = panels[header.selection.index][0];
                    scrollbar.offsetX = -14;
                    scrollbar.offsetY = -11;
                    scrollbar.draw(s);
                    return;
                } catch (Exception e2) {
                    return;
                }

            default:
                return;
        }
    }

    public void rebuildPanels() {
        items = emptyItems;
        // A new outer array leaves panels[1] null, which buildSprites and update check for.
        panels = new ScrollWidget[2][];
        panels[0] = new ScrollWidget[1];
        // Table rows are 18 pixels high, one for each element of items.
        panels[0][0] = new ScrollWidget((byte) 1, 4, header.getBottomY() + 28, width - 8, 126, 18, items.length);
    }

    public final void selectTab(int n) {
        header.selectTab(n);
        // Choosing tab 0 sends a request carrying the tab index and 0 every time. The second
        // request is sent from either tab for as long as listData is null.
        if (n == 0) {
            try {
                Packet pkt = new Packet((byte) -54);
                pkt.writeByte(header.selection.index);
                pkt.writeByte(0);
                pkt.sendIfConnected();
            } catch (Exception e) {
                CommonUtils.reportError();
            }
        }
        if (listData == null) {
            try {
                Packet.createRequest((byte) -55).sendIfConnected();
            } catch (Exception e2) {
                CommonUtils.reportError();
            }
        }
    }

    @Override
    public void onMessage(int event, Object param) {
    }

    @Override
    public void update() {
        header.update();
        int i = 0;
        // Tab 1's slot stays null until data arrives, so null entries are skipped.
        while (i < panels.length) {
            if (panels[i] != null) {
                for (int j = 0; j < panels[i].length; j++) {
                    if (panels[i][j] != null) {
                        panels[i][j].animateScroll();
                    }
                }
            }
            i++;
        }
    }
}
