package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.util.Vector;

public class GameScreen3 extends BaseScreen {

    public static GameScreen3 instance;
    public static int sharedCounter;
    public int mapWidth;
    public byte pendingFlag;
    public int activeIndex;
    public boolean hasActiveTarget;
    public SlotInfo cardSlot;
    public boolean stateFlag;
    public ExpandablePanel bottomPanel;
    public long lastTickTime;
    public int facing;
    public byte phase;
    public BattleState battleController;
    public ChatManager gameState;
    public int lastDeltaX;
    public int activeSlot;
    public boolean closing;
    public long startTime;
    public byte defaultSpeed;
    public long lastActionTime;
    public int autoTargetType;
    public int focusSlot;
    public BlockList blockList;
    public Vector playerList;
    public Vector enemyUnits;
    public Vector buffList;
    public Vector widgetList;
    public Vector actionQueue;

    /**
     * The unit id is in the packet only when targetList is null. posX and posY always follow.
     */
    public void updatePlayerStats(Packet userPrivilege, Player targetList) {
        try {
            if (targetList == null) {
                targetList = GameScreen3.getInstance().findUnitById2(userPrivilege.readInt());
            }
            targetList.posX = userPrivilege.readInt();
            targetList.posY = userPrivilege.readInt();
        } catch (Exception statId) {
            CommonUtils.noOp();
        }
    }

    /**
     * Returns null unless a record exists, the player's level reaches its minLevel, and
     * actionSubMode is a valid index into its entries.
     */
    public LogEntry getSelectedSlot() {
        try {
            ServerList ig = getCurrentRecord();
            if (ig != null && Player.current().getLevel() >= ig.minLevel
                    && GameScreen3.getInstance().actionSubMode >= 0
                    && GameScreen3.getInstance().actionSubMode < ig.entries.size()) {
                return (LogEntry) ig.entries.elementAt(GameScreen3.getInstance().actionSubMode);
            }
        } catch (Exception msgA) {
            CommonUtils.noOp();
        }
        return null;
    }

    public void handleUnitRemoval(Packet targetName) {
        try {
            Player.current().updateTradeSlot(targetName.readInt(), targetName.readBoolean(), true);
        } catch (Exception victimId) {
            CommonUtils.noOp();
        }
    }

    public void updateUnitStats(Packet vote) {
        try {
            Player filter = findUnitById(vote.readInt());
            filter.speedByte = vote.readByte();
            filter.score = vote.readInt();
            // Integer division by 100, so 250 gives 2 and anything below 100 gives 0.
            filter.moveSpeed = (short) (vote.readUnsignedShort() / 100);
            filter.direction = vote.readByte();
        } catch (Exception targetGiftId) {
            CommonUtils.noOp();
        }
    }

    public void handleUnitUpdate(Packet userPrivilege) {
        try {
            Player.current().setReplyState(userPrivilege.readInt(), userPrivilege.readBoolean(), true);
        } catch (Exception status) {
            CommonUtils.noOp();
        }
    }

    /**
     * Packet layout: a count, then for each entry a long, two ints and a Card. Only the first open
     * ShopScreen2 is rebuilt afterwards.
     */
    public void handleMapLoad2(Packet msgB) {
        try {
            GameScreen3.getInstance().actionSlots = new CacheEntry[msgB.readUnsignedShort()];
            for (int i = 0; i < GameScreen3.getInstance().actionSlots.length; i++) {
                GameScreen3.getInstance().actionSlots[i] = new CacheEntry();
                GameScreen3.getInstance().actionSlots[i].lastAccess = msgB.readLong();
                GameScreen3.getInstance().actionSlots[i].url = Player.current().name;
                GameScreen3.getInstance().actionSlots[i].status = msgB.readInt();
                GameScreen3.getInstance().actionSlots[i].flags = msgB.readInt();
                GameScreen3.getInstance().actionSlots[i].payload = new Card();
                GameScreen3.getInstance().actionSlots[i].payload.readFrom(msgB);
            }
            for (int k = 0; k < screens.size(); k++) {
                if (screens.get(k) instanceof ShopScreen2) {
                    ((ShopScreen2) screens.get(k)).buildItemPanels();
                    break;
                }
            }
        } catch (Exception hitAreas) {
        }
    }

