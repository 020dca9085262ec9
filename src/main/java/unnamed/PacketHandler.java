/*
 * Routes every packet the server sends to the method that reads it: mostly on the GameScreen3
 * singleton, and for a few answers on the window or screen open at that moment. The choice is made
 * on packet.type. For types -123, -122 and -111 one more byte is read off the content first, so
 * the chosen method sees only the content after that byte. NetworkClient.readPacket calls handle,
 * posted to the libGDX render thread when Gdx.app is set. Types with no case are dropped unread,
 * and an exception from any handler stops at the catch at the end of handle.
 */
package unnamed;

/**
 * Hands each packet the server sends to the method that reads it. handle holds the whole table of
 * packet types (the README lists it). A packet that answers a request the client sends has the
 * request's number: the plain type, or under -123 (requests) and -122 (notifies) the sub-opcode,
 * which is the first content byte and is kept in packet.command. Every other handler has a number
 * of its own: a type the client never sends, and past those a sub-opcode under -111.
 */
public class PacketHandler {
    /**
     * Shared instance, made by getInstance on its first call and reused after that; nothing in the
     * class sets it back to null.
     */
    public static PacketHandler instance;

    public static PacketHandler getInstance() {
        if (instance == null) {
            instance = new PacketHandler();
        }
        return instance;
    }

