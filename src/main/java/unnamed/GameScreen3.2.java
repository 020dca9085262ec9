package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.util.Iterator;
import java.util.Vector;

/**
 * Game screen: reads server packets into the screen's lists and lays out the
 * footer widgets.
 */
public class GameScreen3 extends BaseScreen {
   public static boolean keepAlivePending;
   public WidgetPanel footerPanel;
   public ButtonWidget mainPanel;
   public int boundaryCount;
   public int selectedIndex;
   public int pendingResetTicks;
   public ChatWidget chatBox;
   public WidgetPanel confirmPanel;
   public boolean attackLocked;
   public boolean friendsChanged;
   public short actionType;
   public int partyCount;
   public boolean tradeOpen;
   public PanelState panelState;
   public SessionData sessionData;
   public short roomWidth;
   public WindowWidget currentWindow;
   public long lastUpdateMillis;
   public boolean closing;
   public int layoutPass;
   public ButtonWidget extraButton;
   public byte defaultSpeed;
   public Vector inventQueue = new Vector<>();
   public Vector formQueue;
   public ButtonWidget[] buttonRow;
   public int cacheTicks;
   public int removedCount;
   public Vector loadedImages;
   public ModeInfo modeInfo;
   public Vector playerList;
   public Vector enemyUnits;
   public Vector eventQueue;
   public Vector buffList;
   public Vector armyList;
   public Vector widgetList;
   public Vector dialogStack;
   public Vector screenQueue;

