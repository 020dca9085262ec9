package unnamed;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

public class App extends BaseScreen
{
    public static Image sceneBuffer;
    public static String serverMessage = "";
    public static Image overlayImage;
    public static long lastTimestamp;
    public static int globalCounter;
    public static App instance;
    public long elapsedTime;
    public boolean dragging;
    public int activeSlot;
    public SceneData sceneData;
    public int scrollSpeedX;
    public Layer[] layers;
    public int cooldown;
    public int lastMoveTime;
    public long lastUpdateTime;
    public short cursorY;
    public Entity currentTarget;
    public int pathIndex;
    public int focusSlot;
    public Layer[] backLayers;
    public BonusTable bonusTable;
    public int bodySlot;
    public StatusPanel statusPanel;
    public byte monsterIndex;
    public boolean partnerChanged;
    public ChatManager chatManager;
    public Navigator collisionMap;
    public boolean selectionActive;
    public Entity pendingTarget;
    public Vector messageQueue;
    public Vector pendingEvents;
    public Vector weaponSlots;
    public short maxPlayers;
    public ActionButton[] buttonRow;
    public int aggroRange;
    public int effectFlags;
    public StatusInfo cursorState;
    public Vector listItems;
    public EffectSprite effectSet;
    public EffectSprite secondaryEffect;
    public int clicksElapsed;
    public int monsterCount;
    public int lastValue;
    public int tickCount;
    public String pendingMessage;
    public boolean autoScroll;
    public long lastActionTime;
    public int lastTargetKey;
    public Vector pendingEntries;
    public int pageIndex;
    public String nameLabel;
    public int friendCount;
    public String chatPrefix;
    public KeyState cooldowns;
    public int focusIndex;
    public int hoverIndex;
    public byte colorIndex;
    public Hashtable routeTable;
    public byte direction;
    public GroundItem selectedGroundItem;
    public Vector cacheList;
    public BlockList blockList;
    public Vector deadActors;
    public Vector playerList;
    public Vector enemyUnits;
    public Vector eventQueue;
    public Vector buffList;
    public Vector cityList;
    public Vector effectSprites;
    public Vector cardEffects;
    public Vector armyList;
    public Vector widgetList;
    public Vector buildList;
    public Vector dialogQueue;
    public Vector pendingMessages;
    public Vector guildList;
    public Vector buildings;
    public Vector diplomacyList;
    public Vector overlayItems;
    public Vector lowerEdges;
    public Vector itemList;
    public CacheEntry[] actionSlots;
    public CacheEntry[] shopItems;
    public CacheEntry[] extraItems;
    public Vector actionQueue;

