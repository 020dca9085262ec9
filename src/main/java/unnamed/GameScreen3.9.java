package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.util.Vector;

public class GameScreen3 extends BaseScreen  {

    public ActionButton[] buttonRow;
    public Vector eventQueue2;
    public Vector messageQueue;
    public long lastServerTime ;
    public ActionButton shortcutButton;

    public boolean hasShortcuts ;
    public boolean inGame ;
    public Vector actionQueue;
    public boolean dirty2;
    public short actionType ;
    public GroundItem groundItem;
    public boolean attackQueued ;
    public short compactLayout ;
    public int homeX ;
    public ActionButton mainPanel ;
    public ActionButton buttonB;
    public int castTimer ;
    public ExpandablePanel dialogPanel;
    public ExpandablePanel bottomPanel;
    public ActionButton cellTwo;
    public ExpandablePanel listPanel;
    public ActionButton inventoryWidget;
    public ExpandablePanel footerPanel ;
    public ActionButton badgeIcon ;
    public ExpandablePanel sidePanel;
    public Entity currentTarget;
    public MenuScreen chatBox;
    public boolean dragging ;
    public int layoutWidth ;
    public int layoutWidth2 ;
    public Entity fallbackTarget;
    public ChatManager gameState;
    public ActorStore battleState;
    public MessageListPanel cellThree;
    public short buttonWidth ;
    public ActionButton closeButton;
    public static String emptyText = "" ;
    public Vector widgetList;
    public MenuItem2 hoverSprite ;
    public int viewMode ;
    public Vector playerList;
    public int minScore ;

    public Vector dialogStack;

    public void clearSlots(Packet packet) {
        try {

            // The open battle or slot screen is refreshed before the slots are cleared.
            SceneNode currentScreen = GameScreen3.getInstance().currentScreen;
            if (  currentScreen instanceof BattleScreen) {
                BaseScreen2 battleScreen = (BattleScreen) currentScreen;
                battleScreen.refresh();
            } else if (currentScreen instanceof SlotPanel) {
                SlotPanel slotScreen = (SlotPanel) currentScreen;
                slotScreen.refresh();
            }

            // The count is a signed byte, so values above 127 read as negative and clear nothing.
            // An out-of-range uid throws and skips the remaining entries.
            byte length = packet.readByte();
            for (int index = 0; index < length; ++ index) {

                short uid = packet.readUnsignedShort();
                Player.getInstance().equipped[uid] = null;
            }



        } catch ( Exception exception) {
            CommonUtils.noOp();
        }
    }

    public void sendKeyQuery(Packet packet) {
        try {
            // When flag 27 is set, the prompt is suppressed and the packet is left unread.
            if ( Settings.getInstance().isFlagSet( 27)) {
                return ;
            }
            // This static field is shared by every instance and keeps the last name received.
            emptyText = packet.readString();
            short playerClass = packet.readUnsignedShort();
            int players = packet.readInt();



            GameClient.getInstance().currentScreen.showConfirm(  emptyText + PlatformStringTable.promptPrefix + (int)playerClass + PlatformStringTable.promptMiddle + CommonUtils.formatNumber( players) + PlatformStringTable.promptEnd,  2987, 2988, this );
        } catch ( Exception exception) {
            CommonUtils.noOp();
        }
    }