   /**
    * Reads an incoming packet and, for certain types of cards, rebuilds a list of
    * those items to display.
    * 
    * @param b  List type.
    * 
    * @param ci  Incoming packet.
    */
   public final void readEntityList(byte b, Packet ci) {
      try {
         formQueue.clear();
         Card tradeItem2 = null;
         short defaultFont = ci.readUnsignedShort();
         Card[][] ai2 = new Card[defaultFont][3];
         boolean[] group = new boolean[defaultFont];
         for (int i2 = 0; i2 < defaultFont; i2++) {
            tradeItem2 = new Card();
            tradeItem2.uniqueId = ci.readUnsignedShort();
            tradeItem2.cardId = ci.readUnsignedShort();
            tradeItem2.selected = ci.readBoolean();
            tradeItem2.expiryTime = ci.readLong();
            tradeItem2.encodedEffects = ci.readString();
            tradeItem2.poisonAmount = ci.readInt();
            tradeItem2.blindAmount = ci.readInt();
            tradeItem2.slowAmount = ci.readInt();
            tradeItem2.stunAmount = ci.readInt();
            tradeItem2.silenceAmount = ci.readInt();
            formQueue.add(tradeItem2);
            // The packet layout depends on the list type. Type '\'' adds a flag and three nested
            // cards after each card, and type '(' adds two ints. Reading these in any other order
            // misaligns every later field.
            if (b == '\'') {
               group[i2] = ci.readBoolean();
               for (int k2 = 0; k2 < ai2[i2].length; k2++) {
                  ai2[i2][k2] = new Card();
                  ai2[i2][k2].loadFrom(ci);
               }
            } else if (b == '(') {
               tradeItem2.spawnCount = ci.readInt();
               tradeItem2.lastUsedValue = ci.readInt();
            }
         }
         long index2 = -1L;
         long timer = -1L;
         // For type '(' the two longs come after all entries, so they can only be read once the
         // loop ends.
         if (b == '(') {
            index2 = ci.readLong();
            timer = ci.readLong();
         }
         String defaultTitle = "";
         int defaultFont1 = 0;
         // Types not listed keep an empty title and font 0.
         if (b == '\0') {
            defaultTitle = UiText.defaultTitle;
            defaultFont1 = 2;
         } else if (b == '\001') {
            defaultFont1 = 3;
         } else if (b == '\002') {
            defaultFont1 = 2;
         } else if (b == '\003') {
            defaultTitle = UiText.defaultTitle;
            defaultFont1 = 1;
         } else if ((b == '\005') || (b == '\004')) {
            defaultTitle = UiText.defaultTitle;
         } else if (b == '\007') {
            defaultFont1 = 1;
         } else if (b == '\036') {
            defaultTitle = UiText.alertTitle;
            defaultFont1 = 1;
         } else if (b == '\022') {
            defaultTitle = UiText.alertTitle;
         } else if (b == '\023') {
            defaultTitle = UiText.alertTitle;
            defaultFont1 = 2;
         } else if (b == '%') {
            defaultTitle = UiText.alertTitle;
            defaultFont1 = 3;
         } else if (b == '&') {
            defaultTitle = UiText.alertTitle;
            defaultFont1 = 4;
         } else if (b == '\'') {
            defaultFont1 = 4;
         } else if (b == '(') {
            defaultFont1 = 5;
         }
         ScreenView scrMode = this.currentScreen;
         // These types go to the board screen and all others to the item grid. Group data and
         // times reach only a board screen that is already shown. A newly created one gets neither
         // here.
         if ((b == '\006') || (b == '\007') || (b == '\'') || (b == '\002') || (b == '\001') || (b == '(')) {
            if ((scrMode instanceof GameBoardScreen)) {
               GameBoardScreen Screen_152 = (GameBoardScreen) scrMode;
               if (b == '(') {
                  Screen_152.bestTime = index2;
                  Screen_152.currentTime = timer;
               }
               Screen_152.buildGroup(defaultFont1, ai2, group);
            } else {
               showScreen(new GameBoardScreen(this));
            }
         } else {
            if ((scrMode instanceof ItemGridScreen)) {
               ((ItemGridScreen) scrMode).buildGrid(defaultFont1);
            } else {
               scrMode = new ItemGridScreen(this, b, defaultTitle,
                     defaultFont1);
               showScreen(scrMode);
            }
            if (SettingsScreen.startWithTurbo) {
               // This is a one-shot flag, cleared before use so the auto action runs once per
               // list.
               SettingsScreen.startWithTurbo = false;
               Player mcUser = Player.getInstance();
               // Counts empty backpack slots and clamps the result to 1..3: five empty slots send
               // 3, and none still sends 1.
               int k2 = 0;
               for (int i4 = 0; i4 < mcUser.backpack.length; i4++) {
                  if (mcUser.backpack[i4] == null) {
                     k2++;
                  }
               }
               if (k2 > 3)
                  k2 = 3;
               if (k2 < 1)
                  k2 = 1;
               // Rounds the rank down to a multiple of 5, so rank 23 looks for card id 20.
               int i5 = Player.getInstance().getRank() / 5 * 5;

               for (int i6 = 0; i6 < formQueue.size(); i6++) {
                  Card Item_2 = (Card) formQueue.get(i6);
                  if ((Item_2.getCardData().kind == 24)
                        && (Item_2.getCardData().id == i5)) {
                     Packet Packet_2 = new Packet((byte) 'y');
                     Packet_2.writeShort(Item_2.uniqueId);
                     Packet_2.writeShort(k2);
                     Packet_2.sendIfConnected();
                     // Only the first matching card is sent, and the rest of this method is
                     // skipped.
                     return;
                  }
               }
            } else if (SettingsScreen.startWithShield) {
               // Also a one-shot flag. Every upgradable card with zero attack power is flagged,
               // then a 10-tick reset is scheduled.
               SettingsScreen.startWithShield = false;
               for (int i7 = 0; i7 < Player.getInstance().backpack.length; i7++) {
                  Card upg = Player.getInstance().backpack[i7];
                  if ((upg != null) && (upg.isUpgradable())
                        && (upg.getAttackPower() == 0)) {
                     sendSetFlag(upg, true);
                  }
               }
               pendingResetTicks = 10;
            }
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Reads a card and stores it in the player's matching slot array.
    * 
    * @param ci  Incoming packet.
    */

   public void onPlaceObject(Packet ci) {
      try {
         Card upg = new Card();
         upg.loadFrom(ci);
         // The slot byte follows the card data and selects the player's slot array. For slots 2
         // and 3 the index comes from the card kind instead.
         byte slot2 = ci.readByte();
         upg.fusionCount = slot2;

         if ((slot2 == 2) || (slot2 == 3)) {
            upg.sourceId = upg.getCardData().kind;
         }

         Card[] slots = Player.getInstance().getSlotArray(upg.fusionCount);
         // An index outside the array throws, and the outer catch swallows it, so nothing is
         // refreshed.
         slots[upg.sourceId] = upg;

         if ((this.currentScreen instanceof FormationScreen)) {
            FormationScreen mtg = (FormationScreen) this.currentScreen;
            mtg.needsRefresh = true;
            mtg.overlay2 = new Popup2(114, 0, 0);

            for (int p = 0; p < mtg.inventory.length; p++) {
               mtg.inventory[p] = null;
            }

            for (int p2 = 0; p2 < mtg.cards.length; p2++) {
               mtg.cards[p2] = null;
            }
            // Both formation arrays are emptied so the new card is the only one shown.
            mtg.cards[1] = upg;
         }
      } catch (Exception e) {
      }
   }

   /**
    * Handles messages posted to buddy list chat channel.
    * 
    * @param ci  Incoming packet.
    */

   public void addChatEntry(Packet ci) {
      try {
         ItemRecord entry = new ItemRecord();
         entry.label = ci.readString();
         entry.kind = ci.readByte();
         entry.enabled = ci.readBoolean();
         getInstance().historyList.add(entry);
         updateTradeStatus();

         if ((this.currentScreen instanceof InputDialogWindow)) {
            InputDialogWindow hub = (InputDialogWindow) this.currentScreen;
            hub.refresh();
            hub.owner.refreshFriendList();
         } else if ((this.currentScreen instanceof BuddyListScreen)) {
            ((BuddyListScreen) this.currentScreen).refreshFriendList();
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Opens a URL read from the packet in the browser; on Android the URL comes
    * from the in-app review hook instead.
    * 
    * @param ci  Incoming packet.
    */

   public void openStoreReview(Packet ci) {
      try {
         String url = ci.readString();
         // A null or empty URL skips both the review hook and the browser, but the reply below is
         // still sent.
         if ((url != null) && (url.length() > 0)) {
            if (Gdx.app
                  .getType() == Application.ApplicationType.Android) {
               // On Android the URL to open is whatever InAppReview returns. On iOS its result is
               // ignored and the packet URL is opened.
               url = MainGame.getInstance().appListener
                     .InAppReview();
            } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
               MainGame.getInstance().appListener
                     .InAppReview();
            }

            // A separate try, so a failure to open the URI still lets the reply be sent.
            try {
               Gdx.net.openURI(url);
            } catch (Exception e) {
               CommonUtils.noOp();
            }
         }
         Packet.createRequest((byte) -2).sendIfConnected();
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void trimCaches() {
      // Walking backwards means remove(i) never shifts an element that has not been visited yet.
      for (int i = this.loadedImages.size(); --i >= 0; ) {
         ImageLoader.disposeImage((Image) this.loadedImages
               .remove(i));
      }

      int p;
      // One-shot flag: this pass saves the caches instead of trimming them.
      if (SettingsScreen.buttonPressed) {
         SettingsScreen.buttonPressed = false;

         ObjectIconCache.saveCaches();
      } else if (Settings.getInstance().isEnabled(18)) {
         if (ObjectIconCache.treeSprites.size() > 0) {
            PixmapUtils.disposeAllPixmaps(ObjectIconCache.treeFiles);
            PixmapUtils.disposeAllPixmaps(ObjectIconCache.treeSprites);
         }
      } else {
         Vector ai1;
         // When the map holds more than 600 entries it is trimmed to 350; for example, 620 entries
         // lose 270. Keys are copied first so the map is not changed while its key set is
         // iterated. Eviction follows the key iteration order, not recent use.
         if (ObjectIconCache.clientSprites.size() > 600) {
            ai1 = new Vector();
            Iterator iterator1 = ObjectIconCache.clientSprites
                  .keySet().iterator();

            while (iterator1.hasNext()) {
               Short g3 = (Short) iterator1.next();
               ai1.add(g3);
            }

            for (p = 0; p < ai1.size(); p++) {
               Short g4 = (Short) ai1.get(p);
               Image gq2 = (Image) ObjectIconCache.clientSprites
                     .remove(g4);
               gq2.dispose();

               if (ObjectIconCache.clientSprites.size() <= 350)
                  break;
            }
         }

         // Same trim as above, but it starts above 750 and goes down to 350.
         if (ObjectIconCache.charSprites.size() > 750) {
            ai1 = new Vector();
            Iterator iterator2 = ObjectIconCache.charSprites
                  .keySet().iterator();

            while (iterator2.hasNext()) {
               Short g5 = (Short) iterator2.next();
               ai1.add(g5);
            }

            for (p = 0; p < ai1.size(); p++) {
               Short g6 = (Short) ai1.get(p);
               Image gq4 = (Image) ObjectIconCache.charSprites
                     .remove(g6);
               gq4.dispose();

               if (ObjectIconCache.charSprites.size() <= 350)
                  break;
            }
         }
      }

      // Runs on every branch, including the save and setting-18 paths.
      PixmapUtils.disposeVectorPixmaps(BaseScreen.pendingPixmaps);
   }

   /**
    * Applies an update packet to a unit and rebuilds the stats screen when the
    * unit's skill count changed.
    * 
    * @param ci  Incoming packet.
    */

   public void applyObjectUpdate(Packet ci) {
      try {
         int uid3 = ci.readInt();
         Player unit = findUnitById(uid3);
         if (unit == null) {
            return;
         }
         // The skill count is captured only when the stats screen shows the active unit. The
         // comparison after the update then decides whether to rebuild the layout.
         int skills = 0;
         if ((unit.isActive()) && ((this.currentScreen instanceof PlayerStatsScreen))) {
            skills = unit.skills.length;
         }

         unit.applyUpdate(ci);
         // The phase byte follows the update data, so it must be read after applyUpdate. It is
         // stored plus one, so 0 becomes 1.
         unit.phase = (byte) (ci.readByte() + 1);

         if ((unit.isActive()) && ((this.currentScreen instanceof PlayerStatsScreen))) {
            if (skills != unit.skills.length) {
               PlayerStatsScreen ciq = (PlayerStatsScreen) this.currentScreen;
               ciq.buildLayout();
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Positions the main panel, its buttons, the window and the chat box, and
    * rebuilds the footer panel.
    */

   public void layoutWidgets(int i2) {
      this.layoutPass = 2;
      this.footerPanel.items.clear();
      this.confirmPanel.items.clear();
      addWidget(this.mainPanel);
      addWidget(this.currentWindow);
      for (int m2 = 0; m2 < this.buttonRow.length; m2++) {
         addWidget(this.buttonRow[m2]);
      }

      addWidget(this.chatBox);
      // The panel is anchored 16 pixels from the right edge, and every other widget is placed
      // relative to its tile position.
      this.mainPanel.setPosition(screenWidth - 16, 0);
      int x = this.mainPanel.tileX;
      int y = this.mainPanel.tileY;
      this.buttonRow[0].setPosition(x - 70, y);
      this.buttonRow[1].setPosition(x - 18, y);

      // This gives -24, so button 2 sits 24 left of the panel and 84 below it.
      int w = 82 - 106;
      this.buttonRow[2].setPosition(x + w, y + 84);
      this.buttonRow[3].setPosition(x + 101, y + 84);

      int x2 = x + 2;
      int y2 = y + 80;
      // The window sits 18 right and 1 below the chat box, which is at panel x+2, y+80.
      this.currentWindow.setPosition(x2 + 18, y2 + 1);
      this.chatBox.setPosition(x2, y2);

      this.mainPanel.enabled = (this.buttonRow[1].enabled = this.buttonRow[0].enabled = true);
      this.layoutPass = 2;

      this.footerPanel.addItem(this.mainPanel);
      this.footerPanel.addItem(this.buttonRow[0]);
      this.footerPanel.addItem(this.buttonRow[1]);

      // The caption is the first wrapped line at width 43, with " ..." appended when it differs
      // from the full label. A label of only whitespace gives an empty caption.
      String text = getInstance().getCurrentItem().label;
      String text2 = text.trim();
      String caption = "";
      if (!text2.equals("")) {
         caption = TextRenderer.slotFive.getContext()
               .wrapText(text, 43).firstElement().toString();
         if (!caption.equals(text))
            caption = TextHelpers.concatStrings(caption, " ...");
      }
      this.buttonRow[0].caption = caption;
      SpriteBase wi;
      for (int u = 0; u < this.footerPanel.items.size(); u++) {
         wi = (SpriteBase) this.footerPanel.items.elementAt(u);
         layoutItem(wi);
      }
      // Every footer item is laid out first, then the footer itself, keyed on its last item.
      layoutFooter(this.footerPanel.getLastItem());
   }

   /**
    * Reads the room: player position, entities, monsters, ground items and
    * labels.
    * 
    * @param ci  Incoming packet.
    */

   public void onRoomData(Packet ci) {
      // The player is reset before any room data is read, and the stage is left unset as -1.
      Player.getInstance().reset();
      Player.getInstance().currentStage = -1;

      short width = ci.readUnsignedShort();
      this.roomWidth = width;
      short background = ci.readUnsignedShort();
      this.actionType = background;

      short x = ci.readUnsignedShort();
      Player.getInstance().posX = (DrawOrigin.posX = x);
      short y = ci.readUnsignedShort();
      Player.getInstance().posY = (DrawOrigin.posY = y);
      // All room lists are rebuilt from this packet, so old entries must go first.
      this.buffList.clear();
      this.playerList.clear();
      this.enemyUnits.clear();
      this.eventQueue.clear();
      this.armyList.clear();
      this.dialogStack.clear();

      short count = ci.readUnsignedShort();

      for (short q = 0; q < count; q++) {
         MovingEntity tra = new MovingEntity();
         tra.spawnCount = ci.readInt();
         tra.depth = ci.readUnsignedShort();
         short m2 = ci.readUnsignedShort();

         tra.curX = (tra.startX = m2);
         short m3 = ci.readUnsignedShort();

         tra.curY = (tra.startY = m3);
         Card Item_1 = new Card();
         Item_1.loadFrom(ci);
         tra.owner = Item_1;
         this.buffList.addElement(tra);
      }

      // This count is read signed, unlike the others; a negative value reads no actors.
      count = ci.readShort();

      for (short q2 = 0; q2 < count; q2++) {
         readActorSpawn(ci);
      }

      count = ci.readUnsignedShort();

      for (short q3 = 0; q3 < count; q3++) {
         Monster w_v = new Monster();
         w_v.loadFrom(ci);

         this.enemyUnits.addElement(w_v);
      }

      count = ci.readUnsignedShort();

      for (short q4 = 0; q4 < count; q4++) {
         byte m = ci.readByte();
         short m22 = ci.readUnsignedShort();
         short m3 = ci.readUnsignedShort();
         short m4 = ci.readUnsignedShort();

         Entity w_w = new GroundItem(m, m22, m3, m4);
         // A ground item's slot is its index in the packet. Items added later continue from
         // eventQueue.size(), so slots stay unique.
         w_w.slot = q4;
         this.eventQueue.addElement(w_w);
      }

      for (int i = 0; i < GameClient.getInstance().shortMatrix.length; i++) {
         // A row matching on column 0 uses columns 0, 5, 1–4, 10 and 11. A row matching on column
         // 5 uses the mirrored columns 5, 0, 6–9, 12 and 13. A row matching both uses only the
         // first branch.
         if (GameClient.getInstance().shortMatrix[i][0] == this.actionType) {
            MessageLabel army = new MessageLabel(0, 0);
            army.configure(GameClient.getInstance().shortMatrix[i][0],
                  GameClient.getInstance().shortMatrix[i][5],
                  GameClient.getInstance().shortMatrix[i][1],
                  GameClient.getInstance().shortMatrix[i][2],
                  GameClient.getInstance().shortMatrix[i][3],
                  GameClient.getInstance().shortMatrix[i][4],
                  GameClient.getInstance().shortMatrix[i][10],
                  GameClient.getInstance().shortMatrix[i][11]);
            this.armyList.addElement(army);

         } else if (GameClient.getInstance().shortMatrix[i][5] == this.actionType) {
            MessageLabel army = new MessageLabel(0, 0);
            army.configure(GameClient.getInstance().shortMatrix[i][5],
                  GameClient.getInstance().shortMatrix[i][0],
                  GameClient.getInstance().shortMatrix[i][6],
                  GameClient.getInstance().shortMatrix[i][7],
                  GameClient.getInstance().shortMatrix[i][8],
                  GameClient.getInstance().shortMatrix[i][9],
                  GameClient.getInstance().shortMatrix[i][12],
                  GameClient.getInstance().shortMatrix[i][13]);
            this.armyList.addElement(army);
         }
      }

      // add a ground item 60 units beside each label unless isRangedType()
      for (int i = 0; i < armyList.size(); i++) {
         MessageLabel entry = (MessageLabel) armyList.get(i);
         if (!isRangedType()) {
            Entity w;
            // Labels within 120 of the left edge get the item to their right (+60), all others to
            // their left (-60).
            if (entry.tileX < 60 * 2) {
               w = new GroundItem((byte) 0, 48, entry.tileX + 60, entry.tileY);
            } else {
               w = new GroundItem((byte) 0, 48, entry.tileX - 60, entry.tileY);
            }
            w.slot = eventQueue.size();
            eventQueue.addElement(w);
         }
      }

      // These run before the trailing fields are read, so they see the previous mode, timer and
      // lock values.
      loadLevel();

      queueCommand();
      refreshWindow();
      keepAlivePending = false;
      this.closing = false;

      // These fields come after every list in the packet and must be read last.
      Player.getInstance().mode = ci.readByte();
      this.lastUpdateMillis = ci.readLong();
      this.partyCount = ci.readInt();
      this.boundaryCount = ci.readShort();
      this.attackLocked = ci.readBoolean();
      // A nonzero default speed sets both speeds; otherwise both become 2.
      if (this.defaultSpeed != 0) {
         Player.getInstance().savedSpeed = (Player.getInstance().speedSetting = this.defaultSpeed);
      } else {
         Player.getInstance().speedSetting = (Player.getInstance().savedSpeed = 2);
      }
   }

   /**
    * Stores the first card read in its slot and clears the slots named by the
    * remaining entries.
    * 
    * @param ci  Incoming packet.
    */

   public void onRemoveObjects(Packet ci) {
      try {
         byte p = ci.readByte();
         Card upg = null;
         // The count byte is signed, so zero or negative skips the loop and upg stays null. The
         // first entry is a slot byte plus a full card to store. Later entries are a slot byte
         // plus an index to clear: 2 is equipped, 3 is armor, anything else is the backpack.
         for (int i = 0; i < p; i++) {
            byte slot = ci.readByte();
            if (i == 0) {
               upg = new Card();
               upg.loadFrom(ci);
               upg.fusionCount = slot;
               if ((slot == 2) || (slot == 3)) {
                  upg.sourceId = upg.getCardData().kind;
               }

               Card[] slots = Player.getInstance().getSlotArray(upg.fusionCount);
               slots[upg.sourceId] = upg;
            } else if (slot == 2) {
               int q = ci.readUnsignedShort();
               Player.getInstance().equipped[q] = null;
            } else if (slot == 3) {
               int q2 = ci.readUnsignedShort();
               Player.getInstance().armor[q2] = null;
            } else {
               int q3 = ci.readUnsignedShort();
               Player.getInstance().backpack[q3] = null;
            }
         }

         if ((this.currentScreen instanceof PartyScreen)) {
            PartyScreen giftScreen = (PartyScreen) this.currentScreen;
            giftScreen.active = true;
            giftScreen.overlay = new Popup2(114, 0, 0);
            for (int p2 = 0; p2 < giftScreen.party.length; p2++) {
               giftScreen.party[p2] = null;
            }

            for (int p3 = 0; p3 < giftScreen.cards.length; p3++) {
               giftScreen.cards[p3] = null;
            }
            // upg is null here when the packet held no entries.
            giftScreen.cards[0] = upg;
            giftScreen.selectedCard = upg;
         }
      } catch (Exception e) {
      }
   }

   /**
    * There is no try here, so a read failure propagates to the caller.
    */
   public void onObjectProperty(Packet ci) {
      int uid3 = ci.readInt();
      Player unit = findUnitById(uid3);
      if (unit != null) {
         unit.applyStatus(ci);

         if (unit.isActive())
            GameClient.getInstance().needsRefresh = false;
      }
   }

   public void onObjectState(Packet ci) {
      try {
         int uid3 = ci.readInt();
         Player unit = findUnitById(uid3);
         if (unit == null) {
            return;
         }
         // The position is read before the unit is stopped. For the active unit the draw origin
         // moves with it.
         short tmpX = ci.readUnsignedShort();
         short tmpY = ci.readUnsignedShort();
         unit.stopMoving();
         unit.clearTargets();
         if (unit.isActive()) {
            unit.reset();
            DrawOrigin.posX = tmpX;
            DrawOrigin.posY = tmpY;
         }
         unit.posX = tmpX;
         unit.posY = tmpY;
         // Current item 15 overrides the saved speed with 3.
         if (getInstance().getCurrentItem().uniqueId == 15) {
            unit.savedSpeed = 3;
         }
         if (unit.isActive()) {
            refreshWindow();
            keepAlivePending = false;
            this.closing = false;
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

}
