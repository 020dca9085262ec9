/*
 * Builds a formation view in which a primary card drives two derived displays: a level-0 clone
 * shown in the reserve slot and a 4x4 grid of rarity cards, whose total cost comes from the
 * primary card's level bonuses. update() recomputes both, plus totalPower, on each call unless
 * pendingSwap is set. buildSprites() registers the header bar and the three slot controls (ids
 * 1001 to 1003). onSpriteEvent() routes taps to popups, tab switches or submission. Submission
 * takes two steps: event 0 opens a confirm dialog, whose answer arrives as event 2001 and sends
 * packet 105.
 */
package unnamed;

import java.util.Vector;

/**
 * Formation screen with three slot controls: the primary card, a reserve preview and a 4x4
 * inventory grid of sixteen cards. Content is only built, drawn and handled while
 * getSelectedIndex() is 0.
 */
public class FormationScreen extends BoardScreen {

    /**
     * Index 0 holds the card the player chose. update() rebuilds index 1 as the level-0 clone of
     * index 0, or sets it to null when index 0 is empty.
     */
    public Card formationCards[] = new Card[2];
    /**
     * The sixteen cells of the grid control. update() clears them and refills them from index 0
     * with the rarity cards derived from the primary card's cost sum, leaving the rest null.
     */
    public Card[] inventory = new Card[16];
    public SlotButton[] controls;
    public ActionButton backButton;
    /**
     * The primary card's summed per-level bonuses divided by 3, drawn as the power line. It is
     * recomputed only while a primary card is present.
     */
    public int totalPower;
    /**
     * Optional effect drawn centred on the reserve slot. update() advances it on each call and
     * drops it once isDead() reports true.
     */
    public EffectSprite overlay2;
    /**
     * Set to 1 when the primary slot is tapped, and to 0 for the reserve or grid slot.
     */
    public int mode;
    /**
     * While true, submission is refused with the locked message and update() leaves the reserve
     * slot, grid and totalPower as they are. selectIndex() clears it.
     */
    public boolean pendingSwap;

    public FormationScreen(BaseScreen parent) {
        super(parent, new String[]{PlatformStringTable.labelFormation, PlatformStringTable.memberLabel});
        // Here this.selectedIndex serves as a vertical baseline: the header bar is placed at y 29.
        this.selectedIndex = 29;
        ResourceEntry headerEntry = new ResourceEntry(1000, PlatformStringTable.enhanceOptions2);
        headerEntry.id = 1;
        this.controlListener = new HeaderBar(headerEntry, 5, this.selectedIndex, this.width - 8 - 2, 23, 85, this);
        // Moving the baseline to 49 puts every slot control at y 69, and draw() offsets its labels
        // from this same value.
        this.selectedIndex += 20;
        this.controls = new SlotButton[3];
        this.controls[0] = new SlotButton((byte) 1, 162, this.selectedIndex + 20, 30, 30, 30, 1, 1);
        this.controls[1] = new SlotButton((byte) 1, 242, this.selectedIndex + 20, 30, 30, 30, 1, 1);
        // The grid control spans 4 x 32 = 128 pixels each way with 32-pixel cells, which matches
        // the sixteen entries of inventory.
        this.controls[2] = new SlotButton((byte) 1, 14, this.selectedIndex + 20, 32 * 4, 32 * 4, 32, 4, 4);
        // This button's event id is 0, which onSpriteEvent() handles by calling
        // submitFormation(true).
        this.backButton = this.addGraphic(this.width - 70, this.height - 26, PlatformStringTable.backLabel, this, 0, -8);
        this.addToRow(this.backButton, 0);
    }

