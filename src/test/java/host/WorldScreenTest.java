package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.BuddyListScreen;
import unnamed.Card;
import unnamed.GameClient;
import unnamed.InventoryScreen;
import unnamed.ItemGridScreen;
import unnamed.MenuPopup2;
import unnamed.MessageDialog;
import unnamed.MessageLabel;
import unnamed.Player;
import unnamed.PlaylistScreen;
import unnamed.ShopScreen2;

/** The user's jobs on the world screen, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class WorldScreenTest {
    private static final String SMITH = "1 -> -111 byte 38 utf \"Thợ rèn\" utf \"Xem thẻ;Ghép thẻ\"";
    private World world;

    /**
     * After standing a while (the world's per-frame counters run down), a tap on the map walks the
     * player there, onto the ground below (the view rests at the map's left edge), and sends the new
     * position (1: x, y).
     */
    @Test
    public void aTapOnTheMapWalksThere() throws Exception {
        world = World.enter();
        world.host.frames(480);
        world.tap(300, 240);
        String sync = world.await("recv 1 (1:");
        assertNotNull(sync);
        Player me = Player.getPlayer();
        assertEquals(300, me.tileX);
        assertTrue(sync, sync.endsWith(String.format(" %04x%04x", me.tileX & 0xffff, me.tileY & 0xffff)));
    }

    /**
     * The friends button opens the friends list over the world: it asks the server (43), shows the
     * two friends the server sends and stays open over frames; its own buttons reach it (the new
     * group button sends 41), and back closes it.
     */
    @Test
    public void theFriendsListShowsTheServersFriendsAndStaysOpen() throws Exception {
        world = World.enter("43 -> 77 utf Hana byte 1 bool true", "43 -> 77 utf Kaito byte 1 bool false");
        int known = world.screen.historyList.size(); // the friends the character's state brought
        world.tap(world.screen, world.screen.clearButton);
        assertNotNull(world.await("recv 43 "));
        world.host.frames(30);
        assertTrue(String.valueOf(world.screen.currentScreen), world.screen.currentScreen instanceof BuddyListScreen);
        BuddyListScreen friends = (BuddyListScreen) world.screen.currentScreen;
        assertEquals(known + 2, friends.friends.size());
        world.tap(friends, friends.actionButton);
        assertNotNull(world.await("recv 41 "));
        world.host.key("BACK");
        assertEquals(world.screen, world.screen.currentScreen);
    }

    /** A server prompt (-49) stays up until answered: OK accepts it (-101), the next one's cancel declines it (-103). */
    @Test
    public void aServerPromptIsAcceptedThenDeclined() throws Exception {
        world = World.enter("-127:0 -> -49 utf Ryu short 3 int 1200", "-123:-101 -> -49 utf Ryu short 3 int 1200");
        world.host.frames(10);
        MessageDialog prompt = (MessageDialog) world.screen.currentScreen;
        world.tap(prompt, prompt.okButton);
        assertNotNull(world.await("recv -123 (-123:-101) len 6 9b0003527975"));
        world.runUntil(() -> world.screen.currentScreen instanceof MessageDialog);
        prompt = (MessageDialog) world.screen.currentScreen;
        ActionButton cancel = (ActionButton) prompt.items.lastElement();
        assertEquals(2988, cancel.actionId);
        world.tap(prompt, cancel);
        assertNotNull(world.await("recv -123 (-123:-103) len 6 990003527975"));
        assertEquals(world.screen, world.screen.currentScreen);
    }

    /** A list the server sends while none is open (-58: menu type 1, one entry; here on the walk, 1) opens in a PlaylistScreen. */
    @Test
    public void aServersListOpensInAPlaylistScreen() throws Exception {
        world = World.enter("1 -> -58 byte 1 int 60 short 1 utf Ryu byte 5 short 3 utf Ken");
        world.tap(300, 150);
        world.runUntil(() -> world.screen.currentScreen instanceof PlaylistScreen);
        assertTrue(String.valueOf(world.screen.currentScreen), world.screen.currentScreen instanceof PlaylistScreen);
        assertEquals("Ryu", ((PlaylistScreen) world.screen.currentScreen).entries[0].name);
    }

    /** Walking up to the smith (1) brings the server's menu (-111:38); its first entry is picked (53). */
    private MenuPopup2 pickFromTheSmithsMenu() throws Exception {
        world.tap(300, 150);
        world.runUntil(() -> world.screen.currentScreen instanceof MenuPopup2);
        MenuPopup2 menu = (MenuPopup2) world.screen.currentScreen;
        world.tap(menu.x + menu.selection.x + 20, menu.y + menu.selection.y + menu.selection.itemSize / 2);
        assertNotNull(world.await("recv 53 (53:-1) len 3 fffc00"));
        return menu;
    }

    /**
     * Picking from a server's menu opens the card window the server names (122, 95): it stays open
     * over frames and its close button takes it away again.
     */
    @Test
    public void aCardWindowOpensFromAServerMenu() throws Exception {
        world = World.enter(SMITH, "53 -> 122 byte 95");
        MenuPopup2 menu = pickFromTheSmithsMenu();
        world.runUntil(() -> world.screen.currentScreen instanceof InventoryScreen);
        world.host.frames(30);
        assertTrue(String.valueOf(world.screen.currentScreen), world.screen.currentScreen instanceof InventoryScreen);
        InventoryScreen cards = (InventoryScreen) world.screen.currentScreen;
        world.tap(cards, cards.closeButton);
        assertEquals(menu, world.screen.currentScreen);
    }

    /** A card list the server sends (122, 0: sourceId, cardId, ...) fills the item grid it opens. */
    @Test
    public void aCardListFromTheServerFillsTheItemGrid() throws Exception {
        String card = " bool false long -1 utf \"\" int 0 int 0 int 0 int 0 int 0";
        world = World.enter(SMITH, "53 -> 122 byte 0 short 2 short 0 short 1" + card + " short 1 short 2" + card);
        pickFromTheSmithsMenu();
        world.runUntil(() -> world.screen.currentScreen instanceof ItemGridScreen);
        ItemGridScreen grid = (ItemGridScreen) world.screen.currentScreen;
        Card[] shown = grid.items4[grid.pager.entry.id];
        assertEquals(2, shown.length);
        assertEquals(1, shown[0].cardId);
        assertEquals(2, shown[1].cardId);
    }

    /**
     * With 1000 gold (-21), the HUD's shop button (1035 on the strip that 1100 opens) opens the
     * shop, which asks for its page (101); the server's offer (66: page, count, then id, seller, price, ..., card) shows as a
     * row, whose buy button and confirmation (2000) send 98 with the offer's id.
     */
    @Test
    public void aShopOfferIsBought() throws Exception {
        world = World.enter("-127:0 -> -21 int 1000 short 0", "101 -> 66 short 0 short 1 long 77 utf Bob int 50 int 1 short 1 bool false long -1 int 5 short 0");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1035));
        ShopScreen2 shop = (ShopScreen2) world.screen.currentScreen;
        world.runUntil(() -> shop.itemButtons.length == 1);
        world.tap(shop.x + shop.itemsPanel.x + shop.itemButtons[0].x + 13, shop.y + shop.itemsPanel.y + shop.itemButtons[0].y + 10);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv 98 (98:0) len 8 000000000000004d"));
    }

    /** In a dungeon (map 3), the HUD's exit button asks to reset; confirming sends -8. */
    @Test
    public void resetFromTheHudSendsTheRequest() throws Exception {
        world = World.enter("-127:0 -> 89 short 800 short 3 short 100 short 200 short 0 short 0 short 0 short 0 byte 0 long 0 int 0 short 0 bool false");
        world.tap(world.screen, world.screen.activeDialog);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -123 (-123:-8)"));
    }

    /**
     * Through the gate (GameClient.shortMatrix row 0): beside map 1's gate a tap on its label walks
     * the player off the right edge and 127 goes out; the server's room of map 2 puts the player
     * there. On map 2 the same through the left gate leads back to map 1.
     */
    @Test
    public void aTapOnAGateLabelLeavesTheMap() throws Exception {
        world = World.enter("-127:0 -> " + room(1, 700), "127 -> " + room(2, 80));
        tapGateLabel();
        assertNotNull(world.await("recv 127 "));
        world.runUntil(() -> world.screen.actionType == 2 && Player.getPlayer().tileX == 80);
        assertEquals(2, world.screen.actionType);
        world.close();
        world = World.enter("-127:0 -> " + room(2, 80), "127 -> " + room(1, 720));
        tapGateLabel();
        assertNotNull(world.await("recv 127 "));
        world.runUntil(() -> world.screen.actionType == 1 && Player.getPlayer().tileX == 720);
        assertEquals(1, world.screen.actionType);
    }

    /** A walk with the right arrow key to map 1's gate at the right edge leaves through it (127). */
    @Test
    public void theArrowKeyToTheGateLeavesTheMap() throws Exception {
        world = World.enter("-127:0 -> " + room(1, 740), "127 -> " + room(2, 80));
        world.host.frames(30);
        for (int i = 0; i < 12 && world.server.count("recv 127 ") == 0; i++) {
            world.host.key("DPAD_RIGHT");
            world.host.frames(3);
        }
        assertNotNull(world.await("recv 127 "));
        world.runUntil(() -> world.screen.actionType == 2);
        assertEquals(2, world.screen.actionType);
    }

    /** The room (89) of a map with the player at x on the ground, and nothing else in it. */
    private static String room(int map, int x) {
        return String.format("89 short %d short %d short %d short 370 short 0 short 0 short 0 short 0 byte 0 long 0 int 0 short 0 bool false", map == 2 ? 600 : 800, map, x);
    }

    /** A tap on the left end of the map's gate label (HUD buttons lie over its middle on map 1). */
    private void tapGateLabel() throws Exception {
        world.host.frames(480);
        MessageLabel label = (MessageLabel) world.screen.armyList.firstElement();
        GameClient game = GameClient.getInstance();
        world.tap(label.getLeft() + 4 - game.viewX, (label.getTop() + label.getBottom()) / 2 - game.viewY);
    }

    @After
    public void tearDown() throws Exception {
        world.close();
    }
}
