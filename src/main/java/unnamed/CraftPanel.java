/*
 * Drives a refinement screen with three item slots, a candidate-effect list and refine, clear and
 * split buttons. Filling slot 0 leads loadSlotCandidates to send a request for that item and list
 * its effects of tier 2 or lower. Slot 2 is filled from the inventory card with id 658. Refine
 * asks for confirmation, then sends slot 0, slot 2 and the chosen candidate to the server. While
 * combining is set, new requests are refused and a busy text blinks. Clear, split or a tab change
 * resets the flag.
 */
package unnamed;

import java.util.Vector;

// 组合面板：三个物品插槽、候选效果列表，以及组合、清除和提取按钮
public class CraftPanel extends BoardScreen {
    /**
     * Effect drawn centred on slot 1. Every update advances it and discards it once isDead reports
     * true.
     */
    public EffectSprite overlay3;
    public Card sourceItem;
    /**
     * While true, tryCombine refuses, the clear button is visible and the busy text blinks. Clear,
     * split and selectIndex set it back to false.
     */
    public boolean combining;
    /**
     * Every update lowers it by one while it is positive, so it stops at zero.
     */
    public int cooldownTicks;
    /**
     * Index 0 is the item to refine, index 2 the item sent with it, and index 1 holds the item
     * that clear or split moves back into index 0.
     */
    public Card[] slots = new Card[3];
    public SlotButton[] slotButtons;
    public ActionButton combineButton;
    public ActionButton clearButton;
    public ActionButton extractButton;
    public ScrollListWidget candidateList;

    public CraftPanel(BaseScreen host) {
        super(host, new String[]{PlatformStringTable.craftLabel, PlatformStringTable.slotLabel});
        slotButtons = new SlotButton[3];
        // Slots 0 and 1 sit on one row at 79 px left of and 60 px right of the centre, and slot 2
        // sits below them at y 115.
        slotButtons[0] = new SlotButton((byte) 1, super.width / 2 - 79, 49, 30, 30, 30, 1, 1);
        slotButtons[1] = new SlotButton((byte) 1, super.width / 2 + 60, 49, 30, 30, 30, 1, 1);
        slotButtons[2] = new SlotButton((byte) 1, super.width / 2 - 15, 115, 30, 30, 30, 1, 1);
        // The ids 100, 101 and 102 come back as sprite.left in onSpriteEvent, where they select
        // refine, clear and split.
        combineButton = addGraphic(super.width - 70, super.height - 33, PlatformStringTable.refineLabel, this, 100, -8);
        addToRow(combineButton, 0);
        int button2X = super.width - 135;
        clearButton = addGraphic(button2X, super.height - 33, PlatformStringTable.clearLabel, this, 101, -8);
        addToRow(clearButton, 0);
        // The split button is placed 35 px right of slot 2's x and 4 px below its y.
        int button3X = slotButtons[2].x + 35;
        int button3Y = slotButtons[2].y + 4;
        extractButton = addGraphic(button3X, button3Y, PlatformStringTable.splitLabel, this, 102, -8);
        addToRow(extractButton, 0);
        ResourceEntry dialogEntries = new ResourceEntry(2000, PlatformStringTable.defaultCandidates);
        candidateList = addButton(super.width / 2 - 79, 89, 168, dialogEntries.strings.length, dialogEntries, this, 0);
        // tryCombine sends model.id as the chosen candidate. The list stays hidden until slot 0
        // holds an item.
        candidateList.model.id = 0;
        candidateList.hidden = true;
        addToRow(candidateList, 0);
    }

