package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

public class GameScreen3 extends BaseScreen
{
    public Panel footerPanel;
    public ActionButton primaryButton;
    public Panel dialogPanel;
    public boolean menuOpen;
    public int selectedIndex;
    public Layout activeTarget;
    public int mapWidth;
    public Panel confirmPanel;
    public int panelMode;
    public short scrollOffset;
    public ActionButton cellTwo;
    public Panel cachePanel;
    public ActorStore battleState;
    public ChatManager gameState;
    public int tickCounter;
    public boolean menuEnabled;
    public short expandOffset;
    public ChatWindow currentWindow;
    public boolean closing;
    public int targetIndex;
    public int messageCount;
    public int currentMode;
    public int scrollIndex;
    public boolean dragging;
    public int layoutPass;
    public ActionButton secondaryButton;
    public byte selectionType;
    public ActionButton statusButton;
    public Vector listItems;
    public int minScore;
    public MenuButton deleteButton;
    public Vector pendingMessages;
    public TextHandler textHandler;
    public Vector playerList;
    public Vector dialogStack;
    public IconEntry[] icons;
    public Vector screenStack;

    public void useHealItem(boolean fromMenu)
    {
        // While busy, a menu press cancels the current action. Any other trigger is ignored.
        if(Player.getLocalPlayer().isBusy())
            {
                if(fromMenu)
                    Player.getLocalPlayer().cancelAction();
                return;
            }
        // cooldown must have run down to zero, and the player must be online.
        if(cooldown > 0 || Player.getLocalPlayer().isBusy() || !Player.getLocalPlayer().isOnline())
            return;
        Card cardHeal = null;
        try
        {
            Vector<Card> healItems = new Vector<Card>();
            // Takes the first inventory card with id 796. Any exception during the scan leaves
            // cardHeal null, and nothing is used.
            for(int i = 0; i < Player.getLocalPlayer().inventory.length; i++)
                if(Player.getLocalPlayer().inventory[i] != null && Player.getLocalPlayer().inventory[i].cardId == 796)
                {
                    cardHeal = Player.getLocalPlayer().inventory[i];
                    break;
                }
                
        }
        catch(Exception ee) { }
        if(cardHeal != null)
        {
            // The cooldown starts before the request goes out. The sound plays only when HP is
            // below max.
            cooldown = 50;
            sendBuffUpdate(cardHeal);
            if(Player.getLocalPlayer().currentHp < Player.getLocalPlayer().maxHp)
                SoundManager.getInstance().playSoundAtFullVolume(2);
        }
    }

    public void readMemberList(Packet packet)
    {
        try
        {
            // The count is a signed byte. A negative value makes the array allocation throw, the
            // catch swallows it, and nothing is stored.
            byte len = packet.readByte();
            Card ai[] = new Card[len];
            for(int i = 0; i < len; i++)
            {
                ai[i] = new Card();
                ai[i].readFrom(packet);
            }
            // The packet is read fully whatever screen is showing, but the cards are kept only
            // when the inventory screen is current.
            if(currentScreen instanceof InventoryScreen)
                ((InventoryScreen)currentScreen).savedSlots = ai;
        }
        catch(Exception e) { }
    }

    public void readItemUpdate(Packet packet)
    {
        try
        {
            short slot = packet.readUnsignedShort();
            // An empty slot gives null here. The resulting exception is caught, and it leaves the
            // slot already marked as unchanged.
            Card cardOld = Player.getLocalPlayer().inventory[slot];
            cardOld.selected = true;
            Player.getLocalPlayer().inventory[slot] = null;
            // Swaps the card with the bank card of the same type. The incoming card takes over the
            // old card's sourceId, and the old card is re-keyed by its type so it lands at that
            // bank index. With no bank card of that type, the inventory slot stays empty.
            if(cardOld.isKnownType())
            {
                Card cardNew = Player.getLocalPlayer().bank[cardOld.getCardData().type];
                if(cardNew != null)
                {
                    cardNew.sourceId = cardOld.sourceId;
                    Player.getLocalPlayer().inventory[slot] = cardNew;
                }
                cardOld.sourceId = cardOld.getCardData().type;
                Player.getLocalPlayer().bank[cardOld.sourceId] = cardOld;
            }
            if(currentScreen instanceof PlayerStatsScreen)
                ((PlayerStatsScreen)currentScreen).updateTabButtons(1);
        }
        catch(Exception e)
        {
            CommonUtils.noOp();
        }
    }

