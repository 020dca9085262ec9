package unnamed;

import java.util.Vector;

public class GameScreen3 extends BaseScreen {
    public static long lastKeepAliveTime;

    public Layout activeTarget;
    public long nextRetryTime;
    public Vector actionQueue;
    public MovingEntity2[] movingEntities;
    public KeyState cooldowns;

    public Entity currentTarget;
    public boolean closing;
    public Vector enemyUnits;
    public Vector buffList;
    public short buttonWidth;
    public short cursorY;
    public Vector playerEntries;
    public BlockList blockList;
    public boolean autoFight;
    public Vector listItems;
    public boolean autoTargeting;
    public short slotCount;
    public boolean dirty3;
    public int tickCount;
    public int actionMode;
    public Navigator collisionMap;
    public long lastSyncTime;
    public int castTimer;
    public int aggroRange;
    public int partyCount;
    public SlotInfo headSlot;
    public SlotInfo cardSlot;
    public long lastPingTime;
    public int lookupIndex;
    public int fatigueLevel;
    public int frameCounter;
    public ActionButton backgroundWidget;
    public String nameLabel;
    public short cursorX;
    public SlotInfo prevEnemy;
    public boolean attackQueued;
    public ChatManager gameState;
    public short actionType;
    public int lastTargetKey;
    public Vector stringTokens;
    public int activeSlot;
    public Actor camera;
    public byte actionCode;
    public byte facing;
    public byte direction;

    public long lastMoveTime;
    public ActionButton[] buttonRow;
    public static boolean keepAlivePending;
    public Entity pendingTarget;

    /**
     * Reads, in this order: success flag, restore flag, slot, backpack index, a count-prefixed id
     * list, a removed id, a card and its fusion byte. A read failure stops here, keeping what was
     * already applied.
     */
    public void applyEntityUpdate(Packet packet) {
        try {
            boolean success = packet.readBoolean();
            boolean restoreReserve = packet.readBoolean();
            Player.getInstance().clearSlot(packet.readInt(), false, false);
            Player.getInstance().clearBackpack(packet.readInt(), false, false);

            short removedId;
            byte count;
            byte fusion;
            // Without restore, the listed cards are removed. With restore, the ids are still read
            // to keep the packet position aligned, and reserved battle-panel cards return to their
            // source slots.
            if(!restoreReserve) {
                count = packet.readByte();

                for(int i = 0; i < count; i++) {
                    Player.getInstance().cards[packet.readUnsignedShort()] = null;
                }
            } else {
                count = packet.readByte();

                for(int i = 0; i < count; i++) {
                    // The value is discarded and read only to skip past the list.
                    packet.readUnsignedShort();
                }

                if(this.currentScreen instanceof BattlePanel2) {
                    BattlePanel2 panel = (BattlePanel2)this.currentScreen;

                    for(int i = 0; i < panel.reserve.length; i++) {
                        if(panel.reserve[i] != null) {
                            Player.getInstance().cards[(panel.reserve[i]).sourceId] = panel.reserve[i];
                            panel.reserve[i] = null;
                        }
                    }
                }
            }

            removedId = packet.readUnsignedShort();
            if(removedId >= 0) {
                Player.getInstance().cards[removedId] = null;
            }

            Card card = new Card();
            card.read(packet);
            // Fusion values 2 and 3 place the card at its card data's default slot instead of the
            // sourceId read with it.
            card.fusionCount = fusion = packet.readByte();
            if(fusion == 2 || fusion == 3) {
                card.sourceId = card.getCardData().defaultSlot;
            }

            // The array is chosen by fusionCount and indexed by sourceId.
            Player.getInstance().getCardsByType(card.fusionCount)[card.sourceId] = card;
            // On the battle panel, the new card moves from inventory into monster slot 0. Every
            // other reserve and monster slot is cleared, and resultKind is 1 on success, 2
            // otherwise.
            if(this.currentScreen instanceof BattlePanel2) {
                BattlePanel2 panel = (BattlePanel2)this.currentScreen;
                panel.timer = 100;
                panel.overlay4 = new Popup2(114, 0, 0);
                if(success) {
                    panel.resultKind = 1;
                } else {
                    panel.resultKind = 2;
                }

                for(int i = 0; i < panel.reserve.length; i++) {
                    panel.reserve[i] = null;
                }

                for(int i = 0; i < panel.monsterSlots.length; i++) {
                    panel.monsterSlots[i] = null;
                }

                panel.monsterSlots[0] = card;
                // The card is removed from inventory so only the panel holds it.
                Player.getInstance().getCardsByType(card.fusionCount)[card.sourceId] = null;
            }
        } catch (Exception e) {
        }
    }