    @Override
    public void adoptTiles(Card[] tiles) {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] != null && tiles[i].isDeployable()) {
                super.pendingTiles.add(tiles[i]);
            }
        }
    }

    /**
     * Sends request -39 with slot 0's fusion count and source id, then rebuilds the candidate list
     * from that item's effects of tier 2 or lower. If slot 0 is empty, it only hides the list.
     */
    public void loadSlotCandidates() {
        candidateList.hidden = slots[0] == null;
        if (slots[0] != null) {
            // 向服务器发送插槽 0 中物品的请求
            try {
                Packet packet = Packet.createRequest((byte) -39);
                packet.writeByte(slots[0].fusionCount);
                packet.writeShort(slots[0].sourceId);
                packet.sendIfConnected();
            } catch (java.lang.Exception ex) {
            }
            Item3[] effects = slots[0].parseEffects();
            java.util.Vector<Item3> validEffects = new java.util.Vector<>();
            for (int i = 0; i < effects.length; i++) {
                if (effects[i] != null && effects[i].getDefinition().tier <= 2) {
                    validEffects.add(effects[i]);
                }
            }
            String[] names = new String[validEffects.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = validEffects.get(i).getDisplayName();
            }
            ResourceEntry dialogEntries = new ResourceEntry(2000, names);
            // No more than five rows are shown: 7 valid effects give 5 visible rows, and 3 give 3.
            candidateList.setModel(dialogEntries, validEffects.size() <= 5 ? validEffects.size() : 5);
        }
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        recycleItems(slots);
    }

    @Override
    public void onSpriteEvent(LayoutInfo sprite, int eventX, int eventY) {
        // On the last tab, an event with id 0 runs checkTutorial before the base class handles it.
        if (getSelectedIndex() == lastIndex() && sprite.left == 0) {
            checkTutorial();
        }
        super.onSpriteEvent(sprite, eventX, eventY);
        // Only tab 0 handles the button and slot ids below.
        if (getSelectedIndex() == 0) {
            switch (sprite.left) {
                case 100:
                    tryCombine(true);
                    break;
                // Clear ends a combine by moving slot 1's item back to slot 0 and emptying slot 1.
                case 101:
                    if (combining) {
                        combining = false;
                        slots[0] = slots[1];
                        slots[1] = null;
                    }
                    break;
                // Split first does the same as clear. If slot 2 is empty, it then moves the first
                // inventory card with id 658 into slot 2 and removes it from the inventory.
                // Otherwise nothing changes.
                case 102:
                    if (combining) {
                        combining = false;
                        slots[0] = slots[1];
                        slots[1] = null;
                    }
                    if (slots[2] == null) {
                        for (int i = 0; i < Player.getPlayer().inventory.length; i++) {
                            if (Player.getPlayer().inventory[i] != null && Player.getPlayer().inventory[i].cardId == 658) {
                                slots[2] = Player.getPlayer().inventory[i];
                                Player.getPlayer().inventory[i] = null;
                                break;
                            }
                        }
                    }
                    break;
                // Ids 1001 to 1003 are the slot sprites from buildSprites. Each marks its slot as
                // selected and opens a popup for that slot's card.
                case 1001:
                    setSelection(sprite.parentInfo, sprite.parentInfo.hitItem);
                    focusItem = GameUiRenderer.createGridItemPopup(sprite, this, slots[0]);
                    break;
                case 1002:
                    setSelection(sprite.parentInfo, sprite.parentInfo.hitItem);
                    focusItem = GameUiRenderer.createGridItemPopup(sprite, this, slots[1]);
                    break;
                case 1003:
                    setSelection(sprite.parentInfo, sprite.parentInfo.hitItem);
                    focusItem = GameUiRenderer.createGridItemPopup(sprite, this, slots[2]);
                    break;
                // 2001 is the id passed to showConfirm, so confirming sends the request without
                // asking again.
                case 2001:
                    tryCombine(false);
                    break;
                default:
                    break;
            }
            return;
        }
    }

    public void tryCombine(boolean needConfirm) {
        // 向服务器发送组合请求：插槽 0 与插槽 2 的物品以及所选候选项
        try {
            // Checks run in this order: busy, then a missing slot 0 or slot 2, then confirmation.
            // Each one shows its message or dialog and returns before anything is sent.
            if (combining) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.combineBusyMsg, -2560);
                return;
            }
            if (slots[0] == null || slots[2] == null) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.needItemsText, -65536);
                return;
            }
            if (needConfirm) {
                GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.refineConfirmMsg, 2001, this);
                return;
            }
            // The payload is the fusion count byte, slot 0's source id, slot 2's source id and the
            // candidate id byte.
            Packet packet = Packet.createRequest((byte) -38);
            packet.writeByte(slots[0].fusionCount);
            packet.writeShort(slots[0].sourceId);
            packet.writeShort(slots[2].sourceId);
            packet.writeByte(candidateList.model.id);
            packet.sendIfConnected();
        } catch (java.lang.Exception ex) {
            CommonUtils.noOp();
        }
    }


    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        if (getSelectedIndex() == 0) {
            for (int i = 0; i < slotButtons.length; i++) {
                sprites.addElement(slotButtons[i].createSlot(1001 + i, this));
            }
            return sprites;
        }
        return sprites;
    }

    @Override
    public void draw(Canvas2 canvas) {
        try {
            // With no tab past index 0, a plain box replaces the base tabbed drawing.
            if (lastIndex() <= 0) {
                drawBox(canvas, super.x, super.y, super.width, super.height, PlatformStringTable.goldTopupLabel, (byte) 2, super.compact);
            } else {
                super.draw(canvas);
            }
            if (getSelectedIndex() == 0) {
                int centerX = (super.width - 8) / 2;
                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.needItemsText, centerX + 4, 38, 2, -12748339, -16777216);
                GameUiRenderer.drawItemText(canvas, slotButtons[0].x, slotButtons[0].y, slots[0], slotButtons[0].hitItem >= 0, PlatformStringTable.slotLabel);
                GameUiRenderer.drawItemText(canvas, slotButtons[1].x, slotButtons[1].y, slots[1], slotButtons[1].hitItem >= 0, PlatformStringTable.slotLabel);
                GameUiRenderer.drawItemText(canvas, slotButtons[2].x, slotButtons[2].y, slots[2], slotButtons[2].hitItem >= 0, PlatformStringTable.slotThreeLabel);
                // The sprite frame cycles 142, 141, 140, changing every 3 frames. For example, a
                // frameCounter of 0 to 2 gives 142 and 6 to 8 gives 140.
                ObjectIconCache.blitSprite(canvas, 95, 0, 142 - GameClient.getInstance().frameCounter / 3 % 3, 54, 20);
                if (combining) {
                    // The busy text is drawn for 8 frames and hidden for the next 8.
                    if (GameClient.getInstance().frameCounter / 8 % 2 == 0) {
                        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, PlatformStringTable.combineBusyMsg, 24, 169, 0, -2560, -16777216);
                    }
                } else {
                    TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, PlatformStringTable.refineHintZero, 24, 156, 0, -1, -16777216);
                    TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, PlatformStringTable.refineHintOne, 24, 171, 0, -1, -16777216);
                    TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, PlatformStringTable.refineHintTwo, 24, 186, 0, -1, -16777216);
                }
                if (overlay3 != null) {
                    overlay3.drawSprite(canvas, slotButtons[1].x + slotButtons[1].itemSize / 2, slotButtons[1].y + slotButtons[1].itemSize / 2);
                }
            }
        } catch (java.lang.Exception ex) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void selectIndex(int slotIndex) {
        super.selectIndex(slotIndex);
        if (combining) {
            combining = false;
            for (int i = 0; i < slots.length; i++) {
                slots[i] = null;
            }
        }
    }

    @Override
    public void update() {
        try {
            super.update();
            // Clear is shown for as long as a combine is in progress.
            clearButton.hidden = !combining;
            if (getSelectedIndex() == 0) {
                // On tab 0 the slot buttons are reset and the list's visibility follows slot 0.
                // Other tabs refresh their tiles instead.
                for (int i = 0; i < slotButtons.length; i++) {
                    slotButtons[i].reset();
                }
                candidateList.hidden = slots[0] == null;
            } else {
                refreshTiles();
            }
            if (overlay3 != null) {
                overlay3.advanceFrame();
                if (overlay3.isDead()) {
                    overlay3 = null;
                }
            }
            if (cooldownTicks > 0) {
                cooldownTicks--;
            }
        } catch (java.lang.Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Filters the item's effects the same way as loadSlotCandidates, but sends no request and
     * leaves the list's hidden flag alone.
     */
    public void setSourceItem(Card item) {
        // item must be non-null, because its effects are parsed right away. sourceItem is stored
        // but not used to build the list.
        sourceItem = item;
        Item3[] effects = item.parseEffects();
        java.util.Vector<Item3> validEffects = new java.util.Vector<>();
        for (int i = 0; i < effects.length; i++) {
            if (effects[i] != null && effects[i].getDefinition().tier <= 2) {
                validEffects.add(effects[i]);
            }
        }
        String[] names = new String[validEffects.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = validEffects.get(i).getDisplayName();
        }
        ResourceEntry dialogEntries = new ResourceEntry(2000, names);
        candidateList.setModel(dialogEntries, validEffects.size() <= 5 ? validEffects.size() : 5);
    }

    /**
     * Clears every slot button's selection before setting itemIndex on the clicked widget. draw
     * treats hitItem >= 0 as selected.
     */
    public void setSelection(ScrollWidget clickedSprite, int itemIndex) {
        for (int i = 0; i < slotButtons.length; i++) {
            slotButtons[i].hitItem = -1;
        }
        clickedSprite.hitItem = itemIndex;
    }
}
