/*
 * Two-tab board screen (squad and reserve) whose first tab edits a team of one card. update
 * rebuilds each frame, from the chosen card in partyCards[0], a filtered clone in partyCards[1]
 * and a bonus card in inventory[0]; draw shows both slots, the bonus grid and a header bar for
 * moving to sibling screens. Submitting is two-step: event 0 asks for confirmation with id 2001,
 * and that confirmation returns through onSpriteEvent to send request -18 with the card's
 * fusionCount and sourceId.
 */
package unnamed;

import java.util.Vector;

public class PartyScreen3 extends BoardScreen {
    public EffectSprite popup;
    /**
     * Index 0 holds the chosen card; index 1 is rebuilt by update as its filtered preview.
     */
    public Card[] partyCards;
    public Card[] inventory;
    public SlotButton[] slotButtons;
    public ActionButton closeButton4;
    public int selectedSlot;
    /**
     * While set, submitting is refused and update stops rebuilding the preview and grid; leaving
     * the tab clears it.
     */
    public boolean awaitingSlot;

    public PartyScreen3(BaseScreen prev) {
        super(prev, new String[]{PlatformStringTable.squadLabel, PlatformStringTable.reserveLabel});
        this.partyCards = new Card[2];
        this.inventory = new Card[16];
        // selectedIndex serves as a vertical position: 29 for the header bar, then 54 as the base
        // for the slot buttons, placed at y 74.
        this.selectedIndex = 29;
        ResourceEntry tab = new ResourceEntry(1004, PlatformStringTable.menuBarLabel);
        // this screen is tab 4 of the header bar
        tab.id = 4;
        this.controlListener = new HeaderBar(tab, 5, this.selectedIndex, this.width - 8 - 2, 23, 85, this);
        this.selectedIndex += 25;
        this.slotButtons = new SlotButton[3];
        this.slotButtons[0] = new SlotButton((byte) 1, 124, this.selectedIndex + 20, 30, 30, 30, 1, 1);
        this.slotButtons[1] = new SlotButton((byte) 1, 204, this.selectedIndex + 20, 30, 30, 30, 1, 1);
        this.slotButtons[2] = new SlotButton((byte) 1, 14, this.selectedIndex + 20, 64, 96, 32, 3, 2);
        // The agree button is registered on row 0 and raises event 0, which starts
        // submitTeam(true).
        this.closeButton4 = this.addGraphic(this.width - 70, this.height - 26, PlatformStringTable.agreeLabel, this, 0, -8);
        this.addToRow(this.closeButton4, 0);
    }

