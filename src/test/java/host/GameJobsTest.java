package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.GameClient;
import unnamed.GameUiRenderer;
import unnamed.LoginScreen;
import unnamed.MenuPopup2;
import unnamed.OptionsScreen;
import unnamed.PlatformStringTable;
import unnamed.RequestUtils;
import unnamed.SceneNode;
import unnamed.ScrollListWidget;
import unnamed.ServerSelectScreen;
import unnamed.Settings;
import unnamed.TextInput;
import unnamed.VietnameseKeyboard;

/** The user's jobs on the login screen, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class GameJobsTest {
    private Path script;
    private GameServer server;
    private Host host;
    private LoginScreen login;

    @Before
    public void setUp() throws Exception {
        script = Files.createTempFile("game-server", ".txt");
        Files.write(script, Arrays.asList("-123:-128 -> -108 long 0 long 1 int 30"));
        server = new GameServer(script, 0).start();
        System.setProperty("game.server", "127.0.0.1:" + server.port());
        start();
    }

    /** A new start of the program, on to the login screen (World.startAtLogin). */
    private void start() throws Exception {
        host = World.startAtLogin();
        login = (LoginScreen) GameClient.getInstance().currentScreen;
    }

    /** A tap at game pixel (x, y). */
    private void tap(int x, int y) {
        int scale = GameClient.getInstance().scaleLevel;
        host.touch(x * scale, y * scale);
    }

    private void tap(SceneNode window, GameUiRenderer widget) {
        tap(window.x + widget.x + widget.width / 2, window.y + widget.y + widget.height / 2);
    }

    /** Taps the field, which opens the in-game keyboard (setting 9 = 0, the default), and taps its keys. */
    private VietnameseKeyboard typeOnKeyboard(TextInput field, String text) {
        tap(field.x + field.width / 2, field.y + 11);
        VietnameseKeyboard keyboard = (VietnameseKeyboard) login.currentScreen;
        for (char c : text.toCharArray()) {
            tap(keyboard, keyboard.keys[new String(keyboard.layouts[0]).indexOf(c)]);
        }
        return keyboard;
    }

    /** Types the name and password with the in-game keyboard, each closed with its done key (45), then taps login (1001). */
    private void logIn(String name, String password) {
        tap(typeOnKeyboard(login.nameField, name), ((VietnameseKeyboard) login.currentScreen).keys[45]);
        tap(typeOnKeyboard(login.passwordField, password), ((VietnameseKeyboard) login.currentScreen).keys[45]);
        tap(login.nameField.x + login.nameField.width / 2, login.centerY - 25 + 100 + 12); // login sits at centerY - 25 + 100, 24 high
    }

    @Test
    public void logInWithTheInGameKeyboard() throws Exception {
        logIn("alice", "secret");
        String request = server.await("recv -123 (-123:-127)", 5000);
        assertNotNull(request);
        assertTrue(request, request.contains("0005616c696365" + "0006736563726574"));
    }

    @Test
    public void theNextStartOffersTheRememberedAccount() throws Exception {
        logIn("bob", "pwd");
        assertNotNull(server.await("recv -123 (-123:-127)", 5000));
        start();
        assertEquals("bob", login.nameField.text);
        assertEquals("pwd", login.passwordField.text);
    }

    /**
     * The server button (1004) lists the set server and, after it, the groups of the server list
     * setting (game.servers); picking another server there (1005) logs in there, saves the choice
     * ("arr_server"), and the next start, with no server setting, logs in there again.
     */
    @Test
    public void theChosenServerIsUsedNowAndOnTheNextStart() throws Exception {
        GameServer other = new GameServer(script, 0).start();
        System.setProperty("game.servers", "Stand-in=One@127.0.0.1:" + server.port() + ",Two@127.0.0.1:" + other.port());
        start();
        tap(login, login.autoLoginBox);
        ServerSelectScreen servers = (ServerSelectScreen) login.currentScreen;
        assertEquals(2, servers.groups.length);
        tap(servers.x + servers.listView.layout.x + 40, servers.y + servers.listView.layout.y + 26 + 13); // its second group (1001)
        tap(servers.x + servers.groupPanels[1].x + 40, servers.y + servers.groupPanels[1].y + 13); // its first row: Two
        host.frames(5);
        assertEquals(login, login.currentScreen);
        logIn("alice", "secret");
        assertNotNull(other.await("recv -123 (-123:-127)", 5000));
        System.clearProperty("game.server");
        System.clearProperty("game.servers");
        start();
        tap(login.nameField.x + login.nameField.width / 2, login.centerY - 25 + 100 + 12); // login (1001), as alice
        for (long end = System.currentTimeMillis() + 5000; other.count("recv -123 (-123:-127)") < 2 && System.currentTimeMillis() < end; Thread.sleep(10)) {
        }
        assertEquals(2, other.count("recv -123 (-123:-127)"));
        assertEquals(0, server.count("recv -123 (-123:-127)"));
        other.close();
    }

    /**
     * The server list shows each server of the chosen group with its reachability in brackets: one
     * that listens as reachable, one where nothing listens as still being checked; the login
     * screen then shows the picked server with its text.
     */
    @Test
    public void theServerListShowsWhichServersAnswer() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("game.servers", "Stand-in=One@127.0.0.1:" + server.port() + ",Dead@127.0.0.1:" + closed.getLocalPort());
        start();
        tap(login, login.autoLoginBox);
        ServerSelectScreen servers = (ServerSelectScreen) login.currentScreen;
        tap(servers.x + servers.listView.layout.x + 40, servers.y + servers.listView.layout.y + 26 + 13); // its second group (1001)
        String reachable = "One (" + PlatformStringTable.STATUS_REACHABLE + ")";
        for (long end = System.currentTimeMillis() + 5000; !reachable.equals(servers.groups[1].items[1].getDisplayText()) && System.currentTimeMillis() < end; Thread.sleep(10)) {
            host.frame();
        }
        assertEquals(reachable, servers.groups[1].items[1].getDisplayText());
        assertEquals("Dead (" + PlatformStringTable.STATUS_CHECKING + ")", servers.groups[1].items[0].getDisplayText());
        tap(servers.x + servers.groupPanels[1].x + 40, servers.y + servers.groupPanels[1].y + 27 + 13); // its second row: One
        host.frames(5);
        assertEquals(reachable, login.rememberBox.label);
        System.clearProperty("game.servers");
    }

    /** Enter closes the in-game keyboard as its done key does: the text stays and the form moves back down. */
    @Test
    public void enterClosesTheKeyboardOverTheLoginForm() throws Exception {
        int nameY = login.nameField.y;
        int passwordY = login.passwordField.y;
        typeOnKeyboard(login.nameField, "al");
        assertTrue(login.passwordField.y < passwordY); // the form moved up above the keyboard
        host.key("ENTER");
        assertEquals(login, login.currentScreen);
        assertEquals("al", login.nameField.text);
        assertEquals(nameY, login.nameField.y);
        assertEquals(passwordY, login.passwordField.y);
    }

    /** On a full field (the name field holds 50) the in-game keyboard's delete key (39) still deletes. */
    @Test
    public void theKeyboardsDeleteKeyWorksOnAFullField() throws Exception {
        String full = "b".repeat(login.nameField.maxLength);
        VietnameseKeyboard keyboard = typeOnKeyboard(login.nameField, full);
        assertEquals(full, login.nameField.text);
        tap(keyboard, keyboard.keys[39]);
        host.frames(2);
        assertEquals(full.substring(1), login.nameField.text);
    }

    /** Menu (1007), its first entry (800) opens Options; the keyboard chosen there is saved (setting 9) and a field of the next start uses it. */
    @Test
    public void theKeyboardChosenInTheMenusOptionsIsKept() throws Exception {
        for (Object item : login.items) {
            if (item instanceof ActionButton && ((ActionButton) item).actionId == 1007) {
                tap(login, (ActionButton) item);
            }
        }
        MenuPopup2 menu = (MenuPopup2) login.currentScreen;
        tap(menu.x + menu.selection.x + 20, menu.y + menu.selection.y + 8);
        host.frames(4);
        OptionsScreen options = (OptionsScreen) login.currentScreen;
        ScrollListWidget keyboards = options.languageButton;
        tap(options, keyboards);
        tap(options.x + keyboards.x + 20, options.y + keyboards.y + keyboards.height + 1 + 20 + 10); // its second entry: the platform's text dialog
        tap(options, options.closeButton);
        assertEquals(login, login.currentScreen);
        start();
        tap(login.nameField.x + login.nameField.width / 2, login.nameField.y + 11);
        host.type("bob");
        host.frame();
        assertEquals("bob", login.nameField.text);
    }

    /**
     * The SDK's sign-in button (2002) and its login page are followed by the game login request,
     * which carries the signed-in account: its name, and the SDK's token as password.
     */
    @Test
    public void theSdkSignInGoesOnToTheGameLogin() throws Exception {
        SdkWebServer web = SdkWebServer.start(new File("target/sdkhost"), 443);
        try {
            tap(login, login.backButton);
            host.webLogin("alice");
            String request = null;
            for (int i = 0; i < 100 && request == null; i++) { // the reply and the new connection need frames
                host.frame();
                request = server.await("recv -123 (-123:-127)", 50);
            }
            assertNotNull(request);
            String token = RequestUtils.getAccessToken(host.launcher);
            assertTrue(request, request.contains("81" + GameServer.utf("alice") + GameServer.utf(token)));
        } finally {
            web.stop();
        }
    }

    /**
     * With the smaller view (setting 25) on a screen below 640x480, the next start keeps the game
     * scale at 1 and comes to the login screen.
     */
    @Test
    public void aSmallScreenWithTheSmallerViewStarts() throws Exception {
        Settings.getInstance().setValue(25, 1);
        host = World.startAtLogin(600, 400);
        assertEquals(1, GameClient.getInstance().scaleLevel);
        assertTrue(GameClient.getInstance().currentScreen instanceof LoginScreen);
    }

    @After
    public void tearDown() throws Exception {
        host.stop(server);
    }
}
