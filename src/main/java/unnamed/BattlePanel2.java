/*
 * Runs a card enhancement screen: the player puts a card in the first slot, may put a card in the
 * third slot, and fills a 16-cell reserve grid whose cards count toward the cost. Each update
 * calls resetBattle, which builds a preview card one level higher in the second slot and works out
 * cost, required level, progress percent and the ready flag. onSpriteEvent sends taps by id to tab
 * switching, slot popups, reserve auto-fill or sendBattle, which checks that state and writes
 * packet 107. The timer and resultKind fields drive the blinking status text in draw, and
 * positionTooltip moves the HUD pointer during one tutorial mode.
 */
package unnamed;

import java.util.Vector;

public class BattlePanel2 extends BoardScreen {

    /**
     * Index 0 is the card being enhanced, index 1 is the preview that resetBattle rebuilds from
     * index 0, and index 2 is an optional card whose sourceId is sent, or -1 when the slot is
     * empty.
     */
    public Card slotCards[];
    public SlotButton buttons[];
    /**
     * Sixteen material cells drawn as the grid of buttons[3]; resetBattle adds up each filled
     * cell's getScaledQuantity into totalCost.
     */
    public Card reserve[];
    /**
     * Advanced once per update, dropped as soon as isDead reports true, and drawn centred on the
     * first slot.
     */
    public EffectSprite overlay4;
    public ActionButton upgradeButton;
    public ActionButton sellButton;
    /**
     * Filled by adoptTiles with the inventory cards of type 21 and used head first by
     * positionTooltip.
     */
    public Vector pendingUnits;
    public long totalCost;
    /**
     * Cost for the next level, read from the table that matches the card's kind; it stays 0 when
     * no table applies.
     */
    public long baseCost;
    /**
     * Reserve total as a whole percent of baseCost; sendBattle refuses below 10.
     */
    public long progress;
    /**
     * Card level plus 80, capped at 100; it sets the displayed maximum rate and scales the
     * displayed silver cost.
     */
    public long bonusPercent;
    public int requiredLevel;
    /**
     * False when the player's level is below requiredLevel or when the card cannot level up;
     * sendBattle then only starts the warning blink.
     */
    public boolean ready;
    /**
     * Counts down by one per update and stops at 0; draw uses it to blink the warning or result
     * lines.
     */
    public int timer;
    /**
     * Picks the result text pair in draw: 1 for success, 2 and 3 for the two failure texts.
     */
    public int resultKind;
    /**
     * Set to 1 to 4 by the matching slot event, one value per SlotButton.
     */
    public int actionStep;

    public BattlePanel2(BaseScreen context) {
        super(context, new String[]{ PlatformStringTable.gemActionTabs[1], PlatformStringTable.equipTab });

        this.slotCards = new Card[3];
        this.reserve = new Card[16];
        this.totalCost = 0L;
        this.baseCost = 0L;
        this.progress = 0L;
        this.bonusPercent = 0L;
        this.requiredLevel = 0;
        this.ready = false;
        this.timer = 0;
        this.resultKind = 0;
        // selectedIndex is used here as a vertical layout origin: 29 places the header bar, and 49
        // later becomes the top for the slots and the text in draw.
        selectedIndex = 29;

        ResourceEntry rootItem = new ResourceEntry(1000, PlatformStringTable.enhanceOptions2);
        rootItem.id = 0;
        this.controlListener = new HeaderBar(rootItem, 5, selectedIndex, width - 8 - 2, 23, 85, this);
        selectedIndex = 49;
        this.buttons = new SlotButton[4];
        // The first three buttons are single 30-pixel slots; buttons[3] is the reserve grid, which
        // draw walks by its itemCount rows and columns cells, each itemSize apart.
        this.buttons[0] = new SlotButton((byte) 1, 162, (selectedIndex + 20), 30, 30, 30, 1, 1);
        this.buttons[1] = new SlotButton((byte) 1, 242, (selectedIndex + 20), 30, 30, 30, 1, 1);
        this.buttons[2] = new SlotButton((byte) 1, 202, (selectedIndex + 55), 30, 30, 30, 1, 1);
        this.buttons[3] = new SlotButton((byte) 1, 14, (selectedIndex + 20), 128, 128, 32, 4, 4);

        int g0 = width - 70;
        int g1 = height - 26;
        // The upgrade button raises event id 0, which sends with confirmation, and the second
        // button raises 2002, which auto-fills the reserve.
        ActionButton p = addGraphic(g0, g1, PlatformStringTable.gemActionTabs[1], this, 0, -8);
        addToRow(upgradeButton = p, 0);
        p = addGraphic(12, g1, PlatformStringTable.upgradeLabel, this, 2002, -8);
        addToRow(sellButton = p, 0);

        int lineCount = PlatformStringTable.blankSlots.length;
        int usableH = GameClient.getInstance().displayHeight;
    }

