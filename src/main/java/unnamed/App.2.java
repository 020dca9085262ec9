package unnamed;
import java.util.Collections;
import java.util.Vector;

public class App extends GameContext {
    public byte facing;
    public int castTimer;
    public long megaBoost;
    public long megaTurbo;
    public int maxItems;
    public boolean raceChange;
    public boolean inGame;
    public boolean autoTargeting;

    public int selectedSlot;
    public int selectedGroup;
    public Vector listItems = new Vector<>();
    public GameObject focusTarget;

    public GameObject pendingTarget;

    public byte chatChannel;
    public long lastAutoAttackTime;
    public Controls controls;
    public byte chatMode;
    public Config2 gameState;
    public PlayerState chatBox;
    public LootHandler effectSet;
    public String chatPrefix;
    public BaseScreen chatScreen;
    public Vector playerList;
    public Vector enemyUnits;
    public LastCommand cardSlot;
    public Inventory blockList;
    public Vector bufferedEntries;
    public Vector recentEntries;
    public Vector storedEntries;

    public final boolean tryAutoAttack(boolean ignoreBlocked) {
        if (GameClient.getInstance().busy) { return false; }
        long now = System.currentTimeMillis();
        // At most one search per second. The timestamp is stored before searching, so a search
        // that finds nothing still uses up the second.
        if (now - lastAutoAttackTime < 1000L) { return false; }
        lastAutoAttackTime = now;
        int i;
        Vector entities = getVisibleEntities();
        // Cleared up front; setTarget is the place that sets it again.
        autoTargeting = false;

        boolean found = false;
        loadSkillIcons();
        // Entities are sorted first, and the loop stops at the first match, so the comparator's
        // order decides which target wins.
        Collections.sort(entities, GameObject.comparator);

        if (Creature.current().world.getTileCost(Creature.current().target) > 200) {
            Creature.current().world.getTileCost(Creature.current().target);
        }
        for (i = 0; i < entities.size(); i++) {
            GameObject obj = (GameObject) entities.elementAt(i);
            // With ignoreBlocked set, none of these filters run; every entity goes straight to the
            // distance and attackability test below.
            if (!ignoreBlocked) {
                if (obj instanceof Pet) continue;
                if (obj instanceof Creature) {
                    Creature player = (Creature) obj;
                    // Read as dead || (item id 45 && state != 2).
                    if (player.dead || getCurrentItem().id == 45 && player.state != 2) {
                        setFocusTarget(null);
                        continue;
                    }
                    if (getCurrentItem().type == 6 || getInstance().getCurrentItem().type == 10) {
                        if (player.kind == 4) {
                            setFocusTarget(null);
                            continue;
                        }
                        if (blockList.isBlocked(player.playerId)) {
                            setFocusTarget(null);
                            continue;
                        }
                        boolean blocked = false;
                        int e = 0;
                        while (e < player.effects.size()) {
                            Effect eff = (Effect) player.effects.elementAt(e);
                            if (eff.type == 46) {
                                setFocusTarget(null);
                                blocked = true;
                                break;
                            }
                            ++e;
                        }
                        if (blocked) continue;
                    }
                } else if (obj instanceof Mob) {
                    Mob mob = (Mob) obj;
                    PendingAction f = getSelectedSlot();
                    if (getInstance().actionType == 41) continue;
                    if (mob.unitData().kind == 11) continue;
                    if (mob.unitData().kind == 10) {
                        LastCommand command = cardSlot;
                        // A kind 10 mob is kept only when cardSlot (index 2) or the selected slot
                        // (type 2) refers to this mob's unitId.
                        if ((command == null || command.index != 2 || command.height != mob.unitId) &&
                            (f == null || f.type != 2 || f.colorCode != mob.unitId)) {
                            continue;
                        }
                    } else if (GameClient.getInstance().isResumeAvailable() && mob.type == 3) {
                        continue;
                    }
                }
            }
            int dist = MathUtil.maxAbsDelta(obj.posX, obj.posY, Creature.current().posX, Creature.current().getPosY());
            Mob mob;
            // && binds tighter than ||, so a Minion within distance 49 is taken even when dead or
            // when the current creature has no world; the dead and world checks apply only to the
            // Mob and Creature cases.
            if ((obj instanceof Mob && (mob = (Mob) obj).canMove() && !(GameClient.getInstance().isResumeAvailable() && mob.type == 3) && !(getInstance().cooldowns.melee && mob.type == 0) && !(getInstance().cooldowns.ranged && mob.type > 0) || obj instanceof Creature && canAttack((Creature) obj)) && !obj.isDead() && Creature.current().world != null || obj instanceof Minion && dist < 50) {
                getInstance().setFocusTarget(obj);
                found = true;
                break;
            }
        }
        return found;
    }

    public Vector actionQueue;

