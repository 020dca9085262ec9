/*
 * Panel for combining party cards, built with two tab labels. On index 0, a header bar switches to
 * other screens and a 20-slot party grid and a result slot are drawn. setSelectedUnit builds
 * previewUnit as a clone of the chosen base card, carrying the merged effects of the whole party
 * plus name-matched bonus labels. update keeps a base card chosen while one is available, and the
 * send events turn the party into a packet with the base card's matches first. The active flag is
 * reset on every index change.
 */
package unnamed;

import java.util.Vector;

public class PartyScreen extends BoardScreen {

    /**
     * Set to 1 when the result slot opens a popup, and 0 for the grid slots.
     */
    public int mode6;
    /**
     * One-element array whose element 0 is the base card that previewUnit is cloned from, or null.
     */
    public Card[] pendingTiles;
    /**
     * Fixed 20 slots, read row by row by the grid drawer; null slots are empty.
     */
    public Card[] party;
    /**
     * Index 0 is the result slot and index 2 the party grid. Index 1 gets no sprite, but it is
     * still cleared and animated.
     */
    public SlotButton[] buttons;
    public ActionButton backButton;

    public EffectSprite popup;

    /**
     * Recomputed by setSelectedUnit. Its level holds the number of bonus labels and drives the fee
     * text and the send check.
     */
    public Card previewUnit;

    /**
     * Cleared by selectIndex. While true, update does not reselect the base card, and draw shows
     * the blinking success text instead of the fee lines.
     */
    public boolean active;

    @Override
    public void selectIndex(int i) {
        super.selectIndex(i);
        this.active = false;
    }

    @Override
    public void update() {
        // Off index 0 the tiles are refreshed. On index 0 the base card is kept consistent with
        // the party before the slots animate.
        super.update();
        if (getSelectedIndex() != 0) {
            refreshTiles();
        } else {
            this.controlListener.update();
            if (!this.active) {
                boolean z = false;
                // With no base card, the first non-null party slot becomes the base; with an empty
                // party nothing changes.
                if (this.pendingTiles[0] == null) {
                    int i = 0;
                    do {
                        Card[] units = this.party;
                        if (i < units.length) {
                            if (units[i] != null) {
                                setSelectedUnit(units[i]);
                                break;
                            }
                            i++;
                        } else {
                            break;
                        }
                    } while (i != 0);
                } else {
                    // An existing base card stays only while an equal card is still in the party;
                    // otherwise the selection and preview are cleared.
                    int i2 = 0;
                    boolean z2 = false;
                    while (true) {
                        Card[] units = this.party;
                        if (i2 >= units.length) {
                            break;
                        } else if (units[i2] == null || !units[i2].equals(this.pendingTiles[0])) {
                            i2++;
                        } else {
                            z2 = true;
                            break;
                        }
                    }
                    if (z2) {
                        for (int i3 = 0; i3 < this.party.length; i3++) {
                            if (this.party[i3] != null) {
                                z = true;
                            }
                        }
                        if (!z) {
                            setSelectedUnit(null);
                        }
                    } else {
                        setSelectedUnit(null);
                    }
                }
            }
            int i4 = 0;
            while (true) {
                SlotButton[] grids = this.buttons;
                if (i4 < grids.length) {
                    grids[i4].animateScroll();
                    i4++;
                } else {
                    break;
                }
            }
        }
        // The popup advances on every index and is dropped once it reports dead.
        EffectSprite message3 = this.popup;
        if (message3 != null) {
            message3.advanceFrame();
            if (this.popup.isDead()) {
                this.popup = null;
            }
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo x, int i, int i2) {
        // On the last index, event id 0 first runs the tutorial check, which also recycles the
        // party.
        if (getSelectedIndex() == lastIndex() && x.left == 0) {
            checkTutorial();
        }
        super.onSpriteEvent(x, i, i2);
        if (getSelectedIndex() == 0) {
            // On index 0, event 0 sends with the lock check. 2001, the id the lock warning's
            // confirm is raised with, sends without it.
            int i3 = x.left;
            if (i3 != 0) {
                if (i3 != 2001) {
                    switch (i3) {
                        // HeaderBar change. Picking the tab already shown does nothing. Any other tab
                        // closes this panel and opens a fresh screen for that tab.
                        case 1000:
                            int hitItem = x.parentInfo.hitItem;
                            if (hitItem >= 0 && hitItem != controlListener.entry.id) {
                                close();
                                switch (x.parentInfo.hitItem) {
                                    case 0:
                                        this.delegate.pushScreen(new PartyScreen(this.delegate));
                                        return;
                                    case 1:
                                        this.delegate.pushScreen(new InventoryScreen(this.delegate));
                                        return;
                                    case 2:
                                        this.delegate.pushScreen(new ThirdTabScreen(this.delegate));
                                        return;
                                    case 3:
                                        this.delegate.pushScreen(new BattleScreen2(this.delegate));
                                        return;
                                    default:
                                        return;
                                }
                            } else {
                                return;
                            }
                        case 1001:
                            // Without a base card, the result slot selects index 2 and tells the
                            // player to choose a card first. Otherwise it highlights the slot and
                            // pops up previewUnit.
                            if (this.pendingTiles[0] == null) {
                                selectIndex(2);
                                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.chooseCostumeToCombineMsg, -1);
                                return;
                            } else {
                                this.mode6 = 1;
                                setSelection(x.parentInfo, x.parentInfo.hitItem);
                                focusItem = GameUiRenderer.createGridItemPopup(x, this, this.previewUnit);
                                return;
                            }
                        case 1002:
                            this.mode6 = 0;
                            setSelection(x.parentInfo, x.parentInfo.hitItem);
                            focusItem = GameUiRenderer.createGridItemPopup(x, this, this.pendingTiles[1]);
                            return;
                        case 1003:
                            this.mode6 = 0;
                            setSelection(x.parentInfo, x.parentInfo.hitItem);
                            // The grid index is rebuilt from row and column, which gives back the
                            // hit index itself: hit 7 is row 1, column 2, so party[5 + 2].
                            int hitItem2 = x.parentInfo.hitItem;
                            focusItem = GameUiRenderer.createGridItemPopup(x, this, this.party[(5 * (hitItem2 / 5)) + (hitItem2 % 5)]);
                            return;
                        default:
                            return;
                    }
                } else {
                    sendParty(false);
                }
            } else {
                sendParty(true);
            }
        }
    }

