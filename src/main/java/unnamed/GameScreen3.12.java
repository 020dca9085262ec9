package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import java.util.Collections;
import java.util.Vector;

/**
 * Game screen that applies server packets to the player, slot and card state, and turns in-game
 * key input into actions. Packet handlers swallow exceptions, so a short or malformed packet
 * leaves the state partly updated rather than throwing.
 */
public class GameScreen3 extends BaseScreen {

   public static String emptyText = "";
   public ActorStore battleState;
   public TilePosition[] itemTypes;
   public boolean dragging;
   public int activeSlot;
   public long lastServerTime;
   public ActionButton[] buttonRow;
   public boolean connected;
   public long lastActionTime;
   public BlockList blockList;
   public int lastDeltaX;
   public Entity currentTarget;
   public SlotInfo bodySlot;
   public short stateCode;
   public byte defaultSpeed;
   public Vector cardEffects;
   public ActionButton combatSettings;
   public int cursorIndex;
   public byte actionCode;
   public TextInput currentWindow;
   public BonusEntry bonusTable;
   public boolean closing;
   public boolean autoRun;
   public boolean busy;
   public short actionType;
   public Vector actionQueue;
   public CacheEntry[] actionSlots;
   public boolean hasActiveTarget;
   public boolean autoTargeting;
   public Vector messageQueue;
   public SlotInfo cardSlot;
   public ActionButton inventoryWidget;
   public SlotInfo prevEnemy;
   public ActionButton closeButton2;
   public SlotInfo headSlot;
   public SlotInfo chestSlot;
   public Vector widgetList;
   public ActionButton menuButton;
   public int hasteTicks;
   public ChatManager gameState;
   public boolean attacking;
   public boolean chatBroadcastPending;
   public boolean inGame;
   public boolean dirty3;

   /**
    * Applies a level update to one unit and announces it only when its level actually changed.
    */
   public void onLevelUp(Packet packet) {
      try {
         long timestamp = packet.readLong();
         // Falls back to the local player if the unit lookup throws, so the timestamp is still
         // applied to someone.
         Player player = Player.getInstance();

         try {
            player = this.findUnitById(packet.readInt());
         } catch (Exception e) {
         }

         // Captured before updateTimestamp so the level change can be detected afterwards.
         int oldLevel = player.getLevel();
         player.updateTimestamp(timestamp);
         if(player.getLevel() != oldLevel && player.isAlive()) {
            player.pendingMessages.addElement(new Popup2(84, player.rank, player.classId));
            SoundManager.getInstance().playSoundAtFullVolume(23);

            // Has its own catch so a failing tracking listener cannot skip the refreshState call
            // below.
            try {
               if(MainGame.getInstance().sdkListener != null) {
                  MainGame.getInstance().sdkListener.trackingLevelUp("" + GameClient.getInstance().accountId, GameClient.getInstance().serverInfo.region, "" + GameClient.getInstance().deviceId, player.playerName, "" + player.getLevel());
               }
            } catch (Exception e) {
            }
         }

         this.battleState.refreshState();
      } catch (Exception e) {
      }
   }