    public void readBattleUpdate(Packet packet)
    {
        try
        {
            // The packet is read only while ItemGridScreen2 is current. On any other screen its
            // bytes are left unread.
            if(currentScreen instanceof ItemGridScreen2)
            {
                ItemGridScreen2 itemGridScreen = (ItemGridScreen2)currentScreen;
                itemGridScreen.maxTier = 1;
                itemGridScreen.pendingCoins = packet.readInt();
                byte len = packet.readByte();
                // Cards fill from index 0. If len exceeds the array, the catch stops the fill part
                // way and earlier cards stay replaced.
                for(int i = 0; i < len; i++)
                {
                    itemGridScreen.cards[i] = new Card();
                    itemGridScreen.cards[i].readFrom(packet);
                }

                // The deadline is about six seconds ahead, and only when the screen's tier equals
                // the maxTier of 1 just set.
                if(itemGridScreen.tier ==  itemGridScreen.maxTier)
                    itemGridScreen.deadline = CommonUtils.getAdjustedTime() + 5999L;
            }
        }
        catch(Exception e) { }
    }

    public int cooldown;
    @Override
    public void handleMenuCommand(int id, Object obj, Callback2 callback)
    {
        Card cardBuff = null;
        // Cleared on every command, including ones that return early below.
        deleteButton = null;
        if(!handleChatCommand())
            return;
        if(closing)
            return;
        if(id >= 1021 && id < 1029)
        {
            if(isReadyToPlay())
                {
                    getInstance().pushScreen(new MainMenuScreen(getInstance()));
                    return;
                }
            setPendingTarget(null);
            // Command ids 1021 to 1028 map to list slots 0 to 7, e.g. 1023 is slot 2.
            int slot = id - 1021;
            // One slot past the last list item stands for the pending trade entry: picking it
            // sends request 3 with false instead of activating an item.
            if(Player.getLocalPlayer().hasPendingTrade() && slot == listItems.size())
            {
                try
                {
                    Packet newPendingTradesPacket = Packet.createRequest((byte)3);
                    newPendingTradesPacket.output.stream.writeBoolean(false);
                    newPendingTradesPacket.sendIfConnected();
                }
                catch(IOException e) { }
            } else
                activateItem(slot);
            return;
        }
        // While ready to play, these commands open the main menu instead of acting.
        if(isReadyToPlay() &&
        (id == 1080 || id == 1081 || id == 1084 || id == 1085 || id == 1037 || id == 1020))
        {
            getInstance().pushScreen(new MainMenuScreen(getInstance()));
            resetIndices();
            return;
        }
        if(id >= 4000 && id < 5000)
        {
            // Ids 4000 to 4999 index the strings of the ResourceEntry passed as obj, e.g. 4003
            // picks strings[3].
            Player target = findByName(((ResourceEntry)obj).strings[id - 4000]);
            setTarget(target, false);
            return;
        }
        BaseWindow menuPopup;
        switch(id)
        {
        case 1090:
            toggleExpanded();
            break;

        case 1087:
            getInstance().sendCommandByte(54);
            break;

        case 1036:
            MenuItem2 menuItem = getInstance().getCurrentItem();
            BaseWindow menuScreen = null;
            switch(menuItem.type)
            {
                case 6: // '\006'
                    menuScreen = new ItemListWindow(this);
                    break;

                case 18: // '\022'
                    menuScreen = new ItemInfoScreen(this);
                    break;

                case 19: // '\023'
                case 20: // '\024'
                case 21: // '\025'
                    menuScreen = new PlaylistScreen(this);
                    break;

                case 10: // '\n'
                case 16: // '\020'
                    menuScreen = new ServerInfoScreen(this);
                    break;

                case 0: // '\0'
                case 1: // '\001'
                case 2: // '\002'
                case 3: // '\003'
                case 4: // '\004'
                case 5: // '\005'
                case 7: // '\007'
                case 8: // '\b'
                case 9: // '\t'
                case 11: // '\013'
                case 12: // '\f'
                case 13: // '\r'
                case 14: // '\016'
                case 15: // '\017'
                default:
                    menuScreen = new ServerListScreen(this);
                    break;
            }
            pushScreen(menuScreen);
            break;

        case 1068:
            if(!GameClient.useSandbox)
            {
                MenuPopup2 popup = new MenuPopup2(this, "", PlatformStringTable.menuItems, new int[] {
                    903, 800, 904, 901, 905, 902
                });
                pushScreen(popup);
            }
            else
            {
                // Sandbox builds drop label index 2. The id array below drops 904 to match, so
                // each label still lines up with its id.
                String menuItems[] = new String[PlatformStringTable.menuItems.length - 1];
                int itemPointer = 0;
                for(int i = 0; i < PlatformStringTable.menuItems.length; i++)
                {
                    if(i == 2)
                        continue;
                    menuItems[itemPointer] = PlatformStringTable.menuItems[i];
                    itemPointer++;
                }
                MenuPopup2 popup = new MenuPopup2(this, "", menuItems, new int[] {
                    903, 800, 901, 905, 902
                });
                pushScreen(popup);
            }
            break;

        case 3010:
            applyMode(2);
            break;

        case 1040:
            if(!footerPanel.isShowing())
            {
                openMenuPanel();
            }
            else
            {
                Settings.getInstance().setFlag(3, false);
                footerPanel.setPosition(width - 16, 0, false);
                footerPanel.collapse();
                ((ActionButton)footerPanel.getLastItem()).width = 90;
            }
            break;
        case 1086:
            menuPopup = new MapScreen2(this);
            pushScreen(menuPopup);
            break;

        case 1044:
            currentWindow.append(obj.toString());
            refreshChatWindow(currentWindow);
            break;

        case 1032:
            pushScreen(new MessageListScreen(this));
            break;

        case 1033:
            sendCommandByte(88);
            break;

        case 1034:
            sendCommandByte(6);
            break;

        case 1045: 
            BaseWindow menuPopup2 = new ChannelSettingsWindow(this);
            pushScreen(menuPopup2);
            break;

        case 1064:
            pushScreen(getCurrentItem().type != 6 ? new ServerListScreen(this) : new ItemListWindow(this));
            break;

        case 1089:
            getInstance().pushScreen(new BuddyListScreen(getInstance()));
            break;

        case 1061: 
            openStatsScreen();
            break;

        case 1035:
            pushScreen(new ShopScreen2(this));
            break;

        case 1037:
            // Players below level 5 get a message and no popup.
            if(Player.getLocalPlayer().level < 5)
            {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughLevelMsg, -1);
                break;
            }
            // tickCount is in seconds and -1 means no end. Multiplying by 1000L in long keeps
            // large values from overflowing int, e.g. 2000000 s becomes 2000000000 ms.
            String dateStr = getInstance().tickCount != -1 ? CommonUtils.formatDateTimeFull((long)getInstance().tickCount * 1000L) : PlatformStringTable.foreverLabel.toLowerCase();
            String message = CommonUtils.replaceHashes(PlatformStringTable.timeFormatPattern, dateStr);
            String itemNames[] = PlatformStringTable.itemCategories;
            int itemIds[] = {
                105, 128, 130, 201, 123, 202, 204, 124, 209
            };
            pushScreen(new MenuPopup2(this, message, itemNames, itemIds));
            break;

        case 1047:
            refreshChatWindow(currentWindow);
            break;
        case 1043:
            // The popup is placed up and left of the touch point. Its result comes back as command
            // 1044, which appends to the current chat window.
            showPopup(activePopup = new TextInputPopup(callback.x - 44, callback.y - 88, 1044, this));
            break;
        case 1046:
        case 1048:
            CommonUtils.emptyHook2();
            break;
        case 1049:
            break;
        case 1071:
            try
            {
                Packet p = Packet.createRequest((byte)-11);
                p.sendIfConnected();
            }
            catch(Exception e) { CommonUtils.noOp(); }
            break;
        case 1070:
            // Byte.valueOf throws on text that is not a number in byte range. Nothing here catches
            // it.
            Player.getLocalPlayer().speedSetting = Byte.valueOf(obj.toString());
            break;

        case 1067:
            getInstance().sendCommandByte(86);
            break;

        case 1083:
            showPromptText();
            break;

        case 1084:
            if(Player.getLocalPlayer().canCastSpell() && getInstance().dragging)
            {
                Layout targetTile = getInstance().activeTarget;
                try
                {
                    Packet p = Packet.createRequest((byte)-49);
                    p.writeShort(targetTile.height);
                    p.writeShort(targetTile.x);
                    // A negative y is replaced by the tile width before sending. Five shorts go
                    // out, in this order.
                    p.writeShort(targetTile.y >= 0 ? targetTile.y : targetTile.width);
                    p.writeShort(targetTile.padding);
                    p.writeShort(targetTile.flags);
                    p.sendIfConnected();
                }
                catch(Exception e)
                {
                    CommonUtils.noOp();
                }
            }
            else
            {
                // When no spell can be cast on a dragged target, this falls back to the inventory
                // item found by minScore.
                Card card = Player.getLocalPlayer().findInventoryItem(minScore);
                if(card != null)
                    sendBuffUpdate(card);
            }
            break;

        case 1082:
            selectNextTarget();
            break;

        case 1080:
            useHealItem(true);
            break;

        case 1081:
            if(Player.getLocalPlayer().isBusy())
            {
                Player.getLocalPlayer().cancelAction();
                break;
            }
            if(mapWidth > 0 || Player.getLocalPlayer().isBusy() || Player.getLocalPlayer().hasEffect(7))
                break;
            boolean wrongLevel = true;
            try
            {
                Vector<Card> buffCards = new Vector<Card>();
                for(int i = 0; i < Player.getLocalPlayer().inventory.length; i++)
                    if(Player.getLocalPlayer().inventory[i] != null && Player.getLocalPlayer().inventory[i].getCardData().type == 23)
                        buffCards.add(Player.getLocalPlayer().inventory[i]);
                Collections.sort(buffCards, Card.comparator);
                // no early exit: the last usable card visited (lowest index) is taken
                for(int i = buffCards.size() - 1; i >= 0; i--)
                {
                    Card c = (Card)buffCards.elementAt(i);
                    if(c.getCardData().requiredLevel > Player.getLocalPlayer().getAttackLevel())
                        continue;
                    wrongLevel = false;
                    cardBuff = c;
                }

                // The message shows only when buff cards exist but every one needs a higher attack
                // level. With no buff cards the command does nothing.
                if(buffCards.size() > 0 && wrongLevel)
                    showMessage(PlatformStringTable.cannotUseMessage, -1);
            }
            catch(Exception e) { }
            if(cardBuff != null)
            {
                // mapWidth is used here as the buff cooldown and blocks this command while above
                // zero. It is set before sending, like cooldown in useHealItem.
                mapWidth = 50;
                sendBuffUpdate(cardBuff);
                if(Player.getLocalPlayer().currentEnergy < Player.getLocalPlayer().maxEnergy)
                    SoundManager.getInstance().playSoundAtFullVolume(2);
            }
            break;

        case 1085:
            SettingsScreen.getInstance().enterGameMode(!SettingsScreen.getInstance().modeOn);                   
            break;
        case 1020:
            if(!isReadyToPlay())
            {
                if(!SettingsScreen.bonusEnabled)
                {
                    SettingsScreen.getInstance().enterGameMode(false);
                }
                else
                {
                    SettingsScreen.bonusEnabled = false;
                }
                onTargetChanged(Player.getLocalPlayer().currentTarget);
                break;
            }
            else
            {
                getInstance().pushScreen(new MainMenuScreen(getInstance()));
                break;
            }

        case 1088:
            SettingsScreen settingsScreen = SettingsScreen.getInstance();
            settingsScreen.loadSettings();
            settingsScreen.syncButtonStates();
            // Resets to the first tab and page. setSize with the current size relays the screen
            // out before it is shown.
            settingsScreen.currentTab = 0;
            settingsScreen.pageState = 0;
            settingsScreen.setSize(settingsScreen.width, settingsScreen.height);
            getInstance().pushScreen(settingsScreen);
            // Cleared after the push, so the settings screen is not left on the dialog stack.
            getInstance().dialogStack.clear();
            break;

        case 1012:
            short entryIds[];
            if(GameClient.useSandbox)
                entryIds = new short[] { 7, 9, 10, 12, 13, 6 };
            else
                entryIds = new short[] { 7, 9, 10, 11, 12, 13, 6 };
            String entryLabels[] = new String[entryIds.length];
            for(int i = 0; i < entryIds.length; i++)
                entryLabels[i] = PlatformStringTable.menuLabels[entryIds[i]];
            pushScreen(new OptionListScreen(this, new ResourceEntry(0, entryIds, entryLabels), 1));
            break;

        case 1063:
            sendCommandByte(56);
            break;

        case 1069:
            sendCommandByte(54);
            break;

        case 1042:
            handleChatInput(currentWindow);
            break;
        case 1050:
            // Cycles layoutPass 0 to 1 to 2 to 0. Any other value skips the relayout but is still
            // saved. battleState is cleared only on the wrap back to 0.
            int oldUi = layoutPass;
            if(oldUi == 0)
            {
                layoutWidgets(1);
            } else
            if(oldUi == 1)
                layoutWidgets(2);
            else
            if(oldUi == 2)
            {
                layoutWidgets(0);
                battleState.clear();
            }
            footerPanel.locked = true;
            // Stores layoutPass as it stands after the relayout above.
            Settings.getInstance().setOption(4, layoutPass);
            break;
        
        case 1101:
            cellTwo.enabled = false;
            setPanelVisible(!dialogPanel.isShowing());
            GameClient.getInstance().settingsDirty = false;
            break;

        case 1102:
            if(cellTwo.visible)
                getInstance().sendCommandByte(72);
            applyMode(0);
            if(actionMode < 8)
                openPrompt(PlatformStringTable.resetWarning, 2201, this);
            break;

        case 1100:
            setFlipped(!cachePanel.isShowing());
            cachePanel.cache = null;
            break;

        case 1104:
            openPrompt(PlatformStringTable.resetTitle, 2200, this);
            break;

        case 1103:
            GameClient.getInstance().currentScreen.openDialog(PlatformStringTable.dialogTitle, PlatformStringTable.dialogMessage, 2101, 2102, this);
            break;

        case 1030:
            Settings settings = Settings.getInstance();
            settings.setFlag(5, false);
            break;
        
        case 3006:
            getInstance().sendCommandByte(72);
            break;

        case 3003:
            // The static mode is set before applyMode(1) runs, so it is already in place during
            // that call.
            ActorStore.mode = 2;
            applyMode(1);
            break;

        case 3002:
            ActorStore.mode = 1;
            applyMode(1);
            break;

        case 3001:
            ActorStore.mode = 0;
            applyMode(1);
            break;

        case 3000:
            applyMode(0);
            break;

        case 3007:
            MessageQueue.getInstance().reset2();
            break;

        case 6008:
            sendChatMessage(ChatManager.chatInput.text);
            break;

        case 6009: 
            sendCommandByte(89);
            break;

        case 6006: 
            ChatManager.lastWhisperTarget = ChatManager.chatInput.text;
            onPlayerJoined(ChatManager.chatInput.text, new Callback(getInstance(), 6));
            break;

        case 6005:
            sendWhisper(ChatManager.chatInput.text);
            break;

        case 6004: 
            sendChatMessage2(ChatManager.chatInput.text);
            break;

        case 6007:
            sendNameRequest(ChatManager.chatInput.text);
            break;

        case 7000:
            confirmPanel.isShowing();
            break;

        case 7004:
            pushScreen(new ClientGuardScreen(this));
            break;

        case 7002:
            GameClient.getInstance().currentScreen.openPrompt(PlatformStringTable.greenFlagWarning, 2010, this);
            break;

        case 7001:
            setPageMode(0);
            break;

        case 7003:
            GameClient.getInstance().currentScreen.openPrompt(PlatformStringTable.helpText, 2011, this);
            break;
        }
        UiController.getInstance();
    }

    public long lastServerTime;
    public void updatePlayerInfo(Packet packet)
    {
        try
        {
            String name = packet.readString();
            String message = packet.readString();
            ChatManager.announceMessage(0, name, message);
            Player bigBrother = null;
            // The local player is matched by name first. Otherwise the first list player with that
            // name gets the bubble. An unknown name still gets announced but shows no bubble.
            if(!Player.getLocalPlayer().name.equals(name))
            {
                for(int i = 0; i < playerList.size(); i++)
                {
                    Player player = (Player)playerList.elementAt(i);
                    if(!player.name.equals(name))
                        continue;
                    bigBrother = player;
                    break;
                }

            } else
            {
                bigBrother = Player.getLocalPlayer();
            }
            if(bigBrother != null)
                bigBrother.chatBubble = new WrappedTextPanel(message);
        }
        catch(Exception exception2) { }
    }

    public long lastTickTime;
    public int actionMode;
}
