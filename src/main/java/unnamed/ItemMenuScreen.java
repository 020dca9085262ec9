/*
 * Shows a two-tab board whose first tab lets the player place up to two cards and see a preview
 * card derived from them before sending them. Each tick, update() rebuilds previewCard while it is
 * null, and only when both cards' power values differ by exactly 20; selectIndex() clears it so a
 * tab switch forces a rebuild. draw() and buildSprites() add the preview panel and card grid only
 * while tab 0 is selected, and onSpriteEvent routes taps on those slots (ids 1001 and 1002) to
 * detail popups. Sending takes two steps: the use button shows a confirmation under id 2001, and
 * the 2001 event writes the deck packet.
 */
package unnamed;

import java.util.Vector;

public class ItemMenuScreen extends BoardScreen {

    /**
     * Exactly two slots. Empty slots stay null and are skipped when counting, sending and picking
     * the strongest card.
     */
    public Card[] cards;
    public SlotButton[] panels; // [0] = preview panel, [1] = card grid
    public ActionButton listView;
    /**
     * Countdown in ticks for the blinking error label; update() lowers it by one per tick until it
     * reaches 0.
     */
    public int flashTicks;
    /**
     * Animated effect drawn centred on the preview panel; update() advances it and drops it once
     * isDead() reports true.
     */
    public EffectSprite popup;
    public Card previewCard; // built from the two cards in update()
    public int mode5; // 0 = preview panel selected, 1 = card grid selected