    public void dispatchPacket(Packet packet) {
        try {
            byte packetType = packet.readByte();
            BaseWindow window;
            // Type codes 0–7, 18–19, 30 and 37–40 go to readEntityList, and 8–17, 20–29 and 32–36
            // go to readSkillList. Code 31 and any byte read as negative fall through to the
            // switch default and are dropped.
            if ((packetType >= 0 && packetType <= 7) || (packetType >= 18 && packetType <= 19) || (packetType >= 37 &&  packetType <= 40) || packetType == 30) {
                this.readEntityList( packetType, packet);
            } else if ((packetType >= 8 && packetType <= 17) || (packetType >= 20 && packetType <= 29) || (packetType >= 32 && packetType <= 36)) {
                this.readSkillList( packetType, packet);
            } else {
                switch (packetType) {
                    case 51: {
                        window = new TransitionScreen( this, PlatformStringTable.removeEntryTitle, 0, 100);

                        break;
                    }
                    case 52: {
                        window = new TransitionScreen( this, PlatformStringTable.clearEquipTitle, 2, 101);

                        break;
                    }
                    case 53: {
                        window = new ConfirmWindow( this);

                        break;
                    }
                    case 49: {
                        window = new InfoWindow( this, packet);

                        this.pushScreen(window);
                        return;
                    }
                    case 64: {
                        window = new MainScreen( this);

                        break;
                    }
                    case 94: {
                        window = new PartyScreen( this);

                        break;
                    }
                    case 68:
                    case 69:
                    case 70:
                    case 71: {
                        window = new SlotPanel( this, new String[] { PlatformStringTable.changeElementLabel, PlatformStringTable.cancelLabel }, packetType);
                        break;
                    }
                    case 60: {
                        window = new SlotPanel( this, new String[] { PlatformStringTable.okLabel, PlatformStringTable.cancelLabel }, packetType);
                        break;
                    }
                    case 61:
                    case 62:
                    case 63: {
                        window = new SlotPanel( this, new String[] { PlatformStringTable.okLabel, PlatformStringTable.cancelLabel }, packetType);

                        break;
                    }
                    case 67: {
                        window = new CraftScreen( this);
                        break;
                    }
                    case 78: {
                        window = new SlotPanel( this, PlatformStringTable.defaultTitle, packetType);

                        break;
                    }
                    case 95: {
                        window = new InventoryScreen( this);

                        break;
                    }

                    case 88: {
                        window = new BattlePanel( this, packet);

                        this.pushScreen(window);
                        return;

                    }

                    case 89: {
                        window = new GameBoardView( this, packet);

                        break;
                    }
                    case 90: {
                        window = new HelpScreen( this);

                        break;
                    }


                    case 86: {
                        this.openCharacterScreen( packet);
                        return;
                    }

                    case 76: {
                        window = new ItemMenuScreen( this);

                        break;
                    }


                    case 97: {
                        window = new MailScreen( this);

                        break;
                    }



                    case 75: {
                        window = new SlotScreen( this);

                        break;
                    }


                    case 84: {
                        window = new FormationScreen( this);
                        break;
                    }

                    case 66: {
                        window = new TeamEditScreen( this);

                        break;
                    }


                    case 74: {

                        window = new GameScreen4( this,  packet);
                        this.pushScreen(window);
                        return;
                    }


                    case 87: {


                        // The trade screen takes one extra byte from the packet. The other cases
                        // in this group pass the whole packet to the screen.
                        window = new TradeScreen( this, packet.readByte());
                        this.pushScreen(window);
                        return;
                    }

                    case 99: {
                        window = new CraftPanel( this);
                        break;
                    }

                    case 98: {
                        // The packet body is left unread when handleChatCommand refuses.
                        if ( this.handleChatCommand()) {
                            window = new UpdateWindow( GameScreen3.getInstance(), packet);
                            this.pushScreen(window);
                        }
                        return;
                    }
                    case 58: {
                        try {
                            BaseScreen screen = GameClient.getInstance().currentScreen;
                            // These two cases clear and push onto the client's current screen
                            // rather than this one, so they work whatever screen is active.
                            screen.closeAll();
                            screen.pushScreen(new ErrorScreen(screen, packet));
                        } catch (Exception e) {

                        }

                        return;
                    }
                    case 73: {
                        try {
                            BaseScreen screen = GameClient.getInstance().currentScreen;
                            screen.closeAll();
                            TransitionScreen sv = new TransitionScreen(screen,   packet.readString(), 0, 300);
                            // The title string comes before the start time in the packet, so the
                            // order of these reads has to stay.
                            sv.startTime = packet.readUnsignedShort();
                            screen.pushScreen(sv);
                            ;
                        } catch (Exception exception) {
                        }
                        return;
                    }

                    case 72: {
                        window = new RankScreen( GameScreen3.getInstance(), packet);

                        this.pushScreen(window);
                        return;

                    }


                    case 55: {
                        window = new TransitionScreen( this, PlatformStringTable.requestReplyTitle, 0, 102);
                        break;
                    }

                    case 56: {
                        window = new ScheduleScreen( this, packet);

                        this.pushScreen(window);
                        return;
                    }

                    case 50: {
                        this.readLobbyState( packet);

                        return;
                    }

                    case 54: {
                        this.handleHudToggle( packet);

                        return;
                    }
                    case 80: {
                        try {
                            pushScreen(new BattleScreen( this));
                        } catch (Exception exception) {
                            CommonUtils.noOp();
                        }
                        return;
                    }
                    case 96: {
                        try {
                            pushScreen(new RankingScreen( this));
                        } catch (Exception exception) {
                            CommonUtils.noOp();
                        }
                        return;
                    }

                    case 82: {
                        window = new BattlePanel2( this);

                        break;
                    }
                    case 57: {
                        this.handleMapUpdate( packet);
                        return;
                    }
                    case 59: {
                        try {
                            String text = packet.readString();
                            this.pushScreen(new ItemGridScreen2( this, text));
                        } catch (Exception exception) {
                        }
                        return;
                    }
                    case 79: {
                        window = new LevelSelectWindow( this);
                        break;
                    }

                    case 81: {
                        window = new GameScreen( this);

                        break;
                    }

                       case 85: {
                        window = new BattleScreen2( this);

                        break;
                    }



                    case 77: {

                        // mobile platforms pay through the SDK, desktop opens the shop
                        if ( Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
                            MainGame.getInstance().sdkListener.callPayment( String.valueOf( GameClient.getInstance().goldPrice), String.valueOf( GameClient.getInstance().silverPrice), new PaymentResultListener( this));
                            return;
                        }

                        if ( !ArrCache.isAvailable()) {
                            showToast(PlatformStringTable.noUnlockMessage, -2560);
                            return;
                        }
                        window = new ShopScreen( this, packet);

                        break;
                    }



                    case 91: {
                        window = new ReportScreen( this, packet);

                        this.pushScreen(window);
                        return;
                    }



                    case 65: {
                        window = new PartyScreen2( this);

                        break;
                    }



                    case 83: {
                        window = new SettingsScreen( this);
                        break;
                    }
                    default: {
                        return;
                    }
                }
                // Cases that break end up here. Any constructor that throws skips the push, and
                // the exception is swallowed below.
                this.pushScreen(window);
            }
        } catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    public final void readLobbyState(Packet packet) {
        try {

            // The card array is resized to the count sent by the server before readCards fills it,
            // which drops every earlier card.
            Player.getInstance().cards = new Card[packet.readUnsignedShort()];
            Player.getInstance().readCards( packet, Player.getInstance().cards);

            LobbyScreen scr = null;
            // A lobby screen that is already open is updated in place rather than stacked a second
            // time.
            SceneNode currentScreen2 = this.currentScreen;
            if (currentScreen2 instanceof LobbyScreen) {
                scr = (LobbyScreen ) currentScreen2;
            } else {
                scr = new LobbyScreen( this);

            }
            // The room fields are read separately. A short packet keeps the fields already read
            // and still shows the screen.
            try {
                scr.locked =  packet.readBoolean();
                scr.players =  packet.readInt() ;
                scr.maxPlayers =   packet.readInt() ;

                scr.roomId =   packet.readInt() ;
                scr.regionId =   packet.readInt() ;

            } catch (Exception exception) {

            }

            this.pushScreen(scr);
        } catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void rebuildLayout() {
        try {

           // Every panel list is emptied first because the rest of the rebuild re-adds all items.
           // An exception part way through leaves the panels partly filled.
           dialogPanel.items.removeAllElements();
           bottomPanel.items.removeAllElements();
           listPanel.items.removeAllElements();
           footerPanel.items.removeAllElements();

            sidePanel.items.removeAllElements();

            layoutNodes.clear();
            refreshBadge();

            int panelWidth;
            if (this.battleState != null) {
                this.removeWidget(this.battleState);
                // The old store's stage is read before it is replaced, so the rebuilt battleState
                // resumes on the same stage. On the first build it starts at 0.
                panelWidth =  this.battleState.view.savedStage;
            }   else {
                panelWidth =  0;
            }
            if (this.cellThree != null) {
                this.removeWidget( this.cellThree);
            }

            // The store and message list both sit 5 scaled units above mid-screen. The header
            // buttons sit 14 scaled units above their origin, at x offsets 0, 16 and 54.
            int defaultValue = CommonUtils.scaleForDevice( 5);

            this.battleState = new ActorStore( MainGame.getInstance().getSafeAreaMargin(), GameClient.getInstance().screenHeight / 2 - defaultValue, 110, 39, this);
            this.battleState.view.setStage( panelWidth);
            this.cellThree = new MessageListPanel( MainGame.getInstance().getSafeAreaMargin(), GameClient.getInstance().screenHeight / 2 - defaultValue, 90, 32, this);

            this.dialogPanel  .addItem( this.addButton(this.battleState.originX, ( this.battleState.originY - CommonUtils.scaleForDevice( 14)), "", this, 1101, 715));

            cellTwo = this.addButton(CommonUtils.scaleForDevice( 16) + this.battleState.originX, ( this.battleState.originY - CommonUtils.scaleForDevice( 14)), PlatformStringTable.applyTitle,  this, 1102, 18);

            this.dialogPanel.addItem( cellTwo);

            buttonB = this.addButton(CommonUtils.scaleForDevice( 54) + this.battleState.originX, ( this.battleState.originY - CommonUtils.scaleForDevice( 14)), PlatformStringTable.chatTitle,  this, 3010, 18);

            this.dialogPanel .addItem(this.buttonB);

            if (this.viewMode == 0 || this.viewMode == 1) {
                this.attachWidget( this.battleState);

                this.dialogPanel  .addItem((SpriteBase) this.battleState);
            } else if (this.viewMode == 2) {
                this.attachWidget( this.cellThree);

                this.dialogPanel.addItem((SpriteBase) this.cellThree);
            }

            // With viewMode 0 or 1 the last item is battleState, and with 2 it is cellThree. Any
            // other mode attaches neither, so buttonB becomes the pushed dialog.
            pushDialog( dialogPanel.getLastItem());


            setPanelVisible( Settings.getInstance().isFlagSet( 14));
           rebuildButtons();

           createPanels();
           layoutWidgets();
            this.layoutButtons();

            if ( hasShortcuts) {
                this.toggleExpanded();
            }

            this.mainPanel = this.addButton(0, screenBottom - 186, "",  this, 1040, 712);
            this.mainPanel.offsetY = -270;
            // buttonRow must already hold at least four elements, because it is not allocated
            // here.
            buttonRow[0] = addButton( (18), (screenBottom - 186), "",  this, 1049, 373);
            buttonRow[1 ] = addButton( (70), (screenBottom - 186), "",  this, 1050, 374);

            buttonRow[2] = addButton( (82), (screenBottom - 186 + 84), "",  this, 1043, 38);
            buttonRow[3] = addButton( (101), (screenBottom - 186 + 84), "",  this, 1042, 33);

            chatBox = addChatBox(2, (screenBottom - 184 + 80), 4,  this, 1047);

            // Buttons are rebuilt a second time so the main panel and button row just added are
            // included.
            this.rebuildButtons();
            layoutWidgets( 0);
            this.openMenuPanel();

            // The layout is reset to 0 first, then set to the saved layout setting.
            layoutWidgets(  Settings.getInstance().getIntValue( 4));

            // aborts the rest of the rebuild; the exception is swallowed below
            if (  Settings.getInstance().isFlagSet( 5) && sidePanel == null) {
                // Throwing here lands in the empty catch below, so dirty2 and the footer state
                // keep their previous values.
                throw null;
            }
            dirty2 =  Settings.getInstance().isFlagSet( 6);
            footerPanel.setOpen( footerPanel.isShowing());



        } catch ( Exception exception) {

        }
    }

    public void sendCardUnlock(Packet packet) {
        try {

            SceneNode currentScreen = this.currentScreen;
            if (currentScreen instanceof PlayerStatsScreen) {
                PlayerStatsScreen screen = (PlayerStatsScreen) currentScreen;
                screen.refreshNeeded = false;
            }


            Card card = new Card();
            card.readFrom( packet);
            // An expiry of 0 removes the card from its slot, and any other value stores or
            // replaces it. A sourceId outside the array sized by readLobbyState throws and is
            // ignored.
            if (card.expiryTime == 0) {
                Player.getInstance().cards[card.sourceId] = null;

            } else {
                Player.getInstance().cards[card.sourceId] = card;
            }

        } catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    public void readBackpack(Packet packet) {

        try {
            SceneNode currentScreen = this.currentScreen;

            if (currentScreen instanceof ItemGridScreen2) {
                ((ItemGridScreen2) currentScreen).refresh();
            }
            // The server id precedes the card list in the packet, so this read must stay first.
            Player.getInstance().serverId = packet.readInt();
            Player.getInstance().readCards( packet, Player.getInstance().equipped);
        } catch (Exception ex) {

        }
    }

    public void onTargetChanged(MenuItem2 sprite) {

        // The pending target is dropped before any early return, so a rejected click never leaves
        // a stale target.
        this.setPendingTarget((Layout) null);

        if (Player.getInstance().isLocked()) {
            Player.getInstance().clearPending();
            return;
        }
        Player p =   Player.getInstance();

        // When a card is pending and the menu is in mode 11, target changes are ignored.
        if (p.pendingCard != null && p.currentMenu.mode == 11) {
            return;
        }
        if (sprite == null) {
            // A null sprite only matters while a target exists. hoverSprite then becomes null and
            // the interaction runs without a hovered item.
            if (currentTarget != null) {
                this.hoverSprite = (MenuItem2) sprite;
                this.tryInteract( true);
            }

        } else {
            if (sprite.isMenu()) {
                Player.getInstance().pendingCard = null;

                Player.getInstance().selectMenuItem(sprite, null);
            } else if (sprite.getStyle().type == 6) {
                showToast(PlatformStringTable.notTradeableMessage, -1);
            } else {
                if (currentTarget != null) {
                    this.hoverSprite = (MenuItem2) sprite;
                    // Style index 11 discards the pending card before the interaction runs.
                    if (sprite.styleIndex  == 11) {
                        Player.getInstance().pendingCard = null;
                    }
                    this.tryInteract( true);
                } else {
                    // Without a current target, a click on a plain sprite falls back to
                    // auto-attack.
                    this.tryAutoAttack( false);
                }

            }
        }
    }

    public void selectShortcut(int sprite) {
        minScore = sprite;
        // The button is disabled before the shortcut lookup, so an out-of-range index throws out
        // of this method with the button still disabled.
        shortcutButton.enabled = false;

        showToast( GameClient.getInstance().shortcuts[sprite].label + PlatformStringTable.shortcutPrefix, -1);

        ImageLoader.playEffect("shortcutItem", sprite);
    }

    public void readSlotUpdate(Packet packet) {
        try {


            Card card = new Card();
            card.readFrom( packet);

            byte index2 = packet.readByte();

            card.fusionCount = index2;
            if (index2 == 2 || index2 == 3) {
                card.sourceId = card.getCardData().type;
            }

            // The kind byte picks which item array receives the card. For kinds 2 and 3 the slot
            // is the card data's type instead of the sourceId from the packet.
            Player.getInstance().getItemsByKind(card.fusionCount)[card.sourceId] = card;
            SceneNode currentScreen = this.currentScreen;

            if (currentScreen instanceof PartyScreen3) {
                PartyScreen3 partyScreen3 = (PartyScreen3) currentScreen;
                partyScreen3.needsRefresh = true;
                partyScreen3.message = new Popup2(114, 0, 0);
                for (int slot = 0; slot < partyScreen3.inventory.length; ++slot) {
                    partyScreen3.inventory[slot] = null;
                }
                for (int slot = 0; slot < partyScreen3.partySlots.length; ++slot) {
                    partyScreen3.partySlots[slot] = null;
                }
                // Both PartyScreen3 arrays are wiped and only this card is put back, in slot 1, so
                // partySlots needs at least two entries.
                partyScreen3.partySlots[1] = card;

            }

        } catch (Exception exception) {

        }
    }

    public void readShopStock(Packet packet) {
        try {

            PlaylistScreen screen2 =   null ;
            SceneNode currentScreen = this.currentScreen;
            if (currentScreen instanceof PlaylistScreen) {
                screen2 =   (PlaylistScreen) currentScreen;
            }
            else {
                screen2 =   new PlaylistScreen( this);
            }

            screen2.menuType = packet.readByte();
            screen2.lastRefresh = CommonUtils.getAdjustedTime();
            screen2.durationSeconds = packet.readInt();

            // Two wire layouts share this packet. Menu types above 2 carry labelled records unless
            // the current item's code is 21, and everything else carries a short-counted item
            // list.
            if (screen2.menuType > 2 &&  getInstance().getCurrentItem().code != 21) {
                // Records are cleared before reading, so a failed read leaves a partial list and
                // the old ScrollWidget.
                screen2.records.clear();
                byte index2 = packet.readByte();

                for (int index3 = 0; index3 < index2; ++index3) {
                    LabelInfo tField = new LabelInfo();
                    tField.name = packet.readString();
                    tField.code = packet.readUnsignedShort();
                    tField.value = packet.readString();
                    tField.height = packet.readUnsignedShort();
                    tField.kind = packet.readByte();
                    screen2.records.add(tField);
                }

                // The list starts 30 units below the header and is 8 units narrower than the
                // screen code value, with one row per record.
                screen2.list =  new ScrollWidget((byte) 1, 4, screen2.header.getBottom() + 30, screen2.code - 8, 126, 18, screen2.records.size());

            }   else {
                // The count is a signed short, so a negative value throws while sizing the array.
                // That leaves menuType and the timing fields updated and the list unchanged.
                short count = packet.readShort();
                Item2 items[] = new Item2[ count] ;

                for (int index4 = 0; index4 < count; ++index4) {
                    items[index4] = new Item2();
                    items[index4].value =  packet.readString();
                    items[index4].kind =  packet.readByte();
                    items[index4].code =  packet.readUnsignedShort();
                    items[index4].label =  packet.readString();
                }
                screen2.entries = items;
               // The same widget geometry is used as in the records branch, with one row per
               // entry.
               screen2.list =  new ScrollWidget((byte) 1, 4, screen2.header.getBottom() + 30, screen2.code - 8, 126, 18, screen2.entries.length);
            }

        } catch (Exception ex) {

        }
    }

}
