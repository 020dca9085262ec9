/*
 * Lets the player feed stacked cards of one kind from the 16-cell grid into the socket of the card
 * in the left slot, and previews the outcome in the right slot. update() rebuilds the preview
 * every frame: it clones the left card, adds or levels the matching effect from the summed held
 * value, and fills comboInfo. draw() reads comboInfo and animTimer to show levels, costs and
 * blinking warnings. onSpriteEvent() moves cards between inventory and grid, sends the socket or
 * expand request, and switches tabs. Held cards go back to the inventory by their sourceId through
 * returnHeldCards().
 */
package unnamed;

import java.util.Vector;

public class TradeScreen extends BoardScreen {

    /**
     * Three slot widgets: index 0 is the card to socket, 1 is the preview result and 2 is the
     * held-card grid. buildSprites() gives them event ids 1001, 1002 and 1003.
     */
    public SlotButton[] spinners;

    public Card[] tradeCards = new Card[2]; // 0 - to socket /1 - result

    public ActionButton backButton;
    public ActionButton startButton;
    /**
     * ItemInfo entries whose kind is 32, in the same order as the names shown in itemList, so the
     * list's model id indexes straight into this vector.
     */
    public Vector ownedItems;
    public ScrollListWidget itemList;
    /**
     * Which slot last opened a popup: 1 for the left slot, 2 for the result, 3 for the grid.
     */
    public int selectMode;
    /**
     * Number of socket expansions already bought (0, 1 or 2). It is added to the card's rarity
     * tier to get the allowed socket count, and it selects the expansion price and level gate.
     */
    public int bonus;
    public int[] comboInfo; // rune id, current level, new level, cost
    /**
     * Frame countdown, decremented once per update() down to 0. While it runs, draw() blinks the
     * comboInfo lines, or the success text when comboInfo is null.
     */
    public int animTimer = 0;
    /**
     * Sum of getScaledQuantity() over the held cards that match the first held card's id,
     * recomputed in each update().
     */
    public int totalValue = 0;
    /**
     * Cards taken out of the inventory for feeding, in row-major grid order. Each card's sourceId
     * is the inventory index that returnHeldCards() writes it back to.
     */
    public Card[] heldCards = new Card[16];
    public ActionButton acceptButton;
    public EffectSprite dialog;

    public TradeScreen(BaseScreen parent, int bonus) {
        super(parent, new String[]{
            PlatformStringTable.enhanceOptions2[2], PlatformStringTable.equipTab
        });
        // selectedIndex doubles as the top y coordinate of the tab content. The header bar sits at
        // 29, and all later rows are placed relative to the value after the +20 below.
        selectedIndex = 29;

        ResourceEntry e = new ResourceEntry(1000, PlatformStringTable.enhanceOptions2);
        e.id = 2;

        controlListener = new HeaderBar(e, 5, selectedIndex, width - 8 - 2, 23, 85, this);
        selectedIndex += 20;
        this.bonus = bonus;
        // left slot - item to socket, right slot - result, grid - held cards

        spinners = new SlotButton[3];
        // Both single slots and the grid share the same y. The grid is 128 pixels square, which
        // matches a 4x4 layout of 32-pixel cells.
        spinners[0] = new SlotButton((byte) 1, 162, selectedIndex + 20, 30, 30, 30, 1, 1);
        spinners[1] = new SlotButton((byte) 1, 242, selectedIndex + 20, 30, 30, 30, 1, 1);
        spinners[2] = new SlotButton((byte) 1, 14, selectedIndex + 20, 128, 128, 32, 4, 4);
        // Event 1004 opens the socket-expansion confirm, event 0 submits the socket request and
        // event 2002 fills the grid from the chosen list entry.
        acceptButton = addGraphic(width - 134, height - 26, PlatformStringTable.expandLabel, this, 1004, -8);
        addToRow(acceptButton, 0);

        backButton = addGraphic(width - 70, height - 26, PlatformStringTable.inspectLabel, this, 0, -8);
        addToRow(backButton, 0);
        startButton = addGraphic(100, height - 26, PlatformStringTable.startLabel, this, 2002, -8);
        startButton.setSize(startButton.width + 1, startButton.height);
        addToRow(startButton, 0);

        ownedItems = new Vector();
        // Only item definitions of kind 32 are offered. Their names become the list entries, so
        // list position i maps to ownedItems.get(i).
        for (int i = 0; i < GameClient.getInstance().itemDefs.length; i++) {
            if (GameClient.getInstance().itemDefs[i].kind == 32) {
                ownedItems.add(GameClient.getInstance().itemDefs[i]);
            }
        }
        String[] v = new String[ownedItems.size()];
        for (int i = 0; i < ownedItems.size(); i++) {
            v[i] = ((ItemInfo) ownedItems.get(i)).name;
        }

        ResourceEntry resourceEntry = new ResourceEntry(2000,  v);

        itemList = addButton(14, height - 25, 80, resourceEntry.strings.length, resourceEntry, this, 1);
        itemList.model.id = 0;
        addToRow(itemList, 0);
    }