    /**
     * z true means the lock check applies. Sending needs a preview with level at least 1, meaning
     * at least one bonus label matched; otherwise a warning is shown and nothing is sent.
     */
    public void sendParty(boolean z) {
        try {
            int i4 = 0;
            if (this.previewUnit == null || this.previewUnit.level < 1) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.placeTwoCostumesMsg, -65536);
                return;
            }
            boolean hasUnselected = false;
            // Any non-null card not marked selected makes a checked send ask for confirmation
            // first. The confirm comes back as event 2001, which sends unchecked.
            for (int i5 = 0; i5 < this.party.length; i5++) {
                if (this.party[i5] != null && !this.party[i5].selected) {
                    hasUnselected = true;
                }
            }
            if (!z || !hasUnselected) {
                // The unit matching the preview goes first, the rest keep their order
                Vector ordered = new Vector();
                for (int i5 = 0; i5 < this.party.length; i5++) {
                    if (this.party[i5] != null) {
                        // Each match is inserted at the front, so several matches end up in
                        // reverse order: party A, B1, C, B2 with B's id gives B2, B1, A, C.
                        if (this.party[i5].cardId == this.previewUnit.cardId) {
                            ordered.insertElementAt(this.party[i5], 0);
                        } else {
                            ordered.add(this.party[i5]);
                        }
                    }
                }
                // Packet built with -50. It holds one byte with the card count, then for each card
                // its fusionCount byte and sourceId short, in the order built above.
                Packet packet = new Packet((byte) -50);
                packet.writeByte(ordered.size());
                while (i4 < ordered.size()) {
                    Card ability = (Card) ordered.get(i4);
                    packet.writeByte(ability.fusionCount);
                    packet.writeShort(ability.sourceId);
                    i4++;
                }
                packet.sendIfConnected();
            } else {
                GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.costumeLockWarning, 2001, this);
            }
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    @Override
    public Vector buildSprites() {
        Vector buildSprites = super.buildSprites();
        // Index 0 adds the header sprite and slot sprites for buttons 0 and 2, with ids 1001 and
        // 1003; button 1 is skipped.
        if (getSelectedIndex() == 0) {
            buildSprites.addElement(controlListener.toSprite());
            int i = 0;
            while (true) {
                SlotButton[] grids = this.buttons;
                if (i < grids.length) {
                    if (i != 1) {
                        buildSprites.addElement(grids[i].createSlot(i + 1001, this));
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        return buildSprites;
    }

    @Override
    public void draw(Canvas2 s) {
        // With no index past the first, a plain titled box replaces the tabbed frame.
        if (lastIndex() <= 0) {
            drawBox(s, x, y, width, this.height, PlatformStringTable.costumeOptions[0], (byte) 2, compact);
        } else {
            super.draw(s);
        }
        if (getSelectedIndex() == 0) {
            controlListener.draw(s);
            // Text rows are offset by selectedIndex, the same base the constructor used to place
            // the header and slots.
            TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.placeTwoCostumesMsg, 14, selectedIndex + 11, 0, -12748339, -16777216);
            if (this.active) {
                // Blinks on a 20-frame cycle
                if ((GameClient.getInstance().frameCounter % 20) > 12) {
                    // Shown for counter values 13 to 19 of each 20, so 7 frames on and 13 off.
                    TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.combineSuccessMsg, 174, selectedIndex + 108, 0, -2560, -16777216);
                }
            } else if (this.previewUnit != null) {
                // The fee is the preview level times 6, so 3 bonus labels give 18.
                TextRenderer.drawCellAt(TextRenderer.slotZero, s, CommonUtils.replaceHashes(PlatformStringTable.combineFeeText, "" + (this.previewUnit.level * 6)), 174, selectedIndex + 92, 0, -30976, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.chooseCostumeThenMsg, 174, selectedIndex + 108, 0, -12748339, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.defaultButtonNote, 174, selectedIndex + 124, 0, -12748339, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.randomCostumeLabel, 174, selectedIndex + 140, 0, -12748339, -16777216);
            }
            GameUiRenderer.drawItemText(s, this.buttons[0].x, this.buttons[0].y, this.previewUnit, this.buttons[0].hitItem >= 0, PlatformStringTable.resultLabel);
            beginClip(s, this.buttons[2]);
            // Rows come from itemCount and columns from columns, and slot row*columns+col picks
            // the party card: with 5 columns, row 2 column 3 is party[13].
            for (int i3 = 0; i3 < this.buttons[2].itemCount; i3++) {
                for (int i4 = 0; i4 < this.buttons[2].columns; i4++) {
                    GameUiRenderer.drawItemLabelled(s, this.buttons[2].itemSize * i4, this.buttons[2].itemSize * i3, this.party[this.buttons[2].columns * i3 + i4], (this.buttons[2].columns * i3) + i4 == this.buttons[2].hitItem, "");
                }
            }
            endClip(s);
            EffectSprite message3 = this.popup;
            if (message3 != null) {
                // The popup is centred on the result slot.
                message3.drawSprite(s, this.buttons[0].x + (this.buttons[0].itemSize / 2), this.buttons[0].y + (this.buttons[0].itemSize / 2));
            }
        }
    }

    public void setSelectedUnit(Card unit) {
        // Setting a base clones it into previewUnit; null clears the preview.
        Card[] selection = this.pendingTiles;
        selection[0] = unit;
        if (selection[0] != null) {
            Card preview = selection[0].clone();
            this.previewUnit = preview;
            // This count of non-null party cards minus one is replaced at the end by the number of
            // bonus labels.
            preview.level = -1;
            for (int i = 0; i < this.party.length; i++) {
                if (this.party[i] != null) {
                    this.previewUnit.level++;
                }
            }
            if (this.previewUnit.level < 0) {
                this.previewUnit.level = 0;
            }
            Vector effects = new Vector();
            Vector bonuses = new Vector();
            for (int i2 = 0; i2 < this.party.length; i2++) {
                if (this.party[i2] != null) {
                    Item3[] ns = this.party[i2].parseEffects();
                    if (ns != null) {
                        // Only cards other than the base add a bonus. The first bonus table entry
                        // whose name equals the card's name, ignoring case and surrounding spaces,
                        // adds its label with ",0,0" appended.
                        if (!this.party[i2].equals(this.pendingTiles[0])) {
                            for (int i3 = 0; i3 < GameClient.getInstance().bonusTable.length; i3++) {
                                if (GameClient.getInstance().bonusTable[i3].name.trim().toLowerCase().equals(this.party[i2].getName().trim().toLowerCase())) {
                                    bonuses.add(new Item3(GameClient.getInstance().bonusTable[i3].label + ",0,0"));
                                    break;
                                }
                            }
                        }
                        // Effects of the same type are summed into one entry
                        for (int i4 = 0; i4 < ns.length; i4++) {
                            boolean z = true;
                            int i5 = 0;
                            while (true) {
                                if (i5 < effects.size()) {
                                    // Matching is by effect id, and the sum goes into values[1] of
                                    // the entry already kept. Id 3 worth 5 and id 3 worth 2 leave
                                    // one id 3 entry worth 7.
                                    if (((Item3) effects.get(i5)).getEffectId() == ns[i4].getEffectId()) {
                                        ((Item3) effects.get(i5)).values[1] = ((Item3) effects.get(i5)).getValue() + ns[i4].getValue();
                                        z = false;
                                        break;
                                    }
                                    i5++;
                                } else {
                                    break;
                                }
                            }
                            if (z) {
                                effects.add(ns[i4]);
                            }
                        }
                    }
                }
            }
            // Bonus entries come after all merged effects, and the combined list is encoded into
            // the preview's effects.
            effects.addAll(bonuses);
            this.previewUnit.encodedEffects = Card.joinEffectList(effects);
            // The level becomes the bonus count, which sendParty requires to be at least 1 and the
            // fee multiplies by 6.
            this.previewUnit.level = (byte) bonuses.size();
            this.previewUnit.selected = true;
            return;
        }
        this.previewUnit = null;
    }

    public PartyScreen(BaseScreen gameContext) {
        super(gameContext, new String[]{PlatformStringTable.costumeOptions[0], PlatformStringTable.equipTab});
        // 20 party slots and a one-slot base. The header sits at y 29, the offset then moves to
        // 49, and the slots are placed 20 below that.
        this.party = new Card[20];
        this.pendingTiles = new Card[1];
        this.selectedIndex = 29;
        ResourceEntry pagerModel = new ResourceEntry(1000, PlatformStringTable.costumeOptions);
        pagerModel.parentIndex = 0;
        this.controlListener = new HeaderBar(pagerModel, 5, this.selectedIndex, width - 8 - 2, 23, 85, this);
        this.selectedIndex += 20;
        this.buttons = new SlotButton[]{new SlotButton((byte) 1, 202, this.selectedIndex + 20, 30, 30, 30, 1, 1), new SlotButton((byte) 1, 242, this.selectedIndex + 20, 30, 30, 30, 1, 1), new SlotButton((byte) 1, 14, this.selectedIndex + 20, 160, 128, 32, 4, 5)};
        ActionButton button = addGraphic(width - 70, height - 26, PlatformStringTable.backLabel, this, 0, -8);
        this.backButton = button;
        addToRow(button, 0);
    }

    /**
     * Clears the hit item on all three slots before setting it on f, so at most one of them shows
     * a hit.
     */
    public void setSelection(ScrollWidget f, int i) {
        int i2 = 0;
        while (true) {
            SlotButton[] grids = this.buttons;
            if (i2 < grids.length) {
                grids[i2].hitItem = -1;
                i2++;
            } else {
                f.hitItem = i;
                return;
            }
        }
    }

    @Override
    public void adoptTiles(Card[] units) {
        for (int i = 0; i < units.length; i++) {
            if (units[i] != null && units[i].isUnlockable()) {
                super.pendingTiles.add(units[i]);
            }
        }
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        recycleItems(this.party);
    }
}
