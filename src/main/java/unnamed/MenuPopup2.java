/*
 * Shows a scrollable pop-up list of entries and, a few ticks after a row is tapped, turns the
 * choice into a server packet, a command, a level check or another pop-up. Each constructor runs
 * initMenu, which splits each item string into a display label and an optional hint, sizes the
 * window from text widths and row count, and builds the ScrollWidget; buildSprites registers that
 * widget as sprite 1001. onSpriteEvent arms delayTicks when a row is hit, and update counts it
 * down. It then dispatches on actionCode when that is zero or more, -2, -3 or -4, and otherwise on
 * the per-row actionCodes table. Many choices open a fresh MenuPopup2 whose codes route back
 * through the same switch, while updateCursorPosition keeps the HUD pointer on a hint row each
 * tick.
 */
package unnamed;

import java.util.Vector;

public class MenuPopup2 extends BaseWindow {
    /**
     * Display labels, one per non-empty item. Only the text before the first comma is drawn; any
     * further comma-separated parts become a sub-menu when the row is chosen with actionCode set.
     */
    public String[] entries;
    /**
     * Index of the row picked in a parent menu, or -1 for a top-level menu. When set, it is
     * written into the packet before this menu's row, and it stops further sub-menu nesting.
     */
    public int selectedIndex = -1;
    /**
     * List widget holding the scroll position, the hit row (hitItem) and the pressed row
     * (pendingItem). Its height covers only list rows, not title lines.
     */
    public ScrollWidget selection;
    /**
     * Hint per item index, taken from the middle part of a "label#hint#rest" item and empty
     * otherwise. It becomes the title of the sub-menu opened from that row.
     */
    public String[] hints;
    /**
     * Title wrapped to the window width minus 18; each line takes 14 pixels above the list.
     */
    public Vector itemTexts;
    /**
     * Countdown set to 3 by a hit on the list. update acts on the tick it reaches zero, so a
     * choice fires on the third update after the tap.
     */
    public int delayTicks;
    /**
     * Per-row codes for the switch in update. They are used only when actionCode is not zero or
     * more and not -2, -3 or -4.
     */
    public int[] actionCodes;
    /**
     * Target of codes 50–62, which cast it to Player and read its name.
     */
    public Entity entity;
    /**
     * Set when more than ten rows of title lines plus items are needed. The height then stops at
     * ten rows, and the title and pointer offsets move up.
     */
    public boolean tall;
    /**
     * Code sent for whichever row is chosen; -1 means the actionCodes table is used instead. -2,
     * -3 and -4 pick small packets, and 30000 sends an inventory source id in place of the code.
     */
    public int actionCode = -1;
    /**
     * Suppresses the close button. It must be set before initMenu runs, which is why the boolean
     * constructor assigns it first.
     */
    public boolean noFrame;
    /**
     * True whenever a title was passed, even an empty one. It only moves the HUD pointer down 10
     * pixels on top-level menus.
     */
    public boolean hasTitle;

