package unnamed;
import java.util.Vector;

public class GameScreen3 extends BaseScreen {
   public static String emptyText = "";
   public ExpandablePanel footerPanel;
   public ExpandablePanel dialogPanel;
   public int pageIndex;
   public ExpandablePanel chatButton;
   public int actionMode;
   public ExpandablePanel confirmPanel;
   public short actionType;
   public ExpandablePanel bottomPanel;
   public int chatMode;
   public ExpandablePanel infoPanel;
   public ActorStore battleState;
   public SessionData sessionData;
   public ExpandablePanel listPanel;
   public boolean pendingRefresh;
   public Widget badgeWidget;
   public int recordIndex;
   public int scrollOffset;
   public int scrollSpeed;
   public long lastActionTime;
   public int actionSubMode;
   public Widget topWidget;
   public ScreenLayout screenLayout;
   public int passCount;
   public Widget dialogWidget;
   public boolean autoFollow;
   public byte colorIndex;
   public byte direction;
   public Vector playerList;
   public Vector enemyUnits;
   public Vector eventQueue;
   public Vector buffList;
   public Vector cityList;
   public Vector buildOrders;
   public Vector cardEffects;
   public Vector widgetList;
   public Vector recentActions;
   public Vector guildList;
   public Vector dialogStack;

   public void handleMoveRequest(Layout layout) {
      this.direction = -1;
      Player.getInstance().clearState();
      LogEntry entry = getInstance().getCurrentEntry();
      if (layout.height < 0) {
         this.getCurrentRecord();
      }

      if (entry != null) {
         int type = entry.type;
         String message;
         if (type == 21) {
            message = Texts.timeoutMessage;
            this.showDialog(message, -2560);
         } else if (type != 22) {
            boolean found = true;
            if (type == 10) {
               Card card = Player.getInstance().findCard(entry.entryId);
               // found stays true only when the card has an effect with code 105. A card with no
               // effects, or without that code, falls through to found = false.
               search: {
                  if (card != null) {
                     Item3[] effects = card.parseEffects();
                     if (effects != null) {
                        for (int index = 0; index < effects.length; ++index) {
                           if (effects[index].getCode() == 105) {
                              break search;
                           }
                        }
                     }
                  }

                  found = false;
               }

               // Without a code-105 effect the server is asked with request -3 for the card's
               // sourceId. With one, the entry's own script index and position become the pending
               // target.
               if (!found) {
                  try {
                     Packet request = new Packet((byte)-3);
                     request.writeShort(card.sourceId);
                     request.sendIfConnected();
                  } catch (Exception e) {
                     CommonUtils.noOp();
                  }
               } else {
                  layout = new Layout(entry.scriptIndex, entry.posX, entry.posY);
                  this.setPendingTarget(layout);
               }
            } else {
               if (type == 51) {
                  if (Player.getInstance().findEntity(103) != null) {
                     layout.targetId = this.getCurrentRecord().serverId;
                     layout.height = this.getCurrentRecord().serverPort;
                  }

                  // Forcing width to -1 keeps type 51 out of the ready-unit branch below, so it
                  // always goes straight to setPendingTarget.
                  layout.width = -1;
               }

               int entryType = entry.type;
               if (entryType == 12 || entryType == 2) {
                  layout.visible = true;
               }

               // The target is deferred to a ready unit only when width is positive, height
               // matches actionType and the entry's depth differs from chatMode. If no ready unit
               // is found, no target is set at all.
               if (layout.width > 0 && layout.height == this.actionType && entry.depth != getInstance().chatMode) {
                  Monster monster = this.findReadyUnit(layout.width);
                  if (monster != null) {
                     // Unit type 3 aims at the entry's coordinates. Other types aim at the unit's
                     // own spawnX and homeY.
                     if (monster.getUnitData().unitType == 3) {
                        layout.padding = entry.posX;
                        layout.flags = entry.posY;
                     } else {
                        layout.padding = monster.spawnX;
                        layout.flags = monster.homeY;
                     }

                     this.setPendingTarget(layout);
                  }
               } else {
                  this.setPendingTarget(layout);
               }
            }
         } else {
            message = Texts.kickMessage;
            this.showDialog(message, -2560);
         }
      } else {
         this.setPendingTarget(layout);
      }

      // Runs on every path, including the timeout and kick dialogs.
      SettingsScreen.getInstance().enterGameMode(false);
   }

