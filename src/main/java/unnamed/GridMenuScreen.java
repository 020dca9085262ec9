/*
 * A list screen, built on SelectableList, whose last entry shows the player's card grid, a
 * one-column reserve grid and four currency pads, unless it was built compact. init builds the
 * entry labels, buttons and widgets, then sends the count of occupied inventory slots to the
 * server. buildSprites registers touch slots 5001 to 5006, and onSpriteEvent switches on those
 * same ids to open popups, push ReserveScreen or send a command. Popup choices come back through
 * onAction, which sends card options as a packet and opens StatScreen for pad choices. update
 * rebuilds the grids whenever the player's arrays change length.
 */
package unnamed;

import java.util.Vector;

public class GridMenuScreen extends SelectableList {
    /**
     * Copy of the compact flag given to init; when true, no grids, pads or buttons are built, and
     * draw, buildSprites and update skip them.
     */
    public boolean compact2;
    /**
     * Scratch list that refreshTiles clears and then copies into a fresh tiles array when the
     * inventory array was not adopted.
     */
    public Vector pendingTiles;
    /**
     * Set to 0 when the card grid is tapped and to 1 when the reserve grid is tapped; read back
     * through getState.
     */
    public int state;
    /**
     * True once adoptTiles has taken the player's inventory array itself as tiles during the
     * current refreshTiles call.
     */
    public boolean tilesLoaded;
    /**
     * Cards drawn in the main grid; its length sets the card grid's row count in initGrids.
     */
    public Card[] tiles;
    public ActionButton cancelButton;
    public ActionButton okButton;
    /**
     * Four currency pads laid out two by two below the card grid; draw maps pad index to the stat
     * it shows.
     */
    public ScrollWidget[] pads;
    /**
     * Index 0 is the 9-column card grid and index 1 is the one-column reserve grid; initGrids
     * builds both.
     */
    public SlotButton[] grids;
     
    public int getState() { return state; }

    /**
     * The pad and grid arrays are allocated before init because init fills them in the non-compact
     * case; this constructor never builds a compact screen.
     */
    public GridMenuScreen(BaseScreen parent, String[] options) { super(parent); pads = new ScrollWidget[4]; grids = new SlotButton[2];
        pendingTiles = new Vector();
        init(options, false); }

    /**
     * Same as the two-argument constructor, except that compact set to true skips the buttons,
     * grids and pads.
     */
    public GridMenuScreen(BaseScreen parent, String[] options, boolean compact) { super(parent); pads = new ScrollWidget[4]; grids = new SlotButton[2];
        pendingTiles = new Vector();
        init(options, compact); }

    public void init(String[] options, boolean compact) {
        compact2 = compact;
        tiles = Player.getPlayer().inventory;
        setSize(299, 212);
        ResourceEntry entry = new ResourceEntry(-1000);
        if (options != null) {
            int total = options.length;
            // Compact mode uses the options as given; otherwise a close label is appended, so it
            // becomes the last entry, the one that reveals the grids.
            if (compact) {
                entry.strings = new String[total];
                for (int i = 0; i < options.length; i++) {
                    entry.strings[i] = options[i];
                }
            } else {
                entry.strings = new String[total + 1];
                for (int i = 0; i < options.length; i++) {
                    entry.strings[i] = options[i];
                }
                entry.strings[options.length] = PlatformStringTable.closeLabel;
            }
        } else {
            // With no options, the close label is the only entry.
            entry.strings = new String[]{PlatformStringTable.closeLabel};
        }
        int count = entry.strings.length;
        // With more than three entries, they share the width minus 36: a width of 299 and five
        // entries give (299 - 36) / 5 = 52 each. With up to three entries, each gets a fixed 80.
        if (count > 3) {
            setData(entry, (width - 36) / count, 4);
            padding = 4;
        } else {
            setData(entry, 80, 4);
            padding = 5;
        }
        if (!compact) {
            GameClient.getInstance();
            // Both buttons sit 30 above the bottom edge and are narrowed to 45. OK goes at x = 299
            // - 52 = 247 and the second button 48 to its left, at 199. The second button uses code
            // 5000, the value onSpriteEvent handles by sending command byte 98.
            ActionButton first = addGraphic(width - 52, height - 30, PlatformStringTable.okLabel, this, 0, -8);
            okButton = first;
            first.setSize(45, first.height);
            ActionButton second = addGraphic(width - 100, height - 30, PlatformStringTable.securityLabel, this, 5000, -8);
            cancelButton = second;
            second.setSize(45, second.height);
            addToRow(okButton, lastIndex());
            addToRow(cancelButton, lastIndex());
            // refreshTiles must run before initGrids, because the card grid's row count comes from
            // tiles.length.
            refreshTiles();
            initGrids();
            pads[0] = new ScrollWidget((byte) 0, 7, 160, 93, 21, 93, 1);
            pads[1] = new ScrollWidget((byte) 0, 7, 184, 93, 21, 93, 1);
            pads[2] = new ScrollWidget((byte) 0, 103, 160, 93, 21, 93, 1);
            pads[3] = new ScrollWidget((byte) 0, 103, 184, 93, 21, 93, 1);
        }
        selectIndex(entry.id);
        try {
            // Counts the occupied inventory slots and sends the count in a -56 packet. Each card
            // whose sourceId is past the inventory length also calls sendSelectSlot(0), once per
            // such card. Exceptions are swallowed here, so a failed send does not stop init from
            // finishing.
            int count2 = 0;
            for (int i = 0; i < Player.getPlayer().inventory.length; i++) {
                if (Player.getPlayer().inventory[i] != null) {
                    ++count2;
                    if (Player.getPlayer().inventory[i].sourceId >= Player.getPlayer().inventory.length) {
                        GameScreen3.getInstance().sendSelectSlot(0);
                    }
                }
            }
            Packet packet = new Packet((byte) -56);
            packet.writeShort(count2);
            packet.sendIfConnected();
        } catch (Exception e) {
        }
    }