    public void onItemSlotUpdate(Packet packet) {
        try {
            int i;
            byte slotCount = packet.readByte();
            for (i = 0; i < slotCount; i++) {
                byte slotType = packet.readByte();
                try {
                    // Each entry is a type byte followed by a 16-bit index. A failing entry is
                    // skipped, and the loop goes on with the next one.
                    Creature.current().getSlotArray(slotType)[packet.readUnsignedShort()] = null;
                } catch (Exception ignored) {
                }
            }
            Item item = new Item();
            item.readFrom(packet);
            item.fusionCount = packet.readByte();
            // For types 2 and 3 the packet's index is replaced by the slot from the card data.
            if (item.fusionCount == 2 || item.fusionCount == 3) {
                item.sourceId = item.getCardData().slot;
            }
            // fusionCount is used here as the slot type, the same way slotType is above.
            Creature.current().getSlotArray(item.fusionCount)[item.sourceId] = item;
            if (this.currentScreen instanceof ScreenSlot) {
                ScreenSlot chatScreenActive = (ScreenSlot) this.currentScreen;
                chatScreenActive.message = new Message3(114, 0, 0, 1);
                for (i = 0; i < chatScreenActive.cards.length; i++) {
                    chatScreenActive.cards[i] = null;
                }
                chatScreenActive.selectedItem = item;
            }
        } catch (Exception ignored) {
        }
    }

