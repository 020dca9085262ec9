/*
 * Board screen holding a 16-slot card grid whose layout, OK packet and prompt text all depend on
 * type. The constructor adds a header bar for gear and crystal-swap types and an element selector
 * for element types. Pressing OK sends a packet whose opcode depends on the type, followed by the
 * filled slots. The type-specific parts of event handling, sprite building, drawing and update run
 * only while getSelectedIndex() is 0, where draw also totals attack power and per-effect durations
 * over the filled slots.
 */
package unnamed;

import java.util.Vector;

public class SlotPanel extends BoardScreen {
    /**
     * Three families drive every type check below. The four *_GEAR codes (60–63) and
     * TYPE_CRYSTAL_SWAP (78) get the header bar and make isSpecialType() true. The four *_ELEMENT
     * codes (68–71) get the element selector and a gold-cost prompt.
     */
    public static final byte TYPE_HIEN_NHAN_GEAR = 61;
    public static final byte TYPE_KAZEKAGE_GEAR = 60;
    public static final byte TYPE_TSUCHIKAGE_GEAR = 63;
    public static final byte TYPE_MIZUKAGE_GEAR = 62;
    public static final byte TYPE_CRYSTAL_SWAP = 78;
    public static final byte TYPE_KAZEKAGE_ELEMENT = 68;
    public static final byte TYPE_MIZUKAGE_ELEMENT = 69;
    public static final byte TYPE_TSUCHIKAGE_ELEMENT = 70;
    public static final byte TYPE_HIEN_NHAN_ELEMENT = 71;

    /**
     * Fixed 16 slots; a null entry is an empty slot and is skipped when counting, sending and
     * totalling.
     */
    public Card[] cards = new Card[16];
    public byte type;
    public ActionButton okButton;

    public SlotButton grid;
    public ScrollListWidget upgradeSelector;