    /**
     * With flag true, only a confirmation is shown, under id 2001; with flag false, the packet is
     * built and sent. Any exception, including a failed send, is swallowed.
     */
    public void sendDeck(boolean flag) {
        try {
            if (flag) {
                GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.confirmMessage, 2001, this);
            } else {
                // The payload is a count byte, then one (fusionCount byte, sourceId short) pair
                // per occupied slot in slot order. For example, with only cards[1] set it is 1
                // followed by that card's pair. The count is taken first so that it matches the
                // number of pairs written.
                Packet pkt = new Packet((byte) -96);
                int count = 0;
                for (int i = 0; i < this.cards.length; i++) {
                    if (this.cards[i] != null) count++;
                }
                pkt.writeByte(count);
                for (int i = 0; i < this.cards.length; i++) {
                    if (this.cards[i] != null) {
                        pkt.writeByte(this.cards[i].fusionCount);
                        pkt.writeShort(this.cards[i].sourceId);
                    }
                }
                pkt.sendIfConnected();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public ItemMenuScreen(BaseScreen parentScreen) {
        super(parentScreen, new String[]{PlatformStringTable.cardsTab, PlatformStringTable.itemsTab});
        this.cards = new Card[2];
        this.flashTicks = 0;
        this.panels = new SlotButton[2];
        this.panels[0] = new SlotButton((byte) 1, 124, 49, 30, 30, 30, 1, 1);
        this.panels[1] = new SlotButton((byte) 1, 14, 49, 96, 96, 32, 1, 2);
        // The 0 passed here is the same value that case 0 of onSpriteEvent handles, which starts
        // the confirm-and-send path.
        this.listView = addGraphic(this.width - 70, this.height - 33, PlatformStringTable.useLabel, this, 0, -8);
        this.itemVectors[0].addElement(this.listView);
    }

    @Override
    public void selectIndex(int index) {
        // Dropping the preview lets update() rebuild it from the current cards the next time tab 0
        // is active.
        super.selectIndex(index);
        if (this.previewCard != null) {
            this.previewCard = null;
        }
    }

    /**
     * Clears the highlight on both panels before setting the tapped one, so at most one panel
     * shows a selection when list is one of them.
     */
    public void setSelection(ScrollWidget list, int index) {
        for (int i = 0; i < this.panels.length; i++) {
            this.panels[i].hitItem = -1;
        }
        list.hitItem = index;
    }

    @Override
    public void onSpriteEvent(LayoutInfo sprite, int type, int index) {
        // Runs before the parent handler: on the last tab, id 0 triggers checkTutorial, which also
        // passes the two cards to recycleItems.
        if (this.getSelectedIndex() == this.lastIndex() && sprite.left == 0) {
            this.checkTutorial();
        }
        super.onSpriteEvent(sprite, type, index);
        // The ids below are handled only on tab 0, which is the only tab where buildSprites
        // creates the panel slots.
        if (this.getSelectedIndex() == 0) {
            switch (sprite.left) {
                case 0:
                    this.sendDeck(true);
                    break;
                case 1001: {
                    this.mode5 = 0;
                    ScrollWidget list = sprite.parentInfo;
                    this.setSelection(list, list.hitItem);
                    // The popup shows previewCard, which is still null unless update() has found a
                    // qualifying pair.
                    this.focusItem = GameUiRenderer.createGridItemPopup(sprite, this, this.previewCard);
                    break;
                }
                case 1002: {
                    this.mode5 = 1;
                    ScrollWidget list = sprite.parentInfo;
                    this.setSelection(list, list.hitItem);
                    // The grid's hit index is used directly as the cards index, so it must stay
                    // below cards.length (2).
                    this.focusItem = GameUiRenderer.createGridItemPopup(sprite, this, this.cards[sprite.parentInfo.hitItem]);
                    break;
                }
                // Reached through the confirmation that sendDeck(true) shows with id 2001; only at
                // this point is the packet sent.
                case 2001:
                    this.sendDeck(false);
                    break;
            }
        }
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        if (this.getSelectedIndex() == 0) {
            for (int i = 0; i < this.panels.length; i++) {
                // Ids 1001 and 1002 tie panels[0] and panels[1] to the matching cases in
                // onSpriteEvent.
                sprites.addElement(this.panels[i].createSlot(i + 1001, this));
            }
        }
        return sprites;
    }

    @Override
    public void draw(Canvas2 g) {
        // With more than one tab, the parent draws the tabbed frame; otherwise a plain box titled
        // with the training label is drawn.
        if (this.lastIndex() > 0) {
            super.draw(g);
        } else {
            this.drawBox(g, this.x, this.y, this.width, this.height, PlatformStringTable.trainingLabel, (byte) 2, this.compact);
        }
        if (this.getSelectedIndex() == 0) {
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.goldTopupLabel, 14, 38, 0, -12748339, -16777216);
            // Cycles through 92, 91 and 90, changing every 3 frames. For example, frameCounter 7
            // gives 7/3 = 2 and 2 % 3 = 2, so the value is 90.
            int framePhase = 92 - GameClient.getInstance().frameCounter / 3 % 3;
            SlotButton panel0 = this.panels[0];
            GameUiRenderer.drawItemText(g, panel0.x, panel0.y, this.previewCard, panel0.hitItem >= 0, PlatformStringTable.costLabel);
            int iconCode = 95;
            ObjectIconCache.blitSprite(g, iconCode, 0, framePhase, 54, 20);
            // Blinks: in each 14-tick cycle the label is hidden while flashTicks % 14 is 0, 1 or 2
            // and shown for the other 11 values. The blinking stops once flashTicks reaches 0.
            if (this.flashTicks > 0 && this.flashTicks % 14 > 2) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.errorLabel, 14, 154, 0, -2560, -16777216);
            }
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.leftLabel, 14, 94, 0, -1, -16777216);
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.rightLabel, 14, 109, 0, -1, -16777216);
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.trainingHintText, 14, 124, 0, -1, -16777216);
            // Grid cells are placed at multiples of itemSize inside the clip opened for panels[1].
            this.beginClip(g, this.panels[1]);
            for (int row = 0; row < this.panels[1].itemCount; row++) {
                for (int col = 0; col < this.panels[1].columns; col++) {
                    // Even columns get the first secretArtLabel entry and odd columns get the
                    // second; cards are read at columns * row + col.
                    if (col % 2 == 0) {
                        boolean selected = this.panels[1].itemCount * row + col == this.panels[1].hitItem;
                        GameUiRenderer.drawItemLabelled(
                            g,
                            this.panels[1].itemSize * col,
                            this.panels[1].itemSize * row,
                            this.cards[this.panels[1].columns * row + col],
                            selected,
                            PlatformStringTable.secretArtLabel[0]);
                    } else {
                        boolean selected = this.panels[1].itemCount * row + col == this.panels[1].hitItem;
                        GameUiRenderer.drawItemLabelled(
                            g,
                            this.panels[1].itemSize * col,
                            this.panels[1].itemSize * row,
                            this.cards[this.panels[1].columns * row + col],
                            selected,
                            PlatformStringTable.secretArtLabel[1]);
                    }
                }
            }
            this.endClip(g);
            // The popup is centred on the preview panel by adding half its itemSize to the panel's
            // x and y.
            if (this.popup != null) {
                this.popup.drawSprite(g,
                    this.panels[0].x + this.panels[0].itemSize / 2,
                    this.panels[0].y + this.panels[0].itemSize / 2);
            }
        }
    }

    @Override
    public void update() {
        super.update();
        // While no preview exists this runs every tick, so it picks up a qualifying pair as soon
        // as both slots are filled. Once built, the preview is kept until selectIndex clears it.
        if (this.getSelectedIndex() == 0 && this.previewCard == null) {
            int count = 0;
            Card highestCard = null;
            for (int i = 0; i < this.cards.length; i++) {
                if (this.cards[i] != null) {
                    count++;
                    // The strict > keeps the earlier card when two cards have equal power.
                    if (highestCard == null || this.cards[i].getCardData().power > highestCard.getCardData().power) {
                        highestCard = this.cards[i];
                    }
                }
            }
            // With two slots, count >= 2 means both are set. For example, powers 15 and 35 differ
            // by 20, so the 35 card is cloned and the power-35 branch runs; powers 30 and 35 build
            // no preview.
            if (count >= 2 && CommonUtils.absInt(this.cards[0].getCardData().power - this.cards[1].getCardData().power) == 20) {
                this.previewCard = highestCard.clone();
                Item3[] effects = this.previewCard.parseEffects();
                Vector effectList = new Vector();
                Item3 fusionFlagEffect = null;
                // All parsed effects are copied into effectList, and the last one with id 128 is
                // kept as fusionFlagEffect. Because the list holds the same objects, changing that
                // effect's values later shows up in the joined string.
                for (int i = 0; i < effects.length; i++) {
                    if (effects[i].getEffectId() == 128) {
                        fusionFlagEffect = effects[i];
                    }
                    effectList.add(effects[i]);
                }
                // The last parsed effect's definition tier decides which extra effect is appended.
                Item3 topEffect = effects[effects.length - 1];
                if (this.previewCard.getCardData().power == 35) {
                    if (topEffect.getDefinition().tier == 3) {
                        effectList.add(new Item3("144,50,50"));
                    } else {
                        effectList.add(new Item3("143,15,15"));
                    }
                    // The list is written back only when the tier differs from 4, with the id-128
                    // effect's third value set to getValue() + 1000. At tier 4 the preview keeps
                    // the cloned effects unchanged.
                    if (topEffect.getDefinition().tier != 4) {
                        int encoded = fusionFlagEffect.getValue() + 1000;
                        fusionFlagEffect.values[2] = encoded;
                        this.previewCard.encodedEffects = Card.joinEffectList(effectList);
                    }
                } else if (this.previewCard.getCardData().power == 55) {
                    if (topEffect.getDefinition().tier == 4) {
                        effectList.add(new Item3("145,10,10"));
                    } else if (topEffect.getDefinition().tier == 3) {
                        effectList.add(new Item3("144,80,80"));
                    } else {
                        effectList.add(new Item3("143,25,25"));
                    }
                    if (topEffect.getDefinition().tier != 5) {
                        int encoded = fusionFlagEffect.getValue() + 1000;
                        fusionFlagEffect.values[2] = encoded;
                        this.previewCard.encodedEffects = Card.joinEffectList(effectList);
                    }
                }
            }
        }
        // This part runs on every tab, so a running popup or blink finishes even after the player
        // switches away.
        if (this.popup != null) {
            this.popup.advanceFrame();
            if (this.popup.isDead()) {
                this.popup = null;
            }
        }
        if (this.flashTicks > 0) {
            this.flashTicks--;
        }
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        this.recycleItems(this.cards);
    }
}
