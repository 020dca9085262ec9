package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.GameClient;
import unnamed.GameScreen3;
import unnamed.LoginScreen;
import unnamed.NetworkClient;
import unnamed.SaveSlotScreen;
import unnamed.Settings;

/** The user's way into the world: the character list, and picking a character, against the world server script. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class WorldJobsTest {
    private GameServer server;
    private Host host;

    @Before
    public void setUp() throws Exception {
        server = new GameServer(Paths.get("stubs/host/world-server.txt"), 0).start();
        System.setProperty("game.server", "127.0.0.1:" + server.port());
        GameClient.instance = null;
        host = Host.start(1024, 600);
        host.dialog("positive");
        runUntil(LoginScreen.class);
    }

    private void runUntil(Class<?> screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && !screen.isInstance(GameClient.getInstance().currentScreen); Thread.sleep(10)) {
            host.frame();
        }
    }

    private void tap(int x, int y) {
        int scale = GameClient.getInstance().scaleLevel;
        host.touch(x * scale, y * scale);
    }

    /** Logs in with a typed name and password (keyboard setting 9 = 1: the platform's text dialog). */
    private SaveSlotScreen logIn() throws InterruptedException {
        LoginScreen login = (LoginScreen) GameClient.getInstance().currentScreen;
        Settings.getInstance().setValue(9, 1);
        tap(login.nameField.x + login.nameField.width / 2, login.nameField.y + 11);
        host.type("alice");
        tap(login.passwordField.x + login.passwordField.width / 2, login.passwordField.y + 11);
        host.type("secret");
        tap(login.nameField.x + login.nameField.width / 2, login.centerY - 25 + 100 + 12);
        runUntil(SaveSlotScreen.class);
        return (SaveSlotScreen) GameClient.getInstance().currentScreen;
    }

    @Test
    public void theCharacterListShowsTwoCharacters() throws Exception {
        SaveSlotScreen slots = logIn();
        assertEquals(2, slots.slotList.size());
    }

    @Test
    public void playEntersTheShownCharacter() throws Exception {
        SaveSlotScreen slots = logIn();
        tap(slots.playButton.x + slots.playButton.width / 2, slots.playButton.y + slots.playButton.height / 2);
        assertNotNull(server.await("recv -127 (-127:0)", 5000));
        runUntil(GameScreen3.class);
        host.frames(10);
        assertTrue(GameScreen3.getInstance().loaded);
    }

    @After
    public void tearDown() throws Exception {
        NetworkClient.getInstance().disconnect();
        System.clearProperty("game.server");
        server.close();
        GameClient.instance = null;
    }
}
