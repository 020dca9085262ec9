package unnamed;
import java.util.Collections;
import java.util.Vector;

public class GameScreen3 extends BaseScreen
{
  @Override
  public void updateState() {
    short fromX = touchSelector.secondary.tileX;
    short toX = touchSelector.primary.tileX;
    short fromY = touchSelector.secondary.tileY;
    short toY = touchSelector.primary.tileY;
    this.camera.centerOnTarget(); } 
  public void parseDialogText(Packet data) { try { byte index = data.readByte();
      ServerList ugsp = getCurrentRecord();
      String text = null;
      // -1 shows the header and -2 the footer; any other value indexes the record's entries, and
      // an index out of range throws and is silently dropped.
      if (index == -1) {
        text = ugsp.headerText;
        String[] paragraphs = Util.splitOn(text, "\\n");
        Vector elements = buildMessages(paragraphs);
        openTextDialog(new TextDialog(this, elements, index));
      } else if (index == -2) {
        // An empty footer opens no dialog and sends packet 10 instead.
        if (ugsp.footerText.equals(""))
        {
          try {
            new Packet((byte) 10).sendIfConnected();
          }
          catch (Exception ex1) {
            Util.noOp();
          }
          return;
        }
        text = ugsp.footerText;
        String[] paragraphs = Util.splitOn(text, "\\n");
        Vector elements = buildMessages(paragraphs);
        openTextDialog(new TextDialog(this, elements, index));
      } else {
        LogEntry link = (LogEntry)ugsp.entries.elementAt(index);
        text = link.label;
        String[] paragraphs = Util.splitOn(text, "\\n");
        Vector elements = buildMessages(paragraphs);
        openTextDialog(new TextDialog(this, elements, index));
      } } catch (Exception ex) { Util.noOp(); }  } 
  public void applyUnitFrame(Packet data, boolean allActors) { try { Player important = findUnitById(data.readInt());
      if (important.partner == null) return;
      MenuItem2 frame = null;
      // Level above 40 picks the second table entry for each class; a class outside 1 to 5 leaves
      // frame null and returns before the rest of the packet is read.
      switch (important.classId)
      {
      case 5:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().menuItemTable[287].clone();
        }
        else
          frame = GameClient.getInstance().menuItemTable[246].clone();
        break;
      case 4:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().menuItemTable[233].clone();
        }
        else
          frame = GameClient.getInstance().menuItemTable[186].clone();
        break;
      case 3:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().menuItemTable[173].clone();
        }
        else
          frame = GameClient.getInstance().menuItemTable[125].clone();
        break;
      case 2:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().menuItemTable[112].clone();
        }
        else
          frame = GameClient.getInstance().menuItemTable[64].clone();
        break;
      case 1:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().menuItemTable[51].clone();
        }
        else {
          frame = GameClient.getInstance().menuItemTable[3].clone();
        }
      }
      if (frame == null) return;
      Player target = important.partner;
      Entity actor = null;
      int count = 0;
      // The actor id is an int player id in one layout and an unsigned short monster id in the
      // other.
      if (allActors) {
        count = data.readInt();
        actor = findUnitById(count);
        if (target.playerId == Player.getLocalPlayer().playerId) return;
      } else { count = data.readUnsignedShort();
        actor = findMonster(count);
        // The monster is bound to the partner even when the partner turns out to be the local
        // player.
        if (actor != null) {
          ((Monster)actor).stage = target;
        }
        if (target.playerId == Player.getLocalPlayer().playerId) return;
        // The last queued path becomes both current and default, and the rest of the queue is
        // discarded.
        if (target.pathQueue.size() > 0) {
          target.currentPath = (target.defaultPath = (PathFollower)target.pathQueue.lastElement());
          target.pathQueue.clear();
        } else {
          target.currentPath = target.defaultPath;
        }
      }
      target.applyFrame(frame, actor); } catch (Exception ex) { Util.noOp(); } 
  }
  public void readTargets(Packet data) { try {
      // touched is rebuilt on every call, while bullets only ever grows here.
      touched.clear();
      Vector registered = new Vector();
      int count = data.readByte();
      for (int ix = 0; ix < count; ix++) {
        int playerId = data.readInt();
        Player focus = findUnitById(playerId);
        if (focus != null) {
          registered.add(focus);
          // The flag byte is read only for players already known; unknown ids trigger a -17
          // request instead.
          if (data.readByte() == 0)
            touched.add(focus);
        }
        else {
          Packet request = Packet.createRequest((byte) -17);
          request.writeInt(playerId);
          request.sendIfConnected();
        }
      }
      // In phase 20 every other player not listed in this packet is added to bullets once.
      if (getInstance().getCurrentItem().code == 20)
      {
        for (int i = 0; i < playerList.size(); i++) {
          Player player = (Player)playerList.get(i);
          if ((player.playerId != Player.getLocalPlayer().playerId) && 
            (!registered.contains(player)) && 
            (!bullets.contains(player)))
          {
            bullets.add(player);
          }
        }
      }
    } catch (Exception ex) { 
      Util.noOp();
    }
  }
  
  public void mergeStacks(Packet data) { try { short from = data.readUnsignedShort();
      short to = data.readUnsignedShort();
      Card fromCard = Player.getLocalPlayer().cards[from];
      // The source card slot is emptied before the merge; the card then either adds its scaled
      // quantity to the stack at "to" or moves there with its sourceId rewritten.
      Player.getLocalPlayer().cards[from] = null;
      if (Player.getLocalPlayer().inventory[to] != null) {
        Player.getLocalPlayer().inventory[to].setQuantity(
          Player.getLocalPlayer().inventory[to].getScaledQuantity() + fromCard.getScaledQuantity());
      } else {
        Player.getLocalPlayer().inventory[to] = fromCard;
        Player.getLocalPlayer().inventory[to].sourceId = to;
      } } catch (Exception ex) {}
  }
  
  public boolean isSpecialPhase() {
    // Phase codes 5, 7, 10, 19, 20 and 21 count as special.
    return 
      

      (getCurrentItem().code == 10) || (getCurrentItem().code == 5) || (getCurrentItem().code == 7) || (getInstance().getCurrentItem().code == 19) || (getInstance().getCurrentItem().code == 20) || (getInstance().getCurrentItem().code == 21);
  }
  
  public final Vector buildMessages(String[] paragraphs)
  {
    Vector elements = new Vector();
    // marker index carries over from earlier paragraphs once a "%" line has set it
    int markerIndex = 0;
    for (int i = 0; i < paragraphs.length; i++) {
      // A paragraph with no "@" is spoken in the local player's font; otherwise the part before
      // the first "@" picks the speaker, the part after it is the text, and anything after a
      // second "@" is dropped.
      String[] strings = paragraphs[i].split("@");
      if (strings.length == 1) {
        String line = paragraphs[i];
        // Order matters: each later pattern also scans text inserted by earlier ones, and
        // replaceAll reads "$" and "\" inside a replacement value as replacement syntax.
        line = line.replaceAll("#", Player.getLocalPlayer().playerName);
        line = line.replaceAll("\\$", 
          GameClient.getInstance().classNames[Player.getLocalPlayer().classId].className);
        line = line.replaceAll("\\*", 
          TextTables.nameTable[Player.getLocalPlayer().languageIndex]);
        line = line.replaceAll("\\&", 
          TextTables.titleTable[Player.getLocalPlayer().languageIndex]);
        line = line.replaceAll("\\^", 
          TextTables.hintTable[Player.getLocalPlayer().languageIndex]);
        line = line.replaceAll("\\%", 
          TextTables.labelTable[Player.getLocalPlayer().languageIndex]);
        line = line.replaceAll("\\~", 
          TextTables.noteTable[Player.getLocalPlayer().languageIndex]);
        line = line.replaceAll("\\_", 
          TextTables.markerTable[markerIndex]);
        MessageEntry nde = new MessageEntry(Player.getLocalPlayer().defaultFont, line, (byte)1, Player.getLocalPlayer().playerName);
        elements.addElement(nde);
      } else {
        String line = strings[1];
      line = line.replaceAll("#", Player.getLocalPlayer().playerName);
      line = line.replaceAll("\\$", 
        GameClient.getInstance().classNames[Player.getLocalPlayer().classId].className);
      line = line.replaceAll("\\*", 
        TextTables.nameTable[Player.getLocalPlayer().languageIndex]);
      line = line.replaceAll("\\&", 
        TextTables.titleTable[Player.getLocalPlayer().languageIndex]);
      line = line.replaceAll("\\^", 
        TextTables.hintTable[Player.getLocalPlayer().languageIndex]);
      line = line.replaceAll("\\%", 
        TextTables.labelTable[Player.getLocalPlayer().languageIndex]);
      line = line.replaceAll("\\~", 
        TextTables.noteTable[Player.getLocalPlayer().languageIndex]);
      // This uses the marker index as it stood before this line, because a "%" prefix updates it
      // only further down.
      line = line.replaceAll("\\_", 
        TextTables.markerTable[markerIndex]);
      int code = -1;
      if (strings[0].equals("%")) {
        // A class id outside 1 to 5 leaves code at -1.
        switch (Player.getLocalPlayer().classId) {
        case 5: 
          markerIndex = 1;
          code = 5;
          break;
        case 4: 
          code = 8;
          markerIndex = 1;
          break;
        case 3: 
          code = 6;
          markerIndex = 0;
          break;
        case 2: 
          code = 7;
          markerIndex = 1;
          break;
        case 1: 
          markerIndex = 1;
          code = 4;
        }
      } else {
        // A prefix that is neither "%" nor a number throws here, and no message list is returned.
        code = Integer.parseInt(strings[0]);
      }
      GroundItem item = new GroundItem((byte)0, code, 0, 0);
      MessageEntry nde = new MessageEntry(item.getData().textNames[0], line, (byte)0, item.getData().defaultText);
      elements.addElement(nde);
      }
    }
    return elements;
  }
  
  public Monster findReadyUnit(int classId) { Vector units = new Vector();
    for (int i = 0; i < enemyUnits.size(); i++) {
      Monster unit = (Monster)enemyUnits.get(i);
      // The parameter is compared against unitId; dead units are skipped, and after sorting by
      // Entity.comparator the first unit wins.
      if ((!unit.isDead()) && (unit.unitId == classId)) {
        units.add(unit);
      }
    }
    if (units.size() > 0) {
      // Skill icons are loaded only when a match exists.
      loadSkillIcons();
      Collections.sort(units, Entity.comparator);
      return (Monster)units.get(0);
    }
    return null;
  }
  
  public void handleSelection(Packet data) {
    try {
      Player player = Player.getLocalPlayer();
      int index = data.readInt();
      player.openScreen(index, false, true);
      // Only the first ShopScreen2 on the stack is refreshed.
      for (int i = 0; i < screenStack.size(); i++) {
        if ((screenStack.get(i) instanceof ShopScreen2)) {
          ShopScreen2 screen = (ShopScreen2)screenStack.get(i);
          screen.requestData();
          screen.sendSelection();
          break;
        }
      }
    } catch (Exception ex) {}
  }
  
  public void readStatusList(Packet data) {
    try {
      Player.getLocalPlayer().worldId = data.readInt();
      Player.getLocalPlayer().worldVersion = data.readInt();
      short total = data.readUnsignedShort();
      for (int i = 0; i < total; i++) {
        Card entry = new Card();
        entry.readFrom(data);
        // An expiry time of 0 removes the card at that slot rather than storing it; a sourceId
        // outside the cards array stops the rest of the list.
        if (entry.expiryTime == 0L) {
          Player.getLocalPlayer().cards[entry.sourceId] = null;
        } else
          Player.getLocalPlayer().cards[entry.sourceId] = entry;
      }
      SceneNode node;
      for (int i = 0; i < screenStack.size(); i++) {
        node = (SceneNode)screenStack.get(i);
        if ((node instanceof WaveScreen)) {
          WaveScreen screen = (WaveScreen)node;
          screen.loadWaves();
          break;
        }
      }
    } catch (Exception ex) {
      Util.noOp();
    }
  }
  
  public void readMonsterPosition(Packet data) {
    try {
      Monster fd = findMonster(data.readUnsignedShort());
      // Speed is forced to at least 1.
      if (fd.moveSpeed <= 0) {
        fd.moveSpeed = 1;
      }
      fd.state = 2;
      fd.targetX = data.readUnsignedShort();
      fd.targetY = data.readUnsignedShort();
      // Coordinates found by lookupTile replace the raw ones; otherwise the raw packet values
      // stay.
      TilePosition sp = Player.lookupTile(fd.targetX, fd.targetY);
      if (sp != null) {
        fd.targetX = sp.tileX;
        fd.targetY = sp.tileY;
      }
    } catch (Exception ex) {
      Util.noOp();
    }
  }
  
  public boolean canSkip() {
    return false;
  }
  
  public void endEffect(Packet data) {
    try {
      int actId = data.readInt();
      short effectId = data.readUnsignedShort();
      short code = data.readUnsignedShort();
      // Only the first buff with a matching id is updated and removed from dialogStack.
      for (int i = 0; i < buffList.size(); i++) {
        MovingEntity ae = (MovingEntity)buffList.elementAt(i);
        if (ae.buffId == effectId) {
          ae.spawnCount = actId;
          ae.owner.stateCode = code;
          dialogStack.remove(ae);
          break;
        }
      }
      // Code 224 also sets frameCounter to 1000 and removes an ActionTask only if it is on top of
      // the stack.
      if (code == 224) {
        frameCounter = 1000;
        if ((screenStack.lastElement() instanceof ActionTask)) {
          ActionTask task = (ActionTask)screenStack.lastElement();
          screenStack.remove(task);
        }
      }
    } catch (Exception ex) {
      Util.noOp();
    }
  }
  
  public void addUnitFromPacket(Packet data) {
    try {
      Monster newUnit = new Monster();
      newUnit.loadFrom(data);
      newUnit.setPosition(newUnit.posX, newUnit.posY);
      newUnit.needsReset = true;
      if (newUnit.unitId == 236) {
        // Unit 236 enters with a stun timer of 60.
        newUnit.stunTimer = 60;
      }
      enemyUnits.addElement(newUnit);
    } catch (Exception ex) {
      Util.noOp();
    }
  }
  
  public void readPlayerState(Packet data) {
    try {
      Player player = Player.getLocalPlayer();
      // Fields must be read in this exact order to match the packet layout.
      getInstance().activeIndex = data.readUnsignedShort();
      getInstance().effectCount2 = data.readUnsignedShort();
      player.stageLevel = data.readByte();
      player.stageSub = data.readByte();
      player.stageFlag = data.readByte();
      // flag is read but not used
      data.readBoolean();
      getInstance().fatigue = data.readInt();
      getInstance().gameTurn = data.readShort();
      if (battleState != null) {
        battleState.refreshState();
      }
    } catch (Exception ex) {
      Util.noOp();
    }
  }
  
  public void queueCommand() {
    try {
      // Popups 112 and 113 are cleared from every ground item first, so at most one marker is left
      // after this call.
      for (int i = 0; i < eventQueue.size(); i++) {
        GroundItem ground = (GroundItem)eventQueue.elementAt(i);
        for (int j = ground.effects.size() - 1; j >= 0; j--) {
          Popup2 old = (Popup2)ground.effects.get(j);
          if ((old.typeId == 112) || (old.typeId == 113)) {
            ground.effects.remove(old);
          }
        }
      }
      
      ServerList record = getCurrentRecord();
      if (record == null) {
        return;
      }
      // A negative sub-mode marks the record's own item with 112, and one past the last entry
      // marks it with 113.
      if (actionSubMode < 0)
      {
        GroundItem ground = findGroundItem(record.code);
        if (ground == null) {
          return;
        }
        ground.effects.addElement(new Popup2(112, 0, 0, -1));
        return;
      }
      if (actionSubMode >= record.entries.size())
      {
        GroundItem ground = findGroundItem(record.code);
        if (ground == null) {
          return;
        }
        ground.effects.addElement(new Popup2(113, 0, 0, -1));
        return;
      }
      
      LogEntry link = getSelectedSlot();
      // A selected slot needs a positive linkIndex to get a marker.
      if ((link == null) || (link.linkIndex <= 0)) return;
      GroundItem ground = findGroundItem(link.linkIndex);
      if (ground == null) return;
      ground.effects.addElement(new Popup2(112, 0, 0, -1)); } catch (Exception ex) {}
  }
  
  public static int pathIndex;
  // Depth-first search over the edge list; on success the route is prepended to scroll.
  public boolean findPath(int source, int target, Vector pathway, Vector scroll) {
    // When source equals target this succeeds without adding anything to scroll.
    if (source == target) {
      return true;
    }
    for (int i = 0; i < pathway.size(); i++) {
      short[] entry = (short[])pathway.elementAt(i);
      Vector<Object> newPathway;
      if (entry[0] == source) {
        newPathway = new Vector();
        newPathway.addAll(pathway);
        // Each branch works on a copy with edge i removed, so no edge is walked twice on one route
        // and cycles in the edge list cannot recurse forever.
        newPathway.remove(i);
        if (findPath(entry[5], target, newPathway, scroll)) {
          // Deeper levels assign first and outer levels overwrite on the way back, so after a
          // success this holds the index of the first hop within the caller's original list.
          pathIndex = i;
          MessageLabel nbk = new MessageLabel(0, 0);
          // Walking an edge forward uses fields 1 to 4 for bounds; walking it from its end (field
          // 5) back to its start uses fields 6 to 9 instead.
          nbk.setBounds(entry[0], entry[5], entry[1], entry[2], entry[3], entry[4]);
          // Inner hops are inserted before outer ones finish, so prepending leaves scroll in
          // source-to-target order.
          scroll.insertElementAt(nbk, 0);
          return true;
        }
      }
      else if (entry[5] == source) {
        newPathway = new Vector();
        newPathway.addAll(pathway);
        newPathway.remove(i);
        if (findPath(entry[0], target, newPathway, scroll)) {
          pathIndex = i;
          MessageLabel nbk = new MessageLabel(0, 0);
          nbk.setBounds(entry[5], entry[0], entry[6], entry[7], entry[8], entry[9]);
          scroll.insertElementAt(nbk, 0);
          return true;
        }
      }
    }
    return false;
  }
  
  public ServerList getCurrentRecord() { try {
      // Only the upper bound is checked; a negative actionMode throws and is turned into null.
      if (actionMode < GameClient.getInstance().serverLists.length) {
        return GameClient.getInstance().serverLists[getInstance().actionMode];
      }
    } catch (Exception ex) {}
    return null;
  }
  
  public boolean hasTradeStatus;
  public boolean isReady;
  public boolean autoFight;
  public byte facing;
  public byte facing2;
  public Actor camera;
  public ActorStore battleState;
  public SessionData sessionData;
  public EffectSprite effectSet;
  public SlotInfo chestSlot;
  public MovingEntity2[] movingEntities;
  public Vector bullets = new Vector();
  public Vector touched = new Vector();
  public Vector playerList;
  public Vector enemyUnits;
  public Vector eventQueue;
  public Vector buffList;
  public Vector pendingMessages;
  public Vector itemList;
  public Vector dialogStack;
  public int phase;
  public int actionMode;
  public int actionSubMode;
  public int activeIndex;
  public int focusSlot;
  public int activeSlot;
  public int frameCounter;
  public Vector actionQueue;
  public byte mode;
}
