package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.util.Collections;
import java.util.Vector;

/**
 * Game screen whose updateWorld() advances every world object once per frame and rebuilds
 * widgetList with what lies in or near the view.
 */
public class GameScreen3 extends BaseScreen {

    public static long idleSinceMillis;
    public int attackCooldown;
    public ExpandablePanel footerPanel;
    public boolean anyMobAlerted;
    public MovingEntity2[] extraSprites;
    public int layoutWidth;
    public ExpandablePanel dialogPanel;
    public Entity currentTarget;
    public int pendingResetTicks;
    public MovingEntity2[] auxSprites;
    public MenuScreen chatBox;
    public int lastClickX;
    public int actionMode;
    public Route activeTarget;
    public byte direction;
    public int mapWidth;
    public boolean attackLocked;
    public short actionType;
    public int focusHoldTicks;
    public ExpandablePanel bottomPanel;
    public ChatBox chatWindow;
    public ActionButton cellTwo;
    public boolean autoTargeting;
    public SlotInfo headSlot;
    public BattleState battle;
    public ExpandablePanel sidePanel;
    public TilePosition[] itemTypes;
    public long lastSyncTime;
    public ActorStore battleState;
    public ChatManager gameState;
    public ExpandablePanel listPanel;
    public boolean isReady;
    public boolean loaded;
    public boolean hasShortcuts;
    public boolean autoFight;
    public boolean inGame;
    public long lastUpdateMillis;
    public Entity fallbackTarget;
    public boolean closing;
    public int viewMode;
    public ActionButton closeButton;
    public boolean attackQueued;
    public boolean autoFightParam;
    public MenuItem2 hoverSprite;
    public int fatigue;
    public int tickCount;
    public int cooldown;
    public ActionButton buttonB;
    public int hasteTicks;
    public ActionButton activeDialog;
    public int aggroRange;
    public EffectSprite effectSet;
    public EffectSprite clickMarker;
    public int frameCounter;
    public int lastDeltaY;
    public int gold;
    public String pendingMessage;
    public int lastTargetKey;
    public KeyState cooldowns;
    public int autoTargetType;
    public byte zoneType;
    public GroundItem currentScreen2;
    public Vector deadActors;
    public Vector playerList;
    public Vector enemyUnits;
    public Vector buildOrders;
    public Vector cityList;
    public Vector buffList;
    public Vector effectList;
    public Vector cardEffects;
    public Vector widgetList;
    public Vector tempList;
    public Vector dialogQueue;
    public Vector guildList;
    public Vector buildings;
    public Vector diplomacyList;
    public CacheEntry[] actionSlots;
    public Vector actionQueue;

    /**
     * The field order must match the sender exactly. The first boolean is read and discarded, then
     * a short count, then per item: a byte, a string, an unsigned short, a long, a byte and a
     * string. A negative count or a short read throws, and the exception is swallowed, so no
     * window opens.
     */
    public void parseSkillPacket(Packet packet) {
        try {
            packet.readBoolean();
            short itemCount = packet.readShort();
            Item2[] items = new Item2[itemCount];

            for (int i = 0; i < itemCount; ++i) {
                items[i] = new Item2();
                items[i].typeId = packet.readByte();
                items[i].count = packet.readString();
                items[i].slot = packet.readUnsignedShort();
                items[i].code = packet.readLong();
                items[i].flags = packet.readByte();
                items[i].extra = packet.readString();
            }

            ItemListWindow window = new ItemListWindow(this);
            window.allItems = items;
            window.rebuildVisibleItems();
            this.enqueueAction(window);
        } catch (Exception e) {
            CommonUtils.noOp();
        }

    }

    /**
     * With flushFirst set, the state is flushed before it is saved. Any exception is swallowed and
     * skips the remaining steps.
     */
    public void syncWorld(boolean flushFirst) {
        try {
            if (flushFirst) {
                this.gameState.flush();
            }

            this.gameState.save();
            this.chatBox.content.posY = this.chatBox.getLeftEdge();
            if (this.chatWindow != null) {
                this.chatWindow.hide();
            }
        } catch (Exception e) {
        }

    }

    public void setAutoTargeting(boolean enabled) {
        this.autoTargeting = enabled;
    }

    public void loadSkillIcons() {
        // Takes the tiles at the local player's current position.
        this.itemTypes = getInstance().tileGrid.getTilesAt(Player.getLocalPlayer().posX, Player.getLocalPlayer().posY);
    }

    /**
     * Reads two strings in order and sends them on channel 7. A read failure sends nothing.
     */
    public void sendActionPacket(Packet packet) {
        try {
            ChatManager.sendMessage(7, packet.readString(), packet.readString());
        } catch (Exception e) {
        }

    }