    public void initGrids() {
        GameClient.getInstance();
        // The card grid gets ceilDiv(tiles.length, 9) rows of 9: 30 cards give 4 rows, the last
        // holding 3. The reserve grid gets one row per quick slot, in a single column.
        grids[0] = new SlotButton((byte) 1, 7, 32, 288, 128, 32, CommonUtils.ceilDiv(tiles.length, 9), 9);
        grids[1] = new SlotButton((byte) 0, 199, 159, 28, 28, 28, CommonUtils.ceilDiv(Player.getPlayer().quickSlots.length, 1), 1);
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        // With at most one entry, the first sprite is dropped, matching draw, which then shows a
        // plain box instead of the list.
        if (lastIndex() <= 0) {
            sprites.removeElementAt(0);
        }
        // Grid and pad slots exist only while the last entry is selected outside compact mode.
        // Their ids 5001 to 5006 are the cases onSpriteEvent switches on.
        if (getSelectedIndex() == lastIndex() && !compact2) {
            GameScreen3.getInstance();
            sprites.addElement(grids[0].createSlot(5001, this));
            sprites.addElement(grids[1].createSlot(5002, this));
            for (int i = 0; i < pads.length; i++) {
                sprites.addElement(pads[i].createSlot(i + 5003, this));
            }
        }
        return sprites;
    }