    @Override
    public void onSpriteEvent(LayoutInfo e, int criterionId, int p) {
        // On the last tab, an id 0 event first returns the slot and reserve cards to the inventory
        // through checkTutorial, before the parent handles it.
        if (getSelectedIndex() == lastIndex() && e.left == 0) {
            checkTutorial();
        }

        super.onSpriteEvent(e, criterionId, p);
        // Every case below applies only while the first tab is selected.
        if (!(getSelectedIndex() == 0)) {
            return;
        }
        switch (e.left) {
        case 0:
            sendBattle(true);
            return;
        case 1000: {
            // A header pick that differs from the current entry clears the screen and pushes the
            // chosen screen; pick 2 instead pushes a TradeScreen itself, sends command byte 87 and
            // returns without reaching the shared push.
            if (e.parentInfo.hitItem >= 0 && e.parentInfo.hitItem != controlListener.entry.id) {
                reset();
                BaseScreen context;
                GridMenuScreen frame;
                switch (e.parentInfo.hitItem) {
                case 0:
                    context = this.delegate;
                    frame = new BattlePanel2(context);
                    break;
                case 1:
                    context = this.delegate;
                    frame = new FormationScreen(context);
                    break;
                case 2:
                    BaseScreen ui = this.delegate;
                    TradeScreen st = new TradeScreen(ui, 0);
                    ui.pushScreen(st);
                    GameScreen3.getInstance().sendCommandByte(87);
                    return;
                case 3:
                    context = this.delegate;
                    frame = new ReserveScreen(context);
                    break;
                default:
                    return;
                }
                context.pushScreen(frame);
            }
            return;
        }
        case 2001:
            sendBattle(false);
            return;
        case 2002:
            // Moves hero cards from the inventory into the first empty reserve cells and clears
            // each one at its sourceId, which this class treats as the inventory index. p1 counts
            // hero cards looked at, even when no empty cell is left, so the scan stops after 16 of
            // them.
            int p1 = 0;
            for (int i = 0; i < Player.getPlayer().inventory.length && p1 < 16; i++) {
                if (Player.getPlayer().inventory[i] == null || !Player.getPlayer().inventory[i].isHeroCard()) continue;
                Card entry = Player.getPlayer().inventory[i];
                try {
                    for (int j = 0; j < reserve.length; j++) {
                        if (reserve[j] == null) {
                            reserve[j] = entry;
                            Player.getPlayer().inventory[entry.sourceId] = null;
                            break;
                        }
                    }
                } catch (Exception ex) {
                    CommonUtils.noOp();
                }
                p1++;
            }
            // Recomputes the preview and cost from the new reserve contents.
            update();
            return;
        case 1001:
            // Each slot event clears every highlight and then marks the tapped cell. An empty
            // first slot switches to tab 2 and shows a hint instead of opening a popup.
            actionStep = 1;
            setSelection(e.parentInfo, e.parentInfo.hitItem);
            if (slotCards[0] == null) {
                selectIndex(2);
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.placeToEnhanceMsg, -1);
                return;
            }
            focusItem = GameUiRenderer.createGridItemPopup(e, this, slotCards[0]);
            return;
        case 1002:
            actionStep = 2;
            setSelection(e.parentInfo, e.parentInfo.hitItem);
            focusItem = GameUiRenderer.createGridItemPopup(e, this, slotCards[1]);
            return;
        case 1003:
            actionStep = 3;
            setSelection(e.parentInfo, e.parentInfo.hitItem);
            // When the third slot is empty, the label of item definition 162 appears in a popup
            // 124 pixels to the left of the slot.
            if (slotCards[2] == null) {
                String text = GameClient.getInstance().itemDefs[162].label;
                focusItem = GameUiRenderer.createLabelPopup(text, this, e.parentInfo.x - 124, e.parentInfo.y, 100);
                return;
            }
            focusItem = GameUiRenderer.createGridItemPopup(e, this, slotCards[2]);
            return;
        case 1004:
            actionStep = 4;
            setSelection(e.parentInfo, e.parentInfo.hitItem);
            // The tapped grid cell index selects the reserve card shown in the popup.
            focusItem = GameUiRenderer.createGridItemPopup(e, this, reserve[e.parentInfo.hitItem]);
            return;
        default:
            return;
        }
    }

    public void sendBattle(boolean askConfirm) {
        try {
            // The checks run in order and each failing one returns. When not ready, timer = 50
            // starts the blink that draw shows.
            if (!ready) {
                timer = 50;
                return;
            } else if (slotCards[0] == null) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.noCardMessage, -65536);
                return;
            } else if (progress < 10L) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.enhanceChanceNote, -65536);
                return;
            } else if (askConfirm && requiredLevel > Player.getPlayer().getLevel()) {
                GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.notEnoughLockedSilverMsg, 2001, this);
                return;
            } else {
                // Layout: byte fusionCount, short first-slot sourceId, short third-slot sourceId
                // or -1, byte count of filled reserve cells, then one short per filled cell.
                Packet t = new Packet((byte) 107);
                t.writeByte(slotCards[0].fusionCount);
                t.writeShort(slotCards[0].sourceId);
                if (slotCards[2] != null) t.writeShort(slotCards[2].sourceId);
                else t.writeShort(-1);
                // The count is worked out first because its byte comes before the ids; with cells
                // 0 and 5 filled it writes 2 and then two shorts.
                int p = 0;
                for (int i = 0; i < reserve.length; i++) {
                    if (reserve[i] != null) p += 1;
                }
                t.writeByte(p);
                for (int i = 0; i < reserve.length; i++) {
                    if (reserve[i] != null) t.writeShort(reserve[i].sourceId);
                }
                t.sendIfConnected();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public final void positionTooltip() {
        // The pointer is placed only while actionMode is 9 and actionSubMode is 10.
        if (GameScreen3.getInstance().actionMode != 9 || GameScreen3.getInstance().actionSubMode != 10) {
            return;
        }
        // Holds a tile's pixel offset in a 9-column grid of 32-pixel cells; tile 11 gives (64,
        // 32).
        int[] closestSecond = null;
        if (slotCards[0] == null) {
            Player ths = Player.getPlayer();
            Card spell = null;
            // Searches the inventory from the end for a type 1 card, so the last such card is the
            // one chosen.
            for (int i = ths.inventory.length - 1; i >= 0; i--) {
                if (ths.inventory[i] != null && ths.inventory[i].getCardData().type == 1) {
                    spell = ths.inventory[i];
                    break;
                }
            }
            if (spell != null && spell.level > 0) {
                if (getSelectedIndex() == lastIndex()) {
                    for (int i = 0; i <= tiles.length - 1; i++) {
                        if (tiles[i] != null && tiles[i].getCardData().type == 1 && tiles[i].level == 0) {
                            closestSecond = new int[] { i % 9 * 32, i / 9 * 32 };
                            break;
                        }
                    }
                    if (focusItem == null && closestSecond != null) GameClient.getInstance().hud.trackTarget(x + closestSecond[0] + 20, y + 30 + closestSecond[1] + 15);
                } else GameClient.getInstance().hud.trackTarget(x + 245, y + 0 + 15);
            } else if (getSelectedIndex() != 1) {
                GameClient.getInstance().hud.trackTarget(x + 170, y + 0 + 15);
            } else if (focusItem == null) {
                GameClient.getInstance().hud.trackTarget(x + 270, y + 50);
            }
        } else if (pendingUnits.size() == 0 || progress >= 100L) {
            if (getSelectedIndex() != 0) {
                GameClient.getInstance().hud.trackTarget(x + 85, y + 0 + 15);
            } else GameClient.getInstance().hud.trackTarget(x + 255, y + height - 15);
        } else if (getSelectedIndex() == lastIndex()) {
            // On the last tab, the first pending unit is looked up among the tiles and taken off
            // the queue once it is found.
            if (focusItem == null) {
                if (pendingUnits.size() != 0) {
                    Card spell = (Card) pendingUnits.elementAt(0);
                    for (int j = 0; j < tiles.length; j++) {
                        if (tiles[j] != null && tiles[j].equals(spell)) {
                            closestSecond = new int[] { j % 9 * 32, j / 9 * 32 };
                            pendingUnits.removeElementAt(0);
                            break;
                        }
                    }
                }
                // Progress is recomputed here, so the choice below uses the current reserve.
                resetBattle();
                if (closestSecond == null && progress < 100L) {
                    (TextHelpers.sendAndGetState(y, 10, GameClient.getInstance().hud, x + 85)).hud.drawEnabled = true;
                } else if (progress >= 100L) {
                    GameClient.getInstance().hud.trackTarget(x + 85, y + 10);
                } else {
                    GameClient.getInstance().hud.trackTarget(x + closestSecond[0] + 15, y + 25 + closestSecond[1] + 15);
                }
            }
        } else GameClient.getInstance().hud.trackTarget(x + 245, y + 0 + 15);
        // Every path that gets past the mode check ends by turning HUD drawing on.
        GameClient.getInstance().hud.drawEnabled = true;
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();

        // Other tabs keep only the parent's sprites; the header and the four slots exist only on
        // the first tab.
        if (!(getSelectedIndex() == 0)) {
            return sprites;
        }
        sprites.addElement(controlListener.toSprite());
        for (int i = 0; i < buttons.length; i++) {
            // Slot ids 1001 to 1004 match the cases in onSpriteEvent, one per SlotButton.
            sprites.addElement(buttons[i].createSlot(1001 + i, this));
        }
        return sprites;
    }

    @Override
    public void draw(Canvas2 g) {
        try {
            // With at most one tab, a plain titled box is drawn instead of the parent's tabbed
            // frame.
            if (lastIndex() <= 0) {
                drawBox(g, x, y, width, height, PlatformStringTable.gemActionTabs[1], (byte) 2, compact);
            } else {
                super.draw(g);
            }
            if (!(getSelectedIndex() == 0)) {
                return;
            }
            controlListener.draw(g);
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.placeInStoneMsg, 14, selectedIndex + 11, 0, -12748339, -16777216);
            GameUiRenderer.drawItemText(g, buttons[0].x, buttons[0].y, this.slotCards[0], buttons[0].hitItem >= 0, PlatformStringTable.equipTab);
            GameUiRenderer.drawItemText(g, buttons[1].x, buttons[1].y, slotCards[1], buttons[1].hitItem >= 0, PlatformStringTable.resultLabel);
            GameUiRenderer.drawItemText(g, buttons[2].x, buttons[2].y, slotCards[2], buttons[2].hitItem >= 0, PlatformStringTable.insuranceLabel);
            int tick = GameClient.getInstance().frameCounter;
            // tick / 3 % 3 steps the third argument through 210, 209 and 208, changing every three
            // frames.
            ObjectIconCache.blitSprite(g, 95, 0, 210 - tick / 3 % 3, selectedIndex + 25, 20);
            if (slotCards[0] != null) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, "(+" + (int) slotCards[0].level + ")", 169, selectedIndex + 60, 33, -1, -16777216);
                if (slotCards[1] != null) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, "(+" + (int) slotCards[1].level + ")", 249, selectedIndex + 60, 33, -1, -16777216);
                }
                // When not ready, the warning shows all the time once timer is 0; while timer
                // runs, it shows when timer % 10 is 6 to 9, which is 4 frames in every 10.
                if (!ready) {
                    if (timer == 0 || timer % 10 > 5) {
                        if (slotCards[0].canLevelUp()) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.needPrefixWord + CommonUtils.formatCount(requiredLevel) + PlatformStringTable.lockedBacSuffix, 149, selectedIndex + 108, 0, -65536, -16777216);
                        } else {
                            TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.maxEnhancedMsg, 149, selectedIndex + 108, 0, -2560, -16777216);
                        }
                    }
                } else if (timer > 0) {
                    if (timer % 14 > 7) {
                        if (resultKind == 1) {
                            TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.enhanceSuccessMsg, 149, selectedIndex + 108, 0, -2560, -16777216);
                            TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.gearUpgradedMsg, 149, selectedIndex + 124, 0, -2560, -16777216);
                        } else if (resultKind == 2) {
                            TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.enhanceFailMsg, 149, selectedIndex + 108, 0, -1, -16777216);
                            TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.gearDowngradedMsg, 149, selectedIndex + 124, 0, -1, -16777216);
                        } else if (resultKind == 3) {
                            TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.enhanceFailMsg, 149, selectedIndex + 108, 0, -1, -16777216);
                            TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.gearUnchangedNote, 149, selectedIndex + 124, 0, -1, -16777216);
                        }
                    }
                } else if (slotCards[0].canLevelUp()) {
                    // Ceiling of baseCost * bonusPercent / 100; with baseCost 250 and bonusPercent
                    // 85 the product is 21250, giving 212 remainder 50, so 213.
                    long necesaryPoints = baseCost * bonusPercent / 100L + (baseCost * bonusPercent % 100L != 0 ? 1 : 0);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.silverCostText + " " + CommonUtils.formatMoney(necesaryPoints), 149, selectedIndex + 94, 0, -1, -16777216);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.powerLabel + " " + CommonUtils.formatCount(requiredLevel), 149, selectedIndex + 109, 0, -1, -16777216);
                    // The progress shown is capped at bonusPercent.
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.progressLabel + " " + (progress > bonusPercent ? bonusPercent : progress) + "%", 149, selectedIndex + 124, 0, -1, -16777216);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, CommonUtils.replaceHashes(PlatformStringTable.maxRatePrefix, "" + bonusPercent), 149, selectedIndex + 139, 0, -6488, -16777216);
                } else {
                    TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.maxEnhancedMsg, 149, selectedIndex + 108, 0, -2560, -16777216);
                }
            }
            // Grid cells are drawn relative to the clip origin of buttons[3], and the cell at row
            // i and column j shows reserve[columns * i + j].
            beginClip(g, buttons[3]);
            for (int i = 0; i < buttons[3].itemCount; i++) {
                for (int j = 0; j < buttons[3].columns; j++) {
                    GameUiRenderer.drawItemLabelled(g, j * buttons[3].itemSize, i * buttons[3].itemSize, reserve[buttons[3].columns * i + j], buttons[3].itemCount * i + j == buttons[3].hitItem, "");
                }
            }
            endClip(g);
            if (overlay4 != null) {
                overlay4.drawSprite(g, buttons[0].x + buttons[0].itemSize / 2, buttons[0].y + buttons[0].itemSize / 2);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void update() {
        try {
            // positionTooltip runs first, so it sees the values from the previous frame until it
            // calls resetBattle itself.
            positionTooltip();
            super.update();
            if (getSelectedIndex() == 0) {
                controlListener.refreshTabs();
                // Rebuilt every frame on the first tab, so the preview and cost follow any change
                // to the slots or the reserve.
                resetBattle();
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].animateScroll();
                }
            } else
                refreshTiles();
            if (overlay4 != null) {
                overlay4.advanceFrame();
                if (overlay4.isDead()) {
                    overlay4 = null;
                }
            }
            if (timer > 0) {
                timer -= 1;
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public final void resetBattle() {
        ready = true;
        // Clears progress, requiredLevel, totalCost and baseCost before they are summed again.
        baseCost = (totalCost = (requiredLevel = (int) (progress = 0L)));
        for (int i = 0; i < reserve.length; i++) {
            if (reserve[i] != null) totalCost += reserve[i].getScaledQuantity();
        }
        if (slotCards[0] != null) {
            // The preview is a clone one level higher, capped at 18; level 5 gives 6, and 6 is
            // also the index used in the tables below.
            slotCards[1] = slotCards[0].clone();
            slotCards[1].selected = true;
            int pp = slotCards[1].level + 1;
            slotCards[1].setLevel(pp > 18 ? 18 : pp);
            // The table is picked by card kind. If no kind matches, requiredLevel and baseCost
            // stay 0, progress stays 0 and sendBattle refuses.
            if (slotCards[0].isFieldSpell() && slotCards[1].level <= 18) {
                requiredLevel = GameClient.getInstance().requiredLevelsA[slotCards[1].level];
                baseCost = GameClient.getInstance().costsA[slotCards[1].level];
            } else if (slotCards[0].isGroundUnit() && slotCards[1].level <= 18) {
                requiredLevel = GameClient.getInstance().requiredLevelsB[slotCards[1].level];
                baseCost = GameClient.getInstance().costsB[slotCards[1].level];
            } else if (slotCards[0].isRangedUnit() && slotCards[1].level <= 18) {
                requiredLevel = GameClient.getInstance().requiredLevelsC[slotCards[1].level];
                baseCost = GameClient.getInstance().costsC[slotCards[1].level];
            }
            if (Player.getPlayer().getLevel() < requiredLevel) {
                ready = false;
            }
            // The guard avoids dividing by zero; a totalCost of 300 with a baseCost of 1200 gives
            // progress 25.
            if (baseCost > 0L) {
                progress = (totalCost * 100L / baseCost);
            }
            // Level 5 gives 85; level 20 or higher reaches the cap of 100.
            bonusPercent = (40L + slotCards[0].level + 40L);
            if (bonusPercent > 100L) {
                bonusPercent = 100L;
            }
            // A card at its limit gets no preview and can never be ready.
            if (!slotCards[0].canLevelUp()) {
                slotCards[1] = null;
                ready = false;
            }
        } else {
            slotCards[1] = null;
        }
    }

    @Override
    public void selectIndex(int id) {
        super.selectIndex(id);
        // After a tab change, a first-slot card that cannot level up is sent back through
        // recycleFirstItem.
        if (slotCards != null && slotCards[0] != null && !slotCards[0].canLevelUp()) {
            recycleFirstItem(slotCards);
        }
    }

    public void setSelection(ScrollWidget tile, int id) {
        // Clearing all four buttons first leaves only the tapped cell highlighted.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].hitItem = -1;
        }
        tile.hitItem = id;
    }

    @Override
    public void adoptTiles(Card[] st) {
        for (int i = 0; i < st.length; i++) {
            // Control cards from any array are queued in pendingTiles.
            if (st[i] != null && st[i].isControl()) pendingTiles.add(st[i]);
        }
        // Array equals compares identity, so pendingUnits is rebuilt only when the player's own
        // inventory array is passed, and it keeps inventory order.
        if (st.equals(Player.getPlayer().inventory)) {
            pendingUnits = new Vector<>();
            for (int i = 0; i < st.length; i++) {
                if (st[i] != null && st[i].getCardData().type == 21) {
                    pendingUnits.add(st[i]);
                }
            }
        }
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        // Returns the first slot, puts the third-slot card back at its sourceId in the inventory,
        // then returns every reserve card.
        recycleFirstItem(slotCards);
        if (slotCards[2] != null) {
            Player.getPlayer().inventory[slotCards[2].sourceId] = slotCards[2];
            slotCards[2] = null;
        }
        recycleItems(reserve);
    }

}