    @Override
    public void updateWorld() {
        // After 900,000 ms (15 minutes) without input, and while the player is not idle, the
        // canvas is paused. phase is set to 2 only when the paused state changes, not on every
        // frame.
        long idleMillis = System.currentTimeMillis() - InputState.lastInputTime;
        int step = 0;
        if (idleMillis > 900000L && !Player.getLocalPlayer().isIdle()) {
            if (!Canvas2.pausedByIdle) {
                getInstance().phase = 2;
            }
            Canvas2.pausedByIdle = true;
        } else {
            if (Canvas2.pausedByIdle) {
                getInstance().phase = 2;
            }
            Canvas2.pausedByIdle = false;
        }

        // autoFight is true when the first handleChatCommand() call returns false. It is consumed
        // at the end of the frame, which calls SoundManager.onStart() once. handleChatCommand()
        // runs again below, and the second result decides whether targeting runs.
        if (this.handleChatCommand()) {
            autoFight = false;
        } else {
            autoFight = true;
        }

        // gold counts frames spent closing. On the 51st frame (gold > 50) closing ends and the
        // player's target is cleared. The count restarts from 0 whenever closing is off.
        if (getInstance().closing) {
            ++gold;
            if (gold > 50) {
                getInstance().closing = false;
                Player.getLocalPlayer().clearTarget();
            }
        } else {
            gold = 0;
        }

        if (closeButton != null) {
            if (fatigue >= 200) {
                closeButton.setEnabled(true);
            } else {
                closeButton.setEnabled(false);
            }
        }

        try {
            // lastClickX holds seconds. Both packets go out at most once every 300 seconds, and on
            // the first frame when lastClickX starts at 0.
            if (CommonUtils.currentTimeMillis() / 1000L - lastClickX > 300L) {
                lastClickX = (int) (CommonUtils.currentTimeMillis() / 1000L);
                (new Packet((byte) -87)).sendIfConnected();
                (new Packet((byte) -97)).sendIfConnected();
            }
            // The decrement runs only while frameCounter is below 1000, because && short-circuits.
            // A value counts down until it passes 0, then parks at 1000, where it stays.
            if (frameCounter < 1000 && --frameCounter < 0) {
                frameCounter = 1000;
            }

            this.computeTotals();
            if (battle != null) {
                this.notifyListener();
                try {
                    battle.update();
                    // The battle updates every frame but ticks only on even frames, and only while
                    // progress is below 90. Errors inside the battle are swallowed, so they never
                    // stop the world update.
                    if (GameClient.getInstance().frame % 2 == 0) {
                        if (battle.progress < 90) {
                            battle.tick();
                        }
                    }

                } catch (Exception e) {
                }
                // Returning here skips the rest of the frame, including finishUpdate(), for as
                // long as a battle exists and loaded is false.
                if (!this.loaded) {
                    return;
                }
            }

            // Restart the desktop client once the configured session length has passed
            if (Settings.getInstance().isEnabled(18) && SettingsScreen.getInstance().isInGame() && Gdx.app.getType() == Application.ApplicationType.Desktop) {
                // idleSinceMillis is static, so the session clock outlives this screen. It starts
                // on the first frame all three conditions hold and resets to 0 whenever any of
                // them fails, so the limit counts only continuous time.
                if (idleSinceMillis == 0L) {
                    idleSinceMillis = System.currentTimeMillis();
                }

                if (Settings.getInstance().getByte(19) > 0) {
                    byte sessionSetting = Settings.getInstance().getByte(19);
                    // Setting 1 means 1,800,000 ms (30 minutes). Any higher value n means (n - 1)
                    // hours, so 3 gives 2 × 3,600,000 = 7,200,000 ms.
                    long limit = (sessionSetting == 1) ? 1800000L : (sessionSetting - 1) * 3600000L;
                    if (System.currentTimeMillis() - idleSinceMillis > limit) {
                        this.sendResetReport();
                        MainGame.getInstance().restartApp();
                    }
                } else {
                    idleSinceMillis = 0L;
                }
            } else {
                idleSinceMillis = 0L;
            }

            // notifyListener() fires once, on the frame the countdown reaches zero. A value of 0
            // or less does nothing.
            if (this.pendingResetTicks > 0 && --this.pendingResetTicks == 0) {
                this.notifyListener();
            }

            // The reset signal is consumed here whether or not an attack gets queued.
            if (GameClient.resetCounter == 2) {
                GameClient.resetCounter = 0;
                if (SettingsScreen.savedLevelId >= 0) {
                    this.attackQueued = true;
                }
            }
            cooldowns.clearState();
            // The voice recorder is reset only when this screen is the only one on the stack.
            if (getInstance().lastTickTime > 0L && this.screenStack.size() == 1) {
                VoiceRecorder.getInstance().reset();
            }

            // step marks the section reached. The catch block builds its progress string from it.
            step = 1;
            this.widgetList.removeAllElements();
            this.guildList.removeAllElements();
            this.tempList.removeAllElements();
            // Focus is cleared when the target is a monster that cannot move, a MovingEntity whose
            // owner card is 224, or an entity that is in none of cityList, playerList, buildOrders
            // or enemyUnits.
            if (this.currentTarget != null && (this.currentTarget instanceof Monster && !((Monster) this.currentTarget).canMove() || this.currentTarget instanceof MovingEntity && ((MovingEntity) this.currentTarget).owner.cardId == 224 || !this.cityList.contains(this.currentTarget) && !this.playerList.contains(this.currentTarget) && !this.buildOrders.contains(this.currentTarget) && !this.enemyUnits.contains(this.currentTarget))) {
                this.setFocusTarget(null);
            }

            step = 3;
            if (!this.attackLocked) {
                for (int i = 0; i < getInstance().armyList.size(); ++i) {
                    MessageLabel label = (MessageLabel) getInstance().armyList.elementAt(i);
                    // Label bounds are widened by 60 on each side, so labels just outside the view
                    // still count as visible.
                    if (label != null && CommonUtils.rectanglesOverlap(label.getLeft() - 60, label.getTop() - 60, label.getRight() + 60, label.getBottom() + 60, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                        this.widgetList.addElement(label);
                    }
                }
            }

            // When lastDeltaY is 2 or more, map units are not updated this frame. The music flag
            // keeps its last value, and monsters, buildings, build orders and city entities are
            // skipped too (see below).
            if (this.lastDeltaY < 2) {
                boolean musicZone = false;

                for (int i = 0; i < getInstance().actionQueue2.size(); ++i) {
                    MapUnit unit = (MapUnit) getInstance().actionQueue2.elementAt(i);
                    if (unit != null) {
                        unit.updateAction();
                        if (unit.isExpired() || CommonUtils.rectanglesOverlap(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                            this.widgetList.addElement(unit);
                            short typeCode = unit.getTemplate().typeCode;
                            switch (typeCode) {
                                case 5:
                                    typeCode = unit.getTemplate().typeCode;
                                    break;
                                case 325:
                                    // Music plays only while the local player overlaps a listed
                                    // unit of type 325.
                                    if (CommonUtils.rectanglesOverlap(Player.getLocalPlayer().getLeft(), Player.getLocalPlayer().getTop(), Player.getLocalPlayer().getRight(), Player.getLocalPlayer().getBottom(), unit.getLeft(), unit.getTop(), unit.getRight(), unit.getBottom()) && !musicZone) {
                                        musicZone = true;
                                    }
                            }
                        }
                    }
                }

                SoundManager.getInstance().setMusicEnabled(musicZone);
            }

            step = 5;
            Player localPlayer = Player.getLocalPlayer();
            if (this.handleChatCommand()) {
                this.updateTarget();
                targeting:
                {
                    // A ground item within Chebyshev distance 30 becomes the current target. The
                    // player's y is snapped to the item's y before the option is sent.
                    if (this.currentScreen2 != null && CommonUtils.chebyshevDistance(this.currentScreen2, localPlayer) < 30) {
                        this.currentTarget = this.currentScreen2;
                        this.currentScreen2 = null;
                        localPlayer.clearTarget();
                        GroundItem selectedItem = (GroundItem) this.currentTarget;
                        selectedItem.setTarget(Player.getLocalPlayer());
                        Player.getLocalPlayer().setTarget(this.currentTarget);
                        Player.getLocalPlayer().posY = this.currentTarget.posY;
                        this.sendOptionSelect(selectedItem);
                    }

                    if (this.activeTarget == null) {
                        break targeting;
                    }

                    if (this.activeTarget.groundId >= 0) {
                        GroundItem groundItem = this.findGroundItem(this.activeTarget.groundId);
                        if (groundItem != null) {
                            this.activeTarget.height = this.actionType;
                            this.activeTarget.padding = groundItem.posX;
                            this.activeTarget.flags = groundItem.posY;
                            // The item is in reach only within aggroRange and when the player's y
                            // is from 5 below the item's y up to the item's y. An item at y = 100
                            // accepts a player y of 95 to 100.
                            if (CommonUtils.euclideanDistance(Player.getLocalPlayer().posX, Player.getLocalPlayer().posY, groundItem.posX, groundItem.posY) <= this.aggroRange && Player.getLocalPlayer().posY >= groundItem.posY - 5 && Player.getLocalPlayer().posY <= groundItem.posY) {
                                if (groundItem.kind == 6) {
                                    LogEntry entry = getInstance().getSelectedSlot();
                                    if (entry != null && entry.type == 5 && entry.rawValue == groundItem.typeId && CommonUtils.chebyshevDistance(groundItem, Player.getLocalPlayer()) < 100) {
                                        getInstance().sendCoordinates(groundItem.itemId, 0);
                                    }
                                } else {
                                    this.setFocusTarget(groundItem);
                                    Player.getLocalPlayer().clearTarget();
                                    // The player is pushed to exactly 20 units from the item
                                    // horizontally. With the item at x = 100, a player at 90 or
                                    // 100 moves to 80, and one at 110 moves to 120.
                                    if (CommonUtils.absDiff(Player.getLocalPlayer().posX, groundItem.posX) < 20) {
                                        if (groundItem.posX >= Player.getLocalPlayer().posX) {
                                            Player.getLocalPlayer().posX = (short) (groundItem.posX - 20);
                                        } else {
                                            Player.getLocalPlayer().posX = (short) (groundItem.posX + 20);
                                        }
                                    }

                                    this.refreshData();
                                }

                                this.setPendingTarget(null);
                            } else if (!GameClient.getInstance().isHighResDevice()) {
                                if (CommonUtils.absInt(Player.getLocalPlayer().posY - groundItem.posY) <= this.aggroRange) {
                                    if (groundItem.getRight() <= Player.getLocalPlayer().getAttackRange() && getInstance().maxLimit - groundItem.getRight() > 100) {
                                        this.setZoneType((byte) 3);
                                    } else if (groundItem.getRight() > 100) {
                                        this.setZoneType((byte) 2);
                                    }
                                } else if (groundItem.getBottom() < Player.getLocalPlayer().posY) {
                                    this.setZoneType((byte) 1);
                                } else {
                                    this.setZoneType((byte) 0);
                                }
                            }
                        }
                    }

                    // A route counts as arrived on this map when its height equals actionType, the
                    // same value path nodes are matched on by mapId.
                    if (this.activeTarget != null && this.actionType == this.activeTarget.height) {
                        step = 53;
                        // A destination of (0, 0) needs no positioning and fires at once.
                        // Otherwise the player must stand exactly on (padding, flags).
                        if (this.activeTarget.padding == 0 && this.activeTarget.flags == 0 || Player.getLocalPlayer().posX == this.activeTarget.padding && Player.getLocalPlayer().posY == this.activeTarget.flags) {
                            boolean handled = false;
                            LogEntry selected = this.getSelectedSlot();
                            // A route with maxWidth >= 0 acts on the first monster in that slot
                            // whose state is 0. Unit 151 uses the special action prefix.
                            if (this.activeTarget.maxWidth >= 0) {
                                for (int i = 0; i < this.enemyUnits.size(); ++i) {
                                    Monster monster = (Monster) this.enemyUnits.get(i);
                                    if (monster.slotId == this.activeTarget.maxWidth && monster.state == 0) {
                                        this.sendAck(monster);
                                        if (monster.unitId == 151) {
                                            this.enqueueAction(new ActionTask(this, monster.unitData().unitType, PlatformStringTable.specialActionPrefix + monster.unitData().name.toLowerCase(), 0));
                                        } else {
                                            this.enqueueAction(new ActionTask(this, monster.unitData().unitType, PlatformStringTable.actionPrefix + monster.unitData().name.toLowerCase(), 0));
                                        }

                                        handled = true;
                                        break;
                                    }
                                }
                            } else {
                                if (selected != null && (selected.type == 3 || selected.type == 12 || selected.type == 30 || selected.type == 10)) {
                                    Card card = Player.getLocalPlayer().getCardById(selected.getValue());
                                    if (card != null) {
                                        this.sendBuffUpdate(card);
                                    }
                                } else if (this.activeTarget.width >= 0) {
                                    Monster monster = this.findReadyUnit(this.activeTarget.width);
                                    if (monster != null) {
                                        this.lastTargetKey = monster.unitId;
                                        this.setFocusTarget(monster);
                                        // Units of level 9 to 11 are only focused. Other levels
                                        // also enter game mode, and auto mode as well when the
                                        // route has y >= 0.
                                        if (monster.unitData().unitLevel < 9 || monster.unitData().unitLevel > 11) {
                                            if (this.activeTarget.y >= 0) {
                                                SettingsScreen.getInstance().setAutoMode(true);
                                            }

                                            SettingsScreen.getInstance().enterGameMode(true);
                                        }
                                    }
                                }
                            }

                            step = 54;
                            this.setPendingTarget(null);
                            // The follow-up runs only when no slot action was handled and the
                            // selected slot has type 2.
                            if (!handled && selected != null && selected.type == 2) {
                                Monster monster = this.findReadyUnit(selected.targetId);
                                if (monster != null && monster.state == 0) {
                                    this.setPendingTarget(new Route(this.actionType, monster.posX, monster.posY));
                                    this.activeTarget.maxWidth = monster.slotId;
                                    this.setFocusTarget(monster);
                                    this.setAutoTargeting(true);
                                    this.setPendingTarget(null);
                                }
                            }
                            break targeting;
                        }

                        step = 55;
                        if (this.activeTarget != null && !GameClient.getInstance().isHighResDevice()) {
                            step = 56;
                            // A destination within 50 units vertically picks zone 3 or 2 by side.
                            // Otherwise it picks 1 or 0 by whether it lies at a smaller or larger
                            // y.
                            if (CommonUtils.absInt(this.activeTarget.flags - Player.getLocalPlayer().posY) < 50) {
                                if (this.activeTarget.padding < Player.getLocalPlayer().posX) {
                                    this.setZoneType((byte) 3);
                                } else {
                                    this.setZoneType((byte) 2);
                                }
                            } else if (this.activeTarget.flags < Player.getLocalPlayer().posY) {
                                this.setZoneType((byte) 1);
                            } else {
                                this.setZoneType((byte) 0);
                            }
                        }
                        break targeting;
                    }

                    step = 57;
                    if (this.getCurrentItemMoving()) {
                        this.setPendingTarget(null);
                        break targeting;
                    }

                    if (this.activeTarget != null && this.activeTarget.children == null) {
                        step = 58;
                        // The path is computed once per route and cached in children. An empty
                        // result clears both the cache and the pending route, so the search is not
                        // retried every frame.
                        this.activeTarget.children = this.findShortestPath(GameClient.collectRawBlocks(), this.actionType, this.activeTarget.height, true);
                        if (this.activeTarget.children.size() == 0) {
                            step = 59;
                            this.activeTarget.children = null;
                            this.setPendingTarget(null);
                        }
                    }

                    step = 591;
                    if (this.activeTarget == null) {
                        break targeting;
                    }
                    if (this.activeTarget.children == null) {
                        break targeting;
                    }

                    step = 592;
                    // While the player is not targeted, only the first path node on this map is
                    // used. Within Chebyshev distance 80 it triggers handleSpeedChange(),
                    // otherwise the player walks toward it. Both branches break out of the loop.
                    if (!Player.getLocalPlayer().isTargeted()) {
                        try {
                            for (int i = 0; i < this.activeTarget.children.size(); ++i) {
                                MessageLabel node = (MessageLabel) this.activeTarget.children.elementAt(i);
                                if (node.mapId == this.actionType) {
                                    if (CommonUtils.chebyshevDistance(node, localPlayer) < 80) {
                                        this.handleSpeedChange(node.posX);
                                        break;
                                    }
                                    Player.getLocalPlayer().setTradeTarget(node.posX, node.posY);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // step is set to 593 before rethrowing, so the outer catch sees which
                            // section failed.
                            step = 593;
                            throw e;
                        }
                        break targeting;
                    }

                    // In these states the path is followed only when the player stands exactly on
                    // a node of this map.
                    if (Player.getLocalPlayer().isInventoryOpen() || PathPlanner.hasPendingPoints() || GameClient.getInstance().isHighResDevice()) {
                        for (int i = 0; i < this.activeTarget.children.size(); ++i) {
                            MessageLabel node = (MessageLabel) this.activeTarget.children.elementAt(i);
                            if (node.mapId == this.actionType && Player.getLocalPlayer().posX == node.posX && Player.getLocalPlayer().posY == node.posY) {
                                this.handleSpeedChange(node.posX);
                                break;
                            }
                        }
                        break targeting;
                    }

                    // Steer toward each waypoint of the current path on this map
                    try {
                        for (int i = 0; i < this.activeTarget.children.size(); ++i) {
                            MessageLabel node = (MessageLabel) this.activeTarget.children.elementAt(i);
                            if (node.mapId == this.actionType) {
                                if (CommonUtils.rectanglesOverlap(node.getLeft(), node.getTop(), node.getRight(), node.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                                    // Nodes whose boxHeight is at or above the middle of the view
                                    // and nodes below it use different rules. The player overlaps
                                    // a node vertically when its top or bottom falls between the
                                    // node's posY and boxHeight + 20.
                                    if (node.boxHeight <= GameClient.getInstance().viewY + GameClient.getInstance().screenHeight / 2) {
                                        if (Player.getLocalPlayer().getTop() >= node.posY && Player.getLocalPlayer().getTop() <= node.boxHeight + 20 || Player.getLocalPlayer().getBottom() >= node.posY && Player.getLocalPlayer().getBottom() <= node.boxHeight + 20) {
                                            // Zone 3 needs the node both within attack range and
                                            // in the left half of the map (x < maxLimit / 2),
                                            // unless zoneType is -1.
                                            if (node.posX < Player.getLocalPlayer().getAttackRange() && (node.posX < getInstance().maxLimit / 2 || this.zoneType == -1)) {
                                                this.setZoneType((byte) 3);
                                                continue;
                                            }
                                            if (node.posX <= Player.getLocalPlayer().getAttackRange() || node.posX <= getInstance().maxLimit / 2 && this.zoneType != -1) {
                                                continue;
                                            }
                                            this.setZoneType((byte) 2);
                                            continue;
                                        }
                                        if (node.boxHeight < Player.getLocalPlayer().posY) {
                                            this.setZoneType((byte) 1);
                                            continue;
                                        }
                                    } else {
                                        if (Player.getLocalPlayer().getBottom() <= GameClient.getInstance().viewY + GameClient.getInstance().screenHeight / 2) {
                                            continue;
                                        }
                                        if (Player.getLocalPlayer().getTop() >= node.posY && Player.getLocalPlayer().getTop() <= node.boxHeight + 20 || Player.getLocalPlayer().getBottom() >= node.posY && Player.getLocalPlayer().getBottom() <= node.boxHeight + 20) {
                                            if (node.boxWidth <= Player.getLocalPlayer().getAttackRange() && getInstance().maxLimit - node.boxWidth > 100) {
                                                this.setZoneType((byte) 3);
                                                continue;
                                            }
                                            if (node.boxWidth <= 100) {
                                                continue;
                                            }
                                            this.setZoneType((byte) 2);
                                            continue;
                                        }
                                        if (node.boxHeight < Player.getLocalPlayer().posY) {
                                            this.setZoneType((byte) 1);
                                            continue;
                                        }
                                    }
                                } else {
                                    // Off-screen nodes are compared against half the viewport size
                                    // instead of the view rectangle.
                                    if (node.boxHeight <= getInstance().viewportSize / 2) {
                                        if (Player.getLocalPlayer().getBottom() <= getInstance().viewportSize / 2) {
                                            if (node.boxWidth <= Player.getLocalPlayer().getAttackRange()) {
                                                this.setZoneType((byte) 3);
                                                continue;
                                            }
                                            this.setZoneType((byte) 2);
                                            continue;
                                        }
                                        this.setZoneType((byte) 1);
                                        continue;
                                    }
                                    if (Player.getLocalPlayer().getBottom() > getInstance().viewportSize / 2) {
                                        if (Player.getLocalPlayer().getTop() >= node.posY && Player.getLocalPlayer().getTop() <= node.boxHeight + 20 || Player.getLocalPlayer().getBottom() >= node.posY && Player.getLocalPlayer().getBottom() <= node.boxHeight + 20) {
                                            if (node.boxWidth <= Player.getLocalPlayer().getAttackRange() && getInstance().maxLimit - node.boxWidth > 100) {
                                                this.setZoneType((byte) 3);
                                                continue;
                                            }
                                            if (node.boxWidth <= 100) {
                                                continue;
                                            }
                                            this.setZoneType((byte) 2);
                                            continue;
                                        }
                                        if (node.boxHeight < Player.getLocalPlayer().posY) {
                                            this.setZoneType((byte) 1);
                                            continue;
                                        }
                                    }
                                }
                                // Reached only when no branch above set a zone type and continued.
                                this.setZoneType((byte) 0);
                            }
                        }
                    } catch (Exception e) {
                        step = 593;
                        throw e;
                    }
                }

                step = 595;
                localPlayer.refresh();
            }

            this.cooldowns.reset();
            this.widgetList.addElement(localPlayer);
            step = 596;

            for (int i = 0; i < localPlayer.animations.size(); ++i) {
                AnimationHolder2 animation = (AnimationHolder2) localPlayer.animations.elementAt(i);
                animation.update();
                this.widgetList.addElement(animation);
            }

            step = 597;
            int visiblePlayers = 0;

            for (int i = 0; i < this.playerList.size(); ++i) {
                Player player = (Player) this.playerList.elementAt(i);
                player.refresh();
                if (CommonUtils.rectanglesOverlap(player.getLeft(), player.getTop(), player.getRight(), player.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                    player.highlighted = false;
                    ++visiblePlayers;
                    // From the 31st visible player on, players are flagged as highlighted, except
                    // the current target and the local player. The flag is reset to false first,
                    // so it is recomputed every frame.
                    if (visiblePlayers > 30 && !player.equals(this.currentTarget) && !player.equals(Player.getLocalPlayer())) {
                        player.highlighted = true;
                    }

                    this.widgetList.addElement(player);
                    this.guildList.add(player);
                }

                for (int k = 0; k < player.animations.size(); ++k) {
                    AnimationHolder2 animation = (AnimationHolder2) player.animations.elementAt(k);
                    animation.update();
                    this.widgetList.addElement(animation);
                }
            }

            step = 598;

            // Walked backwards so removing an element does not shift entries not yet visited. An
            // actor no longer in playerList is dropped. One still there, with no ownerRef and no
            // children, is dropped from both lists.
            for (int i = this.deadActors.size() - 1; i >= 0; --i) {
                Player player = (Player) this.deadActors.elementAt(i);
                if (!this.playerList.contains(player)) {
                    this.deadActors.removeElementAt(i);
                } else if (player.ownerRef == null && player.children.size() == 0) {
                    this.deadActors.removeElementAt(i);
                    this.playerList.remove(player);
                }
            }

            step = 6;
            this.anyMobAlerted = false;
            if (this.lastDeltaY < 2) {
                for (int i = 0; i < this.enemyUnits.size(); ++i) {
                    Monster monster = (Monster) this.enemyUnits.elementAt(i);
                    monster.advance();
                    if (monster.tryEscape()) {
                        this.anyMobAlerted = true;
                    }

                    if (CommonUtils.rectanglesOverlap(monster.getLeft(), monster.getTop(), monster.getRight(), monster.getScreenBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                        this.widgetList.addElement(monster);
                        // Monsters in states 4 and 6 get no sub-widget. States 4, 5 and 6 are not
                        // added to guildList.
                        if (monster.state != 4 && monster.state != 6) {
                            this.widgetList.addElement(new NullSubWidget(monster.isFacingLeft(), monster.renderX, monster.renderY, monster));
                        }

                        if (monster.state == 4 || monster.state == 6 || monster.state == 5) {
                            continue;
                        }
                        this.guildList.add(monster);
                    }

                    for (int k = 0; k < monster.animations.size(); ++k) {
                        AnimationHolder2 animation = (AnimationHolder2) monster.animations.elementAt(k);
                        animation.update();
                        this.widgetList.addElement(animation);
                    }
                }

                // Each building is forced to state 2, and baseLevel serves as a frame countdown. A
                // building with baseLevel 10 stays for 10 frames (9 down to 0) and is removed on
                // the 11th, or earlier once it leaves the view.
                for (int i = this.buildings.size() - 1; i >= 0; --i) {
                    Monster building = (Monster) this.buildings.elementAt(i);
                    building.state = 2;
                    building.advance();
                    --building.baseLevel;
                    if (building.baseLevel < 0 || !CommonUtils.rectanglesOverlap(building.getLeft(), building.getTop(), building.getRight(), building.getScreenBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                        this.buildings.removeElement(building);
                    } else {
                        this.widgetList.addElement(building);
                    }
                }

                step = 7;

                for (int i = 0; i < this.buildOrders.size(); ++i) {
                    GroundItem item = (GroundItem) this.buildOrders.elementAt(i);
                    item.update();
                    if (CommonUtils.rectanglesOverlap(item.getLeft(), item.getTop(), item.getRight(), item.getBottomEdge(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                        this.widgetList.addElement(item);
                        if (item.kind != 6) {
                            this.widgetList.addElement(new NullSubWidget(item.isMelee(), item.posX, item.posY, item));
                        }

                        // Build orders of kinds 4, 5 and 6 are drawn but not added to guildList.
                        // Kind 6 also gets no sub-widget.
                        if (item.kind != 4 && item.kind != 6 && item.kind != 5) {
                            this.guildList.add(item);
                        }
                    }
                }

                step = 8;

                for (int i = this.cityList.size() - 1; i >= 0; --i) {
                    MovingEntity entity = (MovingEntity) this.cityList.elementAt(i);
                    entity.update();
                    if (CommonUtils.rectanglesOverlap(entity.getLeft(), entity.getTop(), entity.getRight(), entity.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                        this.widgetList.addElement(entity);
                        // Entities owned by card 224 are drawn but not added to guildList,
                        // matching the focus rule that drops them as targets.
                        if (entity.owner.cardId != 224) {
                            this.guildList.add(entity);
                        }
                    }
                }
            }

            step = 9;

            // Walked backwards, as in the other removal loops here, so removeElement does not skip
            // the next entry.
            for (int i = this.buffList.size() - 1; i >= 0; --i) {
                Creature creature = (Creature) this.buffList.elementAt(i);
                creature.step();
                if (creature.updateArrival()) {
                    this.buffList.removeElement(creature);
                } else if (CommonUtils.rectanglesOverlap(creature.getLeft(), creature.getTop(), creature.getRight(), creature.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                    this.widgetList.addElement(creature);
                }
            }

            step = 10;

            for (int i = this.cardEffects.size() - 1; i >= 0; --i) {
                Popup2 popup = (Popup2) this.cardEffects.elementAt(i);
                if (popup != null) {
                    popup.tick();
                    if (popup.isExpired()) {
                        this.cardEffects.removeElement(popup);
                    } else if (CommonUtils.rectanglesOverlap(popup.getLeft() - 50, popup.getTop() - 50, popup.getRight() + 50, popup.getBottom() + 50, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                        this.widgetList.addElement(popup);
                    }
                }
            }

            step = 11;

            for (int i = this.effectList.size() - 1; i >= 0; --i) {
                EffectSprite effect = (EffectSprite) this.effectList.elementAt(i);
                effect.advanceFrame();
                if (effect.isDead()) {
                    this.effectList.removeElement(effect);
                } else if (effect.isInTargetZone() || CommonUtils.rectanglesOverlap(effect.getLeft() - 50, effect.getTop() - 50, effect.getRight() + 50, effect.getBottom() + 50, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                    this.widgetList.addElement(effect);
                }
            }

            step = 12;
            if (!this.clickMarker.isDead()) {
                this.widgetList.addElement(this.clickMarker);
            } else {
                this.clickMarker.delay = 0;
            }

            this.effectSet.advanceFrame();
            this.clickMarker.advanceFrame();
            // These counters decrease by one per frame and stop at 0.
            if (this.layoutWidth > 0) {
                --this.layoutWidth;
            }

            if (this.mapWidth > 0) {
                --this.mapWidth;
            }

            if (this.attackCooldown > 0) {
                --this.attackCooldown;
            }

            if (this.hasteTicks > 0) {
                --this.hasteTicks;
            }

            this.updateAi();
            if (this.extraSprites != null) {
                for (int i = 0; i < this.extraSprites.length; ++i) {
                    if (this.extraSprites[i] != null) {
                        this.extraSprites[i].move();
                        if (this.extraSprites[i] != null && CommonUtils.rectanglesOverlap(this.extraSprites[i].getLeft() - 50, this.extraSprites[i].getTop() - 50, this.extraSprites[i].getRight() + 50, this.extraSprites[i].getBottom() + 50, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                            this.widgetList.add(this.extraSprites[i]);
                        }
                    }
                }
            }

            if (this.auxSprites != null) {
                for (int i = 0; i < this.auxSprites.length; ++i) {
                    if (this.auxSprites[i] != null) {
                        this.auxSprites[i].move();
                        if (this.auxSprites[i] != null && CommonUtils.rectanglesOverlap(this.auxSprites[i].getLeft() - 50, this.auxSprites[i].getTop() - 50, this.auxSprites[i].getRight() + 50, this.auxSprites[i].getBottom() + 50, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewWidth, GameClient.getInstance().viewHeight)) {
                            this.widgetList.add(this.auxSprites[i]);
                        }
                    }
                }
            }

            if (this.diplomacyList.size() > 0) {
                for (int i = this.diplomacyList.size() - 1; i >= 0; --i) {
                    if (((MusicTrack) this.diplomacyList.get(i)).isExpired()) {
                        this.diplomacyList.removeElementAt(i);
                    } else {
                        MovingEntity2[] entries = ((MusicTrack) this.diplomacyList.get(i)).getEntries();

                        for (int k = 0; k < entries.length; ++k) {
                            if (entries[k] != null) {
                                entries[k].move();
                                // Diplomacy entries are culled against a strip 1.5 screen widths
                                // either side of the track's getId(), not against the view's x
                                // range. With screenWidth 800 and id 2000, the strip runs from 800
                                // to 3200.
                                if (entries[k] != null && CommonUtils.rectanglesOverlap(entries[k].getLeft() - 50, entries[k].getTop() - 50, entries[k].getRight() + 50, entries[k].getBottom() + 50, ((MusicTrack) this.diplomacyList.get(i)).getId() - GameClient.getInstance().screenWidth * 3 / 2, GameClient.getInstance().viewY, ((MusicTrack) this.diplomacyList.get(i)).getId() + GameClient.getInstance().screenWidth * 3 / 2, GameClient.getInstance().viewHeight)) {
                                    this.widgetList.add(entries[k]);
                                }
                            }
                        }
                    }
                }
            }

            try {
                // Collections.sort is stable, so widgets with equal keys keep the order they were
                // added in above. If sorting throws, the error is swallowed and the frame goes on
                // with the list in whatever order it was left.
                Collections.sort(this.widgetList, TilePosition.comparator);
            } catch (Exception e) {
                CommonUtils.noOp();
            }

            if (this.footerPanel != null) {
                this.footerPanel.alignItems();
            }

            if (this.sidePanel != null) {
                this.sidePanel.alignItems();
                if (this.activeDialog != null && this.getCurrentItemMoving()) {
                    if (this.sidePanel.isShowing()) {
                        // The dialog sits 50 below the side panel's last item while the panel is
                        // showing and 23 below it otherwise.
                        this.activeDialog.setPosition(GameClient.getInstance().screenWidth - CommonUtils.scale(27), this.sidePanel.getLastItem().posY + 50);
                    } else {
                        this.activeDialog.setPosition(GameClient.getInstance().screenWidth - CommonUtils.scale(27), this.sidePanel.getLastItem().posY + 23);
                    }
                }
            }

            if (this.dialogPanel != null) {
                this.dialogPanel.alignItems();
                // Runs once, on the first frame the dialog panel exists and battleState is set.
                if (!this.isReady && this.battleState != null) {
                    this.isReady = true;
                    this.battleState.update();
                    this.applyMode(Settings.getInstance().getByte(13));
                }

                if (!this.dialogPanel.isBusy() && this.cellTwo != null) {
                    this.cellTwo.setEnabled(!this.dialogPanel.isShowing());
                    this.cellTwo.visible = this.viewMode < 2;
                    this.buttonB.visible = this.viewMode == 2;
                    if (this.actionMode < 8) {
                        this.cellTwo.setText(PlatformStringTable.autoButtonLabel);
                    } else {
                        this.cellTwo.setText(PlatformStringTable.autoButtonLabelAlt);
                    }
                }

                // Mode 1 falls back to mode 0 when the player is neither acting nor busy and
                // energy is below 20, mana is 0, or the bonus table is active.
                if (this.viewMode == 1 && Player.getLocalPlayer().actionState == 0 && Player.getLocalPlayer().busyState == 0 && (Player.getLocalPlayer().getEnergy() < 20 || Player.getLocalPlayer().mana == 0 || getInstance().bonusTable != null && getInstance().bonusTable.active)) {
                    this.applyMode(0);
                }
            }

            if (this.bottomPanel != null) {
                this.bottomPanel.alignItems();
            }

            if (this.listPanel != null) {
                this.listPanel.alignItems();
            }

            step = 13;
            FrameScheduler.tick();

            // While focusHoldTicks counts down, fallbackTarget is reapplied every frame and
            // auto-targeting is suspended.
            if (this.focusHoldTicks > 0) {
                this.focusHoldTicks--;
                this.setFocusTarget(this.fallbackTarget);
            } else if (this.autoTargetType >= 0) {
                LogEntry selected = this.getSelectedSlot();
                // Auto-targeting runs only when the selected slot targets autoTargetType or the
                // current item's typeId is 51. Otherwise the indices are reset.
                if (selected != null && (selected.targetId == this.autoTargetType || this.getCurrentItem().typeId == 51)) {
                    if (this.currentTarget != null && ((Monster) this.currentTarget).unitId != this.autoTargetType) {
                        this.currentTarget = null;
                    }

                    if (this.currentTarget == null) {
                        Vector candidates = new Vector<>();

                        for (int i = 0; i < this.enemyUnits.size(); ++i) {
                            Monster monster = (Monster) this.enemyUnits.get(i);
                            if (monster.state != 4 && monster.state != 6 && monster.unitId == this.autoTargetType) {
                                candidates.add(monster);
                            }
                        }

                        this.loadSkillIcons();
                        // Candidates are sorted nearest first, and the nearest live one becomes
                        // the target.
                        Collections.sort(candidates, Entity.distanceComparator);
                        if (candidates.size() > 0) {
                            this.setAutoTargeting(true);
                            this.currentTarget = (Entity) candidates.get(0);
                        }
                    }

                    if (this.currentTarget != null) {
                        // Beyond a distance of 30 the player chases the target. Within it, mode 8
                        // enters game mode. Otherwise an ack and an ActionTask are sent, at most
                        // once every 750 ms and only when no ActionTask is active.
                        if (CommonUtils.euclideanDistance(Player.getLocalPlayer().posX, Player.getLocalPlayer().posY, this.currentTarget.posX, this.currentTarget.posY) > 30) {
                            SettingsScreen.getInstance().enterGameMode(false);
                            this.chaseTarget();
                        } else if (this.actionMode == 8) {
                            SettingsScreen.getInstance().enterGameMode(true);
                        } else if (!(this.getActiveTask() instanceof ActionTask) && CommonUtils.currentTimeMillis() > this.lastSyncTime) {
                            Monster monster = (Monster) this.currentTarget;
                            this.lastSyncTime = CommonUtils.currentTimeMillis() + 750L;
                            this.sendAck(monster);
                            this.enqueueAction(new ActionTask(this, monster.unitData().unitType, PlatformStringTable.actionPrefix + monster.unitData().name.toLowerCase(), 0));
                        }
                    }
                } else {
                    this.resetIndices();
                }
            } else {
                this.updateInteraction();
            }

            this.inGame = false;

            // inGame is true when at least one queued dialog is still open.
            for (int i = 0; i < this.dialogQueue.size(); ++i) {
                if (!((Dialog2) this.dialogQueue.elementAt(i)).closed) {
                    this.inGame = true;
                    break;
                }
            }

            // pendingMessage must not be null. It is shown only when this screen is alone on the
            // stack and chat is enabled.
            if (this.pendingMessage.length() > 0 && this.screenStack.size() == 1 && GameClient.getInstance().chatEnabled) {
                this.enqueueAction(new MessageScreen(this.pendingMessage, this));
            }

            // When closing and the player is at or past either map edge (x <= 0 or x >= maxLimit),
            // the player is stopped and a keep-alive is sent. The return skips the cursor update
            // and also finishUpdate(), which runs only after the try/catch.
            if (this.closing && (Player.getLocalPlayer().posX >= getInstance().maxLimit || Player.getLocalPlayer().posX <= 0)) {
                Player.getLocalPlayer().sendStop();
                this.sendKeepAlive();
                return;
            }

            if (this.autoFight) {
                this.autoFight = false;
                SoundManager.getInstance().onStart();
            }

            this.updateTargetCursor();
        } catch (Exception e) {
            CommonUtils.noOp();
            String report = "steeep: " + step + "," + getInstance().actionQueue2 + "," + this.widgetList;
            CommonUtils.flushLog();
        }
        this.finishUpdate();
    }
}