    public void handleGameEvent(Packet packet) {
        try {
            short cardId = packet.readUnsignedShort();
            Card card = Player.getInstance().cards[cardId];
            if(this.currentScreen instanceof GridMenuScreen) {
                GridMenuScreen menu = (GridMenuScreen)this.currentScreen;
                menu.loadItem(card, packet.readString());
            } else if(this.currentScreen instanceof GameScreen3) {
                String text = packet.readString();
                // The semicolon-separated text becomes the popup options, so "a;b" gives two.
                String[] options = CommonUtils.splitString(text, ";");
                this.enqueueAction(new MenuPopup2(this, "", options, 30000));
            }
        } catch (Exception e) {
        }
    }

    public void sendCommandByte(int value) {
        try {
            Packet packet = new Packet((byte)122);
            packet.output.stream.writeByte(value);
            packet.sendIfConnected();
        } catch (Exception e) {
        }
    }

    public final void tryMoveTo(int x, int y) {
        // Locations 10, 19 and 20 only accept targets down to a fixed line
        if(!getInstance().collisionMap.isBlocked(x, y) && (getInstance().getCurrentItem().code != 10 || y <= 453) && (getInstance().getCurrentItem().code != 19 || y <= 456) && (getInstance().getCurrentItem().code != 20 || y <= 456)) {
            this.camera.stop();
            SettingsScreen.startWithShield = false;
            SettingsScreen.startWithBoost = false;
            SettingsScreen.startWithTurbo = false;
            TilePosition nearest = getInstance().collisionMap.findNearestFree(x, y);
            // The row snaps to the nearest free tile only when it is 2 to 49 rows away. For y=100,
            // a nearest tileY of 120 gives 120, while 101 or 160 keeps 100. x is never adjusted.
            int tileY = (nearest == null || CommonUtils.absInt(y - nearest.tileY) <= 1 || CommonUtils.absInt(y - nearest.tileY) >= 50) ? y : nearest.tileY;
            Player.getInstance().setPosition(x, tileY);
            SettingsScreen.getInstance().enterGameMode(false);
            this.cursorX = Player.getInstance().tileX;
            this.cursorY = Player.getInstance().tileY;
            this.lastMoveTime = CommonUtils.getAdjustedTime();
            // Changing a control step here alters what tryMoveTo restores after a move.
            this.frameCounter = 1000;
            this.attackQueued = false;
            this.resetIndices();
            // A monster target is dropped while cooldowns are hidden.
            if(this.cooldowns.hidden && this.currentTarget != null && this.currentTarget instanceof Monster) {
                this.setFocusTarget((Entity)null);
            }

        }
    }

