package host;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import unnamed.ActionButton;
import unnamed.Canvas2;
import unnamed.GameClient;
import unnamed.GameScreen3;
import unnamed.GameScreen5;
import unnamed.LoginScreen;
import unnamed.NetworkClient;
import unnamed.Player;
import unnamed.SaveSlotScreen;
import unnamed.SceneNode;
import unnamed.Settings;
import unnamed.SettingsScreen;
import unnamed.SpriteBase;

/**
 * A new start of the program on host.Host against the stand-in game server, playing the world
 * script (stubs/host/world-server.txt) followed by a test's own rules: the user logs in, picks the
 * first character and stands in the world once its loading view is gone.
 */
public final class World {
    public final GameServer server;
    public final Host host;
    public GameScreen3 screen;

    private World(GameServer server, Host host) {
        this.server = server;
        this.host = host;
    }

    public static World enter(String... rules) throws Exception {
        return enter(Paths.get("stubs/host/world-server.txt"), rules);
    }

    /** The same on another server script of the same login (stubs/host/fight-server.txt). */
    public static World enter(Path base, String... rules) throws Exception {
        List<String> script = new ArrayList<>(Files.readAllLines(base));
        script.addAll(Arrays.asList(rules));
        Path file = Files.createTempFile("world-server", ".txt");
        Files.write(file, script);
        GameServer server = new GameServer(file, 0).start();
        System.setProperty("game.server", "127.0.0.1:" + server.port());
        GameScreen3.instance = null;
        Player.instance = null;
        World world = new World(server, startAtLogin());
        LoginScreen login = (LoginScreen) GameClient.getInstance().currentScreen;
        world.tap(login.nameField.x + login.nameField.width / 2, login.centerY - 25 + 100 + 12); // login (1001)
        world.runUntil(() -> GameClient.getInstance().currentScreen instanceof SaveSlotScreen);
        SaveSlotScreen slots = (SaveSlotScreen) GameClient.getInstance().currentScreen;
        world.tap(slots, slots.playButton);
        world.runUntil(() -> GameClient.getInstance().currentScreen instanceof GameScreen3 && GameScreen3.getInstance().battle == null);
        world.screen = GameScreen3.getInstance();
        return world;
    }

    /** Starts the program as a new process would (no client, no connection, no settings read yet) and runs it on to the login screen (8 s at most). */
    public static Host startAtLogin() throws Exception {
        return startAtLogin(1024, 600);
    }

    /** The same on a screen of that size (device pixels). */
    public static Host startAtLogin(int width, int height) throws Exception {
        GameClient.instance = null;
        NetworkClient.getInstance().disconnect();
        NetworkClient.instance = null;
        Settings.instance = null;
        SettingsScreen.instance = null;
        Host host = Host.start(width, height);
        host.dialog("positive");
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && !(GameClient.getInstance().currentScreen instanceof LoginScreen); Thread.sleep(10)) {
            host.frame();
        }
        return host;
    }

    /** Where each text noted by drawnTexts was last drawn: its x on the screen. */
    static final Map<String, Integer> drawnX = new HashMap<>();

    /** The texts that the frames draw from now on: the screen's canvas is one that notes each text it draws. */
    static List<String> drawnTexts() {
        GameScreen5 view = (GameScreen5) ((Game) Gdx.app.getApplicationListener()).getScreen();
        List<String> texts = new ArrayList<>();
        view.game = new Canvas2(view) {
            @Override
            public void drawText(int fontId, BitmapFont font, String text, int x, int y, int anchor, int argb, float unused) {
                texts.add(text);
                drawnX.put(text, translateX + x);
                super.drawText(fontId, font, text, x, y, anchor, argb, unused);
            }
        };
        return texts;
    }

    /** Runs frames until done holds, for 8 s at most. */
    public void runUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !done.getAsBoolean(); Thread.sleep(10)) {
            host.frame();
        }
    }

    /** Runs frames until the game server has logged a line starting with prefix (8 s at most); that line, or null. */
    public String await(String prefix) throws InterruptedException {
        String line = null;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && line == null; line = server.await(prefix, 10)) {
            host.frame();
        }
        return line;
    }

    /** The world screen's button with the given action. */
    public ActionButton button(int actionId) {
        for (Object item : screen.items) {
            if (item instanceof ActionButton && ((ActionButton) item).actionId == actionId) {
                return (ActionButton) item;
            }
        }
        return null;
    }

    /** A tap at game pixel (x, y). */
    public void tap(int x, int y) {
        int scale = GameClient.getInstance().scaleLevel;
        host.touch(x * scale, y * scale);
    }

    /** A drag from game pixel (x, y) to (toX, toY). */
    public void drag(int x, int y, int toX, int toY) {
        int scale = GameClient.getInstance().scaleLevel;
        host.drag(x * scale, y * scale, toX * scale, toY * scale);
    }

    /** A tap on the middle of a widget of the screen or window. */
    public void tap(SceneNode scene, SpriteBase item) {
        tap(scene.x + item.x + item.width / 2, scene.y + item.y + item.height / 2);
    }

    public void close() throws Exception {
        host.stop(server);
    }
}
