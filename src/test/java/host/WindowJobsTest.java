package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.BattlePanel;
import unnamed.ButtonPanel;
import unnamed.ChoiceMenu;
import unnamed.ClanScreen;
import unnamed.GameClient;
import unnamed.ImageLoader;
import unnamed.LeaderboardPanel;
import unnamed.LoginScreen;
import unnamed.MenuPanel;
import unnamed.MenuPopup2;
import unnamed.MessageDialog;
import unnamed.OptionsScreen;
import unnamed.PlayerInfoScreen;
import unnamed.PlayerStatsScreen;
import unnamed.PlaylistScreen;
import unnamed.SceneNode;
import unnamed.ScrollWidget;
import unnamed.ServerListScreen;
import unnamed.ScrollListWidget;
import unnamed.Settings;
import unnamed.SettingsScreen;
import unnamed.SettingsScreen3;
import unnamed.SpriteBase;
import unnamed.ToggleItem;

/** Windows over the world and the login screen: row menus, the window stack, the HUD's tabs, settings tabs, reload. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class WindowJobsTest {
    private World world;
    private GameServer server;
    private Host host;

    /** The button of a window with the given action. */
    private static ActionButton button(SceneNode window, int actionId) {
        for (Object item : window.items) {
            if (item instanceof ActionButton && ((ActionButton) item).actionId == actionId) {
                return (ActionButton) item;
            }
        }
        return null;
    }

    /**
     * On a map whose typeId is 20 (map 4), the HUD's list button (1036 on the strip 1100 opens)
     * opens PlaylistScreen, which asks for its list (-22); a records row (-58: menu type 3) tapped
     * beside its names offers leave alone, whose choice sends -14 with the row.
     */
    @Test
    public void aPlaylistRowsLeaveSendsTheRequest() throws Exception {
        world = World.enter("-127:0 -> 89 short 800 short 4 short 100 short 370 short 0 short 0 short 0 short 0 byte 0 long 0 int 0 short 0 bool false",
                "-22 -> -58 byte 3 int 60 byte 1 utf Ryu short 5 utf Ken short 3 byte 1");
        world.runUntil(() -> world.screen.actionType == 4 && world.screen.battle == null);
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1036));
        assertTrue(String.valueOf(world.screen.currentScreen), world.screen.currentScreen instanceof PlaylistScreen);
        PlaylistScreen list = (PlaylistScreen) world.screen.currentScreen;
        world.runUntil(() -> list.records.size() == 1);
        world.tap(list.x + list.list.x + 20, list.y + list.list.y + 9);
        ChoiceMenu menu = (ChoiceMenu) list.focusItem;
        world.tap(list.x + menu.x + 10, list.y + menu.y + 10);
        assertNotNull(world.await("recv -123 (-123:-14) len 2 f200"));
    }

    /**
     * On a map of typeId 0 the HUD's list button (1036) opens the ranking (mode 1): its close
     * button lies inside the window's right edge and takes the ranking away.
     */
    @Test
    public void theRankingsCloseButtonLiesInsideTheWindow() throws Exception {
        world = World.enter();
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1036));
        assertTrue(String.valueOf(world.screen.currentScreen), world.screen.currentScreen instanceof ServerListScreen);
        ServerListScreen ranking = (ServerListScreen) world.screen.currentScreen;
        assertTrue(ranking.closeButton.x + ranking.closeButton.width <= ranking.width);
        world.tap(ranking, ranking.closeButton);
        assertFalse(world.screen.currentScreen instanceof ServerListScreen);
    }

    /**
     * In the ranking window's prize tab (the HUD's list button, 1036 on map 1; its entries -123:-57)
     * an entry's detail list of four card groups, dragged up three rows, takes a tap on the second
     * group's card where it is drawn.
     */
    @Test
    public void aScrolledPrizeListsCardTakesItsTap() throws Exception {
        String card = " short 796 bool false long -1 int 1 short 0";
        world = World.enter("-123:-57 -> -123 byte -57 byte 1 utf Event utf Prizes long 0 long 0 byte 4 utf A" + card + " utf B" + card + " utf C" + card + " utf D" + card);
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1036));
        ServerListScreen prizes = (ServerListScreen) world.screen.currentScreen;
        world.tap(prizes.x + prizes.layout.x + 3 * prizes.layout.itemSize + 10, prizes.y + prizes.layout.y + 12);
        world.runUntil(() -> prizes.entries != null);
        world.tap(prizes.x + prizes.panels[0].x + 40, prizes.y + prizes.panels[0].y + 13);
        ScrollWidget list = prizes.panels[1];
        world.drag(prizes.x + list.x + 100, prizes.y + list.y + 100, prizes.x + list.x + 100, prizes.y + list.y + 55);
        world.host.frames(30);
        assertEquals(45, list.scrollPos);
        world.tap(prizes.x + list.x + 4 + 14, prizes.y + list.y - list.scrollPos + 15 + (prizes.detailsOffset + 3) * list.itemSize + 8);
        assertSame(((Vector) prizes.entries[0].itemGroups.get(1)).get(0), prizes.selectedItem);
    }

    /**
     * Window 57 refreshes the open leaderboard and takes the windows over it away (here the gold
     * top-up, 101, after its -88); the leaderboard takes the next tap (102 sends -87).
     */
    @Test
    public void theLeaderboardTakesTapsAfterItsRefresh() throws Exception {
        String board = "122 byte 57 bool true byte 1 utf Bob int 10 int 20 int 0";
        world = World.enter("122:6 -> " + board, "-123:-88 -> " + board);
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1034)); // the HUD's ranking (6)
        world.runUntil(() -> world.screen.currentScreen instanceof LeaderboardPanel);
        LeaderboardPanel panel = (LeaderboardPanel) world.screen.currentScreen;
        world.tap(panel, button(panel, 101));
        MenuPanel topUp = (MenuPanel) world.screen.currentScreen;
        world.tap(topUp, button(topUp, 100));
        assertNotNull(world.await("recv -123 (-123:-88)"));
        world.runUntil(() -> !world.screen.screens.contains(topUp));
        world.tap(panel, panel.leaveButton);
        assertNotNull(world.await("recv -123 (-123:-87)"));
        assertEquals(panel, world.screen.currentScreen);
    }

    /** With the message panel open (1101), the auto tab (1102) takes a tap at its right end, beside the chat tab, and sends 72. */
    @Test
    public void theAutoTabTakesTapsAcrossItsWidth() throws Exception {
        world = World.enter();
        world.tap(world.screen, world.button(1101));
        world.host.frames(30);
        ActionButton auto = world.screen.cellTwo;
        world.tap(auto.x + auto.width - 2, auto.y + auto.height / 2);
        assertNotNull(world.await("recv 122 (122:72)"));
    }

    /** On the world settings' page 3 (1088, its tab tapped in the middle), the second row picked from the background drop-down (1005) is saved (setting 12). */
    @Test
    public void aDropDownPickInTheWorldSettingsIsSaved() throws Exception {
        world = World.enter();
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1088));
        SettingsScreen settings = (SettingsScreen) world.screen.currentScreen;
        world.tap(settings, settings.buttonPanel.tabButtons[3]);
        ScrollListWidget list = settings.choiceButtons[3];
        world.tap(settings, list);
        world.tap(settings.x + list.x + 10, settings.y + list.y + list.height + 1 + list.padding + 10);
        assertEquals(1, Settings.getInstance().getInt(12));
    }

    /** Starts the program as a new process would and runs it on to the login screen. */
    private LoginScreen start() throws Exception {
        if (server == null) {
            Path script = Files.createTempFile("game-server", ".txt");
            Files.write(script, Arrays.asList("-123:-128 -> -108 long 0 long 1 int 30"));
            server = new GameServer(script, 0).start();
            System.setProperty("game.server", "127.0.0.1:" + server.port());
        }
        host = World.startAtLogin();
        return (LoginScreen) GameClient.getInstance().currentScreen;
    }

    private void tap(int x, int y) {
        int scale = GameClient.getInstance().scaleLevel;
        host.touch(x * scale, y * scale);
    }

    /** A tap in the middle of a window's widget. */
    private void tap(SceneNode window, SpriteBase item) {
        tap(window.x + item.x + item.width / 2, window.y + item.y + item.height / 2);
    }

    /** The login screen's menu (1007), then its entry of that row. */
    private void pickFromTheLoginMenu(LoginScreen login, int row) {
        ActionButton open = button(login, 1007);
        tap(login.x + open.x + open.width / 2, login.y + open.y + open.height / 2);
        MenuPopup2 menu = (MenuPopup2) login.currentScreen;
        tap(menu.x + menu.selection.x + 20, menu.y + menu.selection.y + row * menu.selection.itemSize + 8);
        host.frames(4);
    }

    /**
     * The settings tabs (2000) take a tap in their middle. The login menu's settings (802) open on
     * the style page; the first tab shows the sound toggle, which turns sound off (setting 0), and
     * the next start keeps it off. Options (800): the third tab shows the languages, and the second
     * one goes to the server (-113 with 1).
     */
    @Test
    public void theSettingsTabsReachTheirPages() throws Exception {
        LoginScreen login = start();
        pickFromTheLoginMenu(login, 0);
        OptionsScreen options = (OptionsScreen) login.currentScreen;
        tap(options, options.menuPanel.tabButtons[2]);
        assertEquals(2, options.menuPanel.selection.index);
        assertNotNull(server.await("recv -123 (-123:-128)", 5000)); // connected
        tap(options, (SpriteBase) options.menuPanel.pageItems[2].elementAt(1));
        assertNotNull(server.await("recv -113 (-113:1)", 5000));
        login = start();
        pickFromTheLoginMenu(login, 2);
        SettingsScreen3 settings = (SettingsScreen3) login.currentScreen;
        assertEquals(1, settings.menu.selection.index);
        tap(settings, settings.menu.tabButtons[0]);
        assertEquals(0, settings.menu.selection.index);
        tap(settings.x + settings.soundToggle.x + 5, settings.y + settings.soundToggle.y + 5);
        assertFalse(Settings.getInstance().isEnabled(0));
        login = start();
        pickFromTheLoginMenu(login, 2);
        assertFalse(((SettingsScreen3) login.currentScreen).soundToggle.checked);
    }

    /**
     * On Options' first page (800), whose toggles lie in the band under the title, each tab (2000)
     * takes a tap in its middle, and the four toggles still take theirs.
     */
    @Test
    public void optionsTabsAndTogglesTakeTheirTaps() throws Exception {
        LoginScreen login = start();
        pickFromTheLoginMenu(login, 0);
        OptionsScreen options = (OptionsScreen) login.currentScreen;
        for (int i = 1; i < options.menuPanel.pageCount(); i++) {
            tap(options, options.menuPanel.tabButtons[i]);
            assertEquals(i, options.menuPanel.selection.index);
            tap(options, options.menuPanel.tabButtons[0]);
            assertEquals(0, options.menuPanel.selection.index);
        }
        for (ToggleItem toggle : new ToggleItem[] {options.soundToggle, options.musicToggle, options.vibrateToggle, options.extraToggle}) {
            boolean checked = toggle.checked;
            tap(options, toggle);
            assertEquals(!checked, toggle.checked);
        }
    }

    /**
     * On the clan window's members page (window 54), whose check boxes 100 and 102 lie in the band
     * under the title, each tab (1001) takes a tap in its middle; the boxes take theirs: 102 saves
     * setting 27.
     */
    @Test
    public void clanTabsAndMemberBoxesTakeTheirTaps() throws Exception {
        world = World.enter("-127:0 -> -78 int 101 utf Moon utf \"\" byte 1", "122:54 -> 122 byte 54 utf Moon utf \"\" long 0 short 2 int 10"
                + " int 100 int 0 int 500 utf \"Our clan\" byte 1 short 1 byte 5 byte 0 byte 0 short 10 utf Kenji int 0 int 0 bool true bool true"
                + " short 0 short 0 short 0 long 0 short 0");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1087));
        world.runUntil(() -> world.screen.currentScreen instanceof ClanScreen);
        ClanScreen clan = (ClanScreen) world.screen.currentScreen;
        for (int i = 0; i < clan.menu.pageCount(); i++) {
            world.tap(clan, clan.menu.tabButtons[1]);
            assertEquals(1, clan.menu.selection.index);
            world.tap(clan, clan.menu.tabButtons[i]);
            assertEquals(i, clan.menu.selection.index);
        }
        world.tap(clan, clan.menu.tabButtons[1]);
        world.tap(clan, clan.onlineOnlyBox);
        assertTrue(clan.onlineOnlyBox.checked);
        world.tap(clan, clan.settingBox);
        assertTrue(Settings.getInstance().isEnabled(27));
    }

    /**
     * In the event window (HUD 1033, window 88) the top-up tab's page 0 is past its time window and its pages 2 and
     * 4 are hidden, as is the rank tab's page 2: each shown page tab (1001) switches to its own page
     * with a tap in its middle.
     */
    @Test
    public void tabsAfterAHiddenTabSwitchToTheirPages() throws Exception {
        world = World.enter("122:88 -> 122 byte 88 int 0 byte 0 int 0 int 0 bool false bool false long 0 long 0 long -1 long 0 int 0 byte 0 short 0 long 0");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1033));
        world.runUntil(() -> world.screen.currentScreen instanceof BattlePanel);
        BattlePanel panel = (BattlePanel) world.screen.currentScreen;
        for (int mode = 1; mode < 3; mode++) {
            world.tap(panel.x + panel.layout.x + mode * panel.layout.itemSize + 20, panel.y + 12);
            ButtonPanel tabs = panel.tabs[mode];
            for (int i = tabs.pageCount() - 1; i >= 0; i--) {
                if (!tabs.hiddenTabs[i]) {
                    world.tap(panel, tabs.tabButtons[i]);
                    assertEquals(i, tabs.selection.index);
                }
            }
        }
    }

    /**
     * The own stats window (the portrait, 1001) lays its five tabs (1001) left of its pages, inside
     * the screen: the last takes a tap in its middle, and its page's list stays at its first-commit
     * place (content from x 4, list at 4 + 8).
     */
    @Test
    public void theOwnStatsWindowsLastTabSwitches() throws Exception {
        world = World.enter();
        world.tap(60, 16);
        world.runUntil(() -> world.screen.currentScreen instanceof PlayerStatsScreen);
        PlayerStatsScreen stats = (PlayerStatsScreen) world.screen.currentScreen;
        ActionButton last = stats.buttonPanel.tabButtons[4];
        assertTrue(stats.y + last.y + last.height <= GameClient.getInstance().screenHeight);
        world.tap(stats, last);
        assertEquals(4, stats.buttonPanel.selection.index);
        assertEquals(12, stats.tabLists[4][0].x);
    }

    /**
     * The character info window (69, here the answer to the HUD's ranking, 122:6) switched to its
     * listing tab before the listing (-123:-55) has come still takes a tap on its first tab.
     */
    @Test
    public void theInfoWindowsListingTabBeforeItsListingLetsTheFirstTabBack() throws Exception {
        world = World.enter("122:6 -> 69 bool false short 0");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1034));
        world.runUntil(() -> world.screen.currentScreen instanceof PlayerInfoScreen);
        PlayerInfoScreen info = (PlayerInfoScreen) world.screen.currentScreen;
        world.tap(info, info.header.tabButtons[1]);
        assertEquals(1, info.header.selection.index);
        world.tap(info, info.header.tabButtons[0]);
        assertEquals(0, info.header.selection.index);
    }

    /** The login menu's reload (801), once confirmed (2001), clears the downloaded files. */
    @Test
    public void theLoginMenusReloadClearsTheDownloads() throws Exception {
        LoginScreen login = start();
        FileHandle download = ImageLoader.file("cache/client_icon_1");
        download.writeBytes(new byte[] {1}, false);
        pickFromTheLoginMenu(login, 1);
        MessageDialog confirm = (MessageDialog) login.currentScreen;
        tap(confirm.x + confirm.okButton.x + confirm.okButton.width / 2, confirm.y + confirm.okButton.y + confirm.okButton.height / 2);
        assertFalse(download.exists());
    }

    @After
    public void tearDown() throws Exception {
        if (world != null) {
            world.close();
        } else {
            host.stop(server);
        }
    }
}
