package unnamed;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Applies server packets to player and UI state and builds the in-game widget layout. Handlers
 * swallow every exception, so a short or malformed packet can leave state partly updated.
 */
public class GameScreen3 extends BaseScreen {

    public int actionAnimFrame;
    public CacheEntry pendingAction;
    public short buttonWidth;
    public int listScrollY;
    public InfoPanel infoPanel;
    public ActionButton extraButton;
    public ActionButton cancelButton;
    public ActionButton clientSettings;
    public ActionButton clearButton;
    public ActionButton inventoryWidget;
    public ChatManager chatManager;
    public short pendingActionType;
    public ExpandablePanel listPanel;
    public ActionButton closeButton;
    public ActionButton badgeIcon;
    public ActionButton chatInput;
    public ActionButton combatSettings;
    public long lastServerTime;
    public ActionButton closeButton2;
    public ActionButton helpButton;
    public ActionButton expandIcon;
    public ActionButton backgroundWidget;
    public ActionButton activeDialog;
    public Vector chatLog = new Vector();
    public Vector messageList = new Vector();
    public StatusInfo cursorState;
    public Vector listItems;
    public int shortcutSpriteId;
    public KeyState keyState;
    public Vector events;
    public Vector pendingInfoPanels;
    public Vector chatInfoList;
    public Vector packetSendPanels;

    public void handleHelloWorld(Packet p) {
        try {
            byte type = p.readByte();
            String displayName = p.readString();
            String msg = p.readString();
            SpellDef info;
            // The trailer is optional; if any read fails, info stays null and nothing is added to
            // chatInfoList, since the add comes only after a full read.
            try {
                info = new SpellDef();
                info.channelKey = p.readLong();
                info.requiredSpecial = p.readInt();
                info.knightHitCost = new Card();
                info.knightHitCost.readFrom(p);
                chatInfoList.addElement(info);
            } catch (Exception e) {
                info = null;
            }

            // Type 0 or below is logged only and never shown in chat; type 1 also gets the prefix
            // and a sound.
            if (type > 0) {
                if (type == 1) {
                    msg = ":-loa" + msg;
                    SoundManager.getInstance().playSoundAtFullVolume(47);
                }

                // Compared case-insensitively; system lines are shown in yellow without the sender
                // name.
                if (displayName.toLowerCase().equals(PlatformStringTable.systemSender.toLowerCase())) {
                    GameClient.getInstance().currentScreen.addMessage(ColorCodes.getYellow() + msg, -7812062);
                } else {
                    GameClient.getInstance().currentScreen.addMessage(displayName + ": " + ColorCodes.getWhiteName() + msg, -7812062);
                }
            }

            ChatManager.logChatLine(1, displayName, msg, info);
        } catch (Exception e) {}
    }