    public void onItemListUpdate(Packet packet) {
        try {
            // The list is cleared before parsing, so a packet that fails partway leaves only the
            // entries read so far. A negative count reads none.
            this.blockList.entries.clear();
            this.blockList.slotCount = packet.readBoolean();
            short count = packet.readShort();
            for (int i = 0; i < count; ++i) {
                InventoryEntry inventoryEntry = new InventoryEntry();
                inventoryEntry.column = packet.readByte();
                inventoryEntry.typeIndex = packet.readByte();
                inventoryEntry.amount = packet.readUnsignedShort();
                inventoryEntry.title = packet.readString();
                this.blockList.entries.addElement(inventoryEntry);
            }
            if (this.currentScreen instanceof ListScreen) {
                ((ListScreen) this.currentScreen).refreshCurrentGroup();
            }
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }

    public void sendMoveCommand(int n, int n2) {
        try {
            Packet packet = new Packet((byte) 122);
            // writeByte sends only the low 8 bits, so each value wraps to a byte: 300 arrives as
            // 44.
            packet.output.stream.writeByte(n);
            packet.output.stream.writeByte(n2);
            packet.sendIfConnected();
        } catch (Exception ignored) {
        }
    }

    public void onBuffUpdate(Packet packet) {
        try {
            // The trade screen stops waiting before parsing, so it is released even if the packet
            // is malformed.
            if (this.currentScreen instanceof TradeScreen) {
                ((TradeScreen) this.currentScreen).waiting = false;
            }
            Item item = new Item();
            item.readFrom(packet);
            item.sourceId = item.getCardData().slot;
            // An expiry of 0 removes the buff. Otherwise the item is stored in the slot given by
            // its card data, not by the packet.
            if (item.expiryTime == 0L) {
                Creature.current().buffSlots[item.sourceId] = null;
            } else {
                // A buff in slot 10 also clears lastSkill.
                if (item.getCardData().slot == 10) {
                    Creature.current().lastSkill = null;
                }
                Creature.current().buffSlots[item.sourceId] = item;
            }
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }

    public void sendSelectSlot(int slot) {
        try {
            Packet packet = new Packet((byte) 117);
            // Only the low 8 bits of slot are sent.
            packet.output.stream.writeByte(slot);
            packet.sendIfConnected();
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }

    public void onAbilityBound(Packet packet) {
        try {
            byte slotType = packet.readByte();
            short index = packet.readUnsignedShort();
            // If this equip slot is empty, the dereference two lines down throws. The error is
            // reported after both slots have already been set to null.
            Item stored = Creature.current().equipSlots[slotType];
            Creature.current().equipSlots[slotType] = null;
            Creature.current().bagSlots[index] = stored;
            Creature.current().bagSlots[index].sourceId = index;
            if (Creature.current().bagSlots[index] == null) {
                throw null;
            }
            if (this.currentScreen instanceof TradeScreen) {
                TradeScreen tradeScreen = (TradeScreen) this.currentScreen;
                tradeScreen.updateTabButtons(tradeScreen.getSelectedTab());
            }
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }

    public void setTarget(GameObject target, boolean isPinned) {
        if (target != null) {
            // A target is accepted only while it is listed in playerList or enemyUnits and its
            // kind is not 6. Otherwise a Creature gets the not-found message and no state changes.
            if ((playerList.contains(target) || enemyUnits.contains(target)) && target.kind != 6) {
                this.pendingTarget = null;
                GameClient.getInstance().enterGameMode(false);
                this.autoTargeting = true;
                this.setFocusTarget(target);
                if (isPinned) {
                    this.pendingTarget = target;
                    return;
                }
            } else {
                if (target instanceof Creature) {
                    getInstance().showMessage(MathUtil.replaceHashes(Strings.notFoundInAreaMsg, target.getName()), -1);
                }
                return;
            }
        }
        // A null pinned target acts only while something is focused. It then clears the focus and
        // leaves pendingTarget null.
        if (isPinned) {
            if (this.focusTarget == null) {
                return;
            }
            GameClient.getInstance().enterGameMode(false);
            this.autoTargeting = true;
            this.setFocusTarget(target);
            if (isPinned) {
                this.pendingTarget = target;
                return;
            }
        }
        this.pendingTarget = null;
    }

    public void sendNameRequest(String name) {
        try {
            Packet packet = new Packet((byte) 34);
            packet.output.writeString(name);
            packet.sendIfConnected();
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }

    public void onAbilityUpdate(Packet packet) {
        try {
            if (this.currentScreen instanceof TradeScreen) {
                ((TradeScreen) this.currentScreen).waiting = false;
            }
            Item item = new Item();
            item.readFrom(packet);
            item.sourceId = item.getCardData().slot;
            // Same rule as buffs: expiry 0 empties the equip slot.
            if (item.expiryTime == 0L) {
                Creature.current().equipSlots[item.sourceId] = null;
            } else {
                Creature.current().equipSlots[item.sourceId] = item;
            }
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }

    public void onInventoryLoad(Packet packet) {
        try {
            if (this.currentScreen instanceof WindowScreen) {
                ((WindowScreen) this.currentScreen).refresh();
            }
            Creature player = Creature.current();
            int slotInfo = packet.readInt();
            int n = 0;
            player.loadSlots(slotInfo, false, true);
            short bagCapacity = packet.readUnsignedShort();
            // Every bag slot is cleared first, so slots not named in the packet end up empty. Each
            // item is placed by its own sourceId.
            for (int i = 0; i < Creature.current().bagSlots.length; ++i) {
                Creature.current().bagSlots[i] = null;
            }
            while (n < bagCapacity) {
                Item item = new Item();
                item.readFrom(packet);
                Creature.current().bagSlots[item.sourceId] = item;
                ++n;
            }
            Game2.getInstance().currentScreen.showMessage(Strings.inventoryLoadedMsg, -2560);
        } catch (Exception ignored) {
        }
    }

    public void sendChatMessage2(String text) {
        try {
            Packet packet = new Packet((byte) 79);
            packet.output.writeString(text);
            packet.sendIfConnected();
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }

    @Override
    public void handleMovementKey(int direction, Object screen) {
        // Movement is ignored while handleChatCommand returns false. Only direction 1011 is
        // handled.
        if (!this.handleChatCommand()) {
            return;
        }
        if (direction == 1011) {
            // Any movement input clears the three start flags.
            GameClient.startWithShield = false;
            GameClient.startWithBoost = false;
            GameClient.startWithTurbo = false;
            // The joystick angle picks the direction to move in.
            if (Creature.current().isMounted()) {
                if (navigator.isMoving() || navigator.isPaused()) {
                    return;
                }
                // Mounted: 90–269 moves down. Any other angle falls through to tryMoveRight at the
                // end.
                if (!(controls.joystick.angle < 90 | controls.joystick.angle >= 270)) {
                    Creature.current().tryMoveDown();
                    return;
                }
            } else if (Creature.current().isInCombat()) {
                // In combat, angles below 15 or above 345 try a right move. Cardinal sectors are
                // open intervals, so the edge angles 75, 115, 165, 195, 255 and 285 fall into the
                // diagonal sectors.
                if (controls.joystick.angle >= 15 && controls.joystick.angle <= 345) {
                    if (controls.joystick.angle > 75 && controls.joystick.angle < 115) {
                        if (Creature.current().tryMoveUp()) {
                            return;
                        }
                    } else if (controls.joystick.angle > 165 && controls.joystick.angle < 195) {
                        if (Creature.current().tryMoveDown()) {
                            return;
                        }
                    } else if (controls.joystick.angle > 255 && controls.joystick.angle < 285) {
                        if (Creature.current().tryMoveLeft()) {
                            return;
                        }
                    } else if (controls.joystick.angle >= 15 && controls.joystick.angle <= 75) {
                        Creature player = Creature.current();
                        // posY shrinks going up, so 15–75 steps right and up with facing 2. Only
                        // the two upward diagonals reset attackSlot and set actionMode 2 on
                        // success.
                        boolean bl = player.tryMove(player.posX + (int) player.step, player.posY - player.step, (byte) 2);
                        if (bl) {
                            if (Game2.getInstance() == null) {
                                throw null;
                            }
                            Creature.current().attackSlot.index = 0;
                            Creature.current().actionMode = 2;
                            return;
                        }
                    } else if (controls.joystick.angle >= 115 && controls.joystick.angle <= 165) {
                        Creature player = Creature.current();
                        boolean bl = player.tryMove(player.posX - (int) player.step, player.posY - player.step, (byte) 3);
                        if (bl) {
                            if (Game2.getInstance() == null) {
                                throw null;
                            }
                            Creature.current().attackSlot.index = 0;
                            Creature.current().actionMode = 2;
                            return;
                        }
                    } else if (controls.joystick.angle >= 195 && controls.joystick.angle <= 255) {
                        Creature player = Creature.current();
                        if (player.tryMove(player.posX - (int) player.step, player.posY + player.step, (byte) 3)) {
                            return;
                        }
                    } else if (controls.joystick.angle >= 285 && controls.joystick.angle <= 345) {
                        Creature player = Creature.current();
                        if (player.tryMove(player.posX + (int) player.step, player.posY + player.step, (byte) 2)) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (Creature.current().tryMoveRight()) {
                    return;
                }
                // Reached whenever the chosen combat move fails.
                this.navigator.stop();
                return;
            } else if (controls.joystick.angle >= 35 && controls.joystick.angle < 145) {
                Creature.current().tryMoveUp();
                return;
            } else if (controls.joystick.angle >= 145 && controls.joystick.angle < 260) {
                Creature.current().tryMoveDown();
                return;
            } else if (controls.joystick.angle >= 260 && controls.joystick.angle < 280) {
                Creature.current().tryMoveLeft();
                return;
            }
            Creature.current().tryMoveRight();
        }
    }

    public void onMenuOpen(Packet packet) {
        try {
            if (getInstance().currentScreen instanceof MenuScreen) {
                ((MenuScreen) getInstance().currentScreen).refresh();
            }
            String title = packet.readString();
            String text = packet.readString();
            // Entries are separated by ';'. Empty text gives no entries without calling split.
            String[] array = text.length() > 0 ? MathUtil.split(text, ";") : new String[0];
            this.showMenu(new MenuScreen(this, title, array, -4));
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }

    public void onDialogPacket(Packet packet) {
        try {
            // The packet is read only while a TradeScreen is showing; otherwise its contents are
            // left unread.
            if (getInstance().currentScreen instanceof TradeScreen) {
                ((TradeScreen) getInstance().currentScreen).readStatsUpdate(packet);
            }
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }

    public void handleChatInput(ChatMessage input) {
        try {
            String text = input.text;
            if (this.chatPrefix.length() > 0) {
                text = this.chatPrefix + text;
            }
            if (text.length() > 0) {
                // Text starting with "/" and containing ": " forces mode 6 on both the chat box
                // and the chat screen before the mode is read.
                if (text.startsWith("/") && text.contains(": ")) {
                    this.chatBox.state.mode = 6;
                    if (this.chatScreen != null) {
                        this.chatScreen.ui.state.mode = 6;
                    }
                }
                // The input is cleared before sending. An empty line after the prefix sends
                // nothing.
                input.setValue("");
                byte selectedMode = this.chatBox.getMode();
                // When a chat screen is open, its mode replaces the chat box's. Only modes 0, 1,
                // 2, 8 and 9 change chatMode, and mode 8 stores 7.
                if (this.chatScreen != null) {
                    selectedMode = this.chatScreen.ui.getMode();
                    switch (selectedMode) {
                        case 0: {
                            this.chatMode = 0;
                            this.chatScreen.tabs.setTab(0);
                            break;
                        }
                        case 1: {
                            this.chatMode = 1;
                            this.chatScreen.tabs.setTab(0);
                            break;
                        }
                        case 2: {
                            this.chatMode = 2;
                            this.chatScreen.tabs.setTab(0);
                            break;
                        }
                        case 6: {
                            this.chatScreen.tabs.setTab(1);
                            break;
                        }
                        case 3: {
                            this.chatScreen.tabs.setTab(4);
                            break;
                        }
                        case 4: {
                            this.chatScreen.tabs.setTab(2);
                            break;
                        }
                        case 5: {
                            this.chatScreen.tabs.setTab(3);
                            break;
                        }
                        case 7: {
                            this.chatScreen.tabs.setTab(0);
                            break;
                        }
                        case 8: {
                            this.chatMode = 7;
                            this.chatScreen.tabs.setTab(0);
                            break;
                        }
                        case 9: {
                            this.chatMode = 9;
                            this.chatScreen.tabs.setTab(0);
                            break;
                        }
                    }
                }
                sendTextCommand(text, selectedMode);
            }
        } catch (Exception e) {
            MathUtil.reportError();
        }
    }
}
