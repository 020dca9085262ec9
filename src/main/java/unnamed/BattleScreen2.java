/*
 * Screen for combining cards: two items go in the first two slots and a material in the third, and
 * the choice is checked here before it is sent to the server as packet 104. Tab 0 holds a header
 * bar, three slot buttons and an agree button, and buildSprites, draw and update handle these
 * widgets only while tab 0 is selected. An event with id 0 validates the choice and opens a
 * confirm dialog tagged 2001, and the reply comes back through onSpriteEvent, which sends for
 * real. The selectedCards array is shared by validation, drawing and tab changes, and a tab change
 * clears it while the screen is locked.
 */
package unnamed;

import java.util.Vector;

public class BattleScreen2 extends BoardScreen {
    /**
     * Decremented once per update while positive, so it stops at zero.
     */
    public int cooldown;
    public ActionButton actionButton;
    /**
     * While true, sendBattleRequest refuses to send, draw shows the locked note lines, and the
     * next selectIndex call clears it together with all three selected cards.
     */
    public boolean locked;
    /**
     * Effect drawn centered on the second slot; update advances it every frame and drops it once
     * it reports dead.
     */
    public EffectSprite resultsUi;
    /**
     * Indexes 0 and 1 are the two items and index 2 is the material; null means the slot is empty.
     */
    public Card[] selectedCards = new Card[3];
    /**
     * Same order as selectedCards; their sprites get event ids 1001 to 1003 in buildSprites.
     */
    public SlotButton[] slots;

    public BattleScreen2(BaseScreen context) {
        super(context, new String[]{PlatformStringTable.combineLabel, PlatformStringTable.itemLabel});
        // selectedIndex serves here as a running vertical offset: the header bar sits at 29, and
        // the shifted value of 49 below is the base for the slots and all text in draw.
        this.selectedIndex = 29;
        ResourceEntry b = new ResourceEntry(1000, PlatformStringTable.costumeOptions);
        // onSpriteEvent compares clicked header items with controlListener.entry.id and ignores a
        // match, so a click on that item leaves this screen showing.
        b.id = 3;
        this.controlListener = new HeaderBar(b, 5, this.selectedIndex, this.width - 8 - 2, 23, 85, this);
        // From here on the offset is 49, so the slot rows land at 69 and 114.
        this.selectedIndex += 20;
        this.slots = new SlotButton[3];
        // The two item slots share a row at x 94 and 174; the material slot sits between them at x
        // 134, 45 pixels lower.
        this.slots[0] = new SlotButton((byte) 1, 94, this.selectedIndex + 20, 30, 30, 30, 1, 1);
        this.slots[1] = new SlotButton((byte) 1, 174, this.selectedIndex + 20, 30, 30, 30, 1, 1);
        this.slots[2] = new SlotButton((byte) 1, 134, this.selectedIndex + 65, 30, 30, 30, 1, 1);
        this.actionButton = addGraphic(this.width - 70, this.height - 26, PlatformStringTable.agreeLabel, this, 0, -8);
        addToRow(this.actionButton, 0);
    }