    public void handleTravelInit(Packet p) {
        try {
            // Every label is cleared first so that at most one item carries one. If the slot is
            // out of range, the clear still stands and no label is set.
            for (int i = 0; i < events.size(); i++) {
                ((GroundItem) events.get(i)).rollLabel = null;
            }
            short slot = p.readUnsignedShort();
            GroundItem item = (GroundItem) events.elementAt(slot);
            String msg = p.readString();
            item.rollLabel = new RollLabel(msg);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleWidgetConfig(Packet p) {
        try {
            cursorState.kind = p.readByte();
            cursorState.level = p.readByte();
            cursorState.state = p.readByte();
            cursorState.visible = p.readBoolean();

            // Each card's own slotIndex decides its place, not the loop order.
            short count = p.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                Card card = new Card();
                card.readFrom(p);
                // an id of zero marks an emptied slot
                if (card.uniqueId == 0L) {
                    Player.getInstance().cards[card.slotIndex] = null;
                } else {
                    Player.getInstance().cards[card.slotIndex] = card;
                }
            }

            IndoorSimulator currentScreen = getInstance().currentScreen;
            if (currentScreen instanceof RoundScreen) {
                ((RoundScreen) currentScreen).startRound(cursorState.level);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleRemoveFromList(Packet p) {
        try {
            String playerName = p.readString();
            for (int i = 0; i < getInstance().enemyList.size(); i++) {
                BuddyEntry entry = (BuddyEntry) getInstance().enemyList.elementAt(i);
                // Exact, case-sensitive match; only the first entry is removed, and the break
                // avoids iterating a list that just shifted.
                if (entry.name.equals(playerName)) {
                    getInstance().enemyList.remove(entry);
                    break;
                }
            }
            IndoorSimulator screen = this.currentScreen;
            if (screen instanceof BuddyListScreen) {
                ((BuddyListScreen) screen).refreshEnemyList();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleEquipItem(Packet p) {
        try {
            short slot = p.readUnsignedShort();
            // An empty slot throws on the next line, so the packet is dropped before anything
            // changes.
            Card card = Player.getInstance().cards[slot];
            card.locked = p.readBoolean();
            Player.getInstance().cards[slot] = null;
            if (card.isKnownType()) {
                // whatever was worn in that equipment slot moves into the freed bag slot
                Card worn = Player.getInstance().equipment[card.getCardData().id];
                if (worn != null) {
                    worn.slotIndex = card.slotIndex;
                    Player.getInstance().cards[slot] = worn;
                }
                card.slotIndex = card.getCardData().id;
                Player.getInstance().equipment[card.slotIndex] = card;
                // 50 while equipment slot 10 is occupied, -1 otherwise; this is recomputed on
                // every equip.
                Player.getInstance().specialSlotValue = (byte) (Player.getInstance().equipment[10] != null ? 50 : -1);
                if (card.getCardData().id == 10) {
                    Player.getInstance().specialSlotCache = null;
                }
            } else if (card.getCardData().id == 28) {
                // the inventory is resized to the length sent by the server
                Card[] resized = new Card[p.readUnsignedShort()];
                for (int i = 0; i < Player.getInstance().cards.length; i++) {
                    resized[i] = Player.getInstance().cards[i];
                }
                Player.getInstance().cards = resized;
                // The card goes into the first free bag slot; if none is free it is placed
                // nowhere, and its inventory slot is already cleared.
                for (int i = 0; i < Player.getInstance().bagSlots.length; i++) {
                    if (Player.getInstance().bagSlots[i] == null) {
                        card.slotIndex = i;
                        Player.getInstance().bagSlots[i] = card;
                        break;
                    }
                }
            } else {
                // The packet layout depends on the branch: known types read nothing more, id 28
                // reads a short length, and others read an int count.
                card.setCount(p.readInt());
                Player.getInstance().cards[slot] = card;
            }
            IndoorSimulator currentScreen = this.currentScreen;
            if (currentScreen instanceof EquipmentScreen) {
                EquipmentScreen screen = (EquipmentScreen) currentScreen;
                screen.waiting = false;
                screen.showPage(0);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void layoutWidgets() {
        if (listPanel != null) {
            // Old widgets are removed from the screen before the panel list is cleared, otherwise
            // they would stay drawn.
            for (int i = 0; i < listPanel.items.size(); i++) {
                removeItem((SpriteBase) listPanel.items.elementAt(i));
            }
            listPanel.items.clear();
            listItems.clear();
            Vector ringMembers = new Vector();

            if (isRangedType()) {
                activeDialog = addGraphic(GameClient.getInstance().screenWidth - CommonUtils.scaleForDevice(27), CommonUtils.scaleForDevice(45), "Exit", this, 1104, -28);
                listPanel.addItem(activeDialog);
            }

            backgroundWidget = addGraphic(0, 0, "", this, 1020, 17);
            backgroundWidget.set(width - backgroundWidget.width - CommonUtils.scaleForDevice(8), height - backgroundWidget.height - CommonUtils.scaleForDevice(14));

            listPanel.addItem(backgroundWidget);
            chatInput = addGraphic(GameClient.getInstance().screenWidth - CommonUtils.scaleForDevice(25) * 3, 0, "", this, 1086, 0x3ff);
            listPanel.addItem(chatInput);

            cancelButton = addGraphic(listPanel.width - 35, backgroundWidget.tileY - 73, "", this, 1080, -13);
            ringMembers.add(cancelButton);
            listPanel.addItem(cancelButton);

            MainGame mainGame = MainGame.getInstance();
            // Shifts left by the safe-area inset only on device type 4 with a positive inset.
            combatSettings = addGraphic(width - 30 - (mainGame.deviceType == 4 && mainGame.safeAreaInset > 0 ? mainGame.safeAreaInset : 0), backgroundWidget.tileY - 62, "", this, 1085, 0x29f);
            listPanel.addItem(combatSettings);

            inventoryWidget = addGraphic(backgroundWidget.tileX - 68, GameClient.getInstance().screenHeight - 35, "", this, 1084, 0x22a);
            ringMembers.add(inventoryWidget);
            listPanel.addItem(inventoryWidget);

            clientSettings = addGraphic(backgroundWidget.tileX - 20, backgroundWidget.tileY - 52, "", this, 1037, IconMap.lookup(660));
            ringMembers.add(clientSettings);
            listPanel.addItem(clientSettings);

            int badgeX = backgroundWidget.tileX - 34;
            int badgeY = GameClient.getInstance().screenHeight - 65;
            CommonUtils.prepareIcons();
            badgeIcon = addGraphic(badgeX, badgeY, "", this, 1082, (short) 676);
            ringMembers.add(badgeIcon);
            listPanel.addItem(badgeIcon);

            shortcutSpriteId = ImageLoader.getSpriteId("shortcutItem");
            int ringCx, ringCy, ringRadius;
            // Both branches use the background centre; only the radius differs (64 for the large
            // layout, 48 otherwise).
            if (Settings.getInstance().isLargeLayout()) {
                ringCx = backgroundWidget.tileX + backgroundWidget.width / 2;
                ringCy = backgroundWidget.tileY + backgroundWidget.height / 2;
                ringRadius = 64;
            } else {
                ringCx = backgroundWidget.tileX + backgroundWidget.width / 2;
                ringCy = backgroundWidget.tileY + backgroundWidget.height / 2;
                ringRadius = 48;
            }
            listPanel.layoutRadial(ringMembers, ringCx, ringCy, ringRadius, 0x4e, 0x26);

            CommonUtils.scaleForDevice(18);
            expandIcon = addGraphic(0, 0, "", this, 1083, 73);
            listPanel.addItem(expandIcon);

            helpButton = addGraphic(0, 0, "", this, 1090, 682);
            listPanel.addItem(helpButton);

            clearButton = addGraphic(0, 0, "", this, 1089, -15);
            listPanel.addItem(clearButton);

            this.closeButton = addGraphic(0, 0, "", this, 7004, 666);
            listPanel.addItem(this.closeButton);

            shortcutSpriteId = ImageLoader.getSpriteId("shortcutItem");
            int optionsX;
            int optionsY;
            if (GameClient.getInstance().screenWidth <= 400) {
                optionsX = CommonUtils.scaleForDevice(MainGame.getInstance().getSafeAreaMargin() + 192);
                optionsY = 20;
            } else {
                optionsX = CommonUtils.scaleForDevice(MainGame.getInstance().getSafeAreaMargin() + 222);
                optionsY = 0;
            }
            CommonUtils.prepareIcons();
            this.closeButton2 = addGraphic(optionsX, optionsY, "", this, 6009, (short) 716);
            listPanel.addItem(this.closeButton2);

            if (GameClient.getInstance().screenHeight <= 240) {
                closeButton2.set(closeButton2.tileX, closeButton2.tileY);
            }

            closeButton2.enabled = true;

            Vector items = new Vector();
            getInstance().listItems.clear();
            for (int i = 0; i < getInstance().lanes.length; i++) {
                if (getInstance().lanes[i].type > 0 && getInstance().lanes[i].getStyle().type < 5) {
                    getInstance().listItems.addElement(getInstance().lanes[i]);
                }
            }

            // At most five lanes are kept; the earliest ones in lane order are dropped before
            // sorting by name.
            while (listItems.size() > 5) {
                getInstance().listItems.remove(0);
            }

            Collections.sort(getInstance().listItems, MenuItem2.nameOrder);
            int numItems = Math.min(getInstance().listItems.size(), 5);
            if (Player.getInstance().hasExtraSlot()) {
                numItems++;
            }
            // Centres the row: e.g. with a screen width of 480, a scale factor of 1 and 5 buttons,
            // 240 - 165/2 = 158.
            int startX = GameClient.getInstance().screenWidth / 2 - CommonUtils.scaleForDevice(numItems * 33) / 2;
            int startY = GameClient.getInstance().screenHeight - (chatManager.compactMode ? CommonUtils.scaleForDevice(73) : CommonUtils.scaleForDevice(53));

            int i;
            for (i = 0; i < getInstance().listItems.size(); i++) {
                // Command ids run from 1021 by index, and the extra slot below takes the next id
                // after the last lane.
                ActionButton w = addGraphic(CommonUtils.scaleForDevice(36) * i + startX, startY, "", this, i + 1021, 460);
                w.setSize(CommonUtils.scaleForDevice(30), CommonUtils.scaleForDevice(30));

                if (i < getInstance().listItems.size()) {
                    w.iconId = (short) ((MenuItem2) getInstance().listItems.elementAt(i)).getStyle().pivot;
                }

                listPanel.addItem(w);
                items.addElement(w);
            }

            if (Player.getInstance().hasExtraSlot()) {
                // i is left at the lane count by the loop above, so this button sits just after
                // the last lane.
                ActionButton w = addGraphic(CommonUtils.scaleForDevice(36) * i + startX, startY, "", this, i + 1021, 460);
                w.setSize(CommonUtils.scaleForDevice(30), CommonUtils.scaleForDevice(30));

                w.iconId = 824;
                listPanel.addItem(w);
                items.addElement(w);
            }

            listPanel.timerItems = items;
        }

        GameClient.getInstance().uiReady = false;
        listPanel.addItem(chatManager);
        bindChat(chatManager);
    }

    public void handleHitSplat(Packet p) {
        try {
            int id = p.readInt();
            Player player = findUnitById(id);
            // An unknown unit returns before the rest of the packet is read.
            if (player == null) {
                return;
            }

            int value = p.readInt();
            int oldvalue = p.readInt();
            boolean fullyHealed = p.readBoolean();

            // Here oldvalue is the incoming hp and is compared against the stored one. An equal
            // value gives an empty bubble; a lower one shows the positive loss, styled by
            // fullyHealed.
            if (oldvalue <= player.hp) {
                if (oldvalue == player.hp) {
                    ChatUi.showBubble("", player, player.screenX + 10, 5);
                } else if (fullyHealed) {
                    ChatUi.showBubble("" + (player.hp - oldvalue), player, player.screenX + 10, 4);
                } else {
                    ChatUi.showBubble("" + (player.hp - oldvalue), player, player.screenX + 10, 3);
                }
            }

            // A bubble appears only for a drop of at least 1000, e.g. prevHp 5000 and value 3500
            // shows -1500. A negative value is clamped first, so value -200 with prevHp 800 shows
            // -800.
            if (value <= player.prevHp - 1000) {
                if (value < 0) {
                    value = 0;
                }
                ChatUi.showBubble("" + (value - player.prevHp), player, player.screenX + 10, 13);
            }

            player.hp = oldvalue;
            player.prevHp = value;
            // The extra fields (maxHp, maxMana, label) are present in the packet only when hp
            // reaches zero or below.
            if (oldvalue <= 0) {
                player.hp = 0;
                player.maxHp = p.readUnsignedShort();
                player.maxMana = p.readUnsignedShort();
                player.setLabel(p.readString());
            } else if (CommonUtils.randomBelow(5) == 0) {
                player.animState = 6;
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleChatMessage(Packet p) {
        try {
            String sender = p.readString();
            String msg = ":-loa" + p.readString();

            if (sender.toLowerCase().equals(PlatformStringTable.systemSender.toLowerCase())) {
                GameClient.getInstance().currentScreen.addMessage(ColorCodes.getYellow() + msg, -7812062);
            } else {
                GameClient.getInstance().currentScreen.addMessage(sender + ": " + ColorCodes.getWhiteName() + msg, -7812062);
            }

            ChatManager.logChatMessage(8, sender, msg);
        } catch (Exception e) {}
    }

    /**
     * Reads the same four status fields as handleWidgetConfig, but without a card list.
     */
    public void handleStatusValues(Packet p) {
        try {
            cursorState.kind = p.readByte();
            cursorState.level = p.readByte();
            cursorState.state = p.readByte();
            cursorState.visible = p.readBoolean();

            IndoorSimulator currentScreen = getInstance().currentScreen;
            if (currentScreen instanceof RoundScreen) {
                ((RoundScreen) currentScreen).startRound(cursorState.level);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleWidgetClear(Packet p) {
        try {
            // 2 clears equipment, 3 clears the bank, and any other value clears the inventory.
            byte control = p.readByte();
            if (control == 2) {
                Player.getInstance().equipment[p.readUnsignedShort()] = null;
            } else if (control == 3) {
                Player.getInstance().bankCards[p.readUnsignedShort()] = null;
            } else {
                Player.getInstance().cards[p.readUnsignedShort()] = null;
            }

            // The card is read from the packet whether or not the inventory screen is open.
            Card crd = new Card();
            crd.readFrom(p);

            IndoorSimulator currentScreen = this.currentScreen;
            if (currentScreen instanceof InventoryScreen) {
                InventoryScreen screen = (InventoryScreen) currentScreen;
                screen.busy = true;
                screen.messagePopup = new Popup2(114, 0, 0);
                for (int i = 0; i < screen.slots.length; i++) {
                    screen.slots[i] = null;
                }

                for (int i = 0; i < screen.cards.length; i++) {
                    screen.cards[i] = null;
                }

                screen.savedSlots = null;
                screen.cards[0] = crd;
            }
        } catch (Exception e) {}
    }

    public void handleOpenDialog(Packet p) {
        try {
            IndoorSimulator currentScreen = getInstance().currentScreen;
            // Any open overlay is closed first, so only one is open at a time.
            if (currentScreen instanceof ChatGlassOverlay) {
                ((ChatGlassOverlay) currentScreen).close();
            }
            String title = p.readString();
            String sectionData = p.readString();
            // The section string is split on ";" into one entry per section.
            String[] sections = CommonUtils.split(sectionData, ";");
            openScreen(new ChatGlassOverlay(this, title, sections, -2));
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleHighlightSlot(Packet p) {
        try {
            IndoorSimulator currentScreen = getInstance().currentScreen;
            // The slot id is read only while a battle panel is open; only the first matching slot
            // is marked.
            if (currentScreen instanceof BattlePanel) {
                short fn = p.readUnsignedShort();
                BattlePanel panel = (BattlePanel) currentScreen;
                for (int i = 0; i < panel.slotItems.length; i++) {
                    for (int j = 0; j < panel.slotItems[i].length; j++) {
                        for (int k = 0; k < panel.slotItems[i][j].length; k++) {
                            if (panel.slotItems[i][j][k].index == fn) {
                                panel.slotItems[i][j][k].height = 2;
                                panel.refreshSelection();
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void sendOptionSelect(GroundItem slotItem) {
        try {
            Player.getInstance().clearPendingAction();
            // Type 48 sends a bare request; any other type sends its item id as a short.
            if (slotItem.typeId == 48) {
                try {
                    Packet pkt = Packet.createRequest((byte) -11);
                    pkt.sendIfConnected();
                } catch (Exception e) {
                    CommonUtils.noOp();
                }
            } else {
                Packet pkt = new Packet((byte) 54);
                pkt.writeShort(slotItem.itemId);
                pkt.sendIfConnected();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleFriendList(Packet p) {
        try {
            Hashtable map = new Hashtable();
            Vector list = new Vector();

            // Signed byte: a count above 127 reads as negative and the loop is skipped.
            byte n = p.readByte();
            for (int i = 0; i < n; i++) {
                ItemData data = new ItemData();
                data.label = p.readString();
                data.order = p.readUnsignedShort();
                list.add(data);

                // one grouped entry per label, counting its occurrences
                ItemData grouped = (ItemData) map.get(data.label);
                if (grouped == null) {
                    grouped = new ItemData();
                    grouped.label = data.label;
                }
                grouped.order += 1;
                map.put(grouped.label, grouped);
            }

            // Hashtable order is unspecified, so grouped entries have no defined order, while
            // chatLog keeps arrival order. Both are replaced only after the whole list is read.
            messageList = new Vector(map.values());
            chatLog = list;

            if (MapScreen2.instance != null) {
                MapScreen2.instance.initPanels();
            }
        } catch (Exception e) {}
    }
}