    public void handle(Packet packet) {
        // The try covers the whole dispatch. An exception from any handler, including one thrown
        // partway through reading a packet, ends in the catch below instead of reaching the
        // Runnable that NetworkClient posted or its receiver loop.
        try {
            // Fetched once per packet and used by the top-level cases; the -123 sub-cases look up
            // the open window through window() instead, because their answers go to that window
            // rather than to the game screen.
            GameScreen3 game = GameScreen3.getInstance();
            // The same number can reach different handlers at different levels, because a
            // sub-opcode is matched only after its type has been: -127 as a type carries the
            // chosen character, while -127 read after type -123 brings the slot list.
            switch (packet.type) {
                // Answers to the client's requests.
                case 122: // window N, answering sendCommandByte(N) (packet 122 with byte N)
                    // Nothing is read from the packet before the call, so dispatchPacket starts
                    // reading at the first content byte, the window number.
                    game.dispatchPacket(packet);
                    break;
                case 63: // answers PlayerStatsScreen.sendScreenRequest
                    game.onDialogPacket(packet);
                    break;
                case 88: // answers MessageListScreen.sendMessages (88) and the delete-all request (-123:-50), and comes with each new mail
                    game.readMailList(packet);
                    break;
                case -127: // answers SaveSlotScreen.requestSlot: the chosen character, then the game
                    // The order is kept on purpose: initSession runs only after readFullState has
                    // read the character from this packet.
                    Player.getPlayer().readFullState(packet);
                    game.initSession();
                    break;
                // Answers in this sub-switch are read into the screen or window that asked for
                // them, not into GameScreen3.
                case -123:
                    // The sub-opcode byte is taken off here and kept in packet.command, so each
                    // method below reads from the second content byte on.
                    packet.command = packet.readByte();
                    switch (packet.command) {
                        case -127: // answers the login request (ReportSubmitTask): the character slots
                            // A slot screen already showing is reused and only refreshed by
                            // readSlotList; any other screen is first replaced by a new
                            // SaveSlotScreen, and the list is then read into the current screen.
                            if (!(GameClient.getInstance().currentScreen instanceof SaveSlotScreen)) {
                                GameClient.getInstance().setScreen(new SaveSlotScreen());
                            }
                            ((SaveSlotScreen) GameClient.getInstance().currentScreen).readSlotList(packet);
                            break;
                        case -55: // answers PlayerInfoScreen.selectTab
                            // An answer that arrives after its window was closed or replaced fails
                            // this instanceof test and is dropped unread, so the cast never meets
                            // another window type.
                            if (window() instanceof PlayerInfoScreen) {
                                ((PlayerInfoScreen) window()).readListData(packet);
                            }
                            break;
                        case -57: // answers ServerListScreen.selectIndex
                            if (window() instanceof ServerListScreen) {
                                ((ServerListScreen) window()).readEntries(packet);
                            }
                            break;
                        case -5: // answers PlayerStatsScreen.setMode(2)
                            // This -5 is the sub-opcode after -123 and has nothing to do with
                            // top-level type -5 further down; it is read only while
                            // PlayerStatsScreen is the open window, like the -55 and -57 cases
                            // above.
                            if (window() instanceof PlayerStatsScreen) {
                                ((PlayerStatsScreen) window()).readPlayerInfo(packet);
                            }
                            break;
                    }
                    // This break is needed: without it a -123 packet would fall into case -122,
                    // read another byte as its command and be passed to replyWithCompressedData.
                    // Sub-opcodes with no case above also end here, with their byte already
                    // consumed.
                    break;
                // Every notify goes to the same method whatever its command, unlike -123 and -111,
                // which pick a method for each sub-opcode.
                case -122: // a notify, answered with the same command
                    // The command byte is stored in packet.command before the call, and the
                    // content after that byte is left for replyWithCompressedData.
                    packet.command = packet.readByte();
                    game.replyWithCompressedData(packet);
                    break;
                // Handlers with a number of their own.
                case 0:
                    game.onPlayerItemList(packet);
                    break;
                case 3:
                    game.onClearEquipSlot(packet);
                    break;
                case 6:
                    game.onShowDialog(packet);
                    break;
                case 7:
                    game.onScriptUpdate(packet);
                    break;
                case 9:
                    game.onFriendRelation(packet);
                    break;
                case 23:
                    game.onChatBroadcast(packet);
                    break;
                case 29:
                    game.onClearUsedSlot(packet);
                    break;
                case 33:
                    game.onMailCleared(packet);
                    break;
                case 36:
                    game.handlePartnerLink(packet);
                    break;
                case 37:
                    game.setUnitTarget(packet);
                    break;
                case 50:
                    game.refreshPlayerData(packet);
                    break;
                case 51:
                    game.showIncomeNotice(packet);
                    break;
                case 52:
                    game.updateStatusFlag(packet);
                    break;
                case 55:
                    game.setUnitStatus(packet);
                    break;
                case 56:
                    game.refreshRelations(packet);
                    break;
                case 57:
                    game.applyUnitOrders(packet);
                    break;
                case 58:
                    game.startBackgroundTask(packet);
                    break;
                case 60:
                    game.openDialog(packet);
                    break;
                case 64:
                    // Called with null as the second argument, as updatePlayerStats (-82),
                    // updateHealth (-102) and readUnitState (sub-opcode 20) are.
                    game.setUnitLevel(packet, null);
                    break;
                case 65:
                    game.applyUnitDamage(packet);
                    break;
                case 66:
                    game.loadTileSet(packet);
                    break;
                case 67:
                    game.addTimedEvent(packet);
                    break;
                case 68:
                    game.assignItemSlot(packet);
                    break;
                case 69:
                    game.handleTradeOffer(packet);
                    break;
                case 70:
                    game.setTimeLabel(packet);
                    break;
                case 71:
                    game.applyUnitUpgrade(packet);
                    break;
                case 73:
                    game.showAlert(packet);
                    break;
                case 75:
                    game.onPlaceObject(packet);
                    break;
                case 77:
                    game.addChatEntry(packet);
                    break;
                case 78:
                    game.openStoreReview(packet);
                    break;
                case 80:
                    game.applyObjectUpdate(packet);
                    break;
                case 89:
                    game.onRoomData(packet);
                    break;
                case 90:
                    game.onRemoveObjects(packet);
                    break;
                case 91:
                    game.onObjectProperty(packet);
                    break;
                case 92:
                    game.onObjectState(packet);
                    break;
                case 93:
                    game.handleHelloWorld(packet);
                    break;
                case 94:
                    game.handleTravelInit(packet);
                    break;
                case 97:
                    game.handleWidgetConfig(packet);
                    break;
                case 102:
                    game.handleRemoveFromList(packet);
                    break;
                case 103:
                    game.handleEquipItem(packet);
                    break;
                case 106:
                    game.handleHitSplat(packet);
                    break;
                case 109:
                    game.handleChatMessage(packet);
                    break;
                case 110:
                    game.handleStatusValues(packet);
                    break;
                case 111:
                    game.handleWidgetClear(packet);
                    break;
                case 112:
                    game.handleOpenDialog(packet);
                    break;
                case 113:
                    game.handleHighlightSlot(packet);
                    break;
                case 114:
                    game.handleFriendList(packet);
                    break;
                case 115:
                    game.applyEntityUpdate(packet);
                    break;
                case 120:
                    game.handleGameEvent(packet);
                    break;
                case 123:
                    game.handleAddEntry(packet);
                    break;
                case 124:
                    game.onPlayerUpdate(packet);
                    break;
                case 125:
                    game.handleMoveItem(packet);
                    break;
                case -2:
                    game.handleAddEntity(packet);
                    break;
                case -4:
                    game.handleTimerUpdate(packet);
                    break;
                case -5:
                    game.onExpGained(packet);
                    break;
                case -6:
                    game.onSlotUpdate(packet);
                    break;
                case -9:
                    game.onUnitList(packet);
                    break;
                case -12:
                    game.onItemStored(packet);
                    break;
                case -14:
                    game.applyStatusFlags(packet);
                    break;
                case -16:
                    game.applyItemUpdate(packet);
                    break;
                case -17:
                    game.applyCellSelection(packet);
                    break;
                case -21:
                    game.loadInventory(packet);
                    break;
                case -23:
                    game.queryPlayerName(packet);
                    break;
                case -26:
                    game.resetRoom(packet);
                    break;
                case -27:
                    game.updateSlotItem(packet);
                    break;
                case -28:
                    game.addEntry(packet);
                    break;
                case -29:
                    game.removeEntry(packet);
                    break;
                case -30:
                    game.updateEntryState(packet);
                    break;
                case -31:
                    game.clearSelectionPanel(packet);
                    break;
                case -32:
                    game.requestNamedDialog(packet);
                    break;
                case -33:
                    game.updateTaskFlag(packet);
                    break;
                case -36:
                    game.applyOptionList(packet);
                    break;
                case -37:
                    game.updateEquipment(packet);
                    break;
                case -38:
                    game.replaceUnitEffect(packet);
                    break;
                case -40:
                    game.applyTextUpdate(packet);
                    break;
                case -41:
                    game.applyTileEffect(packet);
                    break;
                case -42:
                    game.removeSlotEntry(packet);
                    break;
                case -43:
                    game.readMemberList(packet);
                    break;
                case -44:
                    game.readItemUpdate(packet);
                    break;
                case -45:
                    game.readBattleUpdate(packet);
                    break;
                case -47:
                    game.updatePlayerInfo(packet);
                    break;
                case -48:
                    game.clearSlots(packet);
                    break;
                case -49:
                    game.sendKeyQuery(packet);
                    break;
                case -52:
                    game.sendCardUnlock(packet);
                    break;
                case -55:
                    game.readBackpack(packet);
                    break;
                case -57:
                    game.readSlotUpdate(packet);
                    break;
                case -58:
                    game.readShopStock(packet);
                    break;
                case -64:
                    game.applyObjectUpdate2(packet);
                    break;
                case -67:
                    game.sendNameQuery(packet);
                    break;
                case -69:
                    game.onStageChanged(packet);
                    break;
                case -71:
                    game.removeUnitEffect(packet);
                    break;
                case -72:
                    game.updateBattleUnit(packet);
                    break;
                case -73:
                    game.loadWorldData(packet);
                    break;
                case -74:
                    game.onLevelUp(packet);
                    break;
                case -75:
                    game.readTrackedSlot(packet);
                    break;
                case -76:
                    game.requestLogin(packet);
                    break;
                case -77:
                    game.onItemSet(packet);
                    break;
                case -78:
                    game.setGuildInfo(packet);
                    break;
                case -79:
                    game.readActionTask(packet);
                    break;
                case -81:
                    // The first content byte is read here as the first argument, before
                    // readUnitList runs, so the method's own reads begin at the second content
                    // byte.
                    game.readUnitList(packet.readByte(), packet);
                    break;
                case -82:
                    game.updatePlayerStats(packet, null);
                    break;
                case -83:
                    game.handleUnitRemoval(packet);
                    break;
                case -84:
                    game.updateUnitStats(packet);
                    break;
                case -85:
                    game.handleUnitUpdate(packet);
                    break;
                case -86:
                    game.handleMapLoad(packet);
                    break;
                case -88:
                    game.handleUnitEquip(packet);
                    break;
                case -92:
                    game.handlePlaySound(packet);
                    break;
                case -93:
                    game.handleCancelEvent(packet);
                    break;
                case -94:
                    game.readUnitStateBatch(packet);
                    break;
                case -98:
                    game.handleEquipChange(packet);
                    break;
                case -100:
                    game.handleSelectUnit(packet);
                    break;
                case -101:
                    game.handleRemoveEntry(packet);
                    break;
                case -102:
                    game.updateHealth(packet, null);
                    break;
                case -103:
                    game.readTileStates(packet);
                    break;
                case -106:
                    game.handleFormation(packet);
                    break;
                case -107:
                    game.handleRemoveWaypoint(packet);
                    break;
                case -108:
                    game.readServerInfo(packet);
                    break;
                case -109:
                    game.readActorUpdate(packet);
                    break;
                case -110:
                    game.readChatMessage(packet);
                    break;
                case -114:
                    game.transferEffects(packet);
                    break;
                case -115:
                    game.setItemSlot(packet);
                    break;
                case -116:
                    game.scheduleTask(packet);
                    break;
                case -117:
                    game.updateWidgetState(packet);
                    break;
                case -118:
                    game.readActorMessage(packet);
                    break;
                case -119:
                    game.applyEffect(packet);
                    break;
                case -120:
                    game.readBuff(packet);
                    break;
                case -121:
                    game.removeItem(packet);
                    break;
                case -126:
                    game.readActorDespawn(packet);
                    break;
                // Sub-opcodes 1 through 39 each have a case. As under -123, the byte is kept in
                // packet.command, and any other value is dropped after that byte has been read.
                case -111:
                    packet.command = packet.readByte();
                    switch (packet.command) {
                    case 1:
                        game.readFriendList(packet);
                        break;
                    case 2:
                        game.readItemInfo(packet);
                        break;
                    case 3:
                        game.readClearEffects(packet);
                        break;
                    case 4:
                        game.readActorMode(packet);
                        break;
                    case 5:
                        game.parseDialogText(packet);
                        break;
                    case 6:
                        // Java evaluates arguments left to right, so readBoolean takes the value
                        // after the sub-opcode before applyUnitFrame runs, and the method reads on
                        // from after it.
                        game.applyUnitFrame(packet, packet.readBoolean());
                        break;
                    case 7:
                        game.readTargets(packet);
                        break;
                    case 8:
                        game.mergeStacks(packet);
                        break;
                    case 9:
                        game.handleSelection(packet);
                        break;
                    case 10:
                        game.readStatusList(packet);
                        break;
                    case 11:
                        game.readMonsterPosition(packet);
                        break;
                    case 12:
                        game.endEffect(packet);
                        break;
                    case 13:
                        game.addUnitFromPacket(packet);
                        break;
                    case 14:
                        game.readPlayerState(packet);
                        break;
                    case 15:
                        game.applyPlayerUpdate(packet);
                        break;
                    case 16:
                        game.readAddCommand(packet);
                        break;
                    case 17:
                        game.readTargetSelect(packet);
                        break;
                    case 18:
                        game.readCloneItem(packet);
                        break;
                    case 19:
                        game.readRefreshList(packet);
                        break;
                    case 20:
                        game.readUnitState(packet, null);
                        break;
                    case 21:
                        game.readUnitDefinition(packet);
                        break;
                    case 22:
                        game.parseSkillPacket(packet);
                        break;
                    case 23:
                        game.sendActionPacket(packet);
                        break;
                    case 24:
                        game.relayCommand(packet);
                        break;
                    case 25:
                        game.relayMessage(packet);
                        break;
                    case 26:
                        game.mergeItemSlots(packet);
                        break;
                    case 27:
                        game.handleRequestReply(packet);
                        break;
                    case 28:
                        game.equipItem(packet);
                        break;
                    case 29:
                        game.handleTargetChoice(packet);
                        break;
                    case 30:
                        game.startChallenge(packet);
                        break;
                    case 31:
                        game.updateMonsterHp(packet);
                        break;
                    case 32:
                        game.onItemSlotUpdate(packet);
                        break;
                    case 33:
                        game.onItemListUpdate(packet);
                        break;
                    case 34:
                        game.onBuffUpdate(packet);
                        break;
                    case 35:
                        game.onAbilityBound(packet);
                        break;
                    case 36:
                        game.onAbilityUpdate(packet);
                        break;
                    case 37:
                        game.onInventoryLoad(packet);
                        break;
                    case 38:
                        game.onMenuOpen(packet);
                        break;
                    case 39: // the trade partner's final confirm
                        // Only the sub-opcode is read from this packet; resetScreenState takes no
                        // packet, so any further content is ignored.
                        game.resetScreenState();
                        break;
                    }
                    break;
            }
        } catch (Exception e) {
            // The stack trace is printed and the packet dropped. Whatever a handler changed before
            // it threw stays as it was, since nothing here undoes it.
            e.printStackTrace();
            CommonUtils.noOp();
        }
    }

    // The window open on the game screen.
    private static Object window() {
        // Each call reads currentScreen afresh, so the tests and casts in the -123 cases see the
        // window current at that moment rather than one fetched before the switch.
        return GameScreen3.getInstance().currentScreen;
    }
}