    public SlotPanel(BaseScreen parent, String[] title, byte type) {
        super(parent, title);
        this.type = type;
        // selectedIndex starts at 29, and the grid is created with selectedIndex + 3, so a header
        // bar moves that argument from 32 to 57.
        selectedIndex = 29;
        // Only these types get a header bar. For other types controlListener stays null, so every later
        // use checks for null. The content below moves down by 25.
        if (type == TYPE_HIEN_NHAN_GEAR || type == TYPE_KAZEKAGE_GEAR || type == TYPE_TSUCHIKAGE_GEAR || type == TYPE_MIZUKAGE_GEAR || type == TYPE_CRYSTAL_SWAP) {
            this.controlListener = new HeaderBar(new ResourceEntry(1004, PlatformStringTable.headerLabel), 5, selectedIndex, width - 8 - 2, 23, 85, this);

            selectedIndex += 25;
        }

        // OK
        this.okButton = addGraphic(width / 2 - 35, height - 26, PlatformStringTable.okLabel, this, 5002, -8);
        // The OK button's id 5002 is what onSpriteEvent matches to send the packet.
        addToRow(okButton, 0);

        // The grid's rows and columns must fit cards.length, because draw maps each cell to
        // cards[row * grid.columns + column].
        this.grid = new SlotButton((byte) 1, 7, selectedIndex + 3, 128, 128, 32, CommonUtils.ceilDiv(cards.length, 4), 4);

        if (this.type == TYPE_KAZEKAGE_ELEMENT || this.type == TYPE_MIZUKAGE_ELEMENT || this.type == TYPE_TSUCHIKAGE_ELEMENT || this.type == TYPE_HIEN_NHAN_ELEMENT)
        {
            // Only element types get this selector, so upgradeSelector stays null for every other
            // type.
            addToRow(this.upgradeSelector = addButton(142, 72, 100, 5,
                        new ResourceEntry(5003, PlatformStringTable.elementNames), this, 0), 0);
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo s, int idx, int event) {
        // On the last tab, a sprite whose left is 0 triggers checkTutorial, which here also
        // recycles the cards, before the base handler sees the event.
        if (getSelectedIndex() == lastIndex()) {
            if (s.left == 0) {
                checkTutorial();
            }
        }

        super.onSpriteEvent(s, idx, event);
        if (getSelectedIndex() == 0) {
            // s.left is matched against the ids given when the screen was built: 5001 for the grid
            // slot, 5002 for OK and 1004 for the header bar's ResourceEntry.
            switch (s.left) {
                case 5001:
                    this.focusItem = GameUiRenderer.createGridItemPopup(s, this, cards[s.parentInfo.hitItem]);
                    break;
                case 5002:

                    try {
                        Packet msg = null;
                        // Gear and element packets also carry the type byte; the crystal-swap
                        // packet does not.
                        if (type == TYPE_CRYSTAL_SWAP) {
                            msg = new Packet((byte) -20);
                        } else if (type == TYPE_HIEN_NHAN_GEAR || type == TYPE_KAZEKAGE_GEAR || type == TYPE_MIZUKAGE_GEAR || type == TYPE_TSUCHIKAGE_GEAR) {
                            msg = new Packet((byte) -34);
                            msg.writeByte(type);
                        } else if (type == TYPE_KAZEKAGE_ELEMENT || type == TYPE_MIZUKAGE_ELEMENT || type == TYPE_TSUCHIKAGE_ELEMENT || type == TYPE_HIEN_NHAN_ELEMENT) {
                            msg = new Packet((byte) -39);
                            msg.writeByte(type);
                        }
                        // Counted in a first pass because the count byte is written before the
                        // per-card entries.
                        int total = 0;

                        for (int i = 0; i < cards.length; i++) {
                            if (cards[i] != null) {
                                total++;
                            }
                        }

                        msg.writeByte(total);
                        // Each filled slot adds fusionCount as a byte and sourceId as a short, in
                        // slot order. Example: type 61 with cards in slots 0 and 5 gives a Packet
                        // built with -34, then 61, then 2, then the pairs for slots 0 and 5.
                        for (int i = 0; i < cards.length; i++) {
                            if (cards[i] != null) {
                                msg.writeByte(cards[i].fusionCount);
                                msg.writeShort(cards[i].sourceId);
                            }
                        }

                        // Only element packets end with the selected element id.
                        if (upgradeSelector != null) {
                            msg.writeByte(upgradeSelector.model.id);
                        }
                        msg.sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    break;

                case 1004:
                    int i = s.parentInfo.hitItem;
                    // A negative hitItem selects no tab.
                    if (i >= 0) {
                        controlListener.selectTab(i);
                    }
                    break;
            }
        }
    }

    @Override
    public Vector buildSprites() {
        Vector v = super.buildSprites();
        // The header and grid sprites exist only on tab 0; the grid sprite's id 5001 routes taps
        // to the popup case.
        if (getSelectedIndex() == 0) {
            if (controlListener != null) {
                v.addElement(controlListener.toSprite());
            }

            v.addElement(grid.createSlot(5001, this));

        }
        return v;
    }

    @Override
    public void draw(Canvas2 g) {
        super.draw(g);
        if (getSelectedIndex() == 0) {

            if (controlListener != null) {
                controlListener.draw(g);
            }

            // Cells are drawn in grid-local coordinates at (i * size, j * size), using card k = j
            // * grid.columns + i, and highlighted when k equals grid.hitItem. Example: with 4
            // columns, row 1, column 2 is cards[6].
            beginClip(g, grid);

            for (int j = 0; j < grid.itemCount; j++) {
                for (int i = 0; i < grid.columns; i++) {
                    if (grid.isInRange(j)) {
                        int size = grid.itemSize;
                        int k = (j * grid.columns) + i;
                        GameUiRenderer.drawItemSimple(g, i * size, size * j, cards[k], grid.hitItem == k);
                    }
                }
            }
            endClip(g);

            translateBack(g, this.x + 4, this.y + 29);
            // The first text row is 35 when a header bar exists, else 10; each later line advances
            // k.
            int k = isSpecialType() ? 35 : 10;

            int attackTotal = 0;
            int tauntTotal = 0, freezeTotal = 0, disarmTotal = 0, retaliateTotal = 0;
            for (int j = 0; j < cards.length; j++) {
                if (cards[j] != null) {
                    attackTotal += cards[j].getAttackPower();
                    // Integer math: rank 35 gives 3 * 100 - 100 = 200, and any rank with rank / 10
                    // == 6 gets 600 instead of the formula's 500.
                    int duration = (cards[j].getCardData().rank / 10) * 100 - 100;
                    if ((cards[j].getCardData().rank / 10) == 6) {
                        duration = 600;
                    }
                    // A card with several effects adds its duration to each matching total.
                    if (cards[j].hasTauntEffect()) {
                        tauntTotal += duration;
                    }
                    if (cards[j].hasFreezeEffect()) {
                        freezeTotal += duration;
                    }
                    if (cards[j].hasDisarmEffect()) {
                        disarmTotal += duration;
                    }
                    if (cards[j].hasRetaliateEffect()) {
                        retaliateTotal += duration;
                    }
                }
            }

            // Element types also draw a gold line at k + 12 (350 for TYPE_KAZEKAGE_ELEMENT, 200
            // for the other three) and the choose-element label at k + 24.
            if (type == TYPE_CRYSTAL_SWAP) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseCrystalSwapMsg, grid.x + 10, k, 0, 0xffffffff, 0xff000000);
            } else if (type == TYPE_HIEN_NHAN_GEAR) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseHienNhanGearMsg, grid.x + 10, k, 0, 0xffffffff, 0xff000000);
            } else if (type == TYPE_KAZEKAGE_GEAR) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseKazekageGearMsg, grid.x + 10, k, 0, 0xffffffff, 0xff000000);
            } else if (type == TYPE_MIZUKAGE_GEAR) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseMizukageGearMsg, grid.x + 10, k, 0, 0xffffffff, 0xff000000);
            } else if (type == TYPE_TSUCHIKAGE_GEAR) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseTsuchikageGearAlt, grid.x + 10, k, 0, 0xffffffff, 0xff000000);
            } else if (type == TYPE_KAZEKAGE_ELEMENT || type == TYPE_MIZUKAGE_ELEMENT || type == TYPE_TSUCHIKAGE_ELEMENT || type == TYPE_HIEN_NHAN_ELEMENT) {
                if (type == TYPE_MIZUKAGE_ELEMENT) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseMizukageGearAlt, grid.x + 10, k, 0, 0xffffffff, 0xff000000);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, CommonUtils.formatTemplate(PlatformStringTable.needGoldLabel, "200"), grid.x + 10, k + 12, 0, 0xffffffff, 0xff000000);
                } else if (type == TYPE_HIEN_NHAN_ELEMENT) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseHienNhanGearAlt, grid.x + 10, k, 0, 0xffffffff, 0xff000000);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, CommonUtils.formatTemplate(PlatformStringTable.needGoldLabel, "200"), grid.x + 10, k + 12, 0, 0xffffffff, 0xff000000);
                } else if (type == TYPE_TSUCHIKAGE_ELEMENT) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseTsuchikageGearMsg, grid.x + 10, k, 0, 0xffffffff, 0xff000000);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, CommonUtils.formatTemplate(PlatformStringTable.needGoldLabel, "200"), grid.x + 10, k + 12, 0, 0xffffffff, 0xff000000);
                } else if (type == TYPE_KAZEKAGE_ELEMENT) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseKazekageGearAlt, grid.x + 10, k, 0, 0xffffffff, 0xff000000);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, CommonUtils.formatTemplate(PlatformStringTable.needGoldLabel, "350"), grid.x + 10, k + 12, 0, 0xffffffff, 0xff000000);
                }
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.chooseElementLabel, grid.x + 10, k + 24, 0, 0xffffffff, 0xff000000);
                // Moves k past the two extra element lines so the totals start below them.
                k += 24;
            }

            // The effect lines are nested here, so no effect total shows without attack; each line
            // first adds 15 to k.
            if (attackTotal > 0) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.totalLabel, grid.x + 10, (k += 15), 0, 0xffffffff, 0xff000000);
                TextRenderer.drawCellAt(TextRenderer.slotZero, g,
                        TextHelpers.startBuilderWith("- ").append(CommonUtils.formatNumber(attackTotal)).append(" ").toString(), grid.x + 10, (k += 15), 0, 0xffffffff, 0xff000000);
                GameUiRenderer.drawStatusIcon(g, grid.x + 10, k, TextHelpers.startBuilderWith("- ").append(CommonUtils.formatNumber(attackTotal)).append(" ").toString(), (byte) 5);
                if (tauntTotal > 0) {
                    // Each effect line reads "- N label unit", with the label taken from
                    // GameClient's resourceTable and the unit from currencyNames[4].
                    TextRenderer
                            .drawCellAt(TextRenderer.slotZero, g,
                                    TextHelpers.startBuilderWith("- ").append(CommonUtils.formatNumber(tauntTotal)).append(" ").append(GameClient.getInstance().resourceTable[353].id).append(" ").append(PlatformStringTable.currencyNames[4]).toString(),
                                    grid.x + 10, (k += 15), 0, 0xffffffff, 0xff000000);
                }
                if (freezeTotal > 0) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g,
                            TextHelpers.startBuilderWith("- ").append(CommonUtils.formatNumber(freezeTotal)).append(" ").append(GameClient.getInstance().resourceTable[565].id).append(" ").append(PlatformStringTable.currencyNames[4]).toString(),
                            grid.x + 10, (k += 15), 0, 0xffffffff, 0xff000000);
                }
                if (disarmTotal > 0) {
                    TextRenderer
                            .drawCellAt(TextRenderer.slotZero, g,
                                    TextHelpers.startBuilderWith("- ").append(CommonUtils.formatNumber(disarmTotal)).append(" ").append(GameClient.getInstance().resourceTable[563].id).append(" ").append(PlatformStringTable.currencyNames[4]).toString(),
                                    grid.x + 10, (k += 15), 0, 0xffffffff, 0xff000000);
                }
                if (retaliateTotal > 0) {
                    TextRenderer
                            .drawCellAt(TextRenderer.slotZero, g,
                                    TextHelpers.startBuilderWith("- ").append(CommonUtils.formatNumber(retaliateTotal)).append(" ").append(GameClient.getInstance().resourceTable[567].id).append(" ").append(PlatformStringTable.currencyNames[4]).toString(),
                                    grid.x + 10, (k += 15), 0, 0xffffffff, 0xff000000);
                }
            }

        }
    }

    @Override
    public void update() {
        super.update();
        if (getSelectedIndex() == 0) {
            if (controlListener != null) {
                controlListener.update();
            }
            grid.animateScroll();
        }
    }

    @Override
    public void onMessage(int cmd, Object obj) {
    }

    /**
     * True for exactly the types that get a header bar in the constructor, so it also tells
     * whether controlListener was set.
     */
    public final boolean isSpecialType() {
        return type == TYPE_KAZEKAGE_GEAR || type == TYPE_HIEN_NHAN_GEAR || type == TYPE_TSUCHIKAGE_GEAR || type == TYPE_MIZUKAGE_GEAR || type == TYPE_CRYSTAL_SWAP;
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        recycleItems(cards);
    }
}