    @Override
    public void onSpriteEvent(LayoutInfo sprite, int x2, int y2) {

        // Event 0 on the last tab runs checkTutorial(), which hands the slotted and held cards
        // back before the base class handles the event.
        if (getSelectedIndex() == lastIndex() && sprite.left == 0) {
           checkTutorial();
        }
        super.onSpriteEvent(sprite, x2, y2);

        // The remaining events belong to the trade tab only. On other tabs the base class handling
        // is all that happens.
        if (getSelectedIndex() != 0) {
            return;
        }

        switch (sprite.left) {

            // Event 2001 is the id passed to showConfirm() in the expand case below, so it fires
            // when the player accepts the expansion cost.
            case 2001:
                try {
                    Packet.createRequest((byte) -69).sendIfConnected();
                } catch (Exception e) {

                }
                break;
            case 0:
                // Submitting needs a card in the left slot and at least one held card; otherwise a
                // red message is shown.
                int c = 0;
                try {
                    for (int i = 0; i < heldCards.length; i++) {
                        if (heldCards[i] != null) {
                            c++;
                        }
                    }

                    if (tradeCards[0] == null || c == 0) {
                        GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.needGearAndCrystalMsg, 0xffff0000);
                    } else {

                        // The level cap is 17 when the card has a status effect and 16 otherwise,
                        // the same rule update() uses for the preview.
                        int max = tradeCards[0].hasStatusEffect() ? 17 : 16;
                        // A preview already at the cap, or one whose new level equals the current
                        // level, is not sent. Instead animTimer = 100 makes the comboInfo text
                        // blink for 100 frames.
                        if (comboInfo != null && (comboInfo[1] >= max || comboInfo[1] == comboInfo[2])) {
                            animTimer = 100;

                        } else {
                            // Request layout: the socket card's fusionCount as a byte, its
                            // sourceId as a short, the held-card count as a byte, then one short
                            // sourceId per held card in grid order. The count is written first, so
                            // the grid is scanned twice.
                            Packet packet = new Packet((byte) -46);

                            packet.writeByte(tradeCards[0].fusionCount);
                            packet.writeShort(tradeCards[0].sourceId);
                            int l = 0;
                            for (int i = 0; i < heldCards.length; i++) {
                                if (heldCards[i] != null) {
                                    l++;
                                }
                            }
                            packet.writeByte(l);
                            for (int i = 0; i < heldCards.length; i++) {
                                if (heldCards[i] != null) {
                                    packet.writeShort(heldCards[i].sourceId);
                                }
                            }
                            packet.sendIfConnected();
                        }
                    }

                } catch (Exception e) {
                    CommonUtils.logError();
                }

                break;

            case 1000: {

                // Event 1000 comes from the header bar. A negative hit or the tab already shown
                // does nothing; any other tab replaces this screen through delegate.pushScreen().
                int i = sprite.parentInfo.hitItem;
                if (i < 0) {
                    return;
                }
                if (i == controlListener.selection.actionId) {
                    return;
                }
                refresh();
                switch (sprite.parentInfo.hitItem) {

                    case 0:
                        delegate.pushScreen(new BattlePanel2(delegate));
                        break;
                    case 1:
                        delegate.pushScreen(new FormationScreen(delegate));
                        break;

                    case 2:
                        // Reopening this tab always builds a fresh screen with bonus 0 and then
                        // sends command byte 87.
                        delegate.pushScreen(new TradeScreen(delegate, 0));
                        GameScreen3.getInstance().sendCommandByte(87);
                        break;
                    case 3:
                        delegate.pushScreen(new ReserveScreen(delegate));
                        break;
                }
                break;
            }
            case 1003:

                selectMode = 3;
                setSelection(sprite.parentInfo, sprite.parentInfo.hitItem);
                // A popup for the grid cell under the pointer. setSelection() first clears the
                // highlight on the other two slots so only one stays highlighted.
                focusItem = GameUiRenderer.createGridItemPopup(sprite, this, heldCards[sprite.parentInfo.hitItem]);

                break;
            case 1001:
                selectMode = 1;
                setSelection(sprite.parentInfo, sprite.parentInfo.hitItem);
                focusItem = GameUiRenderer.createGridItemPopup(sprite, this, tradeCards[0]);

                // Clicking the empty left slot jumps to tab 2 with a hint to pick a card there
                // first.
                if (tradeCards[0] == null) {

                    selectIndex(2);
                    GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.chooseEquipAndSocketMsg, -1);
                }
                break;
            case 1002:
                selectMode = 2;
                setSelection(sprite.parentInfo, sprite.parentInfo.hitItem);
                focusItem = GameUiRenderer.createGridItemPopup(sprite, this, tradeCards[1]);
                break;
            case 2002: {
                // The grid is emptied back into the inventory first, so each press replaces the
                // grid contents instead of adding to them.
                returnHeldCards();
                short id = ((ItemInfo) ownedItems.get(itemList.model.id)).itemId;
                for (int i = 0; i < Player.getPlayer().inventory.length; i++) {
                    // Every inventory card whose cardId equals the selected list entry's itemId
                    // goes into the first free grid cell. The inventory entry is cleared at the
                    // card's sourceId, the index returnHeldCards() uses to put it back.
                    if (Player.getPlayer().inventory[i] == null || Player.getPlayer().inventory[i].cardId != id) {
                        continue;
                    }
                    Card card = Player.getPlayer().inventory[i];

                    try {
                        for (int j = 0; j < heldCards.length; j++) {
                            if (heldCards[j] == null) {
                                heldCards[j] = card;
                                break;
                            }
                        }
                        Player.getPlayer().inventory[card.sourceId] = null;

                    } catch (Exception e) {
                        CommonUtils.logError();
                    }

                }
                break;
            }
            case 1004: {

                // Two expansions is the limit. The first needs player level 40 and the second
                // level 50.
                if (bonus >= 2) {
                    GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.expandLimitMsg, -65536);
                    return;
                }