    public void handleUnitEquip(Packet userPrivilege) {
        try {
            Player type4 = findUnitById(userPrivilege.readInt());
            if (type4 == null) {
                return;
            }
            Monster motion = findEnemyById(userPrivilege.readUnsignedShort());
            for (int type4ShopId = 0; type4ShopId < type4.effects.size(); type4ShopId++) {
                EffectActor profile = (EffectActor) type4.effects.get(type4ShopId);
                if (profile.sprite != null) {
                    profile.sprite.attachTo(motion);
                }
            }
        } catch (Exception userName) {
            CommonUtils.noOp();
        }
    }

    public void handlePlaySound(Packet facing) {
        try {
            ChatManager.addMessage(2, facing.readString(), facing.readString());
        } catch (Exception svTexture) {
        }
    }

    public void handleCancelEvent(Packet o) {
        try {
            short targetName = o.readUnsignedShort();
            for (int j = 0; j < GameScreen3.getInstance().listItems.size(); j++) {
                ItemEntry saved = (ItemEntry) GameScreen3.getInstance().listItems.elementAt(j);
                if (saved.id == targetName) {
                    saved.updateDeadline();
                    break;
                }
            }
        } catch (Exception msgId) {
            CommonUtils.noOp();
        }
    }

    /**
     * -1 marks no focus slot and no auto-target type.
     */
    public void resetIndices() {
        focusSlot = -1;
        autoTargetType = -1;
    }

    /**
     * Compacts the non-null cards to the front, merges stacks of mergeable cards that share
     * cardId, selected and expiryTime, then renumbers sourceId to each card's new index. For
     * example [A×3, null, A×2, B] with A mergeable becomes [A×5, B, null, null].
     */
    public final void mergeStacks(Card[] cards) {
        try {
            Vector temp = new Vector();
            for (int i = 0; i < cards.length; i++) {
                if (cards[i] != null) {
                    temp.add(cards[i]);
                }
                // Every slot is cleared first, so any slot past the merged count is left null.
                cards[i] = null;
            }
            for (int j = 0; j < temp.size(); j++) {
                Card mergeCard = (Card) temp.get(j);
                if (mergeCard.getCardData().mergeable) {
                    // Merge same cardId+selected+expiryTime
                    for (int scanFrom = temp.size() - 1; scanFrom > j; scanFrom--) {
                        Card other = (Card) temp.get(scanFrom);
                        if (other.cardId == mergeCard.cardId
                                && other.selected == mergeCard.selected
                                && other.expiryTime == mergeCard.expiryTime) {
                            mergeCard.setQuantity(mergeCard.getScaledQuantity() + other.getScaledQuantity());
                            temp.remove(scanFrom);
                        }
                    }
                }
            }
            // sourceId must equal the array index after compaction.
            for (short n = 0; n < temp.size(); n++) {
                cards[n] = (Card) temp.get(n);
                cards[n].sourceId = n;
            }
        } catch (Exception slotObj) {
        }
    }

    public Player findUnitById2(int packetName) {
        for (int j = 0; j < playerList.size(); j++) {
            Player s = (Player) playerList.elementAt(j);
            if (s.playerId == packetName) {
                return s;
            }
        }
        return null;
    }

    /**
     * Each card replaces the equipment slot named by its sourceId. The upgrade announcement gets
     * the quantity difference: new 7 over old 5 passes 2, and an empty slot passes the full new
     * quantity.
     */
    public void readUnitStateBatch(Packet shopInstanceId) {
        try {
            short count = shopInstanceId.readUnsignedShort();
            for (int loop = 0; loop < count; loop++) {
                Card shop = new Card();
                shop.readFrom(shopInstanceId);
                int prevQty = shop.getScaledQuantity();
                if (Player.current().equipment[shop.sourceId] != null) {
                    prevQty -= Player.current().equipment[shop.sourceId].getScaledQuantity();
                }
                Player.current().equipment[shop.sourceId] = shop;
                // An expiryTime of 0 means the slot is emptied, and no announcement is made.
                if (shop.expiryTime == 0L) {
                    Player.current().equipment[shop.sourceId] = null;
                } else {
                    shop.announceUpgrade(prevQty);
                }
            }
        } catch (Exception shopId) {
        }
    }

