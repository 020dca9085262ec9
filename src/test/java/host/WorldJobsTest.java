package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.GameClient;
import unnamed.GameScreen3;
import unnamed.LoginScreen;
import unnamed.NetworkClient;
import unnamed.Player;
import unnamed.SaveSlotScreen;
import unnamed.Settings;

/** The way into the world: the character list, a character picked or created, against stubs/host/world-server.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class WorldJobsTest {
    private GameServer server;
    private Host host;

    /** Starts the program against the world server script, its login answered by the given rule, and runs on to the login screen. */
    private void start(String loginRule) throws Exception {
        List<String> script = Files.readAllLines(Paths.get("stubs/host/world-server.txt")).stream()
                .map(l -> l.startsWith("-123:-127 ->") && loginRule != null ? loginRule : l).collect(Collectors.toList());
        Path file = Files.createTempFile("world-server", ".txt");
        Files.write(file, script);
        server = new GameServer(file, 0).start();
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

    /** A tap at the middle of a button of the current screen. */
    private void tap(ActionButton button) {
        int scale = GameClient.getInstance().scaleLevel;
        host.touch((button.x + button.width / 2) * scale, (button.y + button.height / 2) * scale);
    }

    /** Logs in (the stand-in server takes any account; typed text comes through the platform's dialog, setting 9 = 1). */
    private SaveSlotScreen logIn() throws InterruptedException {
        LoginScreen login = (LoginScreen) GameClient.getInstance().currentScreen;
        Settings.getInstance().setValue(9, 1);
        int scale = GameClient.getInstance().scaleLevel;
        host.touch((login.nameField.x + login.nameField.width / 2) * scale, (login.centerY - 25 + 100 + 12) * scale);
        runUntil(SaveSlotScreen.class);
        return (SaveSlotScreen) GameClient.getInstance().currentScreen;
    }

    /** The play button enters the character shown first (slot byte 00), and the world loads with its state. */
    @Test
    public void playEntersTheShownCharacter() throws Exception {
        start(null);
        tap(logIn().playButton);
        assertNotNull(server.await("recv -127 (-127:0) len 1 00", 5000));
        runUntil(GameScreen3.class);
        host.frames(10);
        assertTrue(GameScreen3.getInstance().loaded);
        assertEquals(1, GameScreen3.getInstance().actionType);
        assertEquals("Kenji", Player.getPlayer().name);
        assertEquals(3, GameScreen3.getInstance().lanes.length);
        assertEquals(1, GameScreen3.getInstance().enemyUnits.size());
    }

    /** With the connection lost on the character list, play still reaches the server (Packet.send connects) and enters. */
    @Test
    public void playAfterALostConnectionEnters() throws Exception {
        start(null);
        SaveSlotScreen slots = logIn();
        NetworkClient.getInstance().disconnect();
        tap(slots.playButton);
        assertNotNull(server.await("recv -127 (-127:0) len 1 00", 5000));
        runUntil(GameScreen3.class);
        assertEquals("Kenji", Player.getPlayer().name);
    }

    /** The right arrow shows the second character; play then enters it (slot byte 01). */
    @Test
    public void theArrowShowsTheNextCharacter() throws Exception {
        start(null);
        SaveSlotScreen slots = logIn();
        host.touch(622, 372); // the right arrow beside the preview box (game pixel 311,186 at scale 2)
        host.frames(5);
        tap(slots.playButton);
        assertNotNull(server.await("recv -127 (-127:1) len 1 01", 5000));
        runUntil(GameScreen3.class);
        assertEquals("Yumi", Player.getPlayer().name);
    }

    /**
     * With no character the screen asks for a new one; create with an empty name opens the text
     * dialog instead of sending, and with a name the character is created and the world loads.
     */
    @Test
    public void aNewCharacterNeedsAName() throws Exception {
        start("-123:-127 -> -123 byte -127 byte 0");
        SaveSlotScreen slots = logIn();
        assertTrue(slots.editing);
        tap(slots.playButton);
        host.frames(5);
        assertNull(server.await("recv -124", 500));
        host.type("Hana");
        tap(slots.playButton);
        String create = server.await("recv -124 (-124:-128)", 5000);
        assertTrue(create, create.endsWith("000448616e61"));
        runUntil(GameScreen3.class);
        host.frames(10);
        assertTrue(GameScreen3.getInstance().loaded);
        assertEquals("Hana", Player.getPlayer().name);
    }

    @After
    public void tearDown() throws Exception {
        host.stop(server);
        GameScreen3.instance = null;
        Player.instance = null;
    }
}