                if (bonus == 0 && Player.getPlayer().getLevel() < 40) {
                    GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.level40ExpandNote, -1);
                    return;
                }
                if (bonus == 1 && Player.getPlayer().getLevel() < 50) {
                    GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.secondExpandNote, -1);
                    return;
                }

                // The price comes from a two-entry table indexed by bonus: 500 for the first
                // expansion and 1000 for the second. It is formatted into the message, and
                // confirming fires event 2001.
                GameClient.getInstance().currentScreen.showConfirm(CommonUtils.replaceHashes(PlatformStringTable.expandSocketTypeMsg, CommonUtils.formatNumber((new int[]{500,
                    1000,})[bonus])), 2001, this);
                break;
            }

        }
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        // On the trade tab the header and three slot sprites are added so their clicks arrive as
        // events 1000 and 1001 to 1003.
        if (getSelectedIndex() == 0) {

            sprites.addElement(controlListener.toSprite());

            for (int i = 0; i < spinners.length; i++) {
                sprites.addElement(spinners[i].createSlot(1001 + i, this));

            }
        }
        return sprites;
    }

    @Override
    public void draw(Canvas2 graphics2D) {
        // With no later tab the screen draws a plain titled box instead of the base tab frame.
        if (lastIndex() <= 0) {
            
            drawBox(graphics2D, x, y, width, height, PlatformStringTable.enhanceOptions2[2], (byte) 2, compact);
        } else {
            super.draw(graphics2D);
        }

        if (getSelectedIndex() == 0) {
            controlListener.draw(graphics2D);

            TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, PlatformStringTable.equipAndMixMsg, 14, selectedIndex + 11, 0, -12748339, 0xff000000);
            GameUiRenderer.drawItemText(graphics2D, spinners[0].x, spinners[0].y, tradeCards[0], spinners[0].hitItem >= 0, PlatformStringTable.equipTab);
            GameUiRenderer.drawItemText(graphics2D, spinners[1].x, spinners[2].y, tradeCards[1], spinners[1].hitItem >= 0, PlatformStringTable.resultLabel);
            // The arrow between the slots shifts through x = 210, 209, 208, moving one step every
            // three frames.
            ObjectIconCache.blitSprite(graphics2D, 95, 0, 210 - GameClient.getInstance().frameCounter / 3 % 3, selectedIndex + 25, 20);
            if (bonus > 0) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, "- "+CommonUtils.replaceHashes(PlatformStringTable.expandedSocketTypesText,""+bonus), 150, selectedIndex + 60, 0, -2560, -16777216);
            }

            if (tradeCards[0] != null) {
                // Allowed socket count is rarity tier plus bonus. For example, tier 2 with one
                // expansion shows 3.
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, "- "+CommonUtils.replaceHashes(PlatformStringTable.maxSocketTypesText,""+(tradeCards[0].getRarityTier() + bonus)), 150, selectedIndex + 74, 0, -1, -16777216);
            }
            if (comboInfo != null) {
                int max = 16;
                // blink while the timer runs
                if (animTimer == 0 || animTimer % 12 > 2) {
                    max = tradeCards[0].hasStatusEffect() ? 17 : 16;
                    if (comboInfo[1] >= max) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, "- "+PlatformStringTable.inspectLabel + " "+ GameClient.getInstance().itemDefs[comboInfo[0]].name + " "+ PlatformStringTable.maxLevelDoneText, 150, selectedIndex + 102, 0, -2560, -16777216);
                    } else if (comboInfo[1] == comboInfo[2]) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D,"- "+ PlatformStringTable.inspectLabel + " "+GameClient.getInstance().itemDefs[comboInfo[0]].name + " "+PlatformStringTable.levelWord+" " + (comboInfo[1] + 1), 150, selectedIndex + 102, 0, 0xffff0000, 0xff000000);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, "- "+PlatformStringTable.needWord+" "  + GameClient.getInstance().levelCosts[comboInfo[1] + 1] + " "+PlatformStringTable.socketWord, 150, selectedIndex + 116, 0, 0xffff0000, 0xff000000);
                    } else {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, "- "+ PlatformStringTable.inspectLabel + " "+GameClient.getInstance().itemDefs[comboInfo[0]].name + " "+PlatformStringTable.levelWord+" " + comboInfo[2], 150, selectedIndex + 88, 0, -1, -16777216);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, "- "+ PlatformStringTable.currentLevelLabel  + comboInfo[1], 150, selectedIndex + 102, 0, -1, -16777216);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, "- "+PlatformStringTable.needWord+" "  + comboInfo[3] + " "+PlatformStringTable.socketWord, 150, selectedIndex + 116, 0, -1, -16777216);

                        // A warning appears when the fed value exceeds what the reached levels
                        // cost.
                        if (totalValue > comboInfo[3]) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, "- "+  PlatformStringTable.useMoreCostMsg, 150, selectedIndex + 130, 0, -2560, 0xff000000);
                        }
                    }
                    if (comboInfo[2] >= 17) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, "- "+  PlatformStringTable.examFeeMsg, 150, selectedIndex + 144, 0, -2560, -16777216);

                    }

                }

            } else if (animTimer > 0 && (animTimer) % 14 > 2) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics2D, PlatformStringTable.socketSuccessMsg, 150, selectedIndex + 130, 0, -2560, -16777216);

            }

            SlotButton slt = spinners[2];

            // Grid cells are drawn at coordinates local to the clipped grid widget. t counts cells
            // in the same row-major order as the heldCards index, so t == columns * j + k.
            beginClip(graphics2D, slt);
            int t = 0;
            for (int j = 0; j < spinners[2].itemCount; j++) {
                for (int k = 0; k < spinners[2].columns; k++) {
                    // Even columns use one slot label and odd columns the other.
                    if (k % 2 == 0) {
                        GameUiRenderer.drawItemLabelled(graphics2D, k * spinners[2].itemSize, j * spinners[2].itemSize, heldCards[spinners[2].columns * j + k], t == spinners[2].hitItem, PlatformStringTable.slotLabels[2]);
                    } else {
                        GameUiRenderer.drawItemLabelled(graphics2D, k * spinners[2].itemSize, j * spinners[2].itemSize, heldCards[spinners[2].columns * j + k], t == spinners[2].hitItem, PlatformStringTable.slotLabels[(3)]);

                    }
                    t++;
                }
            }

            endClip(graphics2D);
            if (dialog != null) {
                // The effect sprite is centred on the left slot.
                dialog.drawSprite(graphics2D, spinners[0].x + spinners[0].itemSize / 2, spinners[0].y + spinners[0].itemSize / 2);
            }
        }

    }

    @Override
    public void update() {
        super.update();

        if (getSelectedIndex() == 0) {
            controlListener.reset();
            // The preview is rebuilt from scratch each frame, so the result slot, comboInfo and
            // totalValue are cleared before recomputing.
            tradeCards[1] = null;

            comboInfo = null;
            totalValue = 0;
            if (tradeCards[0] != null) {
                int rune = -1;
                // rune is the cardId of the first held card. A later card with a different id sets
                // same to false and stops the scan, so totalValue covers only the matching cards
                // before it.
                boolean same = true;
                for (int i = 0; i < heldCards.length; i++) {

                    if (heldCards[i] == null) {
                        continue;
                    }
                    if (rune == -1) {
                        rune = heldCards[i].cardId;
                        totalValue += heldCards[i].getScaledQuantity();
                        continue;
                    }

                    if (rune != heldCards[i].cardId) {
                        same = false;
                        break;
                    }
                    totalValue += heldCards[i].getScaledQuantity();

                }

                // The preview works on a clone, so the card in the left slot is never changed by
                // this calculation.
                tradeCards[1] = tradeCards[0].clone();

                Vector itemv = new Vector();
                Item3 itemLvl = null;

                Item3[] effects = tradeCards[1].parseEffects();
                int id = Item3.getItemType(rune);

                // Only kind-8 effects count as occupied sockets. The one whose effect id matches
                // the rune's item type is the effect to level up.
                if (effects != null) {
                    for (int i = 0; i < effects.length; i++) {
                        if (effects[i].getDefinition().kind == 8) {
                            itemv.add(effects[i]);
                            if (effects[i].getEffectId() == id) {
                                itemLvl = effects[i];

                            }
                        }

                    }
                }

                if (itemLvl != null) {
                    boolean maxed;
                    try {
                        // The cap is 17 levels for a premium card and 16 otherwise. Any exception
                        // reading values[3] counts as not capped.
                        maxed = itemLvl.values[3] >= (tradeCards[1].isPremiumUnit() ? 17 : 16);
                    } catch (Exception e) {
                        maxed = false;
                    }
                    // An existing effect already at the cap cannot be raised, so no result is
                    // shown.
                    if (maxed) {
                        same = false;
                    }

                } else {

                    // With no matching effect, a new one is added only if the kind-8 sockets in
                    // use are fewer than rarity tier plus bonus. For example, tier 1 and bonus 1
                    // allow 2 sockets, so a card with 2 already gets no result.
                    int bonus2 = tradeCards[1].getRarityTier() + bonus;
                    if (itemv.size() < bonus2) {
                        {
                            Vector v = new Vector();
                            Item3[] effects2 = tradeCards[1].parseEffects();
                            for (int i = 0; i < effects2.length; i++) {

                                v.add(effects2[i]);
                            }

                            Item3[] effs = tradeCards[1].parseEffects();
                            boolean newItemRune = false;
                            if (effs != null) {
                                for (int i = 0; i < effs.length; i++) {
                                    if (effs[i].getEffectId() == 148 || effs[i].getEffectId() == 165 || effs[i].getEffectId() == 164 || effs[i].getEffectId() == 163 || effs[i].getEffectId() == 159) {
                                        newItemRune = true;
                                        break;
                                    }
                                }
                            }

                            // with one of these effects present the new rune goes before the last entry
                            if (newItemRune) {
                                v.insertElementAt(Item3.createItem(rune), v.size() - 1);
                            } else {
                                v.add(Item3.createItem(rune));
                            }
                            tradeCards[1].encodedEffects = Card.joinEffectList(v);

                        }

                    } else {
                        same = false;
                    }
                }

                // With held value present, each matching kind-8 effect is levelled greedily.
                // Starting from its current level uar, each level l up to the cost table length is
                // bought while the remaining value covers levelCosts[l] and l stays within the
                // cap. For example, uar 2, value 50, costs 20 for level 3 and 40 for level 4 give
                // comboInfo [rune, 2, 3, 20], with 30 left over.
                if (totalValue > 0) {
                    Card card = tradeCards[1];
                    Item3[] vec1 = card.parseEffects();
                    if (vec1 != null) {

                        id = Item3.getItemType(rune);

                        comboInfo = null;

                        boolean premium = card.hasStatusEffect();
                        int remaining = totalValue;

                        for (int i = 0; i < vec1.length; i++) {

                            if (vec1[i].getDefinition().kind == 8 && vec1[i].getEffectId() == id) {

                                itemLvl = vec1[i];
                                int uar = 0;
                                // An effect without a level entry counts as level 0.
                                try {
                                    uar = itemLvl.values[3];
                                } catch (Exception e) {
                                }
                                int cost = 0;
                                comboInfo = new int[4];
                                comboInfo[0] = rune;
                                comboInfo[1] = uar;
                                comboInfo[2] = uar;
                                int[] arp = vec1[i].getDefinition().costTable;

                                for (int l = uar + 1; l <= arp.length; l++) {
                                    if (remaining >= GameClient.getInstance().levelCosts[l] && (premium ? l <= 17 : l <= 16)) {
                                        comboInfo[1] = uar;
                                        comboInfo[2] = l;
                                        cost = GameClient.getInstance().levelCosts[l];
                                        comboInfo[3] += cost;
                                        remaining -= cost;
                                        // The effect's value becomes the cost table entry for the
                                        // new level. The table is indexed from level 1, hence l -
                                        // 1.
                                        vec1[i].setValue(arp[l - 1]);
                                        vec1[i].values[3] = l;
                                    }
                                }

                            }
                        }
                        card.encodedEffects = Card.joinEffects(vec1);
                    }

                } else {
                    comboInfo = null;
                }

                // The result slot stays filled only for a single rune kind that produces a real
                // level increase.
                if (!same || comboInfo == null || comboInfo[1] == comboInfo[2]) {
                    tradeCards[1] = null;
                }
            }

            for (int i = 0; i < spinners.length; i++) {
                spinners[i].animateScroll();
            }
        } else {
            // Off the trade tab the base class tile list is refreshed instead.
            refreshTiles();
        }
        // A finished effect sprite is dropped so draw() stops drawing it.
        if (dialog != null) {
            dialog.advanceFrame();
            if (dialog.isDead()) {
                dialog = null;

            }
        }
        if (animTimer > 0) {
            animTimer--;
        }
    }

    /**
     * Puts each held card back at inventory[sourceId] and empties its grid cell. Calling it on an
     * empty grid does nothing.
     */
    public void returnHeldCards() {
        for (int i = 0; i < heldCards.length; i++) {
            if (heldCards[i] != null) {
                Player.getPlayer().inventory[heldCards[i].sourceId] = heldCards[i];
                heldCards[i] = null;
            }
        }
    }

    /**
     * Clears the highlight on all three slots, then highlights hitItem on the given widget, so at
     * most one cell across the slots is highlighted.
     */
    public void setSelection(ScrollWidget parentInfo, int hitItem) {
        for (int i = 0; i < spinners.length; i++) {
            spinners[i].hitItem = -1;
        }
        parentInfo.hitItem = hitItem;
    }

    @Override
    public void adoptTiles(Card[] bitmaps) {
        for (int i = 0; i < bitmaps.length; i++) {
             if(bitmaps[i]!=null&&bitmaps[i].isAirUnit()){
                pendingTiles.add(bitmaps[i]);
            }
        }
    }

    @Override
    public void checkTutorial() {
        // After the base tutorial step, the slotted cards are recycled and the grid is emptied
        // back into the inventory.
        super.checkTutorial(); 
        recycleFirstItem(tradeCards);
        returnHeldCards();
    }

}
