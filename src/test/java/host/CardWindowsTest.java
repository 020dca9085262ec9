package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.BattlePanel2;
import unnamed.ChoiceMenu;
import unnamed.CraftPanel;
import unnamed.CraftScreen;
import unnamed.FormationScreen;
import unnamed.GameScreen;
import unnamed.GridMenuScreen;
import unnamed.ItemGridScreen2;
import unnamed.ItemListWindow;
import unnamed.ItemMenuScreen;
import unnamed.LuckyWheelScreen;
import unnamed.MenuPopup2;
import unnamed.MessageListScreen;
import unnamed.MessageDialog;
import unnamed.PartyScreen;
import unnamed.PlatformStringTable;
import unnamed.Player;
import unnamed.SelectionPopup;
import unnamed.Settings;
import unnamed.SettingsScreen;
import unnamed.ShopScreen2;
import unnamed.SlotButton;
import unnamed.SlotPanel;
import unnamed.StatScreen;
import unnamed.TradeScreen;
import unnamed.UnitMenuPanel;

/**
 * Card windows that the server opens (122 with the window's byte): a card from the bag goes in
 * through its popup's first action, and the window's request carries it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class CardWindowsTest {
    /** The bag (-21: gold, count, cards): the sword (31, power 10) at slot 3, the shirt (32, power 30) at slot 4. */
    private static final String BAG = "-127:0 -> -21 int 1000 short 2"
            + " short 31 bool false long -1 byte 0 byte 1 utf 1,5,5 utf \"\" short 3"
            + " short 32 bool false long -1 byte 0 byte 1 utf 1,5,5 utf \"\" short 4";
    private World world;

    /**
     * With the bag (or the rules' own) and the rules, the user walks up to the smith (1), whose menu (-111:38) has its
     * first entry picked (53); the server answers with window N (122, N).
     */
    private <T extends GridMenuScreen> T open(Class<T> type, String window, String... rules) throws Exception {
        String[] all = new String[rules.length + 3];
        all[0] = BAG;
        System.arraycopy(rules, 0, all, 1, rules.length);
        all[rules.length + 1] = "1 -> -111 byte 38 utf \"Thợ rèn\" utf \"Xem thẻ;Ghép thẻ\"";
        all[rules.length + 2] = "53 -> 122 byte " + window;
        world = World.enter(all);
        world.tap(300, 150);
        world.runUntil(() -> world.screen.currentScreen instanceof MenuPopup2);
        MenuPopup2 menu = (MenuPopup2) world.screen.currentScreen;
        world.tap(menu.x + menu.selection.x + 20, menu.y + menu.selection.y + menu.selection.itemSize / 2);
        world.runUntil(() -> type.isInstance(world.screen.currentScreen));
        return type.cast(world.screen.currentScreen);
    }

    private void tapTab(GridMenuScreen w, int tab) {
        world.tap(w.x + w.layout.x + tab * w.layout.itemSize + w.layout.itemSize / 2, w.y + w.layout.y + 12);
    }

    /** On the bag tab, a tap on the bag's cell shows the card's popup; its first action is tapped. */
    private UnitMenuPanel fromTheBag(GridMenuScreen w, int cell) {
        tapTab(w, w.lastIndex());
        world.tap(w.x + w.grids[0].x + cell % 9 * 32 + 16, w.y + w.grids[0].y + cell / 9 * 32 + 16);
        UnitMenuPanel menu = ((SelectionPopup) w.focusItem).unitMenu;
        ActionButton action = menu.actionButtons[0];
        world.tap(w.x + menu.x + action.x + action.width / 2, w.y + menu.y + action.y + action.height / 2);
        return menu;
    }

    /**
     * The deck (76): the bag's sword and shirt, whose power differs by 20, go in through their
     * popups' "use"; the deck's use button and the confirmation send -96 with both (count, then
     * array and slot of each); the deck's preview is built from them.
     */
    @Test
    public void twoCardsGoIntoTheDeck() throws Exception {
        ItemMenuScreen deck = open(ItemMenuScreen.class, "76");
        fromTheBag(deck, 3);
        fromTheBag(deck, 4);
        tapTab(deck, 0);
        world.tap(deck, deck.listView);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -96 (-96:2) len 7 02000003000004"));
        assertNotNull(deck.previewCard); // built only for powers 20 apart
    }

    /**
     * A bag of 20 slots (68 moves the hand card into a bag of that size), not a whole number of
     * rows of nine: its tab draws the grid and the count below it (3/20), and the grid is kept
     * from frame to frame.
     */
    @Test
    public void aBagOfTwentyIsDrawnWithItsCount() throws Exception {
        SlotPanel slots = open(SlotPanel.class, "60", "-127:0 -> 68 byte 0 short 20");
        assertEquals(20, Player.getPlayer().inventory.length);
        tapTab(slots, slots.lastIndex());
        SlotButton grid = slots.grids[0];
        List<String> texts = World.drawnTexts();
        world.host.frames(3);
        assertSame(grid, slots.grids[0]);
        assertTrue(texts.toString(), texts.contains(PlatformStringTable.quantityLabel + " 3/20"));
    }

    /**
     * A gear slot screen (60) takes the bag's sword through its popup; its OK sends -34 with the
     * window's type, the count and the card (array, slot).
     */
    @Test
    public void aCardGoesIntoASlotScreen() throws Exception {
        SlotPanel slots = open(SlotPanel.class, "60");
        fromTheBag(slots, 3);
        tapTab(slots, 0);
        world.tap(slots, slots.okButton);
        assertNotNull(world.await("recv -34 (-34:60) len 5 3c01000003"));
    }

    /**
     * The crystal swap window (78) has its own tab, the equip tab and the bag: the bag's sword
     * goes in through its popup, and OK sends -20 with the count and the card (array, slot).
     */
    @Test
    public void aCardGoesIntoTheCrystalSwapWindow() throws Exception {
        SlotPanel slots = open(SlotPanel.class, "78");
        fromTheBag(slots, 3);
        tapTab(slots, 0);
        world.tap(slots, slots.okButton);
        assertNotNull(world.await("recv -20 (-20:1) len 4 01000003"));
    }

    /**
     * On a slot screen's equip tab (1), the sword worn in its gear slot 1 (the full state's
     * equipment) shows in the second column's first cell; its popup's use puts it in, and OK's
     * -34 carries it from the equipment (array 2, slot 1).
     */
    @Test
    public void anEquippedCardGoesIntoASlotScreen() throws Exception {
        SlotPanel slots = open(SlotPanel.class, "60");
        tapTab(slots, 1);
        world.tap(slots.x + slots.cells[0][1].x + 16, slots.y + slots.cells[0][1].y + 16);
        UnitMenuPanel menu = ((SelectionPopup) slots.focusItem).unitMenu;
        ActionButton use = menu.actionButtons[0];
        world.tap(slots.x + menu.x + use.x + use.width / 2, slots.y + menu.y + use.y + use.height / 2);
        tapTab(slots, 0);
        world.tap(slots, slots.okButton);
        assertNotNull(world.await("recv -34 (-34:60) len 5 3c01020001"));
    }

    /**
     * In the shop (1035 on the HUD strip 1100), the bag's sword is chosen for sale (the popup's
     * sell); on the shop's sell tab two are asked at the first price: 99 carries the card's slot,
     * the price and the count.
     */
    @Test
    public void theShopSellsACard() throws Exception {
        world = World.enter(BAG);
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1035));
        ShopScreen2 shop = (ShopScreen2) world.screen.currentScreen;
        tapTab(shop, shop.lastIndex());
        world.tap(shop.x + shop.grids[0].x + 16, shop.y + shop.grids[0].y + 16); // the sword, first of the cards for sale
        SelectionPopup popup = (SelectionPopup) shop.focusItem;
        assertEquals(PlatformStringTable.sellLabel, popup.buttons[1].label);
        world.tap(shop.x + popup.x + popup.buttons[1].x + 20, shop.y + popup.y + popup.buttons[1].y + 10);
        tapTab(shop, 0);
        world.tap(shop, shop.tabs.tabButtons[1]);
        Settings.getInstance().setValue(9, 1);
        world.tap(shop, shop.countField);
        world.host.type("2");
        world.tap(shop, (ActionButton) shop.tabs.pages[1].firstElement());
        assertNotNull(world.await("recv 99 (99:0) len 7 00030000000002"));
    }

    /**
     * Combine (99): a gear card whose effects give it attack goes into slot 0, which asks for its
     * candidates (-123:-39: array, slot); extract fills slot 2 with the bag's splitting stone (658),
     * and the combine's confirmation sends -123:-38 (array, slot 0, slot 2, candidate).
     */
    @Test
    public void combineAsksForCandidatesThenRefinesWithTheExtractedStone() throws Exception {
        CraftPanel craft = open(CraftPanel.class, "99", "-127:0 -> -21 int 1000 short 2"
                + " short 31 bool false long -1 byte 0 byte 1 utf \"0,5,5;0,5,5;1,5,5;1,5,5;2,5,5;2,5,5\" utf \"\" short 5"
                + " short 658 bool false long -1 int 1 short 6");
        fromTheBag(craft, 0);
        assertNotNull(world.await("recv -123 (-123:-39) len 4 d9000005"));
        tapTab(craft, 0);
        world.tap(craft, craft.extractButton);
        world.tap(craft, craft.combineButton);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -123 (-123:-38) len 7 da000005000600"));
    }

    /**
     * Trade (59 with the partner's name): the bag's sword and, through the bag's gold pad (its
     * choice 10000 opens the amount window), 300 gold go into the offer; claim sends 82 (gold,
     * count, slots). The partner's offer (-45) and final confirm (-111:39) come back, and the
     * window shows the confirm (maxTier 2).
     */
    @Test
    public void aCardAndGoldGoIntoATradeOfferAndThePartnersConfirmShows() throws Exception {
        ItemGridScreen2 trade = open(ItemGridScreen2.class, "59 utf Bob", "82 -> -45 int 0 byte 0", "82 -> -111 byte 39");
        fromTheBag(trade, 0);
        world.tap(trade.x + trade.pads[0].x + 40, trade.y + trade.pads[0].y + 10);
        ChoiceMenu choice = (ChoiceMenu) trade.focusItem;
        world.tap(trade.x + choice.x + choice.layout.x + 10, trade.y + choice.y + choice.layout.y + 9);
        StatScreen amount = (StatScreen) world.screen.currentScreen;
        Settings.getInstance().setValue(9, 1);
        world.tap(amount, amount.amountField);
        world.host.type("300");
        world.tap(amount, (ActionButton) amount.items.lastElement());
        tapTab(trade, 0);
        world.tap(trade, trade.claimButton);
        assertNotNull(world.await("recv 82 (82:0) len 7 0000012c010003"));
        world.runUntil(() -> trade.maxTier == 2);
        assertEquals(2, trade.maxTier);
    }

    /**
     * Mail (97): the bag's sword is attached through its popup; on the compose tab, with a
     * recipient and subject typed, send gives 87 (recipient, subject, text, amount 0, the card's slot).
     */
    @Test
    public void aMailCarriesACard() throws Exception {
        MessageListScreen mail = open(MessageListScreen.class, "97");
        fromTheBag(mail, 0); // the first of the cards that can go
        assertEquals(3, mail.recipientCard.sourceId);
        tapTab(mail, mail.lastIndex() - 1);
        Settings.getInstance().setValue(9, 1);
        world.tap(mail, mail.subjectField); // the recipient
        world.host.type("Bob");
        world.tap(mail, mail.nameField); // the subject
        world.host.type("Hi");
        for (Object item : mail.items) {
            if (item instanceof ActionButton && ((ActionButton) item).actionId == 1) {
                world.tap(mail, (ActionButton) item); // send
            }
        }
        assertNotNull(world.await("recv 87 (87:0) len 17 0003426f62000248690000000000000003")); // Bob, Hi, "", 0, slot 3
    }

    /**
     * Rune socket (87 with its bonus byte): the bag's sword goes into the socket slot and the rune
     * (162) among the held cards; the start button sends -46 (array and slot of the card, count,
     * the rune's slot).
     */
    @Test
    public void aRuneIsSocketedIntoACard() throws Exception {
        TradeScreen socket = open(TradeScreen.class, "87 byte 0", "-127:0 -> -21 int 1000 short 2"
                + " short 31 bool false long -1 byte 0 byte 1 utf 1,5,5 utf \"\" short 3"
                + " short 162 bool false long -1 int 1 short 5");
        fromTheBag(socket, 0);
        fromTheBag(socket, 0); // the rune, now first of the cards that can go
        tapTab(socket, 0);
        world.tap(socket, socket.backButton);
        assertNotNull(world.await("recv -46 (-46:0) len 6 000003010005"));
    }

    /** Formation (84): the bag's sword becomes the primary card; its button and confirmation send 105. */
    @Test
    public void aCardIsSetInTheFormation() throws Exception {
        FormationScreen formation = open(FormationScreen.class, "84");
        fromTheBag(formation, 0);
        tapTab(formation, 0);
        world.tap(formation, formation.backButton);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv 105 (105:0) len 3 000003"));
    }

    /**
     * Workshop craft tab (67): a grade-40 sword whose effects give it attack is the base card and
     * the red stone (567) the material; the upgrade button sends -35 (base array and slot, count,
     * the stone's slot).
     */
    @Test
    public void aWorkshopCraftTakesABaseCardAndAMaterial() throws Exception {
        CraftScreen craft = open(CraftScreen.class, "67", "-127:0 -> -21 int 1000 short 2"
                + " short 33 bool false long -1 byte 0 byte 1 utf \"0,5,5;0,5,5;1,5,5;1,5,5;2,5,5;2,5,5;2,5,5;2,5,5\" utf \"\" short 5"
                + " short 567 bool false long -1 int 1 short 6");
        fromTheBag(craft, 0);
        fromTheBag(craft, 0);
        tapTab(craft, 0);
        world.tap(craft, craft.menuButton);
        assertNotNull(world.await("recv -35 (-35:0) len 6 000005010006"));
    }

    /**
     * Party (94): the costumes Kenji, the leader, and Yumi, a party bonus by name, go in through
     * their popups, the party tab looked at between them (Kenji alone: no bonus yet); send and its
     * confirmation give -50 (count, then array and slot of each).
     */
    @Test
    public void costumesGoIntoTheParty() throws Exception {
        PartyScreen party = open(PartyScreen.class, "94", "-127:0 -> -21 int 1000 short 2"
                + " short 700 bool false long -1 byte 0 byte 0 utf 1,5,5 short 3"
                + " short 701 bool false long -1 byte 0 byte 0 utf 1,5,5 short 4");
        fromTheBag(party, 0);
        tapTab(party, 0);
        fromTheBag(party, 0);
        tapTab(party, 0);
        world.tap(party, party.backButton);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -50 (-50:2) len 7 02000003000004"));
    }

    /**
     * Party (94): with Kenji and Yumi in, Yumi is taken out through her popup; the send is refused
     * as for a party of one (no confirmation); a third costume (Yumi, slot 5) put in is sent with
     * Kenji (-50).
     */
    @Test
    public void aCostumeTakenOutOfThePartyLeavesItsBonus() throws Exception {
        PartyScreen party = open(PartyScreen.class, "94", "-127:0 -> -21 int 1000 short 3"
                + " short 700 bool false long -1 byte 0 byte 0 utf 1,5,5 short 3"
                + " short 701 bool false long -1 byte 0 byte 0 utf 1,5,5 short 4"
                + " short 701 bool false long -1 byte 0 byte 0 utf 1,5,5 short 5");
        fromTheBag(party, 0);
        fromTheBag(party, 0);
        tapTab(party, 0);
        world.tap(party.x + party.buttons[2].x + 48, party.y + party.buttons[2].y + 16); // Yumi, party cell 1
        UnitMenuPanel menu = ((SelectionPopup) party.focusItem).unitMenu;
        world.tap(party.x + menu.x + menu.actionButtons[0].x + 22, party.y + menu.y + menu.actionButtons[0].y + 10);
        world.tap(party, party.backButton);
        assertTrue(world.screen.messages.contains(PlatformStringTable.placeTwoCostumesMsg));
        fromTheBag(party, 1);
        tapTab(party, 0);
        world.tap(party, party.backButton);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -50 (-50:2) len 7 02000003000005"));
    }

    /** Hero slots (81): two hero cards (0) go into the slots; buy and its confirmation send 108 (mode, count, slots). */
    @Test
    public void heroCardsGoIntoTheHeroSlots() throws Exception {
        GameScreen heroes = open(GameScreen.class, "81", "-127:0 -> -21 int 1000 short 2"
                + " short 0 bool false long -1 int 1 short 3 short 0 bool false long -1 int 1 short 4");
        fromTheBag(heroes, 0);
        fromTheBag(heroes, 0);
        tapTab(heroes, 0);
        world.tap(heroes, heroes.buyButton);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen; // the second mode's, for cards not chosen
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv 108 (108:1) len 6 010200030004"));
    }

    /**
     * Rune socket (87): at level 40 (-74 with the experience), the bonus button and its
     * confirmation send -123:-69.
     */
    @Test
    public void theRuneSocketsBonusAtLevel40() throws Exception {
        TradeScreen socket = open(TradeScreen.class, "87 byte 0", "-127:0 -> -74 long 6400000 int 101");
        world.tap(socket, socket.acceptButton);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -123 (-123:-69)"));
    }

    /**
     * Enhance (82): at level 5, the bag's sword, whose effects level up with it, is the base and
     * 100 refining gems (162) the reserve; the button sends 107 (array, slot, no insurance -1,
     * count, slots).
     */
    @Test
    public void aCardWithEffectsIsEnhanced() throws Exception {
        BattlePanel2 enhance = open(BattlePanel2.class, "82", "-127:0 -> -74 long 12100 int 101", "-127:0 -> -21 int 1000 short 2"
                + " short 31 bool false long -1 byte 0 byte 0 utf 1,5,5 utf \"\" short 3"
                + " short 162 bool false long -1 int 100 short 5");
        fromTheBag(enhance, 0);
        fromTheBag(enhance, 0);
        tapTab(enhance, 0);
        world.tap(enhance, enhance.upgradeButton);
        assertNotNull(world.await("recv 107 (107:0) len 8 000003ffff010005"));
    }

    /** Lucky wheel (86), second tab: it shows, and its button (200) sends -24 with both picks. */
    @Test
    public void theLuckyWheelsSecondTabSendsItsPicks() throws Exception {
        LuckyWheelScreen wheel = open(LuckyWheelScreen.class, "86 bool false int 1");
        tapTab(wheel, 1);
        world.host.frame(); // the tab's draw
        for (Object item : wheel.items) {
            if (item instanceof ActionButton && ((ActionButton) item).actionId == 200) {
                world.tap(wheel, (ActionButton) item);
            }
        }
        assertNotNull(world.await("recv -24 (-24:0) len 2 0000"));
    }

    /** The wheel's prize list (97: kind, level, state, shown, cards) puts a card sent for bag slot 0 into that slot. */
    @Test
    public void theWheelsPrizeForSlotZeroGoesIntoTheBag() throws Exception {
        world = World.enter(BAG, "-127:0 -> 97 byte 0 byte 1 byte 0 bool true short 1 short 162 bool false long -1 int 100 short 0");
        world.runUntil(() -> Player.getPlayer().inventory[0] != null);
        assertEquals(162, Player.getPlayer().inventory[0].cardId);
    }

    /** On a map of type 6 (map 5), the HUD's list button (1036) opens ItemListWindow, which sends -53. */
    @Test
    public void theRankingListOpensOnItsMap() throws Exception {
        world = World.enter("-127:0 -> 89 short 800 short 5 short 100 short 370 short 0 short 0 short 0 short 0 byte 0 long 0 int 0 short 0 bool false");
        world.runUntil(() -> world.screen.actionType == 5 && world.screen.battle == null);
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1036));
        assertTrue(world.screen.currentScreen instanceof ItemListWindow);
        assertNotNull(world.await("recv -53"));
    }

    /**
     * The idle request: with a card of gear slot 15 (824) worn (-16, array 2) and the world
     * settings' toggle on page 2 (900, setting 31) on, -123:3 goes out with true.
     */
    @Test
    public void theIdleRequestGoesOutWithTheSlot15CardWorn() throws Exception {
        world = World.enter("-127:0 -> -16 short 824 bool false long -1 byte 0 byte 0 utf 0,5,5 short 0 byte 2 byte 0");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1088));
        SettingsScreen settings = (SettingsScreen) world.screen.currentScreen;
        world.tap(settings, settings.buttonPanel.tabButtons[2]);
        world.tap(settings, settings.hardcoreToggle);
        assertNotNull(world.await("recv -123 (-123:3) len 2 0301"));
    }

    @After
    public void tearDown() throws Exception {
        world.close();
    }
}