    /**
     * The checks run in order: a pending swap blocks everything, then a missing primary card
     * blocks. With askFirst, the confirm dialog is tagged 2001, so its answer comes back through
     * onSpriteEvent and calls this method again with false. That call sends packet 105 with the
     * primary card's fusion count as a byte and its source id as a short. Any exception is
     * swallowed.
     */
    public void submitFormation(boolean askFirst) {
        try {
            if (this.pendingSwap) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.lockedStatus, -1);
            } else if (this.formationCards[0] == null) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.errorNoCard, -65536);
            } else {
                if (askFirst) {
                    GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.dialogEquip, 2001, this);
                } else {
                    Packet packet = new Packet((byte) 105);
                    packet.writeByte(this.formationCards[0].fusionCount);
                    packet.writeShort(this.formationCards[0].sourceId);
                    packet.sendIfConnected();
                }

            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        // When the last tab is selected, event 0 first runs checkTutorial(), which hands the
        // formation cards to recycleFirstItem before the base class handles the event.
        if (getSelectedIndex() == lastIndex() && event.left == 0) {
            this.checkTutorial();
        }

        super.onSpriteEvent(event, x, y);
        // Everything below reacts only on tab 0. Event ids come from the button (0), the header
        // bar (1000), the slots (1001 to 1003) and the confirm dialog (2001).
        if (getSelectedIndex() == 0) {
            BoardScreen nextScreen;
            switch (event.left) {
                case 0:
                    this.submitFormation(true);
                    return;
                case 1000:
                    // hitItem is the tapped tab. A negative value, or the tab already shown, does
                    // nothing; otherwise this screen closes before the next one is pushed. Tab 1
                    // builds a fresh FormationScreen. Tab 2 pushes its own screen and sends
                    // command byte 87, returning before the shared push below.
                    if (event.parentInfo.hitItem >= 0 && event.parentInfo.hitItem != this.controlListener.selection.index) {
                        this.close();
                        switch (event.parentInfo.hitItem) {
                            case 0:
                                nextScreen = new BattlePanel2(this.delegate);
                                break;
                            case 1:
                                nextScreen = new FormationScreen(this.delegate);
                                break;
                            case 2:
                                this.delegate.pushScreen(new TradeScreen(this.delegate, 0));
                                GameScreen3.getInstance().sendCommandByte(87);
                                return;
                            case 3:
                                nextScreen = new ReserveScreen(this.delegate);
                                break;
                            default:
                                return;
                        }

                        this.delegate.pushScreen(nextScreen);
                        return;
                    }

                    return;
                case 1001:
                    // Tapping the primary slot highlights it alone and opens a popup for its card.
                    // When no card is set, it also switches to tab 2 and reports the slot as
                    // empty.
                    this.mode = 1;
                    this.setSelection(event.parentInfo, event.parentInfo.hitItem);
                    this.focusItem = GameUiRenderer.createSlotPopup(event, this, this.formationCards[0]);
                    if (this.formationCards[0] == null) {
                        this.selectIndex(2);
                        GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.errorEmpty, -1);
                    }
                    break;
                case 1002:
                    this.mode = 0;
                    this.setSelection(event.parentInfo, event.parentInfo.hitItem);
                    this.focusItem = GameUiRenderer.createSlotPopup(event, this, this.formationCards[1]);
                    break;
                case 1003:
                    this.mode = 0;
                    this.setSelection(event.parentInfo, event.parentInfo.hitItem);
                    // hitItem indexes inventory directly here, so it must lie within 0 to 15.
                    this.focusItem = GameUiRenderer.createSlotPopup(event, this, this.inventory[event.parentInfo.hitItem]);
                    break;
                case 2001:
                    this.submitFormation(false);
                    return;
                default:
                    return;
            }
        }

    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        if (getSelectedIndex() == 0) {
            // Slot i gets event id 1001 + i, so the primary, reserve and grid controls report
            // 1001, 1002 and 1003.
            sprites.addElement(this.controlListener.toSprite());

            for (int i = 0; i < this.controls.length; ++i) {
                sprites.addElement(this.controls[i].createSlot(i + 1001, this));
            }
        }

        return sprites;
    }

    @Override
    public void draw(Canvas2 canvas) {
        // With no tabs beyond the first, a plain box is drawn instead of the tabbed frame.
        if (lastIndex() <= 0) {
            drawBox(canvas, this.x, this.y, this.width, this.height, PlatformStringTable.labelBack, (byte) 2, this.compact);
        } else {
            super.draw(canvas);
        }

        if (getSelectedIndex() == 0) {
            this.controlListener.draw(canvas);
            TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.chooseLabel, 14, this.selectedIndex + 11, 0, -12748339, -16777216);
            // A slot is drawn highlighted while its hitItem is non-negative, and setSelection()
            // allows that for one control at a time.
            GameUiRenderer.drawItemText(canvas, this.controls[0].x, this.controls[0].y, this.formationCards[0], this.controls[0].hitItem >= 0, PlatformStringTable.memberLabel);
            GameUiRenderer.drawItemText(canvas, this.controls[1].x, this.controls[1].y, this.formationCards[1], this.controls[1].hitItem >= 0, PlatformStringTable.ownerTabs[1]);
            // The arrow's x steps through 210, 209 and 208, changing every third frame. For
            // example, frameCounter 7 gives 7 / 3 % 3 = 2, so x = 208.
            ObjectIconCache.blitSprite(canvas, 95, 0, 210 - GameClient.getInstance().frameCounter / 3 % 3, this.selectedIndex + 25, 20);
            // The power and stat labels appear only when a primary card exists, since totalPower
            // is derived from it.
            if (this.formationCards[0] != null) {
                TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.labelPower + " " + CommonUtils.formatInt(this.totalPower), 149, this.selectedIndex + 108, 0, -30976, -16777216);
                TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.statLabels[0], 149, this.selectedIndex + 124, 0, -12748339, -16777216);
                TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.statLabels[1], 149, this.selectedIndex + 140, 0, -12748339, -16777216);
            }

            this.beginClip(canvas, this.controls[2]);

            // Cells are placed from itemSize alone, without the grid's own x and y, between
            // beginClip and endClip. Inventory is read row by row using columns, so row 2, column
            // 1 of a 4-column grid is inventory[9].
            for (int row = 0; row < this.controls[2].itemCount; ++row) {
                for (int col = 0; col < this.controls[2].columns; ++col) {
                    GameUiRenderer.drawItemText(canvas, this.controls[2].itemSize * col, this.controls[2].itemSize * row, this.inventory[this.controls[2].columns * row + col], this.controls[2].itemCount * row + col == this.controls[2].hitItem, "");
                }
            }

            this.endClip(canvas);
            if (this.overlay2 != null) {
                this.overlay2.drawSprite(canvas, this.controls[1].x + this.controls[1].itemSize / 2, this.controls[1].y + this.controls[1].itemSize / 2);
            }
        }

    }

    @Override
    public void update() {
        super.update();
        // Tab 0 state is rebuilt on every update unless pendingSwap freezes it.
        if (getSelectedIndex() == 0) {
            this.controlListener.refreshTabs();
            if (!this.pendingSwap) {
                // Grid cells are cleared first, so cards left from a previous primary card never
                // remain past the new count.
                for (int i = 0; i < this.inventory.length; ++i) {
                    this.inventory[i] = null;
                }

                if (this.formationCards[0] != null) {
                    // The reserve preview is the result of the primary card's clone() with its
                    // level set to 0.
                    this.formationCards[1] = this.formationCards[0].clone();
                    this.formationCards[1].setLevel(0);
                    long costSum = 0L;
                    int powerSum = 0;
                    int level;
                    // The card type picks the bonus tables: field spells use attack, ground units
                    // use defense and ranged units use speed; any other type leaves both sums at
                    // 0. Levels are summed from the card's level down to 1, so entry 0 is never
                    // read; for example, level 3 adds entries 3, 2 and 1.
                    if (this.formationCards[0].isFieldSpell()) {
                        for (level = this.formationCards[0].level; level > 0; --level) {
                            powerSum += GameClient.getInstance().attackBonus[level];
                            costSum += GameClient.getInstance().attackBonusMana[level];
                        }
                    } else if (this.formationCards[0].isGroundUnit()) {
                        for (level = this.formationCards[0].level; level > 0; --level) {
                            powerSum += GameClient.getInstance().defenseBonus[level];
                            costSum += GameClient.getInstance().defenseBonusCost[level];
                        }
                    } else if (this.formationCards[0].isRangedUnit()) {
                        for (level = this.formationCards[0].level; level > 0; --level) {
                            powerSum += GameClient.getInstance().speedBonus[level];
                            costSum += GameClient.getInstance().speedBonusCost[level];
                        }
                    }

                    // A third of the cost is turned into cards, just as a third of the power
                    // becomes totalPower below.
                    costSum /= 3L;
                    Vector cards = new Vector();

                    // Greedy split of the cost into rarity cards. Each time the highest affordable
                    // rarity fits, its cost is subtracted, a card with that rarity as cardId is
                    // added, and the scan restarts from the top. With costs {10, 50, 200} and 270
                    // to spend, this yields rarities 2, 1, 0 and 0 and ends with 0 left. The scan
                    // also ends when no rarity fits the remainder.
                    for (int rarity = GameClient.getInstance().rarityCosts.length - 1; rarity >= 0 && costSum > 0L; --rarity) {
                        if (costSum >= GameClient.getInstance().rarityCosts[rarity]) {
                            costSum -= GameClient.getInstance().rarityCosts[rarity];
                            Card card = new Card();
                            card.cardId = rarity;
                            card.expiryTime = -1L;
                            card.selected = true;
                            cards.add(card);
                            // start over from the highest rarity
                            rarity = GameClient.getInstance().rarityCosts.length;
                            // The cap of 16 matches the grid size; the copy loop below also stops
                            // at inventory.length.
                            if (cards.size() >= 16) {
                                break;
                            }
                        }
                    }

                    for (int i = 0; i < cards.size() && i < this.inventory.length; ++i) {
                        this.inventory[i] = (Card) cards.elementAt(i);
                    }

                    // Integer division: a power sum of 100 gives a totalPower of 33.
                    this.totalPower = powerSum / 3;
                } else {
                    this.formationCards[1] = null;
                }
            }

            // Slot controls animate their scroll on tab 0 only; other tabs refresh their tiles
            // instead.
            for (int i = 0; i < this.controls.length; ++i) {
                this.controls[i].animateScroll();
            }
        } else {
            this.refreshTiles();
        }

        if (this.overlay2 != null) {
            this.overlay2.advanceFrame();
            if (this.overlay2.isDead()) {
                this.overlay2 = null;
            }
        }

    }

    @Override
    public void selectIndex(int index) {
        super.selectIndex(index);
        // Once the base class has switched the tab, a pending swap is cancelled and grid cell 1 is
        // emptied.
        if (this.pendingSwap) {
            this.pendingSwap = false;
            this.inventory[1] = null;
        }

    }

    public void setSelection(ScrollWidget widget, int item) {
        // The highlight is cleared on all three controls first, so only the given widget stays
        // highlighted; an item of -1 leaves none highlighted.
        for (int i = 0; i < this.controls.length; ++i) {
            this.controls[i].hitItem = -1;
        }

        widget.hitItem = item;
    }

    /**
     * Adds only leveled units to the card queue
     */
    @Override
    public void adoptTiles(Card[] cards) {
        // Null entries and entries that fail isLeveledUnit() are skipped; the rest are appended to
        // pendingTiles in array order.
        for (int i = 0; i < cards.length; ++i) {
            if (cards[i] != null && cards[i].isLeveledUnit()) {
                this.pendingTiles.add(cards[i]);
            }
        }

    }

    @Override
    public void checkTutorial() {
        // Runs on event 0 while the last tab is shown; after the base step, the formation card
        // array is passed to recycleFirstItem().
        super.checkTutorial();
        this.recycleFirstItem(this.formationCards);
    }


}