    public void handleAddEntry(Packet packet) {
        try {
            FriendEntry entry = new FriendEntry();
            entry.name = packet.readString();
            entry.online = packet.readBoolean();
            getInstance().pendingMessages.add(entry);
            if(this.currentScreen instanceof BuddyListScreen) {
                BuddyListScreen screen = (BuddyListScreen)this.currentScreen;
                screen.refreshEnemyList();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void clearPending() {
        try {
            this.blockList.entries.clear();
            // The list is marked not loaded as well as emptied.
            this.blockList.loaded = false;
            if(this.currentScreen instanceof BuddyListScreen) {
                BuddyListScreen screen = (BuddyListScreen)this.currentScreen;
                screen.updateButtons();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void onPlayerUpdate(Packet packet) {
        try {
            int actorId = packet.readInt();
            Player actor = this.findUnitById(actorId);
            if(actor == null) {
                return;
            }

            // Death is checked before the new values are applied, so it reflects the state before
            // this update.
            if(actor.isDead()) {
                Player.getInstance().clearTarget();
                AutoWalk.reset();
            }

            actor.level = actor.baseLevel = packet.readInt();
            // hp is set to full, equal to maxHp.
            actor.hp = actor.maxHp = packet.readInt();
            actor.refreshStats();
            if(getInstance().currentScreen instanceof MainMenuScreen) {
                MainMenuScreen menu = (MainMenuScreen)getInstance().currentScreen;
                menu.refresh();
                SettingsScreen.getInstance().enterGameMode(Player.getInstance().speed);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void notifyListener() {
        try {
            if(this.currentScreen instanceof BaseWindow) {
                (((BaseWindow)this.currentScreen)).refresh();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Drives the player toward activeTarget. In the same area, it walks, engages a unit or uses
     * the selected entry. Elsewhere, for non-ranged types, it computes a path once. The target is
     * cleared at the end unless a branch returns early.
     */
    public final void updateTarget() {
        if(this.activeTarget != null) {
            LogEntry entry;
            if(this.actionType == this.activeTarget.height) {
                entry = this.getSelectedSlot();
                // A non-negative index replaces the coordinates with that tile's position.
                if(this.activeTarget.index >= 0) {
                    TilePosition tilePos = this.getTileAt(this.activeTarget.index);
                    if(tilePos != null) {
                        this.activeTarget.padding = tilePos.tileX;
                        this.activeTarget.flags = tilePos.tileY;
                    }
                }

                if(this.activeTarget == null) {
                    return;
                }

                // With no coordinates, the position is taken from an enemy whose unitId equals
                // width. The scan stops at the first match facing left; otherwise the last match
                // wins.
                if(this.activeTarget.padding <= 0 && this.activeTarget.flags <= 0 && !getInstance().isRangedType()) {
                    for(int i = 0; i < this.enemyUnits.size(); i++) {
                        Monster mon = (Monster)this.enemyUnits.get(i);
                        if(mon.unitId == this.activeTarget.width) {
                            this.activeTarget.padding = mon.tileX;
                            this.activeTarget.flags = mon.tileY;
                            if(mon.facingLeft) {
                                break;
                            }
                        }
                    }
                }

                // The player walks while the target has coordinates and differs from the player's
                // tile. A cardSlot or prevEnemy linked to the same width stops the walk unless
                // both axis differences exceed 3.
                if((this.activeTarget.padding != 0 || this.activeTarget.flags != 0) && (this.activeTarget.padding != Player.getInstance().tileX || this.activeTarget.flags != Player.getInstance().tileY) && (this.cardSlot == null || CommonUtils.absDiff(Player.getInstance().tileX, this.cardSlot.posY) > 3 && CommonUtils.absDiff(Player.getInstance().tileY, this.cardSlot.posX) > 3 || this.cardSlot.linkIndex != this.activeTarget.width) && (this.prevEnemy == null || CommonUtils.absDiff(Player.getInstance().tileX, this.prevEnemy.posY) > 3 && CommonUtils.absDiff(Player.getInstance().tileY, this.prevEnemy.posX) > 3 || this.prevEnemy.linkIndex != this.activeTarget.width)) {
                    // The move is only issued when the player is idle with no trade, orders or
                    // path points. The method returns either way, so engaging waits until arrival.
                    if(!Player.getInstance().isBusy() && Player.getInstance().pendingTrade == null && Player.getInstance().pendingOrders.size() == 0 && PathPlanner.pendingPoints.size() == 0) {
                        Player.getInstance().setPosition(this.activeTarget.padding, this.activeTarget.flags);
                    }
                    return;
                } else if(this.activeTarget.width >= 0) {
                    // Once arrived, width is the id of the unit to engage.
                    Monster mon = this.findReadyUnit(this.activeTarget.width);
                    if(mon != null) {
                        this.resetCurrent();
                        this.setFocusTarget(mon);
                        // Unit types 9 to 11 only act for type 10 when the selected entry's
                        // colorCode or cardSlot's link matches the unit.
                        if(mon.getUnitData().type >= 9 && mon.getUnitData().type <= 11) {
                            if(mon.getUnitData().type == 10 && ((entry != null && entry.colorCode == mon.unitId) || getInstance().cardSlot != null && getInstance().cardSlot.linkIndex == mon.unitId)) {
                                // More than 30 on either axis chases instead of acting.
                                if(CommonUtils.maxAbsDelta(Player.getInstance().tileX, Player.getInstance().tileY, this.currentTarget.tileX, this.currentTarget.tileY) > 30) {
                                    SettingsScreen.getInstance().enterGameMode(false);
                                    this.chaseTarget();
                                } else if(this.actionMode != 8) {
                                    // At most one ActionTask per 750 time units, and none while
                                    // one is already shown. A sync at 1000 blocks new ones until
                                    // after 1750.
                                    if(!(this.currentScreen instanceof ActionTask) && CommonUtils.getAdjustedTime() > this.lastSyncTime) {
                                        this.lastSyncTime = CommonUtils.getAdjustedTime() + 750L;
                                        this.sendAck(mon);
                                        this.enqueueAction(new ActionTask(this, mon.getUnitData().id, PlatformStringTable.attackPrefix + mon.getUnitData().name.toLowerCase(), 0));
                                    }
                                } else {
                                    SettingsScreen.getInstance().enterGameMode(true);
                                }
                            }
                        } else {
                            if(this.activeTarget.autoModeId >= 0) {
                                SettingsScreen.getInstance().setAutoMode(true);
                            }

                            SettingsScreen.getInstance().enterGameMode(true);
                        }

                        this.lastTargetKey = mon.unitId;
                    }
                } else if(entry != null) {
                    // These entry types use the card in the entry's slot, only when the entry sits
                    // exactly on the target coordinates.
                    if(entry.type == 3 || entry.type == 12 || entry.type == 30 || entry.type == 10) {
                        if(entry.posX == this.activeTarget.padding && entry.posY == this.activeTarget.flags && !(this.currentScreen instanceof ActionTask)) {
                            Card card = Player.getInstance().getCardBySlot(entry.itemId);
                            if(card != null) {
                                this.sendBuffUpdate(card);
                            }
                        }
                    }
                }

                if(this.activeTarget.visible) {
                    return;
                }
            } else if(!this.isRangedType()) {
                if(this.activeTarget.children != null) {
                    return;
                }

                this.activeTarget.children = this.findShortestPath(GameClient.collectRawBlocks(), this.actionType, this.activeTarget.height, true);
                if(this.activeTarget.children.size() != 0) {
                    return;
                }

                this.activeTarget.children = null;
            }

            this.activeTarget = null;
        }
    }




    /**
     * Moves a pending card into inventory slot firstSlot and rewrites its sourceId. An empty
     * pending slot leaves both slots null and skips the stats refresh.
     */
    public void handleMoveItem(Packet packet) {
        try {
            SceneNode screen = this.currentScreen;
            byte secondSlot = packet.readByte();
            short firstSlot = packet.readUnsignedShort();
            Card card = Player.getInstance().pendingCards[secondSlot];
            Player.getInstance().pendingCards[secondSlot] = null;
            Player.getInstance().cards[firstSlot] = card;
            (Player.getInstance().cards[firstSlot]).sourceId = firstSlot;
            if(screen instanceof PlayerStatsScreen) {
                PlayerStatsScreen pStats = (PlayerStatsScreen)screen;
                pStats.dirty = false;
                pStats.updateTabButtons(pStats.getSelectedTab());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the next block-list state. A known position becomes a target when over 100 away.
     * Otherwise the position is requested at most once per 5000 time units, and the state's own
     * fields are used.
     */
    public void checkSelection() {
        try {
            long now = CommonUtils.getAdjustedTime();
            if(getInstance().blockList == null || getInstance().blockList.isEmpty()) {
                return;
            }

            ObjectState state = getInstance().blockList.next();
            // A nonzero saveData[41] disables this check.
            if(state == null || SettingsScreen.getInstance().saveData[41] != 0) {
                return;
            }

            // The default of 10000 makes an unknown position always pass the distance check below.
            int maxDist = 10000;
            short tx = 0;
            short ty = 0;
            short tile = 0;
            TilePosition pos = getInstance().findByName(state.title);
            short endX;
            if(pos != null) {
                tx = getInstance().actionType;
                endX = getInstance().buttonWidth;
                tile = pos.tileX;
                ty = pos.tileY;
                TilePosition player = Player.getInstance();
                maxDist = CommonUtils.maxAbsDelta(pos.tileX, pos.tileY, player.tileX, player.tileY);
            } else {
                // Ask for the position again when it is unknown or the retry time has passed
                if(state.startY == 0 || now > this.nextRetryTime) {
                    // -1 marks a request as sent. Because it is not positive, no target is built
                    // from it.
                    state.startY = -1;
                    Packet request = Packet.createRequest((byte)-32);
                    request.sendIfConnected();
                    this.nextRetryTime = now + 5000L;
                }

                if(state.startY != 0) {
                    tx = state.startY;
                    endX = state.endX;
                    tile = state.posY;
                    ty = state.startX;
                    // In the same area, only the endX difference is sent, with keepAlivePending
                    // set, and no target is made.
                    if(getInstance().actionType == tx) {
                        try {
                            if(endX != getInstance().buttonWidth) {
                                keepAlivePending = true;
                                Packet packet = new Packet((byte)-7);
                                packet.output.stream.writeByte(endX);
                                packet.sendIfConnected();
                            }
                        } catch (Exception e) {
                            CommonUtils.noOp();
                        }
                        return;
                    }
                }
            }

            // tx must be positive for a target to be set.
            if(tx > 0 && maxDist > 100) {
                // The Layout is replaced only when area or coordinates change, so an existing path
                // is kept.
                if(getInstance().activeTarget == null || getInstance().activeTarget.height != tx || getInstance().activeTarget.padding != tile || getInstance().activeTarget.flags != ty) {
                    SettingsScreen.getInstance().enterGameMode(false);
                    getInstance().activeTarget = new Layout(tx, tile, ty);
                }

            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // only I/O failures end the check quietly
            return;
        }

    }

    /**
     * The source unit must exist. Otherwise nothing is added and no sound plays.
     */
    public void handleAddEntity(Packet packet) {
        try {
            Entity source = this.findUnitById(packet.readInt());
            MovingEntity h = new MovingEntity();
            h.spawnCount = packet.readInt();
            h.stunAmount = packet.readUnsignedShort();
            h.init(packet.readUnsignedShort(), packet.readUnsignedShort(), source.getSpriteId(), source.getSpriteOffset());
            h.owner = new Card();
            h.owner.read(packet);
            this.buffList.addElement(h);
            SoundManager.getInstance().playSoundAtFullVolume(21);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Drops the focus target when it is no longer valid. With no target, it tries an automatic
     * attack instead.
     */
    public final void updateInteraction() {
        if(this.currentTarget != null) {
            if(this.currentTarget instanceof MovingEntity && ((MovingEntity)this.currentTarget).owner.cardId == 224) {
                this.setFocusTarget((Entity)null);
            } else {
                if(SettingsScreen.getInstance().keepOpen && (this.currentTarget instanceof GroundItem || this.currentTarget instanceof Monster && ((Monster)this.currentTarget).unitId == 30)) {
                    this.setFocusTarget((Entity)null);
                    return;
                }

                Vector visible = this.getVisibleEntities();
                if(this.currentTarget instanceof Player) {
                    Player player = (Player)this.currentTarget;
                    if(player.flag) {
                        this.setFocusTarget((Entity)null);
                    } else if(this.getCurrentItem().typeId == 45 && player.classType != 2) {
                        this.setFocusTarget((Entity)null);
                    } else if(this.getCurrentItem().code == 6 || this.getCurrentItem().code == 5 || this.getCurrentItem().code == 10) {
                        if(player.isStunned()) {
                            this.setFocusTarget((Entity)null);
                            return;
                        }

                        int i = 0;

                        while(i < player.effects.size()) {
                            if(((EffectActor)player.effects.elementAt(i)).id == 46) {
                                this.setFocusTarget((Entity)null);
                                return;
                            }

                            ++i;
                        }
                    }
                } else {
                    // Other targets stay only when visible or auto-targeting, and not a stunned
                    // monster. They must also be within range on the larger axis difference.
                    if(visible.indexOf(this.currentTarget) >= 0 || this.autoTargeting) {
                        if(!(this.currentTarget instanceof Monster) || !this.currentTarget.isStunned()) {
                            int range = GameClient.getInstance().screenWidth;
                            // With keepOpen, the goal percent widens the range when larger than
                            // the screen width.
                            if(SettingsScreen.getInstance().keepOpen && SettingsScreen.getInstance().getGoalPercent() > range) {
                                range = SettingsScreen.getInstance().getGoalPercent();
                            }

                            if(CommonUtils.maxAbsDelta(Player.getInstance().tileX, Player.getInstance().tileY, this.currentTarget.tileX, this.currentTarget.tileY) <= range) {
                                return;
                            }
                        }
                    }

                    this.setFocusTarget((Entity)null);
                }

            }
        } else {
            this.tryAutoAttack(false);
        }
    }

    /**
     * Clears both the current and pending target and sets actionCode to -1.
     */
    public void resetCurrent() {
        this.currentTarget = null;
        this.pendingTarget = null;
        this.actionCode = -1;
    }

    /**
     * Only the first item whose link matches is updated. A non-positive duration sets the deadline
     * to now; 3000 at time 10000 gives 13000.
     */
    public void handleTimerUpdate(Packet packet) {
        try {
            Player.getInstance().hp = packet.readInt();
            short itemId = packet.readUnsignedShort();
            long duration = packet.readLong();

            for(int i = 0; i < this.listItems.size(); ++i) {
                MenuItem2 item = (MenuItem2)this.listItems.elementAt(i);
                if(item != null && item.linkIndex == itemId) {
                    if(duration > 0L) {
                        item.deadline = CommonUtils.getAdjustedTime() + duration;
                    } else {
                        item.deadline = CommonUtils.getAdjustedTime();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

}
