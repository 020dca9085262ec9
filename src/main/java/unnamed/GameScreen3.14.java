package unnamed;
import java.util.Vector;

public class GameScreen3 extends BaseScreen {

    public int gold, serverTickRate, activeSlot, effectFlags, effectCount,
             mapVersion, homeY;
    public String chatPrefix;
    public static String chatBuffer = "";
    public static boolean keepAlivePending, cacheFlushPending;
    public static Image spriteCache;
    public MessageListPanel cellThree;
    public long lastServerTime, lastSyncTime, serverStartTime,
             serverVersion, lastActionTime;
    public static long lastKeepAliveTime;
    public Vector actionQueue, buffList, historyList;
    public Vector playerList;
    /** Players moved here by readActorDespawn. */
    public Vector deadActors, diplomacyList;
    /** Ground items, looked up by index. */
    public Vector eventQueue;
    public BlockList blockList;
    public ChatManager gameState;
    public Vector bullets = new Vector();
    public int chatMode;
    public byte slotKind, mode, direction;
    public boolean hasTradeStatus, attacking, dirty2;
    public Animation2[] animations;
    public ActionButton clientSettings;
    public ActorStore battleState;
    public UnitTemplate[] unitTemplates;
    public TilePosition[] itemTypes;

    /**
     * Reads the unit template table and the animation table, building the
     * collision geometry of each entry.
     *
     * @param r data reader
     */
    public void readAnimationTable(AssetWriter r) {
        unitTemplates = new UnitTemplate[r.readCount()];
        Vector zones = new Vector();
        for (int i = 0; i < unitTemplates.length; i++) {
            // The vector is reused for every template, so it is emptied first to keep one
            // template's shapes out of the next template's navigator.
            zones.removeAllElements();
            unitTemplates[i] = new UnitTemplate();
            unitTemplates[i].templateId = r.readValue();
            unitTemplates[i].templateName = r.readValue();
            unitTemplates[i].templateType = r.readLength();
            unitTemplates[i].templateFlags = r.readValue();
            // read collision shapes
            short rectCount = r.readShort();
            for (int j = 0; j < rectCount; j++) {
                short vertexCount = r.readShort();
                for (int k = 0; k < vertexCount; k++) {
                    Polyline rect = new Polyline();
                    // The length counts coordinates, two per vertex, so a length of 8 gives 4
                    // vertices read as (x, y) pairs.
                    rect.segments = new TilePosition[r.readLength() / 2];
                    for (int p = 0; p < rect.segments.length; p++) {
                        rect.segments[p] = new TilePosition();
                        rect.segments[p].set(r.readValue(), r.readValue());
                        // track the bounding box of all vertices
                        if (p == 0) {
                            rect.originX = rect.extentX = rect.segments[p].tileX;
                            rect.originY = rect.extentY = rect.segments[p].tileY;
                        } else {
                            if (rect.segments[p].tileX < rect.originX) {
                                rect.originX = rect.segments[p].tileX;
                            }
                            if (rect.segments[p].tileX > rect.extentX) {
                                rect.extentX = rect.segments[p].tileX;
                            }
                            if (rect.segments[p].tileY < rect.originY) {
                                rect.originY = rect.segments[p].tileY;
                            }
                            if (rect.segments[p].tileY > rect.extentY) {
                                rect.extentY = rect.segments[p].tileY;
                            }
                        }
                    }
                    zones.addElement(rect);
                }
            }
            // store the collision geometry for this unit template
            if (zones.size() > 0) {
                Polyline[] arr = new Polyline[zones.size()];
                for (int j = 0; j < zones.size(); j++) {
                    arr[j] = (Polyline) zones.elementAt(j);
                }
                unitTemplates[i].navigator = new Navigator(arr);
            }
        }
        // Templates are read before animations because each frame reaches its template's navigator
        // while the animation table is still being read.
        animations = new Animation2[r.readCount()];
        for (int i = 0; i < animations.length; i++) {
            // Emptied again for each animation, because it still holds the last template's shapes
            // or the previous animation's shapes.
            zones.removeAllElements();
            animations[i] = new Animation2();
            animations[i].animId = r.readValue();
            animations[i].frameTotal = r.readValue();
            animations[i].frames = new MapUnit[r.readShort()];
            for (int j = 0; j < animations[i].frames.length; j++) {
                animations[i].frames[j] = new MapUnit(r.readValue());
                // read frame offset and kind
                animations[i].frames[j].heading = animations[i].frames[j].savedHeading = r.readValue();
                animations[i].frames[j].delay = animations[i].frames[j].attackCooldown = r.readValue();
                animations[i].frames[j].kind = r.readLength();
                if (animations[i].frames[j].getTemplate().navigator != null) {
                    // offset each template shape by the frame offset, then add it to the collision list
                    for (int p = 0; p < animations[i].frames[j].getTemplate().navigator.zones.length; p++) {
                        Polyline rect = animations[i].frames[j].getTemplate().navigator.zones[p].clone();
                        // frames of kind 7 use mirrored shapes
                        if (animations[i].frames[j].kind == 7) {
                            rect.segments = CommonUtils.mirrorPoints(rect.segments);
                        }
                        // For example, a template vertex at (2, 3) on a frame with heading 10 and
                        // delay 5 ends up at (12, 8).
                        for (int k = 0; k < rect.segments.length; k++) {
                            rect.segments[k].tileX += animations[i].frames[j].heading;
                            rect.segments[k].tileY += animations[i].frames[j].delay;
                            // track the bounding box of all vertices
                            if (k == 0) {
                                rect.originX = rect.extentX = rect.segments[k].tileX;
                                rect.originY = rect.extentY = rect.segments[k].tileY;
                            } else {
                                if (rect.segments[k].tileX < rect.originX) {
                                    rect.originX = rect.segments[k].tileX;
                                }
                                if (rect.segments[k].tileX > rect.extentX) {
                                    rect.extentX = rect.segments[k].tileX;
                                }
                                if (rect.segments[k].tileY < rect.originY) {
                                    rect.originY = rect.segments[k].tileY;
                                }
                                if (rect.segments[k].tileY > rect.extentY) {
                                    rect.extentY = rect.segments[k].tileY;
                                }
                            }
                        }
                        zones.addElement(rect);
                    }
                }
            }
            // read this animation's own collision shapes
            short rectCount = r.readShort();
            for (int j = 0; j < rectCount; j++) {
                short vertexCount = r.readShort();
                for (int k = 0; k < vertexCount; k++) {
                    Polyline rect = new Polyline();
                    rect.segments = new TilePosition[r.readLength() / 2];
                    for (int p = 0; p < rect.segments.length; p++) {
                        rect.segments[p] = new TilePosition();
                        rect.segments[p].set(r.readValue(), r.readValue());
                        // track the bounding box of all vertices
                        if (p == 0) {
                            rect.originX = rect.extentX = rect.segments[p].tileX;
                            rect.originY = rect.extentY = rect.segments[p].tileY;
                        } else {
                            if (rect.segments[p].tileX < rect.originX) {
                                rect.originX = rect.segments[p].tileX;
                            }
                            if (rect.segments[p].tileX > rect.extentX) {
                                rect.extentX = rect.segments[p].tileX;
                            }
                            if (rect.segments[p].tileY < rect.originY) {
                                rect.originY = rect.segments[p].tileY;
                            }
                            if (rect.segments[p].tileY > rect.extentY) {
                                rect.extentY = rect.segments[p].tileY;
                            }
                        }
                    }
                    zones.addElement(rect);
                }
            }
            // store all collision geometry for this animation
            if (zones.size() > 0) {
                Polyline[] arr = new Polyline[zones.size()];
                for (int j = 0; j < zones.size(); j++) {
                    arr[j] = (Polyline) zones.elementAt(j);
                }
                animations[i].navigator = new Navigator(arr);
            }
        }
    }