   public void sendMessage(String text) {
      try {
         // Nothing is sent while the top screen is an ActionTask whose top dialog belongs to card
         // 223 and the feature is enabled. An empty stack makes lastElement throw, which is
         // caught, so nothing is sent then either.
         if (this.screenStack.lastElement() instanceof ActionTask && this.dialogStack.lastElement() != null && ((MovingEntity)this.dialogStack.lastElement()).owner.cardId == 223 && SettingsScreen.getInstance().isFeatureEnabled()) {
            return;
         }

         Packet packet = new Packet((byte)86);
         packet.output.writeString(text);
         packet.sendIfConnected();
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Wire order is: cleared slot list, then the card, then its group byte. A negative cleared
    * count skips the clearing loop.
    */
   public void applyObjectUpdate2(Packet packet) {
      try {
         byte clearedCount = packet.readByte();

         for(int index = 0; index < clearedCount; ++index) {
            Player.getInstance().cardSlots[packet.readUnsignedShort()] = null;
         }

         Card card = new Card();
         card.loadFrom(packet);
         byte group = packet.readByte();
         card.sortIndex = group;
         // Groups 2 and 3 are indexed by the card data id, not the sourceId sent by the server.
         if (group == 2 || group == 3) {
            card.sourceId = card.getCardData().id;
         }

         Player.getInstance().getCardGroups(card.sortIndex)[card.sourceId] = card;
         Screen screen = this.currentScreen;
         if (screen instanceof TradeScreen) {
            TradeScreen trade = (TradeScreen)screen;
            trade.animTimer = 100;
            trade.dialog = new Popup2(114, 0, 0);

            for(int index = 0; index < trade.heldCards.length; ++index) {
               trade.heldCards[index] = null;
            }

            for(int index = 0; index < trade.slotCards.length; ++index) {
               trade.slotCards[index] = null;
            }

            // On a trade screen the card lives only in slot 0. It is removed from its group array
            // so it is not held in two places.
            trade.slotCards[0] = card;
            Player.getInstance().getCardGroups(card.sortIndex)[card.sourceId] = null;
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void sendNameQuery(Packet packet) {
      try {
         if (this.screenStack.lastElement() instanceof ActionTask && this.dialogStack.lastElement() != null && ((MovingEntity)this.dialogStack.lastElement()).owner.cardId == 223 && SettingsScreen.getInstance().isFeatureEnabled()) {
            return;
         }

         // The name stays in the static emptyText after this call returns.
         emptyText = packet.readString();
         GameClient.getInstance().currentScreen.openDialog(emptyText + Texts.renameSuffix, Texts.renamePrompt, 2993, 2992, this);
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void onStageChanged(Packet packet) {
      try {
         ActorStore.mode = 5;
         this.battleState.setLocked(false);
         // The old values are captured before the packet overwrites them, so the sound and popup
         // below fire only on an actual change.
         int previousSubMode = this.actionSubMode;
         int previousChatMode = this.chatMode;
         // Read order matches the wire: unsigned short, then byte, then size.
         this.actionMode = packet.readUnsignedShort();
         this.actionSubMode = packet.readByte();
         this.chatMode = packet.readSize();
         this.queueCommand();
         if (previousSubMode != this.actionSubMode) {
            ServerList record = this.getCurrentRecord();
            // A sub-mode at or past the record's entry count counts as past the last stage. For
            // example, with 3 entries, sub-modes 3 and above take this branch.
            if (record != null && this.actionSubMode >= record.entries.size()) {
               Player.getInstance().messageQueue.addElement(new Popup2(85, 0, 0));
               ActorStore.selectedCharacter = -1;
               SoundManager.getInstance().playSoundAtFullVolume(4);
               if (!GameClient.getInstance().isHighResDevice()) {
                  SettingsScreen.getInstance().enterGameMode(false);
               }
            } else {
               if (this.actionSubMode == 0) {
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               } else {
                  ActorStore.selectedCharacter = -1;
                  SoundManager.getInstance().playSoundAtFullVolume(5);
               }

               Player.getInstance().messageQueue.addElement(new Popup2(105, 0, 0, 2));
            }
         }

         if (previousChatMode != this.chatMode) {
            SoundManager.getInstance().playSoundAtFullVolume(5);
         }

         LogEntry entry = getInstance().getCurrentEntry();
         Screen screen = this.currentScreen;
         if (screen instanceof SelectionScreen) {
            SelectionScreen selection = (SelectionScreen)screen;
            selection.refreshView();
            selection.refreshData();
         }

         this.battleState.reload();
         this.battleState.selection.select(0);
         // Tutorial completion is reported only past mode 17 with sub-mode -1, and only when an
         // SDK listener is registered.
         if (MainGame.getInstance().sdkListener != null && this.actionMode > 17 && this.actionSubMode == -1) {
            MainGame.getInstance().sdkListener.trackingFinishTutorial(String.valueOf(GameClient.getInstance().serverInfo.serverId), GameClient.getInstance().serverInfo.serverPort);
         }

         if (entry != null && getInstance().cooldowns == null) {
            throw null;
         }

      } catch (Exception e) {
      }
   }

   public void removeEntry(Packet packet) {
      try {
         Player unit = this.findUnitById(packet.readInt());
         if (unit == null) {
            return;
         }

         short effectId = packet.readUnsignedShort();

         for(int index = 0; index < unit.effects.size(); ++index) {
            EffectActor effect = (EffectActor)unit.effects.elementAt(index);
            // Only the first effect with a matching id is removed. Returning right after remove
            // keeps the loop from skipping the element shifted into this index.
            if (effect.effectId == effectId) {
               unit.effects.remove(index);
               if (unit.isStunned() && effect.isEffect123()) {
                  getInstance().layoutWidgets();
                  GameClient.getInstance().dirty = false;
               }

               return;
            }
         }

      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void resetScreenState() {
      try {
         Screen screen = this.currentScreen;
         if (screen instanceof ItemGridScreen2) {
            ((ItemGridScreen2)screen).maxTier = 2;
         }
      } catch (Exception e) {
      }

   }

   public void resetState() {
      this.resetCurrent();
      // Each panel is rebuilt with its own type byte and slot number, dropping any state held by
      // the old ones.
      this.dialogPanel = new ExpandablePanel(this, (byte)7, 1);
      this.bottomPanel = new ExpandablePanel(this, (byte)2);
      this.listPanel = new ExpandablePanel(this, (byte)3, 5);
      this.footerPanel = new ExpandablePanel(this, (byte)6, 2);
      this.infoPanel = new ExpandablePanel(this, (byte)1, 3);
      this.confirmPanel = new ExpandablePanel(this, (byte)0, 4);
      this.chatButton = new ExpandablePanel(this, (byte)2, 6);
      TilePosition position = this.infoPanel;
      // Re-applies the info panel's current tile position through set before its cache is dropped.
      position.set(position.tileX, position.tileY);
      this.infoPanel.cache = null;
      this.playerList.removeAllElements();
      this.enemyUnits.removeAllElements();
      this.eventQueue.removeAllElements();
      this.buffList.removeAllElements();
      this.cityList.removeAllElements();
      this.buildOrders.removeAllElements();
      this.cardEffects.removeAllElements();
      this.widgetList.removeAllElements();
      this.guildList.removeAllElements();
      this.recentActions.removeAllElements();
      this.resetBadgeIcon();
      Player.getInstance().clearCaches();
      Player.getInstance().refreshLists();
      ChatUi.messages.clear();
      if (MainGame.getInstance().screen == null) {
         throw null;
      } else {
         Navigator.clearHistory();
      }
   }

   /**
    * This is the reverse of applyObjectUpdate2: here the card and its group come before the
    * cleared slot list, matching the packet layout.
    */
   public void updateBattleUnit(Packet packet) {
      try {
         Card card = new Card();
         card.loadFrom(packet);
         byte group = packet.readByte();
         card.sortIndex = group;
         if (group == 2 || group == 3) {
            card.sourceId = card.getCardData().id;
         }

         Player.getInstance().getCardGroups(card.sortIndex)[card.sourceId] = card;
         byte clearedCount = packet.readByte();

         for(int index = 0; index < clearedCount; ++index) {
            Player.getInstance().cardSlots[packet.readUnsignedShort()] = null;
         }

         Screen screen = this.currentScreen;
         if (screen instanceof MainScreen) {
            MainScreen main = (MainScreen)screen;
            main.dialog = new Popup2(114, 0, 0);
            main.animDuration = 200;
            main.needsUpdate = true;

            for(int index = 0; index < main.heldCards.length; ++index) {
               main.heldCards[index] = null;
            }

            // Every supported screen gets the same reset: held cards cleared, slot 0 emptied, and
            // the new card placed in slot 1.
            main.slotCards[0] = null;
            main.slotCards[1] = card;
         } else if (screen instanceof PartyScreen2) {
            PartyScreen2 party = (PartyScreen2)screen;
            party.dialog = new Popup2(114, 0, 0);
            party.animDuration = 200;
            party.needsUpdate = true;

            for(int index = 0; index < party.heldCards.length; ++index) {
               party.heldCards[index] = null;
            }

            party.slotCards[0] = null;
            party.slotCards[1] = card;
         } else if (screen instanceof TeamEditScreen) {
            TeamEditScreen teamEdit = (TeamEditScreen)screen;
            teamEdit.dialog = new Popup2(114, 0, 0);
            teamEdit.animDuration = 200;
            teamEdit.needsUpdate = true;

            for(int index = 0; index < teamEdit.heldCards.length; ++index) {
               teamEdit.heldCards[index] = null;
            }

            teamEdit.slotCards[0] = null;
            teamEdit.slotCards[1] = card;
         } else if (screen instanceof CraftScreen) {
            CraftScreen craft = (CraftScreen)screen;
            craft.dialog = new Popup2(114, 0, 0);
            craft.animDuration = 200;
            craft.needsUpdate = true;

            for(int index = 0; index < craft.heldCards.length; ++index) {
               craft.heldCards[index] = null;
            }

            craft.slotCards[0] = null;
            craft.slotCards[1] = card;
         }

      } catch (Exception e) {
      }
   }

   public void loadWorldData(Packet packet) {
      try {
         Player.getInstance().unlockedIds = packet.readInt();
         Player.getInstance().cooldownIds = packet.readInt();
         Player.getInstance().bonusIds = packet.readInt();
         Player.getInstance().rewardIds = packet.readInt();
         short count = packet.readUnsignedShort();

         for(int index = 0; index < count; ++index) {
            Card card = new Card();
            card.loadFrom(packet);
            // The announced amount is the difference from the card already in the slot. For
            // example, old 3 and new 5 announces +2, and a new slot announces all 5.
            int quantityChange = card.getScaledQuantity();
            if (Player.getInstance().cardSlots[card.sourceId] != null) {
               quantityChange -= Player.getInstance().cardSlots[card.sourceId].getScaledQuantity();
            }

            Player.getInstance().cardSlots[card.sourceId] = card;
            // An expiry time of 0 removes the slot instead of storing the card.
            if (card.expiryTime == 0L) {
               Player.getInstance().cardSlots[card.sourceId] = null;
            } else if (card.cardId != 160 && card.cardId != 790 || count < 2) {
               card.announceUpgrade(quantityChange);
            }
         }

         Screen screen = this.currentScreen;
         if (screen instanceof ItemDialog) {
            this.layoutPass(screen.mode);
            // currentScreen is read again because layoutPass may replace it.
            Screen current = this.currentScreen;
            if (current instanceof MessageScreen) {
               ((MessageScreen)current).onRefresh();
            }
         } else if (screen instanceof GameBoardScreen) {
            GameBoardScreen board = (GameBoardScreen)screen;
            if (board.pressedSlot != null) {
               board.pressedSlot.pending = true;
            }
         }

      } catch (Exception e) {
      }
   }

   public void sendResetReport() {
      AssetReader report = null;

      try {
         try {
            try {
               // Request -23 must go out before the report is built. If sending fails, the method
               // returns with nothing to close.
               Packet.createRequest((byte)-23).sendIfConnected();
               report = new AssetReader();
            } catch (Exception e) {
               CommonUtils.noOp();
               return;
            }

            String[] credentials = LoginScreen.instance.getCredentials();
            // Both credential strings and the player name pass through encodeString, while the
            // client version and build are written unchanged.
            report.writeString(CommonUtils.encodeString(credentials[0]));
            report.writeString(CommonUtils.encodeString(credentials[1]));
            report.writeString(CommonUtils.encodeString(Player.getInstance().playerName));
            report.writeString(GameClient.getInstance().clientVersion);
            report.output.writeShort(GameClient.getInstance().clientBuild);
            report.output.writeInt(SettingsScreen.savedLevelId);
            report.output.writeInt(SettingsScreen.savedSlot);
            report.output.writeInt(SettingsScreen.savedStartX);
            report.output.writeShort(0);
            report.writeCommand("arr_reset");

            try {
               // The report is held open for 1.5 s before finally closes it. An interrupt only
               // cuts the wait short.
               Thread.sleep(1500L);
            } catch (InterruptedException e) {
            }
         } catch (Exception e) {
            CommonUtils.noOp();
            return;
         }
      } finally {
         // report is non-null only after the request was sent, so close runs exactly when a report
         // exists.
         if (report != null) {
            report.close();
         }

      }
   }

   /**
    * Among category-2 recipes unlocked by level, this picks the one with the shortest path and
    * writes its typeCode into layout.height. If none is unlocked, height is left unchanged.
    */
   public void chooseBestTarget(Layout layout) {
      int index = 0;
      Vector bestPath = null;

      while(index < GameClient.getInstance().recipes.length) {
         if (GameClient.getInstance().recipes[index].category == 2) {
            boolean levelReached;
            // Level gates are: 102 at 60, 68 at 50, 59 at 40, 85 at 30, 69 at 20 and 86 at 10. Any
            // other typeCode is never chosen.
            if (GameClient.getInstance().recipes[index].typeCode == 102 && Player.getInstance().getLevel() >= 60) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 68 && Player.getInstance().getLevel() >= 50) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 59 && Player.getInstance().getLevel() >= 40) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 85 && Player.getInstance().getLevel() >= 30) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 69 && Player.getInstance().getLevel() >= 20) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 86 && Player.getInstance().getLevel() >= 10) {
               levelReached = true;
            } else {
               levelReached = false;
            }

            if (levelReached) {
               Vector path = getInstance().findShortestPath(GameClient.collectRawBlocks(), getInstance().actionType, GameClient.getInstance().recipes[index].typeCode, true);
               // The first eligible recipe is always taken. A later one replaces it only with a
               // non-empty, strictly shorter path. For example, path sizes 5, 3, 3 pick the
               // second, and ties keep the earlier recipe.
               if (bestPath == null || path.size() > 0 && path.size() < bestPath.size()) {
                  layout.height = GameClient.getInstance().recipes[index].typeCode;
                  bestPath = path;
               }
            }
         }

         ++index;
      }

   }
}