    /**
     * Sends command byte 49 if the player is at least level 1. Otherwise it shows the
     * level-required message with "1" substituted through replaceHashes. Any exception is
     * swallowed.
     */
    public final void requireLevelOne() {
        try {
            if (Player.getPlayer().level < 1) {
                GameClient.getInstance().currentScreen.showMessage(
                        CommonUtils.replaceHashes(PlatformStringTable.levelRequiredMsg, "1"), -1);
            } else {
                GameScreen3.getInstance().sendCommandByte(49);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Same level gate at 3. On success it opens a training sub-menu whose two rows carry codes 104
     * and 105, which this class's switch maps to command bytes 4 and 5.
     */
    public final void openLevelThreeMenu() {
        try {
            if (Player.getPlayer().level < 3) {
                GameClient.getInstance().currentScreen.showMessage(
                        CommonUtils.replaceHashes(PlatformStringTable.levelRequiredMsg, "3"), -1);
            } else {
                this.delegate.openWindow(new MenuPopup2(this.delegate, "",
                        PlatformStringTable.trainingTitle, new int[]{104, 105}));
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Level gate at 4, reached through code 201, that sends command byte 50.
     */
    public final void requireLevelFour() {
        try {
            if (Player.getPlayer().level < 4) {
                GameClient.getInstance().currentScreen.showMessage(
                        CommonUtils.replaceHashes(PlatformStringTable.levelRequiredMsg, "4"), -1);
            } else {
                GameScreen3.getInstance().sendCommandByte(50);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Level gate at 1 that opens the items sub-menu with codes 102 and 103; code 103 sends command
     * byte 3.
     */
    public final void openLevelOneMenu() {
        try {
            if (Player.getPlayer().level < 1) {
                GameClient.getInstance().currentScreen.showMessage(
                        CommonUtils.replaceHashes(PlatformStringTable.levelRequiredMsg, "1"), -1);
            } else {
                this.delegate.openWindow(new MenuPopup2(this.delegate, "",
                        PlatformStringTable.itemsTitle, new int[]{102, 103}));
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Places the HUD pointer over a row of this menu each tick, skipping high-resolution devices
     * entirely. The row is the first hint entry, or a fixed row for action mode 10, and -1 means
     * no pointer is placed.
     */
    public final void updateCursorPosition() {
        if (GameClient.getInstance().isHighResDevice()) {
            return;
        }

        // The current record and the selected slot may each be null. One with a positive id marks
        // something the pointer is meant to guide toward.
        ServerList record = GameScreen3.getInstance().getCurrentRecord();
        LogEntry slot = GameScreen3.getInstance().getSelectedSlot();
        int row = 0;
        findRow:
        {
            // The row search runs in three cases: nothing is targeted by id, the current target is
            // not a ground item, or that ground item's typeId agrees with the record (unless a
            // sub-mode is active) and with the slot. Otherwise control falls straight to row = -1.
            if ((record == null || record.typeId <= 0) && (slot == null || slot.linkIndex <= 0)
                    || !(GameScreen3.getInstance().currentTarget instanceof GroundItem)
                    || (record == null || GameScreen3.getInstance().actionSubMode != -1
                    || ((GroundItem) GameScreen3.getInstance().currentTarget).typeId == record.typeId)
                    && (slot == null || ((GroundItem) GameScreen3.getInstance().currentTarget).typeId == slot.linkIndex)) {
                // point at the first hint entry, if any
                for (int index = 0; index < this.entries.length; ++index) {
                    // Only the text before the first comma is tested. Labels starting ":-!" or
                    // ":-?" mark hint rows, and the first one found wins.
                    String label = CommonUtils.splitString(this.entries[index], ",")[0];
                    if (label.startsWith(":-!") || label.startsWith(":-?")) {
                        row = index;
                        break findRow;
                    }
                }

                // With no hint row, action mode 10 picks the row from the sub-mode: 2 keeps row 0,
                // and 3 gives row 4 in a top-level menu and row 0 in a sub-menu. Any other case
                // falls to -1.
                if (GameScreen3.getInstance().actionMode == 10) {
                    if (GameScreen3.getInstance().actionSubMode == 2) {
                        break findRow;
                    }
                    if (GameScreen3.getInstance().actionSubMode == 3) {
                        if (this.selectedIndex == -1) {
                            row = 4;
                        }
                        break findRow;
                    }
                }
            }
            // Reached only when no break fired, so a row that was found skips this reset.
            row = -1;
        }

        // The id to locate prefers the selected slot's linkIndex and falls back to the current
        // record's typeId. It stays -1 when neither exists.
        LogEntry selectedSlot = GameScreen3.getInstance().getSelectedSlot();
        int linkIndex;
        if (selectedSlot != null) {
            linkIndex = selectedSlot.linkIndex;
        } else {
            linkIndex = -1;
        }

        if (linkIndex == -1) {
            ServerList currentRecord = GameScreen3.getInstance().getCurrentRecord();
            if (currentRecord != null) {
                linkIndex = currentRecord.typeId;
            }
        }

        // tile is null when no ground item matches. The distance call runs only when this menu is
        // the top screen and a row was found.
        TilePosition tile = GameScreen3.getInstance().findGroundItem(linkIndex);
        if (this.delegate.screens.lastElement().equals(this) && row >= 0 && tile != null) {
            CommonUtils.euclideanDistance(Player.getPlayer().tileX, Player.getPlayer().tileY, tile.tileX, tile.tileY);
        }

        // Pointer x is fixed 60 pixels into the window; y follows the list layout at 14 pixels per
        // row. Example for row 2: a plain menu gives y + 29 + 20 + 28 = y + 77, a tall menu gives
        // y + 62, and a titled top-level menu gives y + 87.
        if (row >= 0) {
            if (this.tall) {
                GameClient.getInstance().hud.trackTarget(this.x + 60, this.y + 29 + 5 + row * 14);
            } else if (this.hasTitle && this.selectedIndex == -1) {
                GameClient.getInstance().hud.trackTarget(this.x + 60, this.y + 29 + 20 + 10 + row * 14);
            } else {
                GameClient.getInstance().hud.trackTarget(this.x + 60, this.y + 29 + 20 + row * 14);
            }

            // HUD drawing is switched on only when a row was found; this method does not switch it
            // off when row is -1.
            GameClient.getInstance().hud.drawEnabled = true;
        }

    }

    /**
     * Draws the frame, then the wrapped title lines, then the visible list rows clipped to the
     * ScrollWidget.
     */
    @Override
    public void draw(Canvas2 canvas) {
        GameClient.getInstance();
        this.drawBox(canvas, this.x, this.y, this.width, this.height, "", (byte) 2, this.compact);
        int i;
        // Title lines start 13 pixels down in a tall menu and 39 otherwise, in step with the list
        // offset chosen in initMenu.
        if (this.tall) {
            for (i = 0; i < this.itemTexts.size(); ++i) {
                TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, (String) this.itemTexts.elementAt(i), 10, 13 + i * 14, 0, -1, -16777216);
            }
        } else {
            for (i = 0; i < this.itemTexts.size(); ++i) {
                TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, (String) this.itemTexts.elementAt(i), 10, 39 + i * 14, 0, -1, -16777216);
            }
        }

        // Clipping starts here so rows scrolled outside the widget's area are cut off; endClip
        // closes it after the loop.
        this.beginClip(canvas, this.selection);

        for (i = 0; i < this.entries.length; ++i) {
            if (this.selection.isInRange(i)) {
                // The row under the last hit gets a highlight bar scaled to the row height, drawn
                // before its label so the text sits on top.
                if (i == this.selection.hitItem) {
                    PixmapUtils.drawScaled(canvas, -7, 0, 20, i * this.selection.itemSize, this.selection.y - 25, this.selection.itemSize);
                }

                String label = CommonUtils.splitString(this.entries[i], ",")[0];
                // The pressed row is drawn one pixel further right and down than the other rows.
                if (i == this.selection.pendingItem) {
                    TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, label, 1, i * this.selection.itemSize + 8, 0, -1, -16777216);
                } else {
                    TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, label, 0, i * this.selection.itemSize + 7, 0, -1, -16777216);
                }
            }
        }

        this.endClip(canvas);
    }

    /**
     * Runs each frame. It advances the scroll animation and updates the pointer, then counts
     * delayTicks down and dispatches the hit row once the count reaches zero. Every exception in
     * the dispatch is caught and ignored.
     */
    @Override
    public void update() {
        try {
            this.selection.animateScroll();
            this.updateCursorPosition();
            // Because of the pre-decrement, a count of 3 returns on 3→2 and on 2→1 and goes on at
            // 1→0; a count already at 0 is never decremented. If the hit row is out of range at
            // that moment, the choice is dropped with delayTicks already at zero.
            if (this.delayTicks <= 0 || --this.delayTicks != 0 || this.selection.hitItem < 0 || this.selection.hitItem >= this.entries.length) {
                return;
            }

            // Fixed-code path. This menu closes before the next window opens or the packet goes
            // out.
            if (this.actionCode >= 0) {
                this.close();
                // Only a top-level menu opens a sub-menu. An entry "A,B,C" becomes a sub-menu with
                // rows B and C, titled by that row's hint; it keeps actionCode and passes the row
                // as selectedIndex.
                if (this.selectedIndex < 0) {
                    String[] parts = CommonUtils.splitString(this.entries[this.selection.hitItem], ",");
                    if (parts.length >= 2) {
                        // the remaining comma-separated parts form a sub-menu
                        String[] subEntries = new String[parts.length - 1];
                        for (int i = 0; i < subEntries.length; ++i) {
                            subEntries[i] = parts[i + 1];
                        }
                        GameScreen3.getInstance().openWindow(new MenuPopup2(this.delegate,
                                this.hints[this.selection.hitItem], subEntries, this.actionCode, this.selection.hitItem));
                        return;
                    }
                }

                Packet packet;
                // Code 30000 sends opcode -25 with the inventory sourceId at targetKey; any other
                // code sends opcode 53 with the code as a short. The parent row byte follows if
                // there is one, then this row's byte. Example: code 7, parent row 1, row 2 gives
                // 53, short 7, byte 1, byte 2.
                if (this.actionCode == 30000) {
                    packet = new Packet((byte) -25);
                    GameScreen3 screen = GameScreen3.getInstance();
                    int targetId = -1;
                    try {
                        // Stays -1 when targetKey is out of range or that inventory slot is null,
                        // because the exception is swallowed.
                        targetId = Player.getPlayer().inventory[screen.targetKey].sourceId;
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    packet.writeShort(targetId);
                } else {
                    packet = new Packet((byte) 53);
                    packet.writeShort(this.actionCode);
                }
                if (this.selectedIndex >= 0) {
                    packet.writeByte(this.selectedIndex);
                }
                packet.writeByte(this.selection.hitItem);
                packet.sendIfConnected();
                return;
            }

            // -2 sends opcode 5 carrying only the row, and this menu stays open.
            if (this.actionCode == -2) {
                Packet packet = new Packet((byte) 5);
                packet.writeByte(this.selection.hitItem);
                packet.sendIfConnected();
                return;
            }

            // -3 and -4 send opcode 53 with the code and the row. The menu stays open, and there
            // is no sub-menu or parent-row byte on this path.
            if (this.actionCode == -3 || this.actionCode == -4) {
                Packet packet = new Packet((byte) 53);
                packet.writeShort(this.actionCode);
                packet.writeByte(this.selection.hitItem);
                packet.sendIfConnected();
                return;
            }

            // Table path: the menu closes first, then this row's code is looked up. Codes 100–133
            // and 202–208 are the ones handed to sub-menus opened below, so those rows come back
            // through this same switch.
            this.close();
            switch (this.actionCodes[this.selection.hitItem]) {
                case 100:
                    GameScreen3.getInstance().sendCommandByte(0);
                    return;
                case 101:
                    GameScreen3.getInstance().sendCommandByte(1);
                    return;
                case 0:
                    this.openLevelTwoMenu();
                    return;
                case 1:
                    this.openLevelOneMenu();
                    return;
                case 2:
                    this.openLevelThreeMenu();
                    return;
                case 3:
                    try {
                        this.delegate.openWindow(new MenuPopup2(this.delegate, "",
                                PlatformStringTable.actionMenuItems, new int[]{106, 107, 127}));
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 4:
                    try {
                        this.delegate.openWindow(new MenuPopup2(this.delegate, PlatformStringTable.modeMenuTitle,
                                PlatformStringTable.modeMenuItems, new int[]{108, 109, 110, 111, 112}));
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 5:
                    try {
                        this.delegate.openWindow(new MenuPopup2(this.delegate, PlatformStringTable.targetMenuTitle,
                                PlatformStringTable.targetMenuItems, new int[]{113, 114, 115, 116, 117}));
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 6:
                    try {
                        this.delegate.openWindow(new MenuPopup2(this.delegate, PlatformStringTable.slotMenuTitle,
                                PlatformStringTable.slotMenuItems, new int[]{118, 119, 120, 121}));
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 7:
                case 9:
                    try {
                        GameScreen3.getInstance().sendCommandByte(50);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 8:
                    GameScreen3.getInstance().sendMoveCommand(8, 0);
                    return;
                case 10:
                case 206:
                    this.requireLevelFive();
                    return;
                case 11:
                    try {
                        GameScreen3.getInstance().sendCommandByte(86);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 13:
                    try {
                        this.delegate.openWindow(new SlotPanel(this.delegate, PlatformStringTable.exchangeOptions, SlotPanel.TYPE_CRYSTAL_SWAP));
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 14:
                    try {
                        this.delegate.openWindow(new LevelSelectWindow(this.delegate));
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 15:
                    try {
                        this.delegate.openWindow(new ServerListScreen(this.delegate));
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                // Sends an option select for the first queued event whose typeId is 59. Each
                // element is cast to GroundItem, and a failed cast ends the dispatch through the
                // outer catch.
                case 16:
                    for (int i = 0; i < GameScreen3.getInstance().eventQueue.size(); ++i) {
                        GroundItem item = (GroundItem) GameScreen3.getInstance().eventQueue.get(i);
                        if (item.typeId == 59) {
                            GameScreen3.getInstance().sendOptionSelect(item);
                            return;
                        }
                    }
                    return;
                // Codes 50–62 act on entity as a Player, by name. A null or non-player entity
                // throws, the exception is swallowed, and nothing is sent.
                case 50:
                    try {
                        Player player = (Player) this.entity;
                        GameScreen3.getInstance().inviteToGroup(player.name);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                // This case has no local try. A failed cast is caught by the catch around the
                // whole dispatch.
                case 51: {
                    Player player = (Player) this.entity;
                    GameScreen3.getInstance().addFriend(player.name);
                    return;
                }
                case 52:
                    try {
                        Player player = (Player) this.entity;
                        Packet packet = new Packet((byte) 32);
                        String name = player.name;
                        packet.output.writeString(name);
                        packet.sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                // Sets the whisper target before creating a chat box in mode 6 and passing it with
                // the player's name.
                case 53:
                    try {
                        Player player = (Player) this.entity;
                        ChatManager.whisperTarget = player.name;
                        ChatBox callback = new ChatBox(GameScreen3.getInstance(), 6);
                        GameScreen3.getInstance().onPlayerJoined(player.name, callback);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 54:
                    try {
                        Player player = (Player) this.entity;
                        GameScreen3.getInstance().sendNameRequest(player.name);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 55:
                    try {
                        Player player = (Player) this.entity;
                        GameScreen3.getInstance().blockPlayer(player.name);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 58:
                    try {
                        Player player = (Player) this.entity;
                        Packet packet = new Packet((byte) 19);
                        String name = player.name;
                        packet.output.writeString(name);
                        packet.sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 59:
                    try {
                        Player player = (Player) this.entity;
                        GameScreen3.getInstance().openTrade(player.name);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                // These two build the packet with Packet.obtain rather than new Packet, using
                // opcodes -104 and -105, and each carries only the name.
                case 60:
                    try {
                        Player player = (Player) this.entity;
                        Packet packet = Packet.obtain((byte) -104);
                        String name = player.name;
                        packet.output.writeString(name);
                        packet.sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 61:
                    try {
                        Player player = (Player) this.entity;
                        Packet packet = Packet.obtain((byte) -105);
                        String name = player.name;
                        packet.output.writeString(name);
                        packet.sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 62:
                    try {
                        Player player = (Player) this.entity;
                        GameScreen3.getInstance().reportPlayer(player.name);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 103:
                    GameScreen3.getInstance().sendCommandByte(3);
                    return;
                case 104:
                    GameScreen3.getInstance().sendCommandByte(4);
                    return;
                case 105:
                    GameScreen3.getInstance().sendCommandByte(5);
                    return;
                case 106:
                case 129:
                    GameScreen3.getInstance().sendCommandByte(18);
                    return;
                case 107:
                case 131:
                    GameScreen3.getInstance().sendCommandByte(19);
                    return;
                case 108:
                    GameScreen3.getInstance().sendMoveCommand(8, 1);
                    return;
                case 109:
                    GameScreen3.getInstance().sendMoveCommand(8, 2);
                    return;
                case 110:
                    GameScreen3.getInstance().sendMoveCommand(8, 3);
                    return;
                case 111:
                    GameScreen3.getInstance().sendMoveCommand(8, 4);
                    return;
                case 112:
                    GameScreen3.getInstance().sendMoveCommand(8, 5);
                    return;
                // Codes 113–121 send move commands 9 through 17, each paired with the player's
                // current spareMode.
                case 113:
                    GameScreen3.getInstance().sendMoveCommand(9, Player.getPlayer().spareMode);
                    return;
                case 114:
                    GameScreen3.getInstance().sendMoveCommand(10, Player.getPlayer().spareMode);
                    return;
                case 115:
                    GameScreen3.getInstance().sendMoveCommand(11, Player.getPlayer().spareMode);
                    return;
                case 116:
                    GameScreen3.getInstance().sendMoveCommand(12, Player.getPlayer().spareMode);
                    return;
                case 117:
                    GameScreen3.getInstance().sendMoveCommand(13, Player.getPlayer().spareMode);
                    return;
                case 118:
                    GameScreen3.getInstance().sendMoveCommand(14, Player.getPlayer().spareMode);
                    return;
                case 119:
                    GameScreen3.getInstance().sendMoveCommand(15, Player.getPlayer().spareMode);
                    return;
                case 120:
                    GameScreen3.getInstance().sendMoveCommand(16, Player.getPlayer().spareMode);
                    return;
                case 121:
                    GameScreen3.getInstance().sendMoveCommand(17, Player.getPlayer().spareMode);
                    return;
                case 122:
                    GameScreen3.getInstance().sendCommandByte(81);
                    return;
                case 123:
                    GameScreen3.getInstance().sendCommandByte(82);
                    return;
                case 124:
                    GameScreen3.getInstance().sendCommandByte(83);
                    return;
                case 125:
                    GameScreen3.getInstance().sendCommandByte(84);
                    return;
                case 126:
                    GameScreen3.getInstance().sendCommandByte(85);
                    return;
                case 127:
                case 130:
                    GameScreen3.getInstance().sendCommandByte(30);
                    return;
                case 128:
                    GameScreen3.getInstance().sendMoveCommand(36, 1);
                    return;
                case 132:
                    GameScreen3.getInstance().sendCommandByte(37);
                    return;
                case 133:
                    GameScreen3.getInstance().sendCommandByte(38);
                    return;
                case 200:
                    GameScreen3.getInstance().openWindow(new ClientGuardScreen(GameScreen3.getInstance()));
                    return;
                case 201:
                    this.requireLevelFour();
                    return;
                case 202:
                    GameScreen3.getInstance().sendCommandByte(87);
                    return;
                case 203:
                    GameScreen3.getInstance().sendCommandByte(90);
                    return;
                case 204:
                    GameScreen3.getInstance().sendCommandByte(94);
                    return;
                case 205:
                    GameScreen3.getInstance().sendCommandByte(95);
                    return;
                case 207:
                    this.requireLevelOne();
                    return;
                case 208:
                    GameScreen3.getInstance().sendCommandByte(99);
                    return;
                case 209:
                    GameScreen3.getInstance().sendCommandByte(64);
                    return;
                // Codes 800–806 open settings windows or confirms. 801 and 804 pass this menu as
                // the handler with ids 2001 and 2002, which onSpriteEvent maps to clearing images
                // and logging out.
                case 800:
                    this.delegate.openWindow(new OptionsScreen(this.delegate, false));
                    return;
                case 801:
                    GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.reloadDataWarning, 2001, this);
                    return;
                case 802:
                    this.delegate.openWindow(new SettingsScreen3(this.delegate));
                    return;
                case 803:
                    this.delegate.openWindow(new SettingsScreen3(this.delegate));
                    return;
                case 804:
                    GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.logoutSwitchAccountMsg, 2002, this);
                    return;
                case 805: {
                    MainGame mainGame = MainGame.getInstance();
                    MainGame.getInstance().sdkListener.callDellAcc(new SuccessCallback(mainGame));
                    return;
                }
                case 806:
                    this.delegate.openWindow(new OptionsScreen(this.delegate, true));
                    return;
                // Empties the bag node's items, sets the loader's force-update flag and sets the
                // game status code to 50.
                case 901:
                    GameScreen3.getInstance().findSceneNode(PlatformStringTable.bagLabel).items.clear();
                    LoaderScreen.forceUpdate = true;
                    MainGame.getInstance().statusCode = 50;
                    return;
                case 902:
                    // This confirm goes to the current screen with id 2991, so this menu's
                    // onSpriteEvent does not handle it.
                    GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.clearCacheMsg, 2991, GameClient.getInstance().currentScreen);
                    return;
                case 903:
                    GameScreen3.getInstance().sendCommandByte(56);
                    return;
                case 904:
                    this.delegate.openWindow(new SettingsPanel(this.delegate));
                    return;
                case 905:
                    this.delegate.openWindow(new InputDialogB(this.delegate));
                    return;
                // Unknown codes do nothing, and the menu is already closed by then.
                default:
                    return;
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Level gate at 2 that opens the upgrade sub-menu with codes 128–133. These send move command
     * 36 or command bytes 18, 30, 19, 37 and 38.
     */
    public final void openLevelTwoMenu() {
        try {
            if (Player.getPlayer().level < 2) {
                GameClient.getInstance().currentScreen.showMessage(
                        CommonUtils.replaceHashes(PlatformStringTable.levelRequiredMsg, "2"), -1);
            } else {
                this.delegate.openWindow(new MenuPopup2(this.delegate, "",
                        PlatformStringTable.upgradeTitle, new int[]{128, 129, 130, 131, 132, 133}));
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Level gate at 5, reached from codes 10 and 206. It opens a ten-row menu of codes 122–126,
     * 202–205 and 208, each of which sends a single command byte.
     */
    public final void requireLevelFive() {
        try {
            if (Player.getPlayer().level < 5) {
                GameClient.getInstance().currentScreen.showMessage(
                        CommonUtils.replaceHashes(PlatformStringTable.levelRequiredMsg, "5"), -1);
            } else {
                this.delegate.openWindow(new MenuPopup2(this.delegate, "",
                        PlatformStringTable.gemActionTabs, new int[]{122, 123, 124, 125, 126, 202, 203, 204, 205, 208}));
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Setup shared by every constructor: it parses items into entries and hints, sizes and places
     * the window, and creates the ScrollWidget. Items use "label#hint#rest" to carry a hint and
     * "label,sub1,sub2" to carry sub-menu rows.
     */
    public final void initMenu(BaseScreen parentScreen, String title, String[] items) {
        this.delegate = parentScreen;
        this.compact = false;
        // Any non-null title sets this, including the empty string that the sub-menu openers pass.
        this.hasTitle = title != null;
        // Hints are indexed by item position and start out empty.
        this.hints = new String[items.length];
        for (int i = 0; i < items.length; ++i) {
            this.hints[i] = "";
        }

        Vector labels = new Vector();
        for (int i = 0; i < items.length; ++i) {
            // Empty items are left out of entries, so entries can be shorter than items.
            if (items[i].length() > 0) {
                String[] parts = CommonUtils.splitString(items[i], "#");
                String label = parts[0];
                // With three or more '#' parts, the middle part becomes the hint and is cut out of
                // the label: "Go#tip#!" gives label "Go!" and hint "tip". With exactly two parts
                // only the first is kept.
                if (parts.length > 2) {
                    label = parts[0] + parts[2];
                    this.hints[i] = parts[1];
                }

                // labels that are not links get the chat prefix
                if (LinkParser.parseSegment(label) == null) {
                    labels.addElement(":-chat" + label);
                } else {
                    labels.addElement(label);
                }
            }
        }

        // The vector is copied into a plain array for indexed access in draw and update.
        this.entries = new String[labels.size()];
        for (int i = 0; i < labels.size(); ++i) {
            this.entries[i] = (String) labels.elementAt(i);
        }

        // Constructors that take codes replace this zero-filled table; the fixed-code constructors
        // leave it zero-filled.
        this.actionCodes = new int[this.entries.length];

        for (int i = 0; i < this.actionCodes.length; ++i) {
            this.actionCodes[i] = this.actionCodes[i];
        }

        // Starts at 160 by 200 and widens to fit the widest label plus 50 pixels; the height is
        // set again further down.
        this.setSize(160, 200);

        // An item with a '#' before its first comma is not measured, so labels that carry hints
        // never widen the window.
        for (int i = 0; i < items.length; ++i) {
            String label = CommonUtils.splitString(items[i], ",")[0];
            if (!label.contains("#")) {
                int neededWidth = TextRenderer.measureCells(TextRenderer.slotZero, label) + 50;
                if (neededWidth > this.width) {
                    this.setSize(neededWidth, this.height);
                }
            }
        }

        // Title wrapping uses the final width, so it has to come after the width loop.
        if (title.length() > 0) {
            this.itemTexts = TextRenderer.wrapText(TextRenderer.slotZero, title, this.width - 18);
        } else {
            this.itemTexts = new Vector();
        }

        // Example: 4 items with a 2-line title give 6 rows, so the height is 68 + 102 = 170,
        // raised to the 172 minimum. 9 items with 3 title lines give 12 rows, capped to 11; the
        // menu becomes tall with height 68 + 170 = 238 and 8 list rows.
        int rowCount = items.length + this.itemTexts.size();
        if (rowCount > 11) {
            rowCount = 11;
        }

        int heightRows = 10;
        if (rowCount > 10) {
            this.tall = true;
        } else {
            heightRows = rowCount;
        }

        // Because of the 172-pixel floor, every menu of six rows or fewer gets the same height.
        int windowHeight = 68 + heightRows * 17;
        int listRows = rowCount - this.itemTexts.size();
        if (windowHeight < 172) {
            windowHeight = 172;
        }

        this.setSize(this.width, windowHeight);
        // Placed at the left safe-area margin plus 4 and 8 pixels above the screen bottom, so the
        // height must be final before this call.
        this.setPosition(MainGame.getInstance().safeAreaMargin + 4, GameClient.getInstance().screenHeight - this.height - 8);
        // The list top sits below the title lines, 8 pixels higher in a tall menu and 8 lower
        // otherwise. Its height covers listRows rows of 17 pixels, and its item count is
        // items.length.
        if (this.tall) {
            this.selection = new ScrollWidget((byte) 1, 15, this.itemTexts.size() * 14 + 29 - 8, this.width - 20, listRows * 17, 17, items.length);
        } else {
            this.selection = new ScrollWidget((byte) 1, 15, this.itemTexts.size() * 14 + 29 + 8, this.width - 20, listRows * 17, 17, items.length);
        }

        // Close button sprite with id 1000, placed 67 pixels in from the right edge and 30 up from
        // the bottom.
        if (!this.noFrame) {
            this.addGraphic(this.width - 3 - 64, this.height - 30, PlatformStringTable.closeLabel, this, 1000, -8);
        }

    }

    /**
     * Fixed-code menu: any chosen row is sent with actionCode as handled in update, and there is
     * no parent row.
     */
    public MenuPopup2(BaseScreen screen, String title, String[] items, int actionCode) {
        this.initMenu(screen, title, items);
        this.actionCode = actionCode;
    }

    /**
     * Per-row menu that copies one code per entry, so codes needs at least as many elements as
     * there are non-empty items.
     */
    public MenuPopup2(BaseScreen screen, String title, String[] items, int[] codes) {
        this.initMenu(screen, title, items);
        this.actionCodes = new int[this.entries.length];

        for (int i = 0; i < this.actionCodes.length; ++i) {
            this.actionCodes[i] = codes[i];
        }

    }

    /**
     * Same as the per-row constructor, but it also keeps the entity that codes 50–62 act on.
     */
    public MenuPopup2(BaseScreen screen, String title, String[] items, int[] codes, Entity entity) {
        this.initMenu(screen, title, items);
        this.entity = entity;
        this.actionCodes = new int[this.entries.length];

        for (int i = 0; i < this.actionCodes.length; ++i) {
            this.actionCodes[i] = codes[i];
        }

    }

    /**
     * Sub-menu built from the parts after the first comma of a parent row; selectedIndex records
     * that parent row for the packet.
     */
    public MenuPopup2(BaseScreen screen, String title, String[] items, int actionCode, int selectedIndex) {
        this.initMenu(screen, title, items);
        this.selectedIndex = selectedIndex;
        this.actionCode = actionCode;
    }

    /**
     * Ignores messages; choices arrive through onSpriteEvent instead.
     */
    @Override
    public void onMessage(int id, Object data) {
    }

    /**
     * Routes sprite events by the id held in layout.left: the close button, the list slot and the
     * two confirm ids.
     */
    @Override
    public void onSpriteEvent(LayoutInfo layout, int x, int y) {
        switch (layout.left) {
            case 1000:
                this.close();
                break;
            case 1001:
                // A tap that hits no row leaves delayTicks unchanged. A hit on a row sets it so
                // that update dispatches on the third frame after.
                if (layout.parentInfo.hitItem < 0) {
                    break;
                }

                this.delayTicks = 3;
                break;
            case 2001:
                ImageLoader.clear();
                break;
            case 2002:
                MainGame.getInstance().logout();
                break;
        }

    }

    /**
     * Adds the list slot with id 1001 to the base sprites, which is how list taps reach
     * onSpriteEvent.
     */
    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        sprites.addElement(this.selection.createSlot(1001, this));
        return sprites;
    }

    @Override
    public void onAction(int id, Object data, GameUiRenderer callback) {
    }

    /**
     * After the base check, moves the HUD tracker to -100, -100, off the visible screen; the HUD
     * may be null, so it is checked first.
     */
    @Override
    public void checkTutorial() {
        super.checkTutorial();
        if (GameClient.getInstance().hud != null) {
            GameClient.getInstance().hud.trackTarget(-100, -100);
        }

    }

    /**
     * noFrame is assigned before initMenu because initMenu decides whether to add the close
     * button. All of codes is copied, so codes must not be longer than entries.
     */
    public MenuPopup2(BaseScreen screen, String title, String[] items, int[] codes, boolean noFrame) {
        this.noFrame = noFrame;
        this.initMenu(screen, title, items);
        this.actionCodes = new int[this.entries.length];

        for (int i = 0; i < codes.length; ++i) {
            this.actionCodes[i] = codes[i];
        }

    }
}