    /** Sets hasTradeStatus when historyList holds a record of kind 2. */
    public void updateTradeStatus() {
        // Reset first so the flag drops once no kind 2 record remains, and stays false for an
        // empty list.
        hasTradeStatus = false;
        for (int i = 0; i < historyList.size(); i++) {
            if (((ItemRecord) historyList.get(i)).kind == 2) {
                hasTradeStatus = true;
                break;
            }
        }
    }

    /**
     * Reads the server start time, the server version and the tick rate.
     *
     * @param pkt incoming packet containing the header fields
     */
    public void readServerInfo(Packet pkt) {
        // A read failure midway leaves the fields read before it updated and the rest unchanged.
        try {
            serverStartTime = pkt.readLong();
            serverVersion = pkt.readLong();
            serverTickRate = pkt.readInt();
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Returns whether the local player may attack the given player.
     *
     * Stances 4, 5 and 6 and effect 46 on either side rule an attack out. With effect 102
     * on the local player, only blocked players and team mates are spared. Otherwise a
     * player who is not safe and not the local player's context mob may be attacked when
     * both are in state 2 or either is in state 3, subject to the block list, the current
     * item, the team and a level and flag check.
     *
     * @param other target player to evaluate
     * @return true if an attack on other is permitted
     */
    public boolean canAttack(Player other) {
        // stances 4, 5 and 6 on either side rule out an attack
        if (other.stance == 4 || other.stance == 6 || other.stance == 5
                || Player.getInstance().stance == 4 || Player.getInstance().stance == 6
                || Player.getInstance().stance == 5) {
            return false;
        }
        // scan the local player's effects
        boolean localInParty = false;
        boolean selfSafeZone = false;
        boolean selfDeadCheck = false;
        for (int j = 0; j < Player.getInstance().effectList.size(); j++) {
            int effId = ((EffectActor) Player.getInstance().effectList.elementAt(j)).effectId;
            // Effect 66 counts only while the player's stateCode is 0.
            if (effId == 102) {
                localInParty = true;
            } else if (effId == 46) {
                selfSafeZone = true;
            } else if (effId == 66 && Player.getInstance().stateCode == 0) {
                selfDeadCheck = true;
            }
        }
        // scan the other player's effects
        boolean targetSafeZone = false;
        boolean targetDeadCheck = false;
        for (int j = 0; j < other.effectList.size(); j++) {
            int effId = ((EffectActor) other.effectList.elementAt(j)).effectId;
            if (effId == 46) {
                targetSafeZone = true;
            } else if (effId == 66 && other.stateCode == 0) {
                targetDeadCheck = true;
            }
        }
        if (selfSafeZone || targetSafeZone) {
            return false;
        }
        // This branch returns before the effect 66 and state checks, so under effect 102 neither
        // of them can block an attack.
        if (localInParty) {
            if (blockList != null && blockList.isBlocked(other.accountName)) {
                return false;
            }
            // can't attack own team members
            return !(other.team != null && Player.getInstance().team != null
                    && other.team.id.equals(Player.getInstance().team.id));
        } else if (selfDeadCheck || targetDeadCheck) {
            return false;
        } else if (!other.isSafe && Player.getInstance().contextMobId != other.playerId) {
            // both players in state 2, or either in state 3
            if (other.stateCode == 2 && Player.getInstance().stateCode == 2
                    || other.stateCode == 3 || Player.getInstance().stateCode == 3) {
                // A null block list blocks nobody.
                if (blockList == null || !blockList.isBlocked(other.accountName)) {
                    // these current items always allow an attack
                    if (GameScreen3.getInstance().getCurrentItem().itemId == 6
                            || GameScreen3.getInstance().getCurrentItem().itemId == 7
                            || GameScreen3.getInstance().getCurrentItem().itemId == 10
                            || GameScreen3.getInstance().getCurrentItem().itemId == 19
                            || GameScreen3.getInstance().getCurrentItem().itemId == 21) {
                        return true;
                    }
                    // prevent same-team combat
                    if (other.team == null || Player.getInstance().team == null
                            || !other.team.id.equals(Player.getInstance().team.id)) {
                        // The level gap must be under 10: levels 20 and 29 may fight, but 20 and
                        // 30 may not. Both players also need level 15 or more and a nonzero
                        // flagged value.
                        return CommonUtils.absInt(Player.getInstance().getLevel() - other.getLevel()) < 10
                                && Player.getInstance().flagged != 0
                                && other.flagged != 0
                                && Player.getInstance().getLevel() >= 15
                                && other.getLevel() >= 15;
                    }
                }
            }
            return false;
        } else {
            // Reached when the other player is safe or is the local player's context mob.
            return true;
        }
    }

    public void readActorUpdate(Packet pkt) {
        try {
            // If u is null, the next line throws, and the catch below drops the whole update.
            Player u = getUnitById(pkt.readInt());
            u.handleSwap(pkt, u.inventory);
            u.pendingAction = null;
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void readChatMessage(Packet data) {
        try {
            String target = "";
            String sender = data.readString();
            String text = data.readString();

            // The target field is optional. When it is missing, the chat buffer and the whisper
            // target are both cleared.
            try {
                target = data.readString();
            } catch (Exception e) {
                chatBuffer = "";
                ChatManager.whisperTarget = "";
            }

            // The whisper target follows the chat buffer only when the message is addressed to
            // that name or sent by it.
            if (target.length() > 0 && chatBuffer.length() > 0) {
                if (target.equals(chatBuffer) || sender.equals(chatBuffer)) {
                    ChatManager.whisperTarget = chatBuffer;
                }
            }
            ChatManager.addMessage(6, sender, text, target);
        } catch (Exception ignored) {
        }
    }

    /**
     * Attaches the sprites of one player's effects to another player.
     *
     * Packet fields: int sourcePlayerId, int targetPlayerId.
     * Effects without a sprite are skipped; the source effects list is not cleared.
     *
     * @param data incoming packet containing source and target player IDs
     */
    public void transferEffects(Packet data) {
        try {
            Player source = findUnitById(data.readInt());
            Player target = findUnitById(data.readInt());
            if (source != null && target != null) {
                for (int i = 0; i < source.effectList.size(); i++) {
                    EffectActor eff = (EffectActor) source.effectList.get(i);
                    if (eff.sprite != null) {
                        eff.sprite.attachTo(target);
                    }
                }
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void setItemSlot(Packet pkt) {
        try {
            int actorId = pkt.readUnsignedShort();
            Monster monster = findMonsterById(actorId);
            short effectId = pkt.readUnsignedShort();
            // An effect id outside configEntries throws, and the packet is dropped.
            final ConfigEntry config = GameClient.getInstance().configEntries[effectId];

            int i = 0;
            // At most one indicator with the same effect id is removed, so the new indicator
            // replaces it instead of stacking.
            while (i < monster.indicators.size()) {
                EffectActor indicator = (EffectActor) monster.indicators.elementAt(i);
                if (indicator.getEffectInfo().effectId == config.effectId) {
                    monster.indicators.remove(i);
                    break;
                }
                ++i;
            }

            // These fields are read after the old indicator is removed, so a read failure here
            // leaves the monster with neither the old nor the new indicator.
            final int direction = pkt.readInt();
            final long duration = pkt.readLong();
            final int x = pkt.readInt();

            EffectActor indicator = new EffectActor(effectId, direction,
                    duration, x, monster);
            monster.indicators.add(indicator);
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void scheduleTask(Packet pkt) {
        try {
            enqueueAction(new ScoreboardScreen(this, pkt));
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Updates the state of an existing ground item.
     *
     * Packet fields: unsigned short eventIndex, byte newState,
     *   [unsigned short posX, unsigned short posY -- optional].
     * Calls refresh() after updating. If the new state is 6 and the item
     * is the current focus target, focus is cleared.
     *
     * @param data incoming packet containing the state update
     */
    public void updateWidgetState(Packet data) {
        try {
            int index = data.readUnsignedShort();
            // The index addresses eventQueue directly. An index out of range throws, and the
            // update is dropped before any field changes.
            GroundItem item = (GroundItem) eventQueue.elementAt(index);
            item.state = data.readByte();

            // Position is optional. When it is missing, the item keeps its previous posX and posY.
            try {
                item.posX = data.readUnsignedShort();
                item.posY = data.readUnsignedShort();
            } catch (Exception e) {
            }

            // Called after both the state and the position are set, so the refresh sees the new
            // values.
            item.refresh();

            if (item.state == 6
                    && GameScreen3.getInstance().currentTarget != null
                    && GameScreen3.getInstance().currentTarget.equals(item)) {
                GameScreen3.getInstance().setFocusTarget(null);
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Stores the zone type byte received from the server.
     *
     * @param zoneType zone type byte received from the server
     */
    public final void setZoneType(byte zoneType) {
        this.direction = zoneType;
    }

    /**
     * Reads a message for a player.
     *
     * Packet fields: int playerId, unsigned short code.
     * Code 322 calls spawnProjectileStorm(), code 323 calls spawnProjectileBurst(),
     * other codes are queued on the player.
     *
     * @param pkt incoming packet containing the player id and the message code
     */
    public void readActorMessage(Packet pkt) {
        try {
            Player unit = findUnitById(pkt.readInt());
            if (unit == null) {
                return;
            }

            Popup2 message = new Popup2(pkt.readUnsignedShort(), 0, 0);

            // Codes 322 and 323 only trigger their spawn and are never queued on the player.
            if (message.code == 322) {
                spawnProjectileStorm();
            } else if (message.code == 323) {
                spawnProjectileBurst();
            } else {
                unit.messageQueue.addElement(message);
            }

            // record the time of message 327 for the local player
            if (unit.isLocal() && message.code == 327) {
                lastServerTime = CommonUtils.getAdjustedTime();
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Applies a menu action to an actor and its target.
     *
     * Packet fields: int actorId, int hpValue, unsigned short menuAction code, int targetId.
     * Does nothing if no actor has the given actorId; the action is not applied to the local player.
     *
     * @param data incoming packet containing actorId, hpValue, menuAction and targetId
     */
    public void applyEffect(Packet data) {
        try {
            Player local = findUnitById(data.readInt());
            if (local == null) {
                return;
            }
            // hpValue is applied to every actor, including the local player, although the menu
            // action below skips the local player.
            local.hpValue = data.readInt();

            MenuItem2 menuItem = GameClient.getInstance().menuItems[data
                    .readUnsignedShort()].clone();

            // The target may be null when no player has that id. It is passed through unchanged.
            Player target = findUnitById(data.readInt());

            if (local.playerId != Player.getInstance().playerId) {
                local.applyMenuItem(menuItem, target);
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Adds or replaces a card in the local player's cards array.
     *
     * Reads a Card from the packet, computes the change in scaled quantity against the
     * card held in slot [sourceId], and stores the new card there.
     * If expiryTime == 0 the slot is set to null; otherwise announceUpgrade(delta)
     * is called unless the card id lies in 269-273.
     *
     * @param pkt candidate card packet
     */
    public void readBuff(Packet pkt) {
        try {
            Card serverBuff = new Card();
            serverBuff.readFromPacket(pkt);
            // The delta is the new scaled quantity minus the held one. For example, 30 over a held
            // 20 gives 10, and 30 into an empty slot gives 30.
            int prevLevel = serverBuff.getScaledQuantity();
            if (Player.getInstance().cards[serverBuff.sourceId] != null) {
                prevLevel -= Player.getInstance().cards[serverBuff.sourceId]
                        .getScaledQuantity();
            }
            // The card is stored before the expiry check, so an expiry of 0 clears the slot even
            // when it held a card before.
            Player.getInstance().cards[serverBuff.sourceId] = serverBuff;
            if (serverBuff.expiryTime == 0L) {
                Player.getInstance().cards[serverBuff.sourceId] = null;
            } else if (serverBuff.cardId < 269 || serverBuff.cardId > 273) {
                serverBuff.announceUpgrade(prevLevel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a keep-alive packet unless one is pending or one was sent in the last 500 ms.
     */
    public void sendKeepAlive() {
        try {
            final long currentTime = CommonUtils.getAdjustedTime();
            // Until keepAlivePending is cleared, no further keep-alive goes out. Otherwise they
            // are spaced at least 500 ms apart: with the last one at 1000, a call at 1499 sends
            // nothing and a call at 1500 sends.
            if (!keepAlivePending && currentTime - lastKeepAliveTime >= 500L) {
                keepAlivePending = true;
                // The timestamp is updated before sending, so a send that throws still holds off
                // the next attempt for 500 ms.
                lastKeepAliveTime = currentTime;
                final Packet packet = new Packet((byte) 127);
                packet.sendIfConnected();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Creates a remote player from the incoming spawn packet and adds it to playerList.
     *
     * An entry of playerList with the same playerId and an entry of bullets with the
     * same account name are removed first. The local player is not added.
     *
     * @param data spawn packet containing full player state
     */
    public void readActorSpawn(Packet data) {
        // This method has no catch, so a read failure propagates to the caller before any list is
        // changed.
        final int playerId = data.readInt();
        final Player player = new Player(playerId);
        player.readFromPacket(data);
        // The stale entry is removed even when the id turns out to be the local player's, so the
        // local player is never left in playerList by this call.
        for (int idx = 0; idx < this.playerList.size(); ++idx) {
            final Player existing = (Player) this.playerList.elementAt(idx);
            if (existing.playerId == player.playerId) {
                this.playerList.removeElementAt(idx);
                break;
            }
        }
        // bullets is scanned from the end, so only the last entry with a matching account name is
        // removed.
        int removeIdx = bullets.size();
        while (--removeIdx >= 0) {
            Player removePlayer = (Player) bullets
                    .get(removeIdx);

            if (removePlayer.accountName.equals(player.accountName)) {
                bullets.remove(removeIdx);
                break;
            }
        }

        if (player.playerId == Player.getInstance().playerId) {
            return;
        }

        playerList.addElement(player);
    }

    public void removeItem(Packet pkt) {
        try {
            int itemIndex = pkt.readUnsignedShort();
            Monster monster = findMonsterById(itemIndex);

            final int effectId = pkt.readUnsignedShort();

            // Only the first indicator with a matching effect id is removed.
            for (int i = 0; i < monster.indicators.size(); ++i) {
                EffectActor indicator = (EffectActor) monster.indicators.elementAt(i);
                if (indicator.effectId == effectId) {
                    monster.indicators.remove(i);
                    break;
                }
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Handles a remote player leaving.
     *
     * A player with neither a guild nor buffs is removed from playerList;
     * otherwise it is added to deadActors.
     *
     * @param data packet containing the player's playerId
     */
    public void readActorDespawn(Packet data) {
        int id = data.readInt();

        for (int deadIdx = 0; deadIdx < playerList.size(); ++deadIdx) {
            Player player = (Player) playerList.elementAt(deadIdx);
            if (player.playerId == id) {
                // A player with a guild or with buffs is added to deadActors and also stays in
                // playerList.
                if (player.guild == null && player.buffs.size() <= 0) {
                    playerList.removeElementAt(deadIdx);
                } else {
                    deadActors.addElement(player);
                }
                break;
            }
        }
    }

    public void refreshData() {
        tryInteract(true);
    }

    public void readFriendList(Packet pkt) {
        // The whole list is read before buffList is touched, so a read failure, which propagates
        // here, leaves the old list intact.
        final Vector entries = new Vector();
        final int count = pkt.readUnsignedShort();

        for (int i = 0; i < count; ++i) {
            MovingEntity entity = new MovingEntity();
            entity.spawnCount = pkt.readInt();
            entity.speed = pkt.readUnsignedShort();
            // The start position is kept alongside the current one, which later movement can
            // change.
            entity.x = entity.startX = pkt.readUnsignedShort();
            entity.y = entity.startY = pkt.readUnsignedShort();
            entity.owner = new Card();
            entity.owner.readFromPacket(pkt);

            entries.addElement(entity);
        }

        buffList.clear();
        buffList.addAll(entries);
    }

    public boolean checkStatus() {
        return tryInteract(false);
    }

    public void readItemInfo(Packet data) {
        try {
            int id = data.readUnsignedShort();
            Monster monster = findMonsterById(id);
            // If the monster is missing, the first assignment throws. A failure partway leaves the
            // fields set before it updated.
            monster.hp = data.readInt();
            monster.maxHp = data.readInt();
            monster.exp = data.readInt();
            monster.type = data.readByte();
            monster.status = data.readByte();
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void cacheSprite(short index, byte[] data) {
        Image sprite = ImageLoader.decodeImage(data);
        ObjectIconCache.treeSprites.put(new Short(index), sprite);
    }

    /**
     * Clears both inventory slots and the specified card slot for the local player.
     *
     * Packet fields: int invSlot, int chestSlot, unsigned short cardSlot.
     * Calls clearItemSlot(invSlot, false, true), clearChestSlot(chestSlot, false, true),
     * and sets cards[cardSlot] = null.
     *
     * @param data incoming packet containing the three slot indices to clear
     */
    public void readClearEffects(Packet data) {
        try {
            // The order matters: the inventory slot, then the chest slot, then the card slot,
            // matching the packet layout. A failure partway leaves the earlier slots cleared.
            Player.getInstance().clearItemSlot(data.readInt(), false, true);
            Player.getInstance().clearChestSlot(data.readInt(), false, true);
            int buffId = data.readUnsignedShort();
            Player.getInstance().cards[buffId] = null;
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void sendBuffUpdate(Card card) {
        try {
            // Only the card's sourceId is sent.
            final Packet packet = new Packet((byte) 116);
            packet.writeShort(card.sourceId);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void readActorMode(Packet pkt) {
        try {
            Player u = findUnitById(pkt.readInt());
            u.stateCode = pkt.readByte();
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

}
