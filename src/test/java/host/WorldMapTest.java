package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import java.nio.file.Paths;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.GameClient;
import unnamed.HeaderBar;
import unnamed.ImageLoader;
import unnamed.InfoPanel;
import unnamed.Layout;
import unnamed.MapScreen;
import unnamed.MapScreen2;
import unnamed.MapView2;
import unnamed.MenuPopup2;
import unnamed.MessageDialog;
import unnamed.Monster;
import unnamed.PartyScreen2;
import unnamed.PartyScreen3;
import unnamed.PlatformStringTable;
import unnamed.Player;
import unnamed.SelectionPopup;
import unnamed.PlatformStringTable;
import unnamed.RankedItem;
import unnamed.StatsPanel;
import unnamed.UnitMenuPanel;

/** The zone grid, the world map, the effect icons and the monster panel of the world screen, and the workshop's tab row, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class WorldMapTest {
    private World world;

    /** A tap on a cell of the zone grid (60: nine zones, the player in zone 4) sends that zone (-7); the current zone sends nothing. */
    @Test
    public void aZoneTapSendsThatZone() throws Exception {
        world = World.enter("-127:0 -> 60 short 9 short 4 short 0 short 0");
        world.runUntil(() -> world.screen.currentScreen instanceof MapScreen);
        MapScreen zones = (MapScreen) world.screen.currentScreen;
        int x = zones.x + zones.board.x + 16, y = zones.y + zones.board.y + 32 + 16; // row 1, column 0: zone 3
        world.tap(x + 32, y); // zone 4, the current one
        world.tap(x + 2 * 32, y); // zone 5
        String sent = world.await("recv -7 (-7:5)");
        assertNotNull(sent);
        assertEquals(sent, world.server.await("recv -7 ", 1)); // the first -7: zone 4 sent none
    }

    /** A zone grid of five zones (60), its last row not full, is drawn through to its colour legend below. */
    @Test
    public void aZoneGridOfFiveIsDrawnWhole() throws Exception {
        world = World.enter("-127:0 -> 60 short 5 short 4 short 0 short 0");
        world.runUntil(() -> world.screen.currentScreen instanceof MapScreen);
        List<String> texts = World.drawnTexts();
        world.host.frames(3);
        // the legend is drawn a colour at a time; its last part ends the legend's text
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.length() > 1 && PlatformStringTable.zoneColorLegend.endsWith(t)));
    }

    /** The HUD's map button (1086) opens the world map with its list of cities, and it stays open. */
    @Test
    public void theWorldMapOpens() throws Exception {
        world = World.enter();
        world.tap(world.screen, world.button(1086));
        world.host.frames(30);
        assertTrue(String.valueOf(world.screen.currentScreen), world.screen.currentScreen instanceof MapScreen2);
    }

    /** The world map opened the first time shows its first tab, the current map, with the player's place. */
    @Test
    public void theWorldMapsFirstTabShowsThePlayersPlace() throws Exception {
        world = World.enter();
        world.tap(world.screen, world.button(1086));
        world.runUntil(() -> world.screen.currentScreen instanceof MapScreen2);
        List<String> texts = World.drawnTexts();
        world.host.frames(3);
        Player player = Player.getPlayer();
        assertTrue(texts.toString(), texts.contains("XY: " + player.tileX + ", " + player.tileY));
    }

    /**
     * On the world map's world tab two taps on map 2's city set the route there (the map closes);
     * the player (x 100 on map 1) walks along the ground to map 1's gate to map 2 (x 740 to 780,
     * label at 760), not put anywhere at once, and leaves through it (127).
     */
    @Test
    public void aCityOnTheWorldMapWalksToTheGate() throws Exception {
        world = World.enter();
        world.tap(world.screen, world.button(1086));
        world.runUntil(() -> world.screen.currentScreen instanceof MapScreen2);
        MapScreen2 map = (MapScreen2) world.screen.currentScreen;
        world.tap(map.x + map.layout.x + map.layout.itemSize + 10, map.y + map.layout.y + 12); // the world tab
        world.host.frames(2); // the view settles inside its art, as it is shown
        Layout city = null;
        for (Layout c : GameClient.getInstance().cityTable) {
            city = c.x == 2 ? c : city;
        }
        int x = map.x + map.mapViews[1].x + city.y, y = map.y + map.mapViews[1].y + city.height;
        world.tap(x, y);
        world.tap(x, y);
        world.runUntil(() -> world.screen.activeTarget != null);
        assertEquals(2, world.screen.activeTarget.height);
        Player player = Player.getPlayer();
        world.runUntil(() -> player.tileX != 100);
        int first = player.tileX;
        world.runUntil(() -> player.tileX >= 760);
        assertTrue(first + " then " + player.tileX, first > 100 && first < 740 && player.tileX == 760 && player.tileY == 369);
        assertNotNull(world.await("recv 127 "));
    }

    /** With the world tab's map art larger than its view, dragged 30 pixels left, map 2's city is drawn moved with the art, and two taps where the art now shows it set the route. */
    @Test
    public void aCityOnTheDraggedWorldMapTakesItsTaps() throws Exception {
        world = World.enter();
        int scale = GameClient.getInstance().scale;
        PixmapIO.writePNG(ImageLoader.file("cache/mapmini_0"), new Pixmap(400 * scale, 300 * scale, Pixmap.Format.RGBA8888));
        world.tap(world.screen, world.button(1086));
        world.runUntil(() -> world.screen.currentScreen instanceof MapScreen2);
        MapScreen2 map = (MapScreen2) world.screen.currentScreen;
        world.tap(map.x + map.layout.x + map.layout.itemSize + 10, map.y + map.layout.y + 12); // the world tab
        world.host.frames(2); // the view settles inside its art, as it is shown
        List<String> texts = World.drawnTexts();
        world.host.frames(1);
        String label = texts.stream().filter(t -> t.startsWith(PlatformStringTable.levelPrefix)).findFirst().get(); // map 2's small city
        int labelX = World.drawnX.get(label);
        MapView2 view = map.mapViews[1];
        world.drag(map.x + view.x + 200, map.y + view.y + 150, map.x + view.x + 170, map.y + view.y + 150);
        assertEquals(30, view.scrollX);
        world.host.frames(1);
        assertEquals(labelX - 30, (int) World.drawnX.get(label));
        Layout city = null;
        for (Layout c : GameClient.getInstance().cityTable) {
            city = c.x == 2 ? c : city;
        }
        int x = map.x + view.x + city.y - view.scrollX, y = map.y + view.y + city.height - view.scrollY;
        world.tap(x, y);
        world.tap(x, y);
        world.runUntil(() -> world.screen.activeTarget != null);
        assertNotNull(world.screen.activeTarget);
        assertEquals(2, world.screen.activeTarget.height);
    }

    /** A city tapped once on the world tab, then a tap on the current map's tab walks there: the map closes and sets no route. */
    @Test
    public void aTapOnTheCurrentMapAfterACityOnceSetsNoRoute() throws Exception {
        world = World.enter();
        world.tap(world.screen, world.button(1086));
        world.runUntil(() -> world.screen.currentScreen instanceof MapScreen2);
        MapScreen2 map = (MapScreen2) world.screen.currentScreen;
        world.tap(map.x + map.layout.x + map.layout.itemSize + 10, map.y + map.layout.y + 12); // the world tab
        world.host.frames(2); // the view settles inside its art, as it is shown
        Layout city = null;
        for (Layout c : GameClient.getInstance().cityTable) {
            city = c.x == 2 ? c : city;
        }
        world.tap(map.x + map.mapViews[1].x + city.y, map.y + map.mapViews[1].y + city.height);
        world.tap(map.x + map.layout.x + 10, map.y + map.layout.y + 12); // the current map's tab
        world.tap(map.x + map.mapViews[0].x, map.y + map.mapViews[0].y); // its map (1 x 1 without its art)
        world.runUntil(() -> !(world.screen.currentScreen instanceof MapScreen2));
        assertFalse(world.screen.currentScreen instanceof MapScreen2);
        assertNull(String.valueOf(world.screen.activeTarget), world.screen.activeTarget);
    }

    /**
     * The character's effect (its state holds one) shows as an icon under the portrait, at 3, 40,
     * also while no icon art is downloaded; a tap on it opens the effect's InfoPanel.
     */
    @Test
    public void anEffectIconOpensItsInfo() throws Exception {
        world = World.enter();
        world.host.frames(10);
        world.tap(3 + 8, 40 + 8);
        world.host.frames(10);
        assertTrue(String.valueOf(world.screen.focusItem), world.screen.focusItem instanceof InfoPanel);
    }

    /**
     * A tap on the monster of stubs/host/fight-server.txt targets it (and casts, 61); a tap on the
     * target's portrait (1002, game pixels 130,0 to 218,32) opens its StatsPanel, which shows its
     * element and asks for its stats (13: monster 7).
     */
    @Test
    public void theTargetedMonstersPanelOpens() throws Exception {
        world = World.enter(Paths.get("stubs/host/fight-server.txt"));
        Monster monster = (Monster) world.screen.enemyUnits.firstElement();
        world.tap((monster.getLeft() + monster.getRight()) / 2 - GameClient.getInstance().viewX, (monster.getTop() + monster.getBottom()) / 2 - GameClient.getInstance().viewY);
        assertNotNull(world.await("recv 61 "));
        world.tap(174, 26); // below the chat line (1048) over its top
        String sent = world.await("recv 13 ");
        assertNotNull(sent);
        assertTrue(sent, sent.endsWith(" 0007"));
        assertTrue(String.valueOf(world.screen.focusItem), world.screen.focusItem instanceof StatsPanel);
    }

    /**
     * The stats that the server sends for the targeted monster (-106: its id, then 26 counts) each
     * show on their own: the second count (5) shows though the third is 0, and the fourth is not
     * shown though the fifth (7) is not 0.
     */
    @Test
    public void theMonstersStatsShowEachCountOnItsOwn() throws Exception {
        world = World.enter(Paths.get("stubs/host/fight-server.txt"),
                "13 -> -106 short 7 short 0 short 5 short 0 short 0 short 7 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0 short 0");
        Monster monster = (Monster) world.screen.enemyUnits.firstElement();
        world.tap((monster.getLeft() + monster.getRight()) / 2 - GameClient.getInstance().viewX, (monster.getTop() + monster.getBottom()) / 2 - GameClient.getInstance().viewY);
        assertNotNull(world.await("recv 61 "));
        world.tap(174, 26);
        assertNotNull(world.await("recv 13 "));
        world.runUntil(() -> world.screen.focusItem instanceof StatsPanel && ((StatsPanel) world.screen.focusItem).counts[4] == 7);
        StringBuilder shown = new StringBuilder();
        for (RankedItem line : ((StatsPanel) world.screen.focusItem).lines) {
            shown.append(line.label).append('|');
        }
        assertTrue(shown.toString(), shown.indexOf(PlatformStringTable.attackStatLabels[2] + ": 5") >= 0);
        assertTrue(shown.toString(), shown.indexOf(PlatformStringTable.attackStatLabels[4] + ": ") < 0);
    }

    /**
     * The workshop's tab row (1004): window 65 (PartyScreen2, the smith's first entry) shows its
     * five tabs; dragged left, the row brings its last tab into view, whose tap switches to
     * PartyScreen3. The bag's grade-40 card with effect 164 goes into its party slot, and the agree
     * button and the confirmation send -123:-18 with it (array 0, slot 5).
     */
    @Test
    public void theWorkshopTabRowSwitchesToTheLastWindow() throws Exception {
        world = World.enter("-127:0 -> -21 int 1000 short 1 short 33 bool false long -1 byte 0 byte 1 utf 164,5,5 utf \"\" short 5",
                "1 -> -111 byte 38 utf \"Thợ rèn\" utf \"Xem thẻ;Ghép thẻ\"", "53 -> 122 byte 65");
        world.tap(300, 150);
        world.runUntil(() -> world.screen.currentScreen instanceof MenuPopup2);
        MenuPopup2 menu = (MenuPopup2) world.screen.currentScreen;
        world.tap(menu.x + menu.selection.x + 20, menu.y + menu.selection.y + menu.selection.itemSize / 2);
        world.runUntil(() -> world.screen.currentScreen instanceof PartyScreen2);
        PartyScreen2 party = (PartyScreen2) world.screen.currentScreen;
        HeaderBar row = party.controlListener;
        int y = party.y + row.y + 12;
        world.drag(party.x + 200, y, party.x + 140, y);
        world.host.frames(30);
        world.tap(party.x + row.x + 4 * row.tabWidth + 40 - row.layout.scrollPos, y);
        world.runUntil(() -> world.screen.currentScreen instanceof PartyScreen3);
        PartyScreen3 team = (PartyScreen3) world.screen.currentScreen;
        world.tap(team.x + team.layout.x + team.lastIndex() * team.layout.itemSize + 10, team.y + team.layout.y + 12); // the bag tab
        world.tap(team.x + team.grids[0].x + 16, team.y + team.grids[0].y + 16);
        UnitMenuPanel popup = ((SelectionPopup) team.focusItem).unitMenu;
        ActionButton use = popup.actionButtons[0];
        world.tap(team.x + popup.x + use.x + use.width / 2, team.y + popup.y + use.y + use.height / 2);
        world.tap(team.x + team.layout.x + 10, team.y + team.layout.y + 12);
        world.tap(team, team.closeButton4);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -123 (-123:-18) len 4 ee000005"));
    }

    @After
    public void tearDown() throws Exception {
        world.close();
    }
}