   /**
    * Replaces one tracked slot, chosen by slotType (0 to 5). A negative slotIndex clears that slot
    * instead, and nothing more is read for it. Each case reads its own field layout, so the read
    * order must match the sender exactly. An unknown slotType reads only the two leading bytes and
    * just refreshes.
    */
   public void readSlotUpdate2(Packet packet) {
      try {
         byte slotType = packet.readByte();
         byte slotIndex = packet.readByte();
         switch(slotType) {
         case 0:
            if (slotIndex < 0) {
               this.cardSlot = null;
               Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
            } else {
               // The announcement and sound play only when the slot was empty before; an update to
               // an existing slot stays silent.
               if (this.cardSlot == null) {
                  Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }

               SlotInfo slot = new SlotInfo(slotType);
               slot.index = slotIndex;
               slot.count = packet.readUnsignedShort();
               slot.priority = packet.readUnsignedShort();
               slot.offset = packet.readUnsignedShort();
               slot.height = packet.readUnsignedShort();
               slot.width = packet.readUnsignedShort();
               slot.position = packet.readUnsignedShort();
               slot.maxCount = packet.readUnsignedShort();
               slot.minCount = packet.readUnsignedShort();
               // These two strings are read and discarded only to keep the stream aligned for the
               // label that follows.
               packet.readString();
               packet.readString();
               slot.label = packet.readString();
               this.cardSlot = slot;
               if (this.cardSlot.isFull()) {
                  Player.getInstance().pendingMessages.addElement(new Popup2(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               }
            }

            if (this.cardSlot != null) {
               // pendingType is set only when a slot remains after the update; clearing a slot
               // leaves it unchanged.
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if (this.cardSlot.isFull() && getInstance().overlay == null) {
                  throw null;
               }
            }
            break;
         case 1:
            if (slotIndex < 0) {
               this.prevEnemy = null;
               Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
            } else {
               if (this.prevEnemy == null) {
                  Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }

               SlotInfo slot = new SlotInfo(slotType);
               slot.index = slotIndex;
               // Unlike case 0, count is a single byte here, and fewer fields follow.
               slot.count = packet.readByte();
               slot.height = packet.readUnsignedShort();
               slot.width = packet.readUnsignedShort();
               slot.position = packet.readUnsignedShort();
               slot.maxCount = packet.readUnsignedShort();
               slot.label = packet.readString();
               this.prevEnemy = slot;
               if (this.prevEnemy.isFull()) {
                  Player.getInstance().pendingMessages.addElement(new Popup2(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               }
            }

            if (this.prevEnemy != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if (this.prevEnemy.isFull() && getInstance().overlay == null) {
                  throw null;
               }
            }
            break;
         case 2:
            if (slotIndex < 0) {
               this.bonusTable = null;
               Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
            } else {
               if (this.bonusTable == null) {
                  Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }

               // The bonus entry takes slotIndex as its constructor argument rather than through
               // an index field.
               BonusEntry bonus = new BonusEntry(slotIndex);
               bonus.bonusValue = packet.readUnsignedShort();
               bonus.expired = packet.readBoolean();
               this.bonusTable = bonus;
               // An expired bonus gets no full announcement even when isFull is true.
               if (this.bonusTable.isFull() && !this.bonusTable.expired) {
                  Player.getInstance().pendingMessages.addElement(new Popup2(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               }
            }

            if (this.bonusTable != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if (this.bonusTable.isFull() && getInstance().overlay == null) {
                  throw null;
               }
            }
            break;
         case 3:
            // Cases 3 to 5 have no first-time check. They choose between the full and the not-full
            // announcement on every update.
            if(slotIndex < 0) {
               this.bodySlot = null;
               Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
            } else {
               SlotInfo slot = new SlotInfo(slotType);
               slot.width = 86;
               slot.minCount = packet.readByte();
               slot.count = packet.readByte();
               slot.offset = packet.readUnsignedShort();
               this.bodySlot = slot;
               if(this.bodySlot.isFull()) {
                  Player.getInstance().pendingMessages.addElement(new Popup2(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               } else {
                  Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }
            }

            if(this.bodySlot != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if(this.bodySlot.isFull() && getInstance().overlay == null) {
                  throw null;
               }
            }
            break;
         case 4:
            if(slotIndex < 0) {
               this.chestSlot = null;
               Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
            } else {
               SlotInfo slot = new SlotInfo(slotType);
               slot.minCount = packet.readByte();
               slot.count = packet.readByte();
               slot.offset = packet.readUnsignedShort();
               this.chestSlot = slot;
               if(this.chestSlot.isFull()) {
                  Player.getInstance().pendingMessages.addElement(new Popup2(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               } else {
                  Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }
            }

            if(this.chestSlot != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if(this.chestSlot.isFull() && getInstance().overlay == null) {
                  throw null;
               }
            }
            break;
         case 5:
            if(slotIndex < 0) {
               this.headSlot = null;
               Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
            } else {
               SlotInfo slot = new SlotInfo(slotType);
               // Fixed rather than read; this layout carries only count and height.
               slot.minCount = 1;
               slot.count = packet.readByte();
               slot.height = packet.readUnsignedShort();
               this.headSlot = slot;
               if(this.headSlot.isFull()) {
                  Player.getInstance().pendingMessages.addElement(new Popup2(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               } else {
                  Player.getInstance().pendingMessages.addElement(new Popup2(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }
            }

            if(this.headSlot != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if(this.headSlot.isFull() && getInstance().overlay == null) {
                  throw null;
               }
            }
            break;
         }

         if(this.battleState != null) {
            this.battleState.refreshState();
         }
      } catch (Exception e) {
      }
   }

   /**
    * Switches the music to the current actionType, except while a MenuScreen is showing. For types
    * 65 and 66 the secondary track plays only at or above a rank threshold (310 and 280). All
    * other types leave the secondary track as it is.
    */
   public final void sendPendingAction() {
      if(!(GameClient.getInstance().currentScreen instanceof MenuScreen)) {
         SoundManager.getInstance().changeMusicTrack(this.actionType);
      }

      switch(this.actionType) {
      case 65:
         if(Player.getInstance().rank >= 310) {
            SoundManager.getInstance().startSecondaryMusic();
         } else {
            SoundManager.getInstance().pauseSecondaryMusic();
         }
         break;
      case 66:
         if(Player.getInstance().rank >= 280) {
            SoundManager.getInstance().startSecondaryMusic();
         } else {
            SoundManager.getInstance().pauseSecondaryMusic();
         }
      }

   }

   /**
    * Stores the received text in the static emptyText, then either sends request 41 with it or
    * shows it in a dialog. The send happens only when the block list is loaded and the screen is
    * connected.
    */
   public void requestLogin(Packet packet) {
      try {
         emptyText = packet.readString();
         if(getInstance().blockList != null && getInstance().blockList.isLoaded() && getInstance().connected) {
            Packet request = new Packet((byte)41);
            request.output.writeString(emptyText);
            request.sendIfConnected();
         } else {
            GameClient.getInstance().currentScreen.showDialog(emptyText + Texts.emptySuffix, Texts.dialogButtons, 2995, 2994, this);
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Read order is fixed: slot id, bag slot, the removed card indices, then one full card.
    */
   public void onItemSet(Packet packet) {
      try {
         Player player = Player.getInstance();
         int slotId = packet.readInt();
         int slotIndex = 0;
         player.clearSlot(slotId, false, false);
         Player.getInstance().clearBagSlot(packet.readInt(), false, false);

         byte removedCount = packet.readByte();
         // Removals run before the new card is stored, so a new card whose sourceId is also in the
         // removed list survives.
         for(int i = 0; i < removedCount; ++i) {
            short cardIndex = packet.readUnsignedShort();
            Player.getInstance().cards[cardIndex] = null;
         }

         Card card = new Card();
         card.loadFrom(packet);
         Player.getInstance().cards[card.sourceId] = card;
         if(this.currentScreen instanceof GameScreen) {
            GameScreen screen = (GameScreen)this.currentScreen;
            screen.popup = new Popup2(114, 0, 0, 1);

            // slotIndex starts at 0 and serves only as the loop counter that clears every slot on
            // the screen.
            for(; slotIndex < screen.slots.length; ++slotIndex) {
               screen.slots[slotIndex] = null;
            }

            screen.selected = card;
         } else {
            GameClient.getInstance().currentScreen.showToast(Texts.cardAddedPrefix + " " + card.getName(), -2560);
         }
      } catch (Exception e) {
      }
   }

   /**
    * An unknown unit id returns before the rest is read. An empty name removes the unit's info,
    * and any other name replaces it with a new PlayerInfo.
    */
   public void setGuildInfo(Packet packet) {
      try {
         Player player = this.findUnitById(packet.readInt());
         if(player == null) {
            return;
         }

         try {
            String name = packet.readString();
            if(name.length() > 0) {
               player.playerInfo = new PlayerInfo();
               player.playerInfo.playerName = name;
               // Read and discarded only to reach the level byte.
               packet.readString();
               player.playerInfo.level = packet.readByte();
            } else {
               player.playerInfo = null;
            }

            player.refreshView();
         } catch (Exception e) {
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }

   }

   /**
    * Runs the in-game input for one frame. It returns early once a chat command is handled and the
    * screen is not closing. Otherwise it only clears the touch selection.
    */
   @Override
   public void update() {
      boolean moved = false;
      if(this.handleChatCommand() && !this.closing) {
         // A press within 200 ms of the previous one turns bonus mode on and clears focus. A
         // single press turns it off, re-targets the current target item and resets the input.
         if(this.input.keys[5]) {
            // a second press within 200 ms
            if(CommonUtils.getAdjustedTime() - this.lastActionTime < 200L) {
               SettingsScreen.bonusEnabled = true;
               SettingsScreen.getInstance().enterGameMode(true);
               getInstance().setFocusTarget(null);
               return;
            }

            this.lastActionTime = CommonUtils.getAdjustedTime();
            SettingsScreen.bonusEnabled = false;
            SettingsScreen.getInstance().enterGameMode(false);
            this.onTargetChanged(Player.getInstance().targetItem);
            this.input.reset();
            return;
         }

         if(this.input.keys[14]) {
            this.selectNextTarget();
         }

         // Checked in this priority order: stop, stop all, right, then left. Only one of them
         // applies per frame.
         if(this.input.moveKeys[2]) {
            Player.getInstance().stopMoving();
            this.chatBroadcastPending = true;
         } else if(this.input.moveKeys[8]) {
            Player.getInstance().stopAll();
            this.chatBroadcastPending = true;
         } else if(this.input.isRightHeld()) {
            Player.getInstance().moveRight();
            moved = true;
            this.chatBroadcastPending = true;
         } else if(this.input.isLeftHeld()) {
            Player.getInstance().moveLeft();
            moved = true;
            this.chatBroadcastPending = true;
         } else if(this.chatBroadcastPending) {
            this.chatBroadcastPending = false;
         }

         // Reached with moved still false only when neither direction branch above ran. A held
         // direction then keeps a walking player moving.
         if(!moved && Player.getInstance().isWalking()) {
            if(this.input.isRightHeld()) {
               Player.getInstance().moveRight();
               this.chatBroadcastPending = true;
            } else if(this.input.isLeftHeld()) {
               Player.getInstance().moveLeft();
               this.chatBroadcastPending = true;
            }
         }

         // Hotkeys apply only on desktop and only while this screen is topmost. The else-if chain
         // handles at most one per frame, and keys 15 to 19 map to items 0 to 4.
         if(this.screenStack.lastElement() instanceof GameScreen3 && Gdx.app.getType() == ApplicationType.Desktop) {
            if(this.input.keys[15]) {
               this.activateItem(0);
            } else if(this.input.keys[16]) {
               this.activateItem(1);
            } else if(this.input.keys[17]) {
               this.activateItem(2);
            } else if(this.input.keys[18]) {
               this.activateItem(3);
            } else if(this.input.keys[19]) {
               this.activateItem(4);
            } else if(this.input.keys[20]) {
               this.selectNextTarget();
            } else if(this.input.keys[21]) {
               SettingsScreen.getInstance().enterGameMode(!SettingsScreen.getInstance().autoMode);
            } else {
               boolean pressed = this.input.keys[22];
               // Each of these keys is consumed even when the window is disabled, so a press
               // cannot fire on a later frame.
               this.input.consume(22);
               if(pressed && this.currentWindow.enabled) {
                  this.pushScreen(new ClientGuardScreen(this));
               } else {
                  pressed = this.input.keys[23];
                  this.input.consume(23);
                  if(pressed && this.currentWindow.enabled) {
                     this.openStatsScreen();
                  } else {
                     pressed = this.input.keys[24];
                     this.input.consume(24);
                     if(pressed && this.currentWindow.enabled) {
                        this.showPromptText();
                     }
                  }
               }
            }
         }

         this.removeWidget(this.closeButton2);
         this.addWidget(this.closeButton2);
         return;
      }

      if(this.touchSelector != null) {
         this.touchSelector.selected = -1;
      }

   }

   public void readStatusList(Packet packet) {
      try {
         Player player = Player.getInstance();
         // The task's fields are read before the unit id, matching the packet order.
         ActionTask task = new ActionTask(this, packet.readInt(), packet.readString(), packet.readByte());
         try {
            // If the lookup throws, the local player is used and mapId may remain unset.
            player = this.findUnitById(packet.readInt());
            player.mapId = packet.readUnsignedShort();
         } catch (Exception e) {
         }

         if(player.isAlive()) {
            // Marks the running task to be replaced when it exits before the new task is pushed on
            // top.
            if(this.currentScreen instanceof ActionTask) {
               ((ActionTask)this.currentScreen).replaceOnExit = true;
            }

            this.pushScreen(task);
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void sendChatMessage3(String message) {
      try {
         Packet request = Packet.createRequest((byte) -54);
         request.output.writeString(message);
         request.sendIfConnected();
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Cycles focus to the next eligible entity after the current target, in sorted order, and wraps
    * to the start. Focus is cleared only when no entity is visible. If none qualifies, focus stays
    * as it was.
    */
   public void selectNextTarget() {
      if(!this.isCurrentTarget()) {
         Vector entities = this.getVisibleEntities();
         this.autoTargeting = true;
         Collections.sort(entities, Entity.comparator);
         if(entities.size() > 0) {
            int total = entities.size();
            // Stays -1 when there is no current target or it is not in the list, so the search
            // begins at index 0.
            int index = -1;
            if(this.currentTarget != null) {
               index = entities.indexOf(this.currentTarget);
            }

            for(int i = 0; i < total; ++i) {
               ++index;
               if(index >= entities.size()) {
                  index = 0;
               }

               Entity entity = (Entity)entities.elementAt(index);
               // Skips monsters that cannot move. In auto mode it also requires the first
               // neighbour cell to equal itemTypes[0].
               if((!(entity instanceof Monster) || ((Monster)entity).canMove()) && (!SettingsScreen.getInstance().autoMode || getInstance().collisionMap.findNeighbors(entity.posX, entity.posY)[0].equals(this.itemTypes[0]))) {
                  this.setFocusTarget(entity);
                  return;
               }
            }

         } else {
            this.setFocusTarget(null);
         }
      }
   }

   /**
    * Replaces messageQueue with the cards in this packet, then shows them in an item grid.
    */
   public final void readUnitList(byte unitType, Packet packet) {
      try {
         this.messageQueue.clear();
         byte power = packet.readByte();
         // Grid index is zero-based, e.g. power 1 gives grid 0.
         int gridIndex = power - 1;
         short count = packet.readUnsignedShort();

         for(int i = 0; i < count; ++i) {
            Card card = new Card();
            card.power = power;
            card.rarity = packet.readUnsignedShort();
            card.cardId = packet.readUnsignedShort();
            card.expiryTime = packet.readLong();
            card.encodedEffects = packet.readString();
            card.poisonAmount = packet.readInt();
            card.blindAmount = packet.readInt();
            card.slowAmount = packet.readInt();
            card.stunAmount = packet.readInt();
            card.silenceAmount = packet.readInt();
            card.extraSlots = packet.readInt();
            // Only these unit types mark every card as selected.
            switch(unitType) {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 32:
            case 35:
            case 36:
               card.selected = true;
               break;
            default:
               break;
            }

            this.messageQueue.add(card);
         }

         String title;
         // Types 8 to 17 and 20 to 29 share titles in pairs 12 apart, e.g. 8 and 20 are both
         // power. Types 18, 19, 30, 31 and any unlisted type get an empty title.
         switch(unitType) {
         case 8:
         case 20:
            title = Texts.powerLabel;
            break;
         case 9:
         case 21:
            title = Texts.speedLabel;
            break;
         case 10:
         case 22:
            title = Texts.clothesLabel;
            break;
         case 11:
         case 23:
            title = Texts.beltLabel;
            break;
         case 12:
         case 24:
            title = Texts.ringLabel;
            break;
         case 13:
         case 25:
            title = Texts.necklaceLabel;
            break;
         case 14:
         case 26:
            title = Texts.weaponLabel;
            break;
         case 15:
         case 27:
            title = Texts.shieldLabel;
            break;
         case 16:
         case 28:
            title = Texts.helmetLabel;
            break;
         case 17:
         case 29:
            title = Texts.bootsLabel;
            break;
         case 18:
         case 19:
         case 30:
         case 31:
         default:
            title = "";
            break;
         case 32:
            title = Texts.slotNames[0];
            break;
         case 33:
            title = Texts.slotNames[1];
            break;
         case 34:
            title = Texts.slotNames[2];
            break;
         case 35:
            title = Texts.slotNames[3];
            break;
         case 36:
            title = Texts.consumableLabel;
         }

         // An open grid is rebuilt in place with the new index. Its unitType and title are not
         // updated.
         if(this.currentScreen instanceof ItemGridScreen) {
            ((ItemGridScreen)this.currentScreen).buildGrid(gridIndex);
         } else {
            this.pushScreen(new ItemGridScreen(this, unitType, title, gridIndex));
         }
      } catch (Exception e) {
      }

   }
}