    /**
     * Reads two ids, each followed by its link byte. Nothing changes unless one of the two is the
     * local player, who gets the other as partner and focus target. An unknown first id ends
     * reading before the second id.
     */
    public void handlePartnerLink(Packet pkt)
    {
        try
        {
            Player first = findUnitById(pkt.readInt());

            if (first == null)
            {
                return;
            }

            first.linkState = pkt.readByte();
            Player second = findUnitById(pkt.readInt());

            if (second == null)
            {
                return;
            }

            second.linkState = pkt.readByte();

            if (first.playerId == Player.getInstance().playerId)
            {
                first.partnerId = second.playerId;
                Hud.getInstance().notices.addMessage(second.playerName + Texts.partnerNotice, -2560);
                setFocusTarget(second);
            }
            else
            {
                if (second.playerId != Player.getInstance().playerId)
                {
                    return;
                }

                second.partnerId = first.playerId;
                Hud.getInstance().notices.addMessage(first.playerName + Texts.partnerNotice, -2560);
                setFocusTarget(first);
            }

            // Set only when the local player was one of the pair.
            partnerChanged = true;
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    public App()
    {
        new Vector();
        messageQueue = new Vector();
        pendingEvents = new Vector();
        new Vector();
        weaponSlots = new Vector();
        maxPlayers = 4;
        buttonRow = new ActionButton[4];
        aggroRange = 33;
        effectFlags = 40;
        cursorState = new StatusInfo();
        listItems = new Vector();
        effectSet = new EffectSprite(208, 0, 0, -1);
        secondaryEffect = new EffectSprite(0, 0, 0, -1);
        clicksElapsed = 1000;
        monsterCount = 0;
        lastValue = Integer.MIN_VALUE;
        tickCount = 0;
        pendingMessage = "";
        autoScroll = true;
        lastActionTime = 0L;
        lastTargetKey = -1;
        pendingEntries = new Vector();
        pageIndex = 0;
        nameLabel = "";
        friendCount = -1;
        chatPrefix = "";
        cooldowns = new KeyState();
        new Vector();
        focusIndex = -1;
        hoverIndex = -1;
        colorIndex = 17;
        routeTable = new Hashtable();
        direction = -1;
        selectedGroundItem = null;
        cacheList = new Vector();
        blockList = new BlockList();
        deadActors = new Vector();
        playerList = new Vector();
        enemyUnits = new Vector();
        eventQueue = new Vector();
        buffList = new Vector();
        buffList = new Vector();
        cityList = new Vector();
        effectSprites = new Vector();
        cardEffects = new Vector();
        armyList = new Vector();
        widgetList = new Vector();
        buildList = new Vector();
        new Vector();
        dialogQueue = new Vector();
        pendingMessages = new Vector();
        guildList = new Vector();
        buildings = new Vector();
        diplomacyList = new Vector();
        overlayItems = new Vector();
        lowerEdges = new Vector();
        itemList = new Vector();
        actionSlots = new CacheEntry[0];
        shopItems = new CacheEntry[0];
        extraItems = new CacheEntry[0];
        // actionQueue gets these ids in this order.
        int[] expected = {223, 177, 189, 276, 156, 157, 158, 166, 168, 185, 186, 162, 169, 170, 301, 159, 281, 182, 183, 184, 300, 161, 277, 285, 265, 274, 267, 266, 307};
        actionQueue = new Vector();
        for (int i = 0; i < expected.length; i++)
        {
            actionQueue.add(Integer.valueOf(expected[i]));
        }

        System.currentTimeMillis();
    }

    /**
     * Created on first call; every later call returns the same instance.
     */
    public static App getInstance()
    {
        if (instance == null)
        {
            instance = new App();
        }

        return instance;
    }

    /**
     * A null from findMonster ends in the catch and is logged, with hp left unread.
     */
    public void setUnitTarget(Packet pkt)
    {
        try
        {
            int itemID = pkt.readUnsignedShort();
            Monster m = findMonster(itemID);
            m.hp = pkt.readInt();
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Matches are exact and case-sensitive; pending entries of kind 2 are never counted.
     */
    public boolean isPlayerNameInUse(String pi1)
    {
        if (Player.getInstance().playerName.equals(pi1))
        {
            return true;
        }

        for (int i = 0; i < pendingMessages.size(); i++)
        {
            ItemRecord pi2 = (ItemRecord)pendingMessages.elementAt(i);

            if ((pi2.kind != 2) && (pi2.label.equals(pi1)))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Same three reads as refreshRelations in the same order; only setRelation gets true as its
     * last argument here.
     */
    public void refreshPlayerData(Packet pkt)
    {
        try
        {
            Player.getInstance().updateFlags(pkt.readInt(), false, false);
            Player.getInstance().updateStatus(pkt.readInt(), false, false);
            Player.getInstance().setRelation(pkt.readInt(), false, true);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }
    
    /**
     * Shows the amount with a plus sign, for example 250 gives "+250"; read errors are dropped
     * without logging.
     */
    public void showIncomeNotice(Packet pkt)
    {
        try
        {
            int num = pkt.readInt();
            String text = "";
            text = text + "+" + num;
            Player p = Player.getInstance();
            ChatUi.showFloatingText(text, p, p.floatAnchor, 6);
        }
        catch (Exception ex)
        {
        }
    }

    public void updateStatusFlag(Packet pkt)
    {
        try
        {
            int num = pkt.readInt();
            boolean extData = pkt.readBoolean();
            Player.getInstance().setRelation(num, extData, true);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }
    
    /**
     * The status becomes 4 regardless of anything else in the packet; a null from findMonster ends
     * in the catch and is logged.
     */
    public void setUnitStatus(Packet pkt)
    {
        try
        {
            int itemID = pkt.readUnsignedShort();
            Monster m = findMonster(itemID);
            m.status = 4;
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    public void refreshRelations(Packet pkt)
    {
        try
        {
            Player.getInstance().updateFlags(pkt.readInt(), false, false);
            // Here only updateStatus gets true as its last argument.
            Player.getInstance().updateStatus(pkt.readInt(), false, true);
            Player.getInstance().setRelation(pkt.readInt(), false, false);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    public void applyUnitOrders(Packet pkt)
    {
        try
        {
            int entityId = pkt.readUnsignedShort();
            Monster m = findMonster(entityId);
            m.status = pkt.readByte();
            short x = pkt.readUnsignedShort();
            short y = pkt.readUnsignedShort();
            m.setPosition(x, y);
            m.needsReset = true;
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    public void selectRegion(int regionId)
    {
        Layout target = new Layout(regionId, -1, -1, -1, 0, 0);

        // A negative typeId skips the ground item search, but the layout still becomes the pending
        // target.
        if (target.typeId >= 0)
        {
            for (int i = 0; i < getInstance().eventQueue.size(); i++)
            {
                GroundItem k = (GroundItem)getInstance().eventQueue.elementAt(i);

                if (k.typeId == target.typeId)
                {
                    target.height = getInstance().actionType;
                    break;
                }
            }

            // Queued only when no ground item with this typeId supplied a non-negative actionType.
            if (target.height < 0)
            {
                getInstance().queueLayout(target);
            }
        }

        setPendingTarget(target);
    }

    public void handleMapUpdate(Packet pkt)
    {

        // Find an open panel.
        LeaderboardPanel plugin = null;

        for (int i = 0; i < windows.size(); i++)
        {
            if (windows.get(i) instanceof LeaderboardPanel)
            {
                plugin = (LeaderboardPanel)windows.get(i);

                break;
            }
        }

        if (plugin != null)
        {
            // Remove the other windows.
            for (int i = windows.size() - 1; i >= 0; i--)
            {
                if ((!windows.get(i).equals(plugin)) && (windows.get(i) instanceof BaseWindow))
                {
                    windows.remove(i);
                }
            }

            plugin.loadEntries(pkt);

            refreshWindows();
        }
        else // Otherwise open a new panel.
        {
            openWindow(new LeaderboardPanel(this, pkt));

        }
    }

    /**
     * Links are one-way, from pi1's key to pi2's key, and a repeated link is not added twice. Keys
     * are "x_y" from the int-cast tile coordinates, for example tile (12, 7) gives "12_7".
     */
    public void linkTiles(TilePosition pi1, TilePosition pi2, boolean link)
    {
        String key = (int)pi1.tileX + "_" + (int)pi1.tileY;
        String key2 = (int)pi2.tileX + "_" + (int)pi2.tileY;
        RouteEntry pi = (RouteEntry)routeTable.get(key);

        if (pi == null)
        {
            pi = new RouteEntry();
        }

        if (!pi.targets.contains(key2))
        {
            pi.targets.add(key2);

            // Both ends go into cacheList only when the link is new, both tiles share a row, and
            // link is true.
            if ((pi1.tileY == pi2.tileY) && (link))
            {
                cacheList.add(pi1);
                cacheList.add(pi2);
            }
        }

        // Always stored, so an entry created above is kept even when the link already existed.
        routeTable.put(key, pi);
    }
    
    /**
     * Hands the packet, already past the id and flag, to a new decoding thread. Setting 22 mutes
     * flagged entries, 21 unflagged ones, and 20 the local player's own.
     */
    public void startBackgroundTask(Packet pkt)
    {
        try
        {
            if (KeyState.hasExtraCount())
            {
                return;
            }

            int num = pkt.readInt();
            boolean data = pkt.readBoolean();

            if (data && Settings.getInstance().isEnabled(22))
            {
                return;
            }

            if (!data && Settings.getInstance().isEnabled(21))
            {
                return;
            }

            if (num == Player.getInstance().playerId && Settings.getInstance().isEnabled(20))
            {
                return;
            }

            Thread task = new Thread(new AudioDecodeTask(this, pkt));
            task.start();
        }
        catch (Exception ex)
        {
        }
    }
    
    /**
     * If reading the slots fails, the screen is not opened and nothing is logged.
     */
    public void openDialog(Packet pkt)
    {
        try
        {
            MapScreen pi = new MapScreen(this);
            pi.readSlots(pkt);
            openWindow(pi);
        }
        catch (Exception ex)
        {
        }
    }

    public TilePosition findPath(TilePosition start, TilePosition end)
    {
        // Returns the first intersection by zone order, which is not necessarily the one nearest
        // to start; null when no zone intersects.
        for (int i = 0; i < collisionMap.zones.length; i++)
        {
            TilePosition collisionPoint = (collisionMap.zones[i]).findIntersection(start, end);

            if (collisionPoint != null)
            {
                return collisionPoint;
            }
        }

        return null;
    }

    /**
     * When p is given, no player id is read, so callers passing a player must send packets without
     * the leading id.
     */
    public void setUnitLevel(Packet pkt, Player p)
    {
        try
        {
            if (p == null)
            {
                p = getInstance().findRemotePlayer(pkt.readInt());
            }

            if (p == null)
            {
                return;
            }

            p.unitLevel = pkt.readInt();
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Has no catch, so read errors reach the caller.
     */
    public void applyUnitDamage(Packet pkt)
    {
        Player p = findRemotePlayer(pkt.readInt());

        if (p == null)
        {
            return;
        }

        p.applyDamage(pkt.readUnsignedShort(), pkt.readUnsignedShort(), false);

    }

    public void loadTileSet(Packet pkt)
    {
        try
        {
            CacheEntry[] previous = getInstance().shopItems;
            short page = pkt.readUnsignedShort();
            // shopItems is replaced before entries are read, so a read failure leaves the new
            // array with its later slots null and no panel reloaded.
            getInstance().shopItems = new CacheEntry[pkt.readUnsignedShort()];

            for (int i = 0; i < getInstance().shopItems.length; i++)
            {
                getInstance().shopItems[i] = new CacheEntry();
                getInstance().shopItems[i].lastAccess = pkt.readLong();
                getInstance().shopItems[i].url = pkt.readString();
                getInstance().shopItems[i].status = pkt.readInt();
                getInstance().shopItems[i].version = pkt.readInt();
                getInstance().shopItems[i].payload = new Card();
                getInstance().shopItems[i].payload.read(pkt);
            }

            // Only the first ShopPanel found is updated.
            for (int i = 0; i < windows.size(); i++)
            {
                if (windows.get(i) instanceof ShopPanel)
                {
                    ShopPanel plugin = (ShopPanel)windows.get(i);

                    // Set the page when the list is not empty or its size changed.
                    if ((getInstance().shopItems.length > 0) || (previous.length != getInstance().shopItems.length))
                    {
                        plugin.selectedPage = page;
                    }

                    plugin.reload();

                    break;
                }
            }

        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Returns a closed rectangle whose last point repeats the first; for example, (0,0) and (4,2)
     * give (0,0), (4,0), (4,2), (0,2), (0,0).
     */
    public Polyline buildQuad(int p1x, int p1y, int p2x, int p2y)
    {
        Polyline pol = new Polyline();
        pol.segments = new TilePosition[5];
        pol.segments[0] = TilePosition.set(p1x, p1y);
        pol.segments[1] = TilePosition.set(p2x, p1y);
        pol.segments[2] = TilePosition.set(p2x, p2y);
        pol.segments[3] = TilePosition.set(p1x, p2y);
        pol.segments[4] = TilePosition.set(p1x, p1y);

        return pol;
    }
 
    public void addTimedEvent(Packet pkt)
    {
        try
        {	
        	short landIndex = pkt.readUnsignedShort();
        	short linhChiId = pkt.readUnsignedShort();
            short expectedQuantity = pkt.readUnsignedShort();
            byte armyType = pkt.readByte();
            
            TimedEvent pi = new TimedEvent(landIndex, linhChiId, expectedQuantity, armyType);

            cardEffects.addElement(pi);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Takes the card out of hand slot mana and builds a new card array whose length comes from the
     * packet. Existing cards are copied up to the first empty slot, the taken card goes there with
     * sourceId set to that index, and later slots stay null. For example, [A, B, null] with length
     * 4 gives [A, B, X, null].
     */
    public void assignItemSlot(Packet pkt)
    {
        try
        {
            byte mana = pkt.readByte();
            short unitIndex = pkt.readUnsignedShort();
            Card[] extraData = new Card[unitIndex];
            Card item = Player.getInstance().hand[mana];
            // The hand slot is cleared before the merge, so mergeStacks does not see this card.
            Player.getInstance().hand[mana] = null;
            mergeStacks(Player.getInstance().cards);

            for (int i = 0; i < unitIndex; i++)
            {
                if (Player.getInstance().cards[i] == null)
                {
                    item.sourceId = i;
                    extraData[i] = item;

                    break;
                }
                else
                {
                    extraData[i] = Player.getInstance().cards[i];
                }
            }

            Player.getInstance().cards = extraData;
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * With option 26 set, a Player or Monster is locked only when nothing is locked yet; while a
     * locked target reports not targetable, a new unit is ignored, and once it is targetable
     * again, the next unit clears the lock and becomes the current target without being locked.
     */
    public void setFocusTarget(Entity pendingTarget)
    {
        // Without option 26 the target is set directly.
        if (!Settings.getInstance().isEnabled(26))
        {
            currentTarget = pendingTarget;
            this.pendingTarget = null;
            return;
        }

        boolean targetable = (pendingTarget instanceof Player) || (pendingTarget instanceof Monster);

        if (targetable)
        {
            if ((this.pendingTarget == null) || (!this.pendingTarget.isTargetable()))
            {
                // A unit is only locked when nothing is locked yet.
                if (this.pendingTarget == null)
                {
                    currentTarget = pendingTarget;

                    this.pendingTarget = pendingTarget;
                }

                return;
            }
        }
        else
        {
            // A non-unit target cannot replace a lock that is not targetable, except for
            // GroundItem and MovingEntity targets, which clear the lock and become current.
            if ((this.pendingTarget != null) && (!this.pendingTarget.isTargetable()) && (!(pendingTarget instanceof GroundItem)) && (!(pendingTarget instanceof MovingEntity)))
            {
                return;
            }
        }

        this.pendingTarget = null;

        currentTarget = pendingTarget;
    }

    public void handleTradeOffer(Packet pkt)
    {
        try
        {
            // This leading flag is read only to move past it.
            pkt.readBoolean();
            short count = pkt.readShort();
            // A negative count throws here and is logged, and no window opens.
            TradeItem[] items = new TradeItem[count];

            for (int i = 0; i < count; i++)
            {
                items[i] = new TradeItem();
                items[i].kind = pkt.readByte();
                items[i].label = pkt.readString();
                items[i].count = pkt.readUnsignedShort();
                items[i].value = pkt.readLong();
                items[i].rarity = pkt.readByte();
                items[i].flags = pkt.readString();
            }

            TradeOfferScreen pi = new TradeOfferScreen(this);
            pi.items = items;
            pi.layoutItems();
            openWindow(pi);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Activates the item when it is a menu, when there is no target, when the target is a monster,
     * or when the target is a player that canAttack allows. An index out of range throws to the
     * caller.
     */
    public final void activateItem(int index)
    {
        MenuAction item = (MenuAction)getInstance().listItems.elementAt(index);

        if ((item.isMenu()) || (currentTarget == null) || ((currentTarget instanceof Monster)) || ((currentTarget instanceof Player) && (canAttack((Player)currentTarget))))
        {
            item.hasFocus = true;
            onTargetChanged(item);
        }
    }

    public Player findUnitById(int num)
    {
        if (num == Player.getInstance().playerId)
        {
            return Player.getInstance();
        }
        else
        {
            return findRemotePlayer(num);
        }
    }
    
    /**
        @return  The id of the first sorted type-23 item that the player's level allows,
                 else of the first one, else -1.
     */
    public int findPrimaryItemSlot()
    {
        short best = -1;

        try
        {
            Vector v = new Vector();

            for (int i = 0; i < Player.getInstance().cards.length; i++)
            {
                if ((Player.getInstance().cards[i] != null) && (Player.getInstance().cards[i].getCardData().quantity == 23))
                {
                    v.add(Player.getInstance().cards[i]);
                }
            }

            Collections.sort(v, Card.comparator);

            if (v.size() > 0)
            {
                best = ((Card)v.firstElement()).getCardData().sourceId;
            }

            // Walking from the back and overwriting means the last write, and so the result, is
            // the earliest sorted card the player's level allows.
            for (int i = v.size() - 1; i >= 0; i--)
            {
                Card item = (Card)v.elementAt(i);

                if (item.getCardData().requiredLevel <= Player.getInstance().getLevel())
                {
                    best = item.getCardData().sourceId;
                }
            }
        }
        catch (Exception ex)
        {
        }

        return best;
    }

    public void updateVisibleScreens()
    {
        try
        {
            // Walks backwards because windows are removed during the loop; RefreshableScreen is
            // tested first, so such windows are always kept.
            for (int i = windows.size() - 1; i >= 0; i--)
            {
                if (windows.get(i) instanceof RefreshableScreen)
                {
                    RefreshableScreen screen = (RefreshableScreen)windows.get(i);
                    screen.refresh();
                }
                else if (!(windows.get(i) instanceof BaseScreen))
                {
                    windows.remove(i);
                }
            }
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Returns the first ground item with a matching typeId, or null.
     */
    public GroundItem findGroundItem(int id)
    {
        for (int i = 0; i < eventQueue.size(); i++)
        {
            GroundItem gi = (GroundItem)eventQueue.elementAt(i);

            if (gi.typeId == id)
            {
                return gi;
            }
        }

        return null;
    }

    public void setTimeLabel(Packet pkt)
    {
        try
        {
            long activeLeft = pkt.readLong();
            long activeMax = pkt.readLong();
            long timeLeft = pkt.readLong();
            // Durations arrive in milliseconds and are shown in whole seconds, for example 90500
            // gives 90.
            String text = Texts.startLabel + CommonUtils.formatDuration((int)(activeLeft / 1000L));
            text += Texts.linhChiDurationText + CommonUtils.formatDuration((int)(activeMax / 1000L));
            // The end text replaces the remaining time once the active time exceeds its maximum.
            text += activeLeft > activeMax ? Texts.endText : Texts.withinText + CommonUtils.formatTime(timeLeft);
            pendingMessage = text;
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * The monster is put back at its spawn point and cleared of indicators before the new
     * template, tier, hp, max hp, level, faction and status are read, in that order.
     */
    public void applyUnitUpgrade(Packet pkt)
    {
        try
        {
            int itemID = pkt.readUnsignedShort();
            Monster m = findMonster(itemID);
            m.removed = false;
            m.indicators.clear();
            m.setPosition(m.spawnX, m.spawnY);
            m.needsReset = true;
            m.templateId = pkt.readUnsignedShort();
            m.tier = pkt.readByte();
            m.hp = pkt.readInt();
            m.maxHp = pkt.readInt();
            m.level = pkt.readInt();
            m.faction = pkt.readByte();
            m.status = pkt.readByte();

            // Status 0 adds an effect sprite at the monster.
            if (m.status == 0)
            {
                m.animState = 14;
                getInstance().effectSprites.addElement(new EffectSprite(143, m.posX, m.getPosY()));
            }
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Card 176 totalling at least 2 adds 1, and any unselected card 160 at rank 5 or higher adds
     * 2, so the result ranges from 0 to 3.
     */
    public int countActiveBonuses()
    {
        int count = 0;
        int set1 = 0;
        int set2 = 0;

        for (int i = 0; i < Player.getInstance().cards.length; i++)
        {
            if (Player.getInstance().cards[i] != null)
            {
                if (Player.getInstance().cards[i].cardId == 176)
                {
                    set2+= Player.getInstance().cards[i].getScaledQuantity();
                }

                if ((Player.getInstance().cards[i].cardId == 160) && (!Player.getInstance().cards[i].selected))
                {
                    set1+= Player.getInstance().cards[i].getScaledQuantity();
                }
            }
        }

        if (set2 >= 2)
        {
            count++;
        }

        if ((Player.getInstance().rank >= 5) && (set1 > 0))
        {
            count += 2;
        }

        return count;
    }
    
 /**
  * Failures are dropped without logging.
  */
 public void showAlert(Packet pkt)
    {
        try
        {
            String leaderLine = pkt.readString();
            String text = pkt.readString();
            ChatManager.addMessage(3, leaderLine, text);
        }
        catch (Exception ex)
        {
        }
    }
}