    /**
     * Field order is unit id, posY, menu item index, monster id. The menu item is worked on as a
     * clone.
     */
    public void handleEquipChange(Packet msgC) {
        try {
            Player target2 = findUnitById(msgC.readInt());
            if (target2 == null) {
                return;
            }
            target2.posY = msgC.readInt();
            short shopRecord = msgC.readUnsignedShort();
            ItemEntry currentItem = GameClient.getInstance().menuItems[shopRecord].clone();
            // Style 11 resets the unit's mount before the effect is applied.
            if (currentItem.styleIndex == 11) {
                target2.resetMount();
            }
            Monster target2Motion = findEnemyById(msgC.readUnsignedShort());
            if (target2Motion != null) {
                target2Motion.stage = target2;
            }
            // The local player's path is left alone. For other units, the newest queued path
            // becomes both active and pending and the queue is dropped. With nothing queued, the
            // pending path becomes active.
            if (target2.playerId != Player.current().playerId) {
                if (target2.pathHistory.size() > 0) {
                    target2.activePath = target2.pendingPath =
                            (PathFollower) target2.pathHistory.lastElement();
                    target2.pathHistory.clear();
                } else {
                    target2.activePath = target2.pendingPath;
                }
                target2.applyEquipEffect(currentItem, target2Motion);
            }
        } catch (Exception shopRecordObj) {
            CommonUtils.noOp();
        }
    }

    /**
     * Packet type 8 carries the monster id as a short.
     */
    public final void sendAck(Monster monsters) {
        try {
            Packet shopEntries = new Packet((byte) 8);
            shopEntries.writeShort(monsters.monsterId);
            shopEntries.sendIfConnected();
        } catch (Exception serverLogList) {
            CommonUtils.noOp();
        }
    }

    /**
     * Each rank is the action code that goes with its label, and entries appear in the order they
     * are added. An invite is offered only when the block list is absent or empty. The list-full
     * notice appears only when the list is full and lacks the target. A non-empty list with room,
     * or one that already holds the target, adds neither.
     */
    public void showActionMenu(Player target) {
        Vector labels = new Vector();
        if (blockList == null || blockList.isEmpty()) {
            labels.addElement(new RankedItem(50, UiText.inviteLabel));
        } else if (blockList.isFull() && !blockList.contains(target.name)) {
            labels.addElement(new RankedItem(50, UiText.listFullLabel));
        }
        if (!isPlayerNameInUse(target.name)) {
            labels.addElement(new RankedItem(51, UiText.addFriendLabel));
        }
        labels.addElement(new RankedItem(54, UiText.chatLabel));
        labels.addElement(new RankedItem(53, UiText.viewLabel));
        labels.addElement(new RankedItem(55, UiText.blockLabel));
        labels.addElement(new RankedItem(59, UiText.tradeLabel));
        if (Player.current().gameMode == 0 && target.gameMode == 0
                && Player.current().pendingMobId == -1 && !target.bot) {
            labels.addElement(new RankedItem(52, UiText.memberListLabel));
        }
        if (Player.current().gameMode != 1 && Player.current().pendingMobId == -1
                && !target.bot) {
            labels.addElement(new RankedItem(58, UiText.unitInfoLabel));
        }
        // Clan apply needs the viewer to have no playerInfo and the target to have level 3 or
        // more. Rank 61 is the reverse case.
        if (Player.current().playerInfo == null && target.playerInfo != null
                && target.playerInfo.level >= 3) {
            labels.addElement(new RankedItem(60, UiText.applyClanLabel));
        }
        if (Player.current().playerInfo != null && Player.current().playerInfo.level >= 3
                && target.playerInfo == null) {
            labels.addElement(new RankedItem(61, UiText.keyQueryLabel));
        }
        String[] sortedLabels = new String[labels.size()];
        int[] sortedRanks = new int[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            RankedItem ari = (RankedItem) labels.elementAt(i);
            sortedLabels[i] = ari.label;
            sortedRanks[i] = ari.rank;
        }
        this.pushScreen(
                new MenuPopup2(this, target.name + UiText.menuTitleSuffix,
                        sortedLabels, sortedRanks, target));
    }

