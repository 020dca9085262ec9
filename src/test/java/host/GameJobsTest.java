package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import unnamed.BaseScreen2;
import unnamed.GameClient;
import unnamed.LoginScreen;
import unnamed.NetworkClient;
import unnamed.SceneNode;
import unnamed.ServerSelectScreen;
import unnamed.Settings;

/** The user's jobs on the login screen, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class GameJobsTest {
    private GameServer server;
    private Host host;
    private LoginScreen login;

    @Before
    public void setUp() throws Exception {
        Path script = Files.createTempFile("game-server", ".txt");
        Files.write(script, Arrays.asList("-123:-128 -> -108 long 0 long 1 int 30"));
        server = new GameServer(script, 0).start();
        System.setProperty("game.server", "127.0.0.1:" + server.port());
        start();
    }

    /** Starts the program as a new process would (no client yet) and runs it on to the login screen (5 s at most). */
    private void start() throws Exception {
        GameClient.instance = null;
        host = Host.start(1024, 600);
        host.dialog("positive");
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !(GameClient.getInstance().currentScreen instanceof LoginScreen); Thread.sleep(10)) {
            host.frame();
        }
        login = (LoginScreen) GameClient.getInstance().currentScreen;
    }

    /** A tap at game pixel (x, y). */
    private void tap(int x, int y) {
        int scale = GameClient.getInstance().scaleLevel;
        host.touch(x * scale, y * scale);
    }

    /** Types the name and password into their fields through the platform's text dialog, then taps login (1001). */
    private void logIn(String name, String password) {
        Settings.getInstance().setValue(9, 1); // the user's keyboard choice: the platform's text dialog
        tap(login.nameField.x + login.nameField.width / 2, login.nameField.y + 11);
        host.type(name);
        tap(login.passwordField.x + login.passwordField.width / 2, login.passwordField.y + 11);
        host.type(password);
        tap(login.nameField.x + login.nameField.width / 2, login.centerY - 25 + 100 + 12); // login sits at centerY - 25 + 100, 24 high
    }

    @Test
    public void logInWithNameAndPassword() throws Exception {
        logIn("alice", "secret");
        String request = server.await("recv -123 (-123:-127)", 5000);
        assertNotNull(request);
        assertTrue(request, request.contains("0005616c696365" + "0006736563726574"));
    }

    @Test
    public void theNextStartOffersTheRememberedAccount() throws Exception {
        logIn("bob", "pw1");
        assertNotNull(server.await("recv -123 (-123:-127)", 5000));
        start();
        assertEquals("bob", login.nameField.text);
        assertEquals("pw1", login.passwordField.text);
    }

    /** The server button opens the server list over the login screen; its close button (-7) takes it away again. */
    @Test
    public void aWindowClosesWithItsCloseButton() throws Exception {
        tap(login.autoLoginBox.x + login.autoLoginBox.width / 2, login.autoLoginBox.y + login.autoLoginBox.height / 2);
        SceneNode window = login.currentScreen;
        assertTrue(String.valueOf(window), window instanceof ServerSelectScreen);
        ActionButton close = ((BaseScreen2) window).closeButton;
        tap(window.x + close.x + close.width / 2, window.y + close.y + close.height / 2);
        assertEquals(login, login.currentScreen);
        assertEquals(login, login.activeScene);
    }

    @After
    public void tearDown() throws Exception {
        NetworkClient.getInstance().disconnect();
        System.clearProperty("game.server");
        server.close();
        GameClient.instance = null;
    }
}