    @Override
    public void draw(Canvas2 canvas) {
        if (lastIndex() <= 0) {
            // A lone entry is drawn as a box titled with the close label instead of the list.
            drawBox(canvas, x, y, width, height, PlatformStringTable.closeLabel, (byte) 2, compact);
        } else {
            super.draw(canvas);
        }
        if (getSelectedIndex() == lastIndex() && !compact2) {
            beginClip(canvas, grids[0]);
            Vector usedCards = new Vector();
            Vector spareCards = new Vector();
            // First pass: draws each tile in the visible rows and collects the non-null tiles, and
            // the non-null inventory cards at the same indices, into separate lists.
            for (int row = 0; row < grids[0].itemCount; row++) {
                for (int col = 0; col < grids[0].columns; col++) {
                    int index = (grids[0].columns * row) + col;
                    // An index past tiles.length ends the current row; every later row then ends
                    // at once, so only the partial last row is cut short.
                    if (index >= tiles.length) {
                        break;
                    }
                    Card tile = tiles[index];
                    if (tile != null) {
                        usedCards.add(tile);
                    }
                    Card card = Player.getPlayer().inventory[index];
                    if (card != null) {
                        spareCards.add(card);
                    }
                    if (grids[0].isInRange(row)) {
                        GameUiRenderer.drawItemSimple(canvas, grids[0].itemSize * col, grids[0].itemSize * row, tile, index == grids[0].hitItem);
                    }
                }
            }
            // After the tiles are removed, only inventory cards not already shown as tiles remain.
            // When tiles is the inventory array itself, the list ends up empty and the second pass
            // draws nothing.
            spareCards.removeAll(usedCards);
            // empty tile slots show the remaining cards with an overlay
            for (int row = 0; row < grids[0].itemCount; row++) {
                for (int col = 0; col < grids[0].columns; col++) {
                    int index = (grids[0].columns * row) + col;
                    if (index >= tiles.length) {
                        break;
                    }
                    // Leftover cards fill the empty tile slots in index order, one per slot, until
                    // they run out.
                    if (tiles[index] == null && spareCards.size() > 0) {
                        Card card = (Card) spareCards.remove(0);
                        if (grids[0].isInRange(row)) {
                            GameUiRenderer.drawItemSimple(canvas, grids[0].itemSize * col, grids[0].itemSize * row, card, index == grids[0].hitItem);
                            PixmapUtils.drawScaled(canvas, -13, 0, (grids[0].itemSize * col) + 3, (grids[0].itemSize * row) + 3, 23, 23);
                        }
                    }
                }
            }
            endClip(canvas);
            translateBack(canvas, x + 4, y + 29);
            grids[0].offsetX = -15;
            grids[0].offsetY = -40;
            grids[0].draw(canvas);
            beginClip(canvas, grids[1]);
            GameClient.getInstance();
            ObjectIconCache.blitSprite(canvas, 54, 0, 5, 2, 0);
            ObjectIconCache.blitSprite(canvas, 54, 0, 5, 2, 0);
            endClip(canvas);
            translateBack(canvas, x + 4, y + 29);
            canvas.setColor(5014425);
            int count = 0;
            // Occupied inventory slots are shown as used/total, so 12 filled slots out of 30 read
            // 12/30.
            for (int i = 0; i < Player.getPlayer().inventory.length; i++) {
                if (Player.getPlayer().inventory[i] != null) {
                    ++count;
                }
            }
            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.quantityLabel + " " + String.valueOf(count) + "/" + Player.getPlayer().inventory.length, 288, 140, 1, -1, -16777216);
            // Each pad shows the currency its icon names: pads 0 to 3 show stats 0, 2, 1 and 3. Pads 1
            // and 3 use the -2560 text colour, the others -1.
            for (int i = 0; i < pads.length; i++) {
                translateBack(canvas, x + pads[i].x, y + pads[i].y);
                drawSpriteEx(canvas, 0, 0, pads[i].width, pads[i].height, -13, 84, 5, 1, 1, false);
                if (i == 0) {
                    GameUiRenderer.drawStatusIcon(canvas, 0, 8, "", (byte) 0);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatInt(Player.getPlayer().unboundGold), 30, 11, 20, -1, -16777216);
                } else if (i == 1) {
                    GameUiRenderer.drawStatusIcon(canvas, 0, 8, "", (byte) 2);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatInt(Player.getPlayer().unboundSilver), 30, 11, 20, -2560, -16777216);
                } else if (i == 2) {
                    GameUiRenderer.drawStatusIcon(canvas, 0, 8, "", (byte) 1);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatInt(Player.getPlayer().boundGold), 30, 11, 20, -1, -16777216);
                } else if (i == 3) {
                    GameUiRenderer.drawStatusIcon(canvas, 0, 8, "", (byte) 3);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatInt(Player.getPlayer().boundSilver), 30, 11, 20, -2560, -16777216);
                }
            }
        }
    }

    @Override
    public void update() {
        layout.animateScroll();
        GameScreen3.getInstance();
        // The grids are rebuilt whenever their row count stops matching what the card or reserve
        // array length needs, so they follow array resizes.
        if (!compact2 && (grids[0].itemCount != CommonUtils.ceilDiv(Player.getPlayer().inventory.length, 9)
                || tiles.length != Player.getPlayer().inventory.length
                || grids[1].itemCount * grids[1].columns != Player.getPlayer().quickSlots.length)) {
            // refreshTiles runs before initGrids so the rebuilt card grid uses the new tiles
            // length. An inventory that grows from 27 to 30 needs 4 rows instead of 3, which
            // triggers this rebuild.
            refreshTiles();
            initGrids();
        }
        // The list's scroll animates every frame, but grid scrolling animates only while the grids
        // are shown.
        if (getSelectedIndex() == lastIndex()) {
            for (int i = 0; i < grids.length; i++) {
                if (grids[i] != null) {
                    grids[i].animateScroll();
                }
            }
        }
    }

    @Override
    public void onAction(int code, Object data, GameUiRenderer callback) {
        try {
            // Codes from 30000 up are card options built by loadItem, and code minus 30000 is the
            // option index. Code 30002 sends option 2 in a -25 packet, along with the entry's type
            // and parentIndex.
            if (code >= 30000) {
                ResourceEntry entry = (ResourceEntry) data;
                Packet packet = new Packet((byte) -25);
                packet.writeShort(entry.type);
                packet.writeByte(code - 30000);
                packet.writeByte(entry.parentIndex);
                packet.sendIfConnected();
            } else if (code == 10000) {
                GameScreen3.getInstance().pushScreen(new StatScreen(delegate, (byte) 0));
            } else if (code == 10001) {
                GameScreen3.getInstance().pushScreen(new StatScreen(delegate, (byte) 2));
            } else if (code == 10002) {
                GameScreen3.getInstance().pushScreen(new StatScreen(delegate, (byte) 1));
            } else if (code == 10003) {
                GameScreen3.getInstance().pushScreen(new StatScreen(delegate, (byte) 3));
            }
        } catch (Exception e) {
            // Any failure, including data that is not a ResourceEntry, ends up in
            // CommonUtils.onError.
            CommonUtils.onError();
        }
    }

    @Override
    public void onMessage(int msgId, Object data) {
    }

    /**
     * Clears the hit item on both grids, then marks itemIndex on pad. The argument is evaluated
     * before the clearing, so passing a grid's own hitItem keeps that selection.
     */
    private void setSelection(ScrollWidget pad, int itemIndex) {
        for (int i = 0; i < grids.length; i++) {
            grids[i].hitItem = -1;
        }
        pad.hitItem = itemIndex;
    }

    @Override
    public void onSpriteEvent(LayoutInfo slot, int x, int y) {
        super.onSpriteEvent(slot, x, y);
        // Sprite events are handled only while the grids are shown. A slot whose left is 0 falls
        // through to sendSelectSlot(0).
        if (getSelectedIndex() == lastIndex()) {
            if (slot.left != 0) {
                switch (slot.left) {
                    // Card grid: a popup opens only when the hit index lies inside tiles, so a
                    // stale or negative index opens nothing.
                    case 5001:
                        state = 0;
                        setSelection(slot.parentInfo, slot.parentInfo.hitItem);
                        if (slot.parentInfo.hitItem >= 0 && slot.parentInfo.hitItem < tiles.length) {
                            focusItem = GameUiRenderer.createGridItemPopup(slot, this, tiles[slot.parentInfo.hitItem]);
                        }
                        return;
                    case 5002:
                        state = 1;
                        setSelection(slot.parentInfo, slot.parentInfo.hitItem);
                        GameClient.getInstance();
                        // Tapping the reserve grid opens ReserveScreen over this screen.
                        delegate.pushScreen(new ReserveScreen(delegate));
                        return;
                    // Pads 0 to 3 arrive as 5003 to 5006. In ActionGridMenuScreen they show a
                    // one-choice menu with codes 10000 to 10003; elsewhere they show a label popup
                    // with a lifetime of 60.
                    case 5003:
                        setSelection(slot.parentInfo, slot.parentInfo.hitItem);
                        if (slot.parentInfo.hitItem >= 0) {
                            if (this instanceof ActionGridMenuScreen) {
                                showMessage(10000, PlatformStringTable.chooseLabel + " " + PlatformStringTable.hintLabels[0], slot.parentInfo);
                            } else {
                                focusItem = GameUiRenderer.createLabelPopup(PlatformStringTable.hintLabels[0], this, slot.parentInfo.x + 30, slot.parentInfo.y, 30);
                                ((OptionListView) focusItem).lifetime = 60;
                            }
                        }
                        return;
                    case 5004:
                        setSelection(slot.parentInfo, slot.parentInfo.hitItem);
                        if (slot.parentInfo.hitItem >= 0) {
                            if (this instanceof ActionGridMenuScreen) {
                                showMessage(10001, PlatformStringTable.chooseLabel + " " + PlatformStringTable.altHintLabels[0], slot.parentInfo);
                            } else {
                                focusItem = GameUiRenderer.createLabelPopup(PlatformStringTable.altHintLabels[0], this, slot.parentInfo.x + 30, slot.parentInfo.y, 30);
                                ((OptionListView) focusItem).lifetime = 60;
                            }
                        }
                        return;
                    case 5005:
                        setSelection(slot.parentInfo, slot.parentInfo.hitItem);
                        if (slot.parentInfo.hitItem >= 0) {
                            if (this instanceof ActionGridMenuScreen) {
                                showMessage(10002, PlatformStringTable.chooseLabel + " " + PlatformStringTable.hintLabels[1], slot.parentInfo);
                            } else {
                                focusItem = GameUiRenderer.createLabelPopup(PlatformStringTable.hintLabels[1], this, slot.parentInfo.x + 30, slot.parentInfo.y, 30);
                                ((OptionListView) focusItem).lifetime = 60;
                            }
                        }
                        return;
                    case 5006:
                        setSelection(slot.parentInfo, slot.parentInfo.hitItem);
                        if (slot.parentInfo.hitItem >= 0) {
                            if (this instanceof ActionGridMenuScreen) {
                                showMessage(10003, PlatformStringTable.chooseLabel + " " + PlatformStringTable.altHintLabels[1], slot.parentInfo);
                            } else {
                                focusItem = GameUiRenderer.createLabelPopup(PlatformStringTable.altHintLabels[1], this, slot.parentInfo.x + 30, slot.parentInfo.y, 30);
                                ((OptionListView) focusItem).lifetime = 60;
                            }
                        }
                        return;
                    case 5000:
                        // The second button's code: sends command byte 98 and does nothing else.
                        GameScreen3.getInstance().sendCommandByte(98);
                        return;
                    default:
                        return;
                }
            } else {
                GameScreen3.getInstance().sendSelectSlot(0);
            }
        }
    }

    public void selectFirst(int index) {
        // Marks index in the card grid and clears the reserve grid's selection.
        setSelection(grids[0], index);
    }

    public void showMessage(int code, String text, ScrollWidget pad) {
        // Builds a one-option entry with id 0 whose only option id is code, opens it 30 to the
        // right of the pad and lays it out 70 wide.
        String[] strings = new String[]{text};
        short[] ids = new short[]{(short) code};
        focusItem = GameUiRenderer.createResourcePopup(this, pad.x + 30, pad.y, new ResourceEntry(0, ids, strings));
        ((ChoiceMenu) focusItem).layoutForWidth(70);
    }

    public void loadItem(Card card, String line) {
        // Turns a semicolon-separated line into a popup for card. The line Use;Drop gives two
        // options with ids 30000 and 30001, which onAction maps back to indices 0 and 1.
        ResourceEntry entry = new ResourceEntry(card.sourceId);
        String[] parts = CommonUtils.splitString(line, ";");
        entry.strings = new String[parts.length];
        entry.shortValues = new short[parts.length];
        for (int i = 0; i < parts.length; i++) {
            entry.strings[i] = parts[i];
            entry.shortValues[i] = (short) (i + 30000);
        }
        SlotButton tile = grids[0];
        // The card's sourceId is used as its grid index; the menu opens only when that index is
        // below rows times columns.
        tile.hitItem = card.sourceId;
        if (tile.hitItem >= 0 && tile.hitItem < tile.itemCount * tile.columns) {
            // The scroll position is clamped before it enters the coordinates below.
            tile.clampPosition();
            // the menu opens beside the selected cell
            int x = (tile.itemSize * (tile.hitItem % tile.columns)) + tile.itemSize + tile.x;
            // A negative scroll position counts as 0. With 9 columns, hit 11 lands in column 2,
            // row 1, so x is three item sizes past tile.x and y is (1 - position) item sizes below
            // tile.y.
            int y = (tile.itemSize * ((tile.hitItem / tile.columns) - (tile.position >= 0 ? tile.position : 0))) + tile.y;
            // Orientation 0 lays cells out with itemCount per line. The index is split by
            // itemCount instead, and the scroll shifts x rather than y.
            if (tile.orientation == 0) {
                x = (tile.itemSize * ((tile.hitItem % tile.itemCount) - (tile.position >= 0 ? tile.position : 0))) + tile.itemSize + tile.x;
                y = (tile.itemSize * (tile.hitItem / tile.itemCount)) + tile.y;
            }
            focusItem = GameUiRenderer.createResourcePopup(this, x, y, entry);
        }
    }

    public void adoptTiles(Card[] source) {
        // Arrays inherit Object.equals, so source is adopted only when it is the very inventory
        // array, never an equal copy.
        if (source.equals(Player.getPlayer().inventory)) {
            tiles = source;
            tilesLoaded = true;
        }
    }

    public void refreshTiles() {
        pendingTiles.clear();
        // tilesLoaded is reset first so that the check below reflects only this call's adoptTiles.
        tilesLoaded = false;
        adoptTiles(Player.getPlayer().inventory);
        if (!tilesLoaded) {
            tiles = new Card[Player.getPlayer().inventory.length];
            for (int i = 0; i < pendingTiles.size(); i++) {
                tiles[i] = (Card) pendingTiles.get(i);
            }
        }
        // The secondary, equipment and costume arrays replace tiles only when one of them is that same cards
        // array.
        adoptTiles(Player.getPlayer().secondaryCards);
        adoptTiles(Player.getPlayer().equipment);
        adoptTiles(Player.getPlayer().costume);
    }
}