    public void handleSelectUnit(Packet debugLabel) {
        try {
            Monster type5 = findEnemyById(debugLabel.readUnsignedShort());
            Player target = findUnitById(debugLabel.readInt());
            if (target == null) {
                return;
            }
            type5.onEnterStage(target);
        } catch (Exception type5List) {
            CommonUtils.noOp();
        }
    }

    public void handleRemoveEntry2(Packet target) {
        try {
            short msgD = target.readUnsignedShort();
            // Only the first entry with a matching id is removed.
            for (int i = 0; i < buffList.size(); i++) {
                if (((MovingEntity) buffList.elementAt(i)).entityId == msgD) {
                    buffList.remove(i);
                    break;
                }
            }
        } catch (Exception msgEId) {
            CommonUtils.noOp();
        }
    }

    /**
     * If a ClanScreen is already open, every other BaseWindow is removed and the clan screen
     * reloads in place. Otherwise a new one is pushed.
     */
    public void handleHudToggle(Packet svTexture) {
        ClanScreen sd = null;
        for (int j = 0; j < screens.size(); j++) {
            if (screens.get(j) instanceof ClanScreen) {
                sd = (ClanScreen) screens.get(j);
                break;
            }
        }
        if (sd != null) {
            // Iterating downward keeps removals from shifting indices still to be visited.
            for (int k = screens.size(); --k >= 0;) {
                if (!screens.get(k).equals(sd) && screens.get(k) instanceof BaseWindow) {
                    screens.remove(k);
                }
            }
            sd.load(svTexture);
            refreshBottomPanel();
        } else {
            this.pushScreen(new ClanScreen(this, svTexture));
        }
    }

    public final void openStatsScreen() {
        this.pushScreen(new PlayerStatsScreen(this, Player.current(),
                GameScreen3.getInstance().lanes));
    }

    /**
     * The unit id is read from the packet only when no target is passed in. The last argument to
     * showFloatingText is 3 for a supplied target and 0 for one found by id.
     */
    public void updateHealth(Packet serverMap, Player target) {
        try {
            int oldHp = 3;
            if (target == null) {
                int dir = serverMap.readInt();
                target = GameScreen3.getInstance().findUnitById2(dir);
                oldHp = 0;
            }
            if (target == null) {
                return;
            }
            int hp = serverMap.readInt();
            // Only a drop is shown, as the difference: hp 100 to 70 floats "30" at 28 pixels below
            // screenY.
            if (hp < target.hp) {
                int sw = target.hp - hp;
                ChatUi.showFloatingText("" + sw, target, target.screenY + 28, oldHp);
            }
            target.hp = hp;
            // The death cause, count and message are present in the packet only when hp is 0 or
            // less.
            if (hp <= 0) {
                target.deathCause = serverMap.readUnsignedShort();
                target.deathCount = serverMap.readUnsignedShort();
                target.showDeathMessage(serverMap.readString());
            }
        } catch (Exception svTexture) {
            CommonUtils.noOp();
        }
    }

