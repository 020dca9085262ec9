package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

public class GameScreen3 extends BaseScreen {
    public int attackCooldown;
    public int autoAttackState;
    public long elapsedTime;
    public Entity currentTarget;
    public int homeX;
    public short actionType;
    public long lastPingTime;
    public boolean autoTargeting;
    public int homeY;
    public byte mode;
    public ChatManager gameState;
    public boolean aggroPending;
    public Navigator collisionMap;
    public LayoutGroup transitionGroup;
    public long lastServerTime;
    public int lookupIndex;
    public boolean dragging;
    public short selectedType;
    public int aggroRange;
    public int hasteTicks;
    public Vector effectList = new Vector();
    public int castTimer;
    public Vector listItems;
    public TargetPanel targetPanel;
    public int frameCounter;
    public int pathWait;
    public String targetName;
    public Vector playerList;
    public Vector enemyUnits;
    public Vector buffList;
    public Vector dialogStack;
    public Vector actionQueue;

    /**
     * Runs one tick of automatic play. It picks up nearby drops, walks to a saved spot, uses buff
     * cards and skills, picks a target, and sends the periodic ping. Leaving the autoPlay block
     * early still reaches the ping and checkSelection at the end.
     */
    public void updateAi() {
        int minX;
        int maxX;
        int minY;

        // Drops within 50 of the player are queued for pickup every tick, except item 223.
        if (SettingsScreen.getInstance().isAutoEnabled() && !Player.getLocal().isDead() && !(screenStack.lastElement() instanceof MainMenuScreen)) {
            for(int i1 = 0; i1 < buffList.size(); ++i1) {
                MovingEntity h = (MovingEntity)buffList.elementAt(i1);
                if (h != null && h.item.itemId != 223 && CommonUtils.chebyshevDistance(Player.getLocal(), h) < 50) {
                    filterAndQueue(h);
                }
            }
        }

autoPlay: {
            if (getInstance().attackQueued && SettingsScreen.savedMapId >= 0 && !Player.getLocal().isDead() && Player.getLocal().moveState < 40) {
                // The walk target is rebuilt from the saved spot on every tick while the move is
                // queued.
                getInstance().activeTarget = new Layout(SettingsScreen.savedMapId, SettingsScreen.savedX, SettingsScreen.savedY);
                if (pathWait > 0) {
                    --pathWait;
                }

                // The player has arrived when pathWait has run out and they stand on the saved map
                // and tile. The queued move is then cleared and game mode is entered with true.
                if (pathWait == 0 && SettingsScreen.savedMapId == actionType && SettingsScreen.savedX == Player.getLocal().x && SettingsScreen.savedY == Player.getLocal().y) {
                    getInstance().attackQueued = false;
                    SettingsScreen.getInstance().enterGameMode(true);
                } else {
                    SettingsScreen.getInstance().enterGameMode(false);
                }
            } else if (Player.getLocal().pendingTask == null) {
                // The home box uses goal percent as its half-width. With homeX 300 and a goal of
                // 40, x runs from 260 to 340.
                minX = homeX - SettingsScreen.getInstance().getGoalPercent();
                maxX = homeX + SettingsScreen.getInstance().getGoalPercent();
                minY = homeY - SettingsScreen.getInstance().getGoalPercent();
                int maxY = homeY + SettingsScreen.getInstance().getGoalPercent();
                boolean inRange = false;
                TilePosition[] playerTiles;
                TilePosition[] targetTiles;
                if (currentTarget instanceof Monster && SettingsScreen.getInstance().autoFight) {
                    playerTiles = getInstance().collisionMap.tilesAt(Player.getLocal().x, Player.getLocal().y);
                    targetTiles = getInstance().collisionMap.tilesAt(currentTarget.x, currentTarget.y);
                    MenuItem2 skill = Player.getLocal().currentSkill;
                    if (getInstance().skillOverride != null) {
                        skill = getInstance().skillOverride;
                    }

                    // Being in range needs several things at once. The player and monster must
                    // share their first tile, and the monster must be attackable. It must be
                    // strictly within the skill's rangeX and rangeY. The player's y must also be
                    // within 1 of that tile's y. The player then stops so the attack can land
                    // without moving.
                    if (playerTiles != null && targetTiles != null && playerTiles[0].equals(targetTiles[0]) && ((Monster)currentTarget).isAttackable() && skill != null && CommonUtils.abs(Player.getLocal().x - currentTarget.x) < skill.rangeX && CommonUtils.abs(Player.getLocal().y - currentTarget.y) < skill.rangeY && CommonUtils.abs(Player.getLocal().y - playerTiles[0].y) <= 1) {
                        Player.getLocal().stopMoving();
                        inRange = true;
                    }
                }

                // Auto fight waits until frameCounter reaches 1000. It also runs while the player
                // is busy if checkStatus passes or the monster is in range.
                if (SettingsScreen.getInstance().autoFight && !Player.getLocal().isDead() && !(screenStack.lastElement() instanceof MainMenuScreen) && (!Player.getLocal().isBusy() || checkStatus() || inRange) && frameCounter >= 1000) {
                    // This only happens on the exact tick when frameCounter reaches 1000. The open
                    // ActionTask is closed only if the top of dialogStack is item 223. Otherwise
                    // the rest of auto play is skipped for this tick.
                    if (screenStack.lastElement() instanceof ActionTask && frameCounter == 1000 && SettingsScreen.getInstance().autoCloseDialogs()) {
                        if (dialogStack.size() <= 0 || dialogStack.lastElement() == null || ((MovingEntity)dialogStack.lastElement()).item.itemId != 223) {
                            break autoPlay;
                        }

                        ((ActionTask)screenStack.lastElement()).close();
                    }

                    // A savedMode of 0 or more ties auto play to that mode. In any other mode, or
                    // while paused, the game mode is switched off.
                    if (AutoControl.paused || SettingsScreen.getInstance().savedMode >= 0 && SettingsScreen.getInstance().savedMode != actionType) {
                        SettingsScreen.getInstance().enterGameMode(false);
                    } else {
                        if (attackCooldown <= 0 && !Player.getLocal().isDead()) {
                            Vector buffCards = new Vector();

                            for(int j7 = 0; j7 < Player.getLocal().items.length; ++j7) {
                                if (Player.getLocal().items[j7] != null && Player.getLocal().items[j7].getTemplate().category == 24) {
                                    buffCards.add(Player.getLocal().items[j7]);
                                }
                            }

                            Collections.sort(buffCards, Card.comparator);
                            // only cards above the level granted by the active buff tier are used
                            int minLevel = 0;
                            if (Player.getLocal().hasBuffType(0)) {
                                Player me = Player.getLocal();
                                byte tier = -1;
                                for(int j = 0; j < me.effects.size(); ++j) {
                                    EffectActor effect = (EffectActor)me.effects.elementAt(j);
                                    if (effect.getInfo().kind == 0) {
                                        tier = effect.getInfo().tier;
                                        break;
                                    }
                                }

                                switch(tier) {
                                    case 0:
                                        minLevel = 1;
                                        break;
                                    case 1:
                                        minLevel = 10;
                                        break;
                                    case 2:
                                        minLevel = 15;
                                        break;
                                    case 3:
                                        minLevel = 20;
                                        break;
                                    case 4:
                                        minLevel = 25;
                                        break;
                                    case 5:
                                        minLevel = 30;
                                        break;
                                    case 6:
                                        minLevel = 35;
                                        break;
                                    case 7:
                                        minLevel = 40;
                                        break;
                                    case 43:
                                        minLevel = 45;
                                        break;
                                    case 44:
                                        minLevel = 50;
                                        break;
                                    case 45:
                                        minLevel = 55;
                                        break;
                                    case 50:
                                        minLevel = 60;
                                        break;
                                    default:
                                        minLevel = 0;
                                }
                            }

                            for(int j8 = 0; j8 < buffCards.size(); ++j8) {
                                Card card = (Card)buffCards.elementAt(j8);
                                // The first card in comparator order wins if its level is within
                                // the player's level and above the buff floor. For example, tier 2
                                // gives a floor of 15, so a card needing level 15 is skipped and
                                // one needing 16 is used. attackCooldown 50 blocks another card
                                // until it runs back down to 0.
                                if (card.getTemplate().requiredLevel <= Player.getLocal().getLevel() && card.getTemplate().requiredLevel > minLevel) {
                                    attackCooldown = 50;
                                    sendBuffUpdate(card);
                                    break;
                                }
                            }
                        }

                        // Any exception here ends the whole skill pass. Skills later in listItems
                        // are not tried again until the next tick.
                        try {
                            if (SettingsScreen.getInstance().saveData[3] != -1 && !getInstance().skillsDisabled) {
                                for(int k7 = 0; k7 < listItems.size(); ++k7) {
                                    MenuItem2 skill = (MenuItem2)listItems.elementAt(k7);
                                    if (skill != null && (skill.isMenu() || skill.type == 6 || skill.type == 8 || skill.type == 11 || skill.type == 31 || skill.type == 38 || skill.type == 0 || skill.type == 2 || skill.type == 4 || skill.type == 32 || skill.type == 12 || skill.type == 14 || skill.type == 17 || skill.type == 34 || skill.type == 18 || skill.type == 20 || skill.type == 33 || skill.type == 24 || skill.type == 26 || skill.type == 36)) {
                                        if (Player.getLocal().getLevel() >= skill.getStyle().levelRequired || (skill.type == 5 || skill.type == 10 || skill.type == 17 || skill.type == 23 || skill.type == 29) && Player.getLocal().getLevel() >= skill.unlockLevel) {
                                            // Skills are grouped in blocks of five levels, so
                                            // levelRequired 37 falls in group 7. Each group has
                                            // its own checkbox in buttonGroups[2].
                                            int group = skill.getStyle().levelRequired / 5;
                                            if (SettingsScreen.getInstance().buttonGroups[2][group].checked && skill.canUse(Player.getLocal()) && skill.getStyle().levelRequired < 60) {
                                                onTargetChanged(skill);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CommonUtils.noOp();
                        }

                        if (!PathPlanner.hasPendingPoints()) {
                            autoTargeting = true;
                            Vector candidates = new Vector();
                            int skillMinX = 0;
                            int skillMaxX = 0;
                            int skillMinY = 0;
                            int skillMaxY = 0;
                            if (Player.getLocal().currentSkill != null) {
                                // The skill box is a square centred on the player's x and centre
                                // y, with the skill's range on each side.
                                skillMinX = Player.getLocal().x - Player.getLocal().currentSkill.getRange(Player.getLocal().rangeLevel) + 0;
                                skillMaxX = Player.getLocal().x + Player.getLocal().currentSkill.getRange(Player.getLocal().rangeLevel) + 0;
                                skillMinY = Player.getLocal().getCenterY() - Player.getLocal().currentSkill.getRange(Player.getLocal().rangeLevel) + 0;
                                skillMaxY = Player.getLocal().getCenterY() + Player.getLocal().currentSkill.getRange(Player.getLocal().rangeLevel) + 0;
                            }

                            // A new player target is searched for only when the current one is not
                            // an attackable player. The first match in playerList order is taken.
                            if (currentTarget == null || !(currentTarget instanceof Player) || currentTarget instanceof Player && !canAttack((Player)currentTarget)) {
                                for(int k10 = 0; k10 < playerList.size(); ++k10) {
                                    Player other = (Player)playerList.elementAt(k10);
                                    if (other != null && canAttack(other) && CommonUtils.rectanglesOverlap(other.getLeft(), other.getTop(), other.getRight(), other.y, minX, minY, maxX, maxY)) {
                                        setFocusTarget(other);
                                        break;
                                    }
                                }
                            }

                            if (currentTarget != null && currentTarget instanceof Player) {
                                Player targetPlayer = (Player)currentTarget;

                                for(int j10 = 0; j10 < targetPlayer.effects.size(); ++j10) {
                                    EffectActor effect = (EffectActor)targetPlayer.effects.elementAt(j10);
                                    // Effect 46 on the target player drops that target and starts
                                    // tryAutoAttack in its place.
                                    if (effect.effectId == 46) {
                                        setFocusTarget((Entity)null);
                                        tryAutoAttack(true);
                                        break;
                                    }
                                }
                            }

                            if (currentTarget != null) {
                                if (currentTarget instanceof MovingEntity) {
                                    MovingEntity h = (MovingEntity)currentTarget;
                                    // Item 223 is kept as a target even if it cannot be picked up.
                                    // Other items are queued once they are within 50 on the larger
                                    // axis, and chased otherwise.
                                    if (Player.getLocal().cannotPickUp(h) && h.item.itemId != 223) {
                                        setFocusTarget((Entity)null);
                                    } else if (CommonUtils.maxAbsDelta(currentTarget.x, currentTarget.y, Player.getLocal().x, Player.getLocal().y) <= 50) {
                                        filterAndQueue(h);
                                        setFocusTarget((Entity)null);
                                    } else {
                                        getInstance().chaseTarget();
                                    }
                                } else if (currentTarget instanceof Player && !canAttack((Player)currentTarget)) {
                                    setFocusTarget((Entity)null);
                                } else if (Player.getLocal().currentSkill != null) {
                                    if (CommonUtils.rectanglesOverlap(Player.getLocal().getLeft(), Player.getLocal().getTop(), Player.getLocal().getRight(), Player.getLocal().y, skillMinX, skillMinY, skillMaxX, skillMaxY)) {
                                        MenuItem2 skill = Player.getLocal().currentSkill;
                                        Player me = Player.getLocal();
                                        boolean canCast = false;
                                        if (skill.getStyle().levelRequired < 60) {
                                            // A skill can be cast only after its cooldown has
                                            // passed and while the player has enough MP. If the
                                            // skill costs more than maxMp, the warning repeats
                                            // every tick. The inLevel flag limits the low-MP
                                            // warning to one showing.
                                            if (skill.cooldownEnd < CommonUtils.getAdjustedTime() && me.mp >= skill.mpCost) {
                                                canCast = true;
                                            } else if (me.maxMp < skill.mpCost && me.isLocal()) {
                                                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughMpMsg + " " + skill.getStyle().name, -65536);
                                            } else if (SettingsScreen.inLevel && me.mp < skill.mpCost && me.isLocal()) {
                                                SettingsScreen.inLevel = false;
                                                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughMpMsg + " " + skill.getStyle().name, -65536);
                                            }
                                        }

                                        if (canCast) {
                                            onTargetChanged(Player.getLocal().currentSkill);
                                        }
                                    } else if (CommonUtils.rectanglesOverlap(Player.getLocal().getLeft(), Player.getLocal().getTop(), Player.getLocal().getRight(), Player.getLocal().y, minX, minY, maxX, maxY)) {
                                        getInstance().chaseTarget();
                                    } else {
                                        setFocusTarget((Entity)null);
                                    }
                                }
                            } else {
                                setFocusTarget((Entity)null);
                                Vector pickups = new Vector();
                                if (SettingsScreen.getInstance().isAutoEnabled() && !Player.getLocal().isDead()) {
                                    for(int l10 = 0; l10 < buffList.size(); ++l10) {
                                        MovingEntity h = (MovingEntity)buffList.elementAt(l10);
                                        if (CommonUtils.rectanglesOverlap(h.getLeft(), h.getTop(), h.getRight(), h.y, minX, minY, maxX, maxY)) {
                                            if (h.item.itemId == 224) {
                                                // items owned by someone else are only taken when the owner is in the party
                                                if (h.spawnCount != Player.getLocal().id && h.spawnCount != -1) {
                                                    boolean ownerInParty = false;

                                                    for(int j10 = 0; j10 < getInstance().party.members.size(); ++j10) {
                                                        Player member = findByName(((ObjectState)getInstance().party.members.elementAt(j10)).name);
                                                        if (member != null && member.id == h.spawnCount) {
                                                            ownerInParty = true;
                                                            break;
                                                        }
                                                    }

                                                    if (!ownerInParty) {
                                                        continue;
                                                    }
                                                }

                                                // hasteTicks works like attackCooldown. Setting it
                                                // to 50 stops another haste card from being used
                                                // until it counts back down.
                                                if (hasteTicks <= 0 && !Player.getLocal().isDead()) {
                                                    Player me = Player.getLocal();
                                                    boolean haste = false;

                                                    for(int crossIdx = 0; crossIdx < me.effects.size(); ++crossIdx) {
                                                        if (((EffectActor)me.effects.elementAt(crossIdx)).effectId == 47) {
                                                            haste = true;
                                                            break;
                                                        }
                                                    }

                                                    // A haste card, item 265 or 285, is used only while
                                                    // effect 47 is absent and saveData[6] is not -1.
                                                    if (!haste && SettingsScreen.getInstance().saveData[6] != -1) {
                                                        Vector hasteCards = new Vector();

                                                        for(int offset = 0; offset < Player.getLocal().items.length; ++offset) {
                                                            if (Player.getLocal().items[offset] != null && (Player.getLocal().items[offset].itemId == 265 || Player.getLocal().items[offset].itemId == 285)) {
                                                                hasteCards.add(Player.getLocal().items[offset]);
                                                            }
                                                        }

                                                        Collections.sort(hasteCards, Card.comparator);

                                                        for(int offset = 0; offset < hasteCards.size(); ++offset) {
                                                            Card card = (Card)hasteCards.elementAt(offset);
                                                            if (card.getTemplate().requiredLevel <= Player.getLocal().getLevel()) {
                                                                hasteTicks = 50;
                                                                sendBuffUpdate(card);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (!dialogStack.contains(h) && !Player.getLocal().cannotPickUp(h) && (h.spawnCount == Player.getLocal().id || h.spawnCount == -1)) {
                                                int itemId = h.item.itemId;
                                                if (!actionQueue.contains(itemId) && (!h.item.getTemplate().special || h.item.expiryTime != -1L || h.item.isMaterial()) && h.item.getLockTime() <= 0) {
                                                    // Items in the actionQueue, locked items, and
                                                    // special items that never expire and are not
                                                    // materials are not filtered here. For other items,
                                                    // each saveData slot from 31 to 34 keeps one
                                                    // category when it is 0 or more: equipment,
                                                    // consumables, materials, and everything else. An
                                                    // item whose slot is negative is skipped.
                                                    if ((SettingsScreen.getInstance().saveData[31] < 0 || !h.item.isEquipment()) && (SettingsScreen.getInstance().saveData[32] < 0 || !h.item.isConsumable()) && (SettingsScreen.getInstance().saveData[33] < 0 || !h.item.isMaterial()) && (SettingsScreen.getInstance().saveData[34] < 0 || h.item.isEquipment() || h.item.isConsumable() || h.item.isMaterial())) {
                                                        continue;
                                                    }
                                                }

                                                pickups.add(h);
                                            }
                                        }
                                    }
                                }

                                // The count is taken before updateTargetList runs. Any pickup
                                // takes priority over monsters.
                                int pickupCount = pickups.size();
                                updateTargetList();
                                if (pickupCount > 0) {
                                    Collections.sort(pickups, Entity.comparator);
                                    setFocusTarget((Entity)pickups.firstElement());
                                } else {
                                    for(int j10 = 0; j10 < enemyUnits.size(); ++j10) {
                                        Monster w = (Monster)enemyUnits.elementAt(j10);
                                        byte state = w.state;
                                        // When ActorStore.selectedTypeId is 0 or more, only
                                        // monsters of that type are considered.
                                        if (state != 4 && state != 6 && state != 5 && !w.isUntargetable() && (ActorStore.selectedTypeId < 0 || w.typeId == ActorStore.selectedTypeId)) {
                                            CommonUtils.measureDistance(w, Player.getLocal());
                                            TilePosition[] tiles = getInstance().collisionMap.tilesAt(w.x, w.y);
                                            // A monster also counts if it shares its first tile
                                            // with actionQueue2[0], even when it is outside the
                                            // home box.
                                            if (CommonUtils.rectanglesOverlap(w.getLeft(), w.getTop(), w.getRight(), w.getBaseY(), minX, minY, maxX, maxY) || tiles[0].equals(getInstance().actionQueue2[0])) {
                                                candidates.add(w);
                                            }
                                        }
                                    }

                                    if (currentTarget == null && candidates.size() > 0) {
                                        int savedIndex = SettingsScreen.savedPlayerIndex;
                                        // The saved type is reset from the first candidate before
                                        // the list is sorted. So the value comes from enemyUnits
                                        // order, not from the nearest monster.
                                        if (savedIndex != -1 && findReadyUnit(savedIndex) == null) {
                                            SettingsScreen.savedPlayerIndex = ((Monster)candidates.elementAt(0)).typeId;
                                        }

                                        Collections.sort(candidates, Entity.comparator);
                                        setFocusTarget((Entity)candidates.firstElement());
                                    }
                                }

                                byte targetState;
                                // targetState is only assigned when currentTarget is non-null, and
                                // it is only read in that case. States 4, 6 and 5 are the same
                                // ones skipped when collecting monsters.
                                if ((currentTarget == null || (targetState = currentTarget.state) == 4 || targetState == 6 || targetState == 5) && (Player.getLocal().x != homeX || Player.getLocal().y != homeY)) {
                                    // The player walks back home only once 5000 ms have passed
                                    // since elapsedTime. This method never updates elapsedTime, so
                                    // the delay depends on wherever that field is set.
                                    if (System.currentTimeMillis() - elapsedTime >= 5000L) {
                                        Player.getLocal().moveTo(homeX, homeY);
                                    }
                                } else if (currentTarget != null) {
                                    Player.getLocal().moveTo(currentTarget.x, currentTarget.y);
                                }
                            }
                        }
                    }
                } else if (SettingsScreen.getInstance().autoFight && Player.getLocal().isBusy() && currentTarget != null && currentTarget instanceof Player && !CommonUtils.rectanglesOverlap(currentTarget.getLeft(), currentTarget.getTop(), currentTarget.getRight(), currentTarget.getBottom(), minX, minY, maxX, maxY)) {
                    setFocusTarget((Entity)null);
                }
            }
        }

        if (Settings.getInstance().isEnabled(31) && System.currentTimeMillis() - lastPingTime >= 20000L && Player.getLocal().status == 0 && Player.getLocal().isReady()) {
            // The time is stored before sending, so a failed send is not retried until another
            // 20000 ms have passed.
            lastPingTime = System.currentTimeMillis();

            try {
                Packet packet = Packet.createRequest((byte)3);
                packet.output.stream.writeBoolean(true);
                packet.sendIfConnected();
            } catch (IOException e) {
            }
        }

        checkSelection();
    }
}