    /**
     * Runs the checks in a fixed order and shows the message of the first one that fails; only
     * when all pass does it open the confirm dialog (z true) or send packet 104 (z false). Any
     * exception is swallowed.
     */
    public void sendBattleRequest(boolean z) {
        try {
            if (this.locked) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.lockedMessage, -2560);
            } else if (this.selectedCards[0] == null || this.selectedCards[1] == null || this.selectedCards[2] == null) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.missingItemsMessage, -65536);
            } else if (this.selectedCards[0].getCardData().quantity != this.selectedCards[1].getCardData().quantity) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.typeMismatchMessage, -65536);
            } else if (this.selectedCards[0].getCardData().power > this.selectedCards[1].getCardData().power) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.powerOrderMessage, -65536);
            } else if (this.selectedCards[0].level > 14 && this.selectedCards[2].cardId != 158) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.highTierStoneNote, -65536);
            } else if (this.selectedCards[0].level <= 10 || this.selectedCards[2].cardId == 158 || this.selectedCards[2].cardId == 157) {
                // With z true this branch only asks for confirmation under tag 2001; onSpriteEvent
                // answers with z false, which runs every check again before sending.
                if (!z) {
                    // Packet 104 carries the fusion count and source id of each item, then only
                    // the source id of the material.
                    Packet packet = new Packet((byte) 104);
                    packet.writeByte(this.selectedCards[0].fusionCount);
                    packet.writeShort(this.selectedCards[0].sourceId);
                    packet.writeByte(this.selectedCards[1].fusionCount);
                    packet.writeShort(this.selectedCards[1].sourceId);
                    packet.writeShort(this.selectedCards[2].sourceId);
                    packet.sendIfConnected();
                } else {
                    GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.confirmPrompt, 2001, this);
                }
            } else {
                // Level 11 to 14 with a material other than 157 or 158; for example, level 12 with
                // material 150 ends here.
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.midTierStoneNote, -65536);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo vw, int i, int i2) {
        WidgetGroup k;
        // On the last tab, an event with id 0 first runs checkTutorial, which also recycles the
        // selected cards, before the base class sees the event.
        if ((getSelectedIndex() == lastIndex()) && vw.left == 0) {
            checkTutorial();
        }
        super.onSpriteEvent(vw, i, i2);
        if (getSelectedIndex() == 0) {
            int i3 = vw.left;
            if (i3 != 0) {
                switch (i3) {
                    case 1000:
                        int position = vw.parentInfo.hitItem;
                        // A negative hit means no header item was hit, and a hit equal to the
                        // current entry id means this screen is already the one shown.
                        if (position < 0 || position == this.controlListener.entry.id) {
                            return;
                        }
                        refresh();
                        BoardScreen next;
                        // Header items 0 to 3 map to four screens; any other value returns without
                        // pushing anything.
                        switch (vw.parentInfo.hitItem) {
                            case 0:
                                next = new PartyScreen(this.delegate);
                                break;
                            case 1:
                                next = new InventoryScreen(this.delegate);
                                break;
                            case 2:
                                next = new ThirdTabScreen(this.delegate);
                                break;
                            case 3:
                                next = new BattleScreen2(this.delegate);
                                break;
                            default:
                                return;
                        }
                        this.delegate.pushScreen(next);
                        return;
                    case 1001:
                        // Highlights only the tapped slot, then shows the card's popup, or a hint
                        // 32 pixels to the right of an empty slot.
                        setSelection(vw.parentInfo, vw.parentInfo.hitItem);
                        if (this.selectedCards[0] != null) {
                            k = GameUiRenderer.createSlotPopup(vw, this, this.selectedCards[0]);
                        } else {
                            k = GameUiRenderer.createTextPopup(PlatformStringTable.firstSlotHint, this, vw.parentInfo.x + 32, vw.parentInfo.y, 100);
                        }
                        this.focusItem = k;
                        return;
                    case 1002:
                        setSelection(vw.parentInfo, vw.parentInfo.hitItem);
                        if (this.selectedCards[1] != null) {
                            k = GameUiRenderer.createSlotPopup(vw, this, this.selectedCards[1]);
                        } else {
                            k = GameUiRenderer.createTextPopup(PlatformStringTable.secondSlotHint, this, vw.parentInfo.x + 32, vw.parentInfo.y, 100);
                        }
                        this.focusItem = k;
                        return;
                    case 1003:
                        setSelection(vw.parentInfo, vw.parentInfo.hitItem);
                        if (this.selectedCards[2] != null) {
                            k = GameUiRenderer.createSlotPopup(vw, this, this.selectedCards[2]);
                        } else {
                            k = GameUiRenderer.createTextPopup(PlatformStringTable.materialSlotHint, this, vw.parentInfo.x + 32, vw.parentInfo.y, 100);
                        }
                        this.focusItem = k;
                        return;
                    // Confirmation accepted, so send without prompting.
                    case 2001:
                        sendBattleRequest(false);
                        return;
                    default:
                        return;
                }
            } else {
                // Event id 0: validate and ask for confirmation.
                sendBattleRequest(true);
            }
        }
    }

    @Override
    public Vector buildSprites() {
        Vector buildSprites = super.buildSprites();
        if (getSelectedIndex() == 0) {
            buildSprites.addElement(this.controlListener.toSprite());
            for (int i = 0; i < this.slots.length; i++) {
                buildSprites.addElement(this.slots[i].createSlot(i + 1001, this));
            }
        }
        return buildSprites;
    }

    @Override
    public void draw(Canvas2 s) {
        try {
            // A lastIndex of 0 or less means there are no further tabs, so a titled box is drawn
            // in place of the base frame.
            if (lastIndex() <= 0) {
                drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.shopLabel, (byte) 2, this.compact);
            } else {
                super.draw(s);
            }
            if (getSelectedIndex() == 0) {
                this.controlListener.draw(s);
                TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.instructionText, (this.width - 8) / 2 + 4, this.selectedIndex + 11, 2, -12748339, -16777216);
                // A slot is drawn highlighted when setSelection left a non-negative hitItem on it.
                GameUiRenderer.drawItemText(s, this.slots[0].x, this.slots[0].y, this.selectedCards[0], this.slots[0].hitItem >= 0, PlatformStringTable.itemLabel);
                GameUiRenderer.drawItemText(s, this.slots[1].x, this.slots[1].y, this.selectedCards[1], this.slots[1].hitItem >= 0, PlatformStringTable.itemLabel);
                GameUiRenderer.drawItemText(s, this.slots[2].x, this.slots[2].y, this.selectedCards[2], this.slots[2].hitItem >= 0, PlatformStringTable.materialLabel);
                // The x value cycles over 142, 141 and 140, moving one step every three frames.
                ObjectIconCache.blitSprite(s, 95, 0, 142 - GameClient.getInstance().frameCounter / 3 % 3, this.selectedIndex + 25, 20);
                if (this.selectedCards[0] != null) {
                    // Shows the item level under each filled item slot; for example, level 7
                    // prints (+7).
                    TextRenderer.drawCellAt(TextRenderer.slotZero, s, "(+" + (int) this.selectedCards[0].level + ")", 101, this.selectedIndex + 60, 33, -1, -16777216);
                }
                if (this.selectedCards[1] != null) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, s, "(+" + (int) this.selectedCards[1].level + ")", 181, this.selectedIndex + 60, 33, -1, -16777216);
                }
                // Both text rows, at offsets 108 and 124, switch between the locked notes and the
                // normal info lines.
                if (this.locked) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.lockedNoteLine1, 24, this.selectedIndex + 108, 0, -2560, -16777216);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.lockedNoteLine2, 24, this.selectedIndex + 124, 0, -2560, -16777216);
                } else {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.infoLine1, 24, this.selectedIndex + 108, 0, -1, -16777216);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.infoLine2, 24, this.selectedIndex + 124, 0, -1, -16777216);
                }
                if (this.resultsUi != null) {
                    // Adding half the item size to the slot corner centers the effect on the
                    // second slot.
                    this.resultsUi.drawSprite(s, this.slots[1].x + (this.slots[1].itemSize / 2), this.slots[1].y + (this.slots[1].itemSize / 2));
                }
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void update() {
        try {
            super.update();
            if (getSelectedIndex() == 0) {
                this.controlListener.update();
                for (int i = 0; i < this.slots.length; i++) {
                    this.slots[i].update();
                }
            } else {
                refreshTiles();
            }
            if (this.resultsUi != null) {
                this.resultsUi.advanceFrame();
                if (this.resultsUi.isDead()) {
                    // Clearing the reference stops draw from rendering the finished effect.
                    this.resultsUi = null;
                }
            }
            if (this.cooldown > 0) {
                this.cooldown--;
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void selectIndex(int i) {
        super.selectIndex(i);
        if (this.locked) {
            this.locked = false;
            for (int i2 = 0; i2 < this.selectedCards.length; i2++) {
                this.selectedCards[i2] = null;
            }
        }
    }

    /**
     * Clears the highlight on all three slots, then gives f the hit index i; when f is one of the
     * slots, it becomes the only one highlighted.
     */
    public void setSelection(ScrollWidget f, int i) {
        for (int i2 = 0; i2 < this.slots.length; i2++) {
            this.slots[i2].hitItem = -1;
        }
        f.hitItem = i;
    }

    @Override
    public void adoptTiles(Card[] tileArr) {
        for (int i = 0; i < tileArr.length; i++) {
            if (tileArr[i] != null && tileArr[i].isUnitType()) {
                pendingTiles.add(tileArr[i]);
            }
        }
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        recycleItems(this.selectedCards);
    }
}