    /**
     * On desktop, when ArrCache is unavailable, the link is opened in the browser. Every other
     * case sends request -115 to the server instead.
     */
    public void openHelpUrl() {
        try {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                if (ArrCache.isAvailable()) {
                    Packet sv = Packet.createRequest((byte) -115);
                    sv.sendIfConnected();
                } else {
                    Gdx.net.openURI(
                            CommonUtils.decodeSalted("hVSGV1KGUoZZglNWVFFZhVVZhlVSUlBShliEgoRTg4SBaHJQg2htVmyZWVKCjYSIhGd2mmyNbpaC#c1mXeXiLT3pSZpR6dYyLcHd1UHqKg5l6imqNb3dpmm6KcZhvd3VRb3d5UW2KaZdtjXlUemdqi21S#bos=#"));
                }
            } else {
                Packet sv = Packet.createRequest((byte) -115);
                sv.sendIfConnected();
            }
        } catch (Exception login) {
            CommonUtils.noOp();
        }
    }

    /**
     * If the lengths differ, no label is changed.
     */
    public void setLabels(Item3[] serverInfo, String[] version) {
        if (serverInfo.length != version.length) {
            return;
        }
        for (int i = 0; i < serverInfo.length; i++) {
            serverInfo[i].getLabel().label = version[i];
        }
    }

    public boolean isReadyToPlay() {
        return Player.current().canAct() && !isSpecialPhase();
    }

    public void addOverlay(Entity layout) {
        widgetList.add(layout);
    }

    /**
     * Applies the same expiryTime-0-clears rule as readUnitStateBatch, but without announcing
     * quantity changes.
     */
    public void readTileStates(Packet shopFlags) {
        try {
            short shopFlag = shopFlags.readUnsignedShort();
            for (int reviewResult = 0; reviewResult < shopFlag; reviewResult++) {
                Card lng = new Card();
                lng.readFrom(shopFlags);
                if (lng.expiryTime == 0L) {
                    Player.current().equipment[lng.sourceId] = null;
                } else {
                    Player.current().equipment[lng.sourceId] = lng;
                }
            }
        } catch (Exception shouldClear) {
            CommonUtils.noOp();
        }
    }

    public void initSession() {
        Player.current().pendingReset = null;
        BaseScreen.globalSprites.addAll(ObjectIconCache.getAllSprites());
        this.startTime = CommonUtils.currentTime();
        // The battle controller is created once and kept across sessions.
        if (battleController == null) {
            battleController = new BattleState(this);
        }
        GameClient.getInstance().setScreen(GameScreen3.getInstance());
    }

    /**
     * The number of shorts read equals counts.length. When no StatsPanel is active, they are left
     * unread.
     */
    public void handleFormation(Packet o) {
        try {
            Monster pl = findEnemyById(o.readUnsignedShort());
            if (GameScreen3.getInstance().activePanel != null
                    && GameScreen3.getInstance().activePanel instanceof StatsPanel) {
                StatsPanel st = (StatsPanel) GameScreen3.getInstance().activePanel;
                for (int slot = 0; slot < st.counts.length; slot++) {
                    st.counts[slot] = o.readUnsignedShort();
                }
                st.buildLines(pl);
            }
        } catch (Exception type3) {
            CommonUtils.noOp();
        }
    }

    public void handleRemoveWaypoint(Packet proto) {
        try {
            short id = proto.readUnsignedShort();
            for (int j = 0; j < enemyUnits.size(); j++) {
                if (((Monster) enemyUnits.elementAt(j)).monsterId == id) {
                    enemyUnits.remove(j);
                }
            }
        } catch (Exception map) {
            CommonUtils.noOp();
        }
    }

    public Monster findEnemyById(int d) {
        for (int k = 0; k < enemyUnits.size(); k++) {
            Monster topLeft = (Monster) enemyUnits.elementAt(k);
            if (topLeft.monsterId == d) {
                return topLeft;
            }
        }
        return null;
    }

    /**
     * x is a screen coordinate. Within 200 px of the right edge (x ≥ 1080 on a 1280-wide screen),
     * the player walks to cursorX + 20 at speed 2. At x ≤ 200, they walk to -20 at speed 3. In
     * between, movement stops and a keep-alive is sent.
     */
    public void handleSpeedChange(int x) {
        // Once an exit walk has started, closing blocks later calls from starting another.
        if (closing) {
            return;
        }
        if (x >= GameClient.getInstance().screenWidth - 200) {
            defaultSpeed = 2;
            closing = true;
            Player.current().pendingPath = new PathFollower(
                    (short) (GameScreen3.getInstance().cursorX + 20), Player.current().tileY,
                    Player.current().moveSpeed);
        } else if (x > 200) {
            Player.current().stopMoving();
            sendKeepAlive();
        } else {
            defaultSpeed = 3;
            closing = true;
            Player.current().pendingPath = new PathFollower((short) -20,
                    Player.current().tileY, Player.current().moveSpeed);
        }
    }
}
