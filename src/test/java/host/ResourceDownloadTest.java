/*
 * Tests the loader's download of changed files: each test writes a files.txt listing, and when
 * asked the pack it names, into a temporary folder served by ResourceHost, then starts the host,
 * confirms the loader's dialog and runs frames until the login screen holds the downloaded game
 * data. setUp sets the resource and game-server properties before any test calls start. tearDown
 * stops both servers, clears the resource property and resets the game-screen and player
 * singletons so the next test begins from a new state.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.GameClient;
import unnamed.GameScreen3;
import unnamed.ImageLoader;
import unnamed.LoaderScreen;
import unnamed.LoginScreen;
import unnamed.MessageDialog;
import unnamed.Player;
import unnamed.SaveSlotScreen;

/** The loader's download of changed files from the resource host (stand-in), and the game data it brings. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class ResourceDownloadTest {
    private Path folder;
    private ResourceHost resources;
    private GameServer server;
    private Host host;
    private String data;

    @Before
    public void setUp() throws Exception {
        // The shipped asset is the base each test edits with replace, so every row the tests look
        // for must appear in it exactly as written.
        data = new String(Files.readAllBytes(Paths.get("src/main/assets/gamedata.txt")), StandardCharsets.UTF_8);
        folder = Files.createTempDirectory("resources");
        resources = new ResourceHost(folder, 0).start();
        System.setProperty("game.resources", resources.url());
        server = new GameServer(Paths.get("stubs/host/world-server.txt"), 0).start();
        System.setProperty("game.server", "127.0.0.1:" + server.port());
    }

    /** Lists one pack (file 7, "gameClient.pack") holding the game-data file with the given text; the pack itself is put up only when asked. */
    private byte[] list(String text, boolean putUp) throws Exception {
        byte[] content = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Pack layout is the UTF name (two length bytes, then the 12 bytes of "gamedata.txt"), an
        // int length, then the content; for a 10-byte text that gives 14 + 4 + 10 = 28 bytes.
        DataOutputStream pack = new DataOutputStream(bytes);
        pack.writeUTF("gamedata.txt");
        pack.writeInt(content.length);
        pack.write(content);
        // The listing row gives file id 7, the pack name, "cdn" and the pack's byte count, which
        // the first test later compares with the saved "arr_check_7".
        Files.write(folder.resolve("files.txt"), ("7;gameClient.pack;cdn;" + bytes.size() + "\n").getBytes(StandardCharsets.UTF_8));
        // With putUp false only the listing exists, so the download fails; the retry test depends
        // on this.
        if (putUp) {
            Files.createDirectories(folder.resolve("1"));
            Files.write(folder.resolve("1/gameClient.pack"), bytes.toByteArray());
        }
        return bytes.toByteArray();
    }

    private void start() throws Exception {
        GameClient.instance = null;
        host = Host.start(1024, 600);
        host.dialog("positive");
    }

    private void runUntil(Class<?> screen) throws InterruptedException {
        // Runs one frame every 10 ms for up to 8 seconds and returns without failing on timeout,
        // leaving the caller's assertions to report the miss.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && !screen.isInstance(GameClient.getInstance().currentScreen); Thread.sleep(10)) {
            host.frame();
        }
    }

    /** Waits for the loader's dialog with the given answer (2111 confirm the download, 2112 retry). */
    private MessageDialog await(int id) throws InterruptedException {
        LoaderScreen loader = (LoaderScreen) GameClient.getInstance().currentScreen;
        // Only a MessageDialog whose ok action matches counts, so the confirm dialog (2111) is not
        // taken for the retry dialog (2112); on timeout the cast below throws if another kind of
        // screen is showing.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && !(loader.currentScreen instanceof MessageDialog && ((MessageDialog) loader.currentScreen).okButton.actionId == id); Thread.sleep(10)) {
            host.frame();
        }
        return (MessageDialog) loader.currentScreen;
    }

    private void tapOk(MessageDialog dialog) {
        int scale = GameClient.getInstance().scaleLevel;
        // The ok button's centre in game pixels is multiplied by scaleLevel; with scale 2 and a
        // centre at (100, 50) the touch lands at (200, 100).
        host.touch((dialog.x + dialog.okButton.x + dialog.okButton.width / 2) * scale, (dialog.y + dialog.okButton.y + dialog.okButton.height / 2) * scale);
    }

    /** Runs on to the login screen and until its new read of the game data (ShutdownTask) holds the downloaded title. */
    private void loginWithData(String title) throws InterruptedException {
        runUntil(LoginScreen.class);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !title.equals(GameClient.getInstance().entries[1].title); Thread.sleep(10)) {
            host.frame();
        }
    }

    @Test
    public void aChangedFileIsDownloadedAfterTheUserConfirms() throws Exception {
        // Changing row 1's title from Hỏa to Lửa makes the listed file differ from the one the
        // client holds.
        byte[] pack = list(data.replace("1|Hỏa|1", "1|Lửa|1"), true);
        start();
        tapOk(await(2111));
        loginWithData("Lửa");
        assertEquals("Lửa", GameClient.getInstance().entries[1].title);
        // The stored check value for file 7 equals the pack size written into the listing.
        assertEquals(pack.length, ImageLoader.loadInt("arr_check_7"));
    }

    /** The pack is not there at first: after its tries the loader offers a retry (2112), which runs the check again. */
    @Test
    public void aFailedDownloadIsRetried() throws Exception {
        list(data.replace("1|Hỏa|1", "1|Lửa|1"), false);
        start();
        tapOk(await(2111));
        MessageDialog retry = await(2112);
        // The pack is put up while the retry dialog waits; the retry reruns the check, which asks
        // for confirmation (2111) again.
        list(data.replace("1|Hỏa|1", "1|Lửa|1"), true);
        tapOk(retry);
        tapOk(await(2111));
        loginWithData("Lửa");
        assertEquals("Lửa", GameClient.getInstance().entries[1].title);
    }

    /**
     * A data file with a missing row (skill template 1, which a full state reads first), a short
     * row (template 2) and an unreadable one still gives the other tables, and the world loads.
     */
    @Test
    public void aMissingOrShortRowDoesNotStopTheLoader() throws Exception {
        // Template 1's row becomes the unreadable "x|1" and template 2's row is cut to "2|1",
        // while the title change still marks the file as changed.
        list(data.replace("1|Hỏa|1", "1|Lửa|1").replace("1|1|1|1|5|1000|120|60|100|0,10,10\n", "x|1\n").replace("2|1|2|5|8|1000|120|60|200|0,20,20", "2|1"), true);
        start();
        tapOk(await(2111));
        loginWithData("Lửa");
        // The unreadable row leaves defaults of 0; the short row keeps its given style 1 and gets
        // 0 for the height it lacks.
        assertEquals(0, GameClient.getInstance().skillTemplates[1].styleIndex);
        assertEquals(1, GameClient.getInstance().skillTemplates[2].styleIndex);
        assertEquals(0, GameClient.getInstance().skillTemplates[2].height);
        assertEquals(2, GameClient.getInstance().taskDefinitions.length);
        int scale = GameClient.getInstance().scaleLevel;
        LoginScreen login = (LoginScreen) GameClient.getInstance().currentScreen;
        // The login button sits at centerY - 25 + 100 and is 24 high, so + 12 taps its middle.
        host.touch((login.nameField.x + login.nameField.width / 2) * scale, (login.centerY - 25 + 100 + 12) * scale);
        runUntil(SaveSlotScreen.class);
        SaveSlotScreen slots = (SaveSlotScreen) GameClient.getInstance().currentScreen;
        host.touch((slots.playButton.x + slots.playButton.width / 2) * scale, (slots.playButton.y + slots.playButton.height / 2) * scale);
        runUntil(GameScreen3.class);
        host.frames(10);
        assertTrue(GameScreen3.getInstance().loaded);
    }

    @After
    public void tearDown() throws Exception {
        host.stop(server);
        System.clearProperty("game.resources");
        resources.stop();
        // Clearing these singletons keeps a world loaded by one test from carrying into the next.
        GameScreen3.instance = null;
        Player.instance = null;
    }
}