    /**
     * With force true this only opens the confirmation whose answer arrives as event 2001; with
     * false it sends the request. Both are blocked by awaitingSlot or an empty first slot, each
     * with its own message.
     */
    public void submitTeam(boolean force) {
        try {
            if (this.awaitingSlot) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.NO_SLOT_MSG, -1);
                return;
            } else if (this.partyCards[0] == null) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.EMPTY_TEAM_MSG, -65536);
                return;
            }
            if (force) {
                GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.PICK_ITEM_TITLE, 2001, this);
                return;
            }
            // Only the first party card is sent; any failure while building or sending is
            // swallowed.
            Packet pack = Packet.createRequest((byte) -18);
            pack.writeByte(this.partyCards[0].fusionCount);
            pack.writeShort(this.partyCards[0].sourceId);
            pack.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo sender, int localX, int localY) {
        // The tutorial check runs before the superclass handles the event, and only for event 0 on
        // the last tab.
        if (getSelectedIndex() == this.lastIndex() && sender.left == 0) {
            this.checkTutorial();
        }
        super.onSpriteEvent(sender, localX, localY);
        if (getSelectedIndex() == 0) {
            switch (sender.left) {
                case 0 -> this.submitTeam(true);
                // Buttons from buildSprites carry 1001 + i: 1001 and 1002 are the two card slots
                // and 1003 is the bonus grid. Each records selectedSlot, moves the highlight with
                // setSelection and opens a popup for the card under it.
                case 1001 -> {
                    selectedSlot = 1;
                    setSelection(sender.parentInfo, sender.parentInfo.hitItem);
                    focusItem = GameUiRenderer.createGridItemPopup(sender, this, partyCards[0]);
                }
                case 1002 -> {
                    selectedSlot = 0;
                    setSelection(sender.parentInfo, sender.parentInfo.hitItem);
                    focusItem = GameUiRenderer.createGridItemPopup(sender, this, partyCards[1]);
                }
                case 1003 -> {
                    this.selectedSlot = 0;
                    setSelection(sender.parentInfo, sender.parentInfo.hitItem);
                    focusItem = GameUiRenderer.createGridItemPopup(sender, this, inventory[sender.parentInfo.hitItem]);
                }
                case 1004 -> {
                    // A negative hit or the tab already shown is ignored, so reselecting the
                    // current tab does nothing.
                    if (sender.parentInfo.hitItem < 0 || sender.parentInfo.hitItem == controlListener.selection.index) {
                        return;
                    }
                    // This screen is closed before the chosen sibling screen is pushed on the
                    // delegate.
                    this.close();
                    switch (sender.parentInfo.hitItem) {
                        case 0 -> this.delegate.pushScreen(new MainScreen(this.delegate));
                        case 1 -> this.delegate.pushScreen(new PartyScreen2(this.delegate));
                        case 2 -> this.delegate.pushScreen(new CraftScreen(this.delegate));
                        case 3 -> this.delegate.pushScreen(new TeamEditScreen(this.delegate));
                        case 4 -> this.delegate.pushScreen(new PartyScreen3(this.delegate));
                    }
                }
                case 2001 -> this.submitTeam(false);
                default -> {
                }
            }
        }
    }

    @Override
    public Vector buildSprites() {
        Vector ret = super.buildSprites();
        // The header bar and slot sprites exist only on the first tab, so their events arrive only
        // there.
        if (getSelectedIndex() == 0) {
            ret.addElement(this.controlListener.toSprite());
            for (int i = 0; i < this.slotButtons.length; ++i) {
                ret.addElement(this.slotButtons[i].createSlot(1001 + i, this));
            }
        }
        return ret;
    }

    @Override
    public void draw(Canvas2 g) {
        // When lastIndex() is 0 a plain titled box replaces the normal board drawing.
        if (this.lastIndex() > 0) {
            super.draw(g);
        } else {
            drawBox(g, this.x, this.y, this.width, this.height, PlatformStringTable.teamLabel, (byte) 2, this.compact);
        }
        if (getSelectedIndex() == 0) {
            this.controlListener.draw(g);
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.EMPTY_TEAM_MSG, 14, this.selectedIndex + 9, 0, -12748339, -16777216);
            GameUiRenderer.drawItemText(g, this.slotButtons[0].x, this.slotButtons[0].y, this.partyCards[0], this.slotButtons[0].hitItem >= 0, PlatformStringTable.reserveLabel);
            GameUiRenderer.drawItemText(g, this.slotButtons[1].x, this.slotButtons[1].y, this.partyCards[1], this.slotButtons[1].hitItem >= 0, PlatformStringTable.reserveLabel);
            // The x offset steps through 170, 169 and 168, one step every three frames;
            // frameCounter 7 gives 7/3 = 2, 2 % 3 = 2, x 168.
            ObjectIconCache.blitSprite(g, 95, 0, 170 - GameClient.getInstance().frameCounter / 3 % 3, this.selectedIndex + 25, 20);
            if (this.inventory[0] != null) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.quantityPrefix + this.inventory[0].getScaledQuantity() + " " + this.inventory[0].getName(), 124, this.selectedIndex + 70, 0, -12748339, -16777216);
            }
            // Grid cells are drawn clipped to the third slot button; cell (row, col) shows
            // inventory[columns*row + col] and is highlighted when that index equals the button's
            // hitItem.
            this.beginClip(g, this.slotButtons[2]);
            for (int row = 0; row < this.slotButtons[2].itemCount; ++row) {
                for (int col = 0; col < this.slotButtons[2].columns; ++col) {
                    GameUiRenderer.drawItemLabelled(g, this.slotButtons[2].itemSize * col, this.slotButtons[2].itemSize * row, this.inventory[this.slotButtons[2].columns * row + col], this.slotButtons[2].columns * row + col == this.slotButtons[2].hitItem, "");
                }
            }
            this.endClip(g);
            // The popup is centered on the second card slot.
            if (popup != null) {
                popup.drawSprite(g, slotButtons[1].x + slotButtons[1].itemSize / 2, slotButtons[1].y + slotButtons[1].itemSize / 2);
            }
        }
    }

    @Override
    public void update() {
        super.update();
        if (getSelectedIndex() == 0) {
            this.controlListener.refreshTabs();
            // The inventory is cleared and the preview rebuilt on every frame, so any change to
            // partyCards[0] shows at once.
            if (!this.awaitingSlot) {
                for (int i = 0; i < this.inventory.length; ++i) {
                    this.inventory[i] = null;
                }
                if (this.partyCards[0] != null) {
                    // The preview is a clone, so filtering its effects leaves the chosen card
                    // untouched.
                    this.partyCards[1] = this.partyCards[0].clone();
                    // The bonus value follows power thresholds: 60 or more gives 600, 50 to 59
                    // gives 450, 40 to 49 gives 350, and anything lower gives 0; power 55 gives
                    // 450.
                    int rand = this.partyCards[1].getCardData().power >= 60 ? 600 : (this.partyCards[1].getCardData().power >= 50 ? 450 : (this.partyCards[1].getCardData().power >= 40 ? 350 : 0));

                    // Only the first matching effect, in the order taunt, freeze, retaliate,
                    // disarm, picks the bonus card; with none of them inventory[0] stays empty.
                    if (this.partyCards[1].hasTauntEffect())
                        inventory[0] = new Card(353, true, rand);
                    else if (this.partyCards[1].hasFreezeEffect())
                        inventory[0] = new Card(565, true, rand);
                    else if (this.partyCards[1].hasRetaliateEffect())
                        inventory[0] = new Card(567, true, rand);
                    else if (this.partyCards[1].hasDisarmEffect())
                        inventory[0] = new Card(563, true, rand);
                    Item3[] givenEffects = this.partyCards[1].parseEffects();
                    Vector newEffects = new Vector();
                    // keep only the effects that are not excluded by category or id
                    for (int i = 0; i < givenEffects.length; ++i) {
                        // Effects are dropped for categories 9 to 11, for category 7 when power is
                        // below 50, and for ids 161 to 162, 166 to 174 and 254 to 258; a category
                        // 7 effect survives at power 50 but not at 45.
                        if (givenEffects[i].getDefinition().category >= 9 && givenEffects[i].getDefinition().category <= 11 || givenEffects[i].getDefinition().category == 7 && this.partyCards[1].getCardData().power < 50 || givenEffects[i].getEffectId() >= 161 && givenEffects[i].getEffectId() <= 162 || givenEffects[i].getEffectId() >= 166 && givenEffects[i].getEffectId() <= 174 || givenEffects[i].getEffectId() >= 254 && givenEffects[i].getEffectId() <= 258) {
                           continue;
                        }
                        newEffects.add(givenEffects[i]);
                    }
                    // Custom text ending in a space adds effect 148 to the preview.
                    if (this.partyCards[1].customText.endsWith(" ")) {
                        newEffects.add(new Item3("148,0," + "-1"));
                    }
                    this.partyCards[1].encodedEffects = Card.joinEffectList(newEffects);
                } else {
                    this.partyCards[1] = null;
                }
            }
            // Slot buttons are reset every frame on the first tab.
            for (int i = 0; i < this.slotButtons.length; ++i) {
                this.slotButtons[i].reset();
            }
        } else {
            this.updateLayout();
        }
        // The popup advances once per update and is dropped once it reports dead, which ends its
        // drawing.
        if (popup != null) {
            popup.advanceFrame();
            if (popup.isDead()) {
                popup = null;
            }
        }
    }

    @Override
    public void selectIndex(int tab) {
        super.selectIndex(tab);
        // Leaving a tab cancels a pending slot wait and empties the second grid cell.
        if (this.awaitingSlot) {
            this.awaitingSlot = false;
            this.inventory[1] = null;
        }
    }

    /**
     * Clears the highlight on every slot button before setting it on sender, so at most one slot
     * shows a selection.
     */
    public void setSelection(ScrollWidget sender, int item) {
        for (int i = 0; i < this.slotButtons.length; ++i) {
            this.slotButtons[i].hitItem = -1;
        }
        sender.hitItem = item;
    }

    /**
     * Only non-null premium units from the given team are queued; all other entries are skipped.
     */
    @Override
    public void adoptTiles(Card[] ownTeam) {
        for (int i = 0; i < ownTeam.length; ++i) {
            if (ownTeam[i] != null && ownTeam[i].isPremiumUnit()) {
                this.pendingTiles.add(ownTeam[i]);
            }
        }
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        // After the base tutorial check the party cards are handed to recycleFirstItem.
        this.recycleFirstItem(this.partyCards);
    }
}
