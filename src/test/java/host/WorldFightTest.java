package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.Entity;
import unnamed.GameClient;
import unnamed.MainMenuScreen;
import unnamed.MenuPopup2;
import unnamed.Monster;
import unnamed.Player;
import unnamed.SettingsScreen;

/**
 * Fighting in the world, against stubs/host/fight-server.txt: the first room (89) holds a drop (id 5,
 * card 1) at 150,370, the player Yumi (102) at 330,370 and the monster "Sói xám" (id 7) at 130,370,
 * beside the character at 100,370; the view has scrolled down to the ground.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class WorldFightTest {
    private static final Path FIGHT = Paths.get("stubs/host/fight-server.txt");
    private World world;

    /** A tap on the middle of a map entity, where the view shows it. */
    private void tap(Entity e) {
        GameClient client = GameClient.getInstance();
        world.tap((e.getLeft() + e.getRight()) / 2 - client.viewX, (e.getTop() + e.getBottom()) / 2 - client.viewY);
    }

    private Monster monster() {
        return (Monster) world.screen.enemyUnits.firstElement();
    }

    /**
     * A tap on the monster targets it and, as it stands within the chosen skill's reach, casts that
     * skill (61: style 1, monster 7); the server's damage (-111:31, hp 30) lands on it; once the
     * skill is ready again the skill button (1020) casts it again.
     */
    @Test
    public void aTapOnAMonsterCastsTheChosenSkillAndTheSkillButtonAgain() throws Exception {
        world = World.enter(FIGHT);
        tap(monster());
        assertNotNull(world.await("recv 61 (61:0) len 4 00010007"));
        assertEquals(monster(), world.screen.currentTarget);
        world.runUntil(() -> monster().hp == 30);
        assertEquals(30, monster().hp);
        world.runUntil(() -> false); // the skill's cool-down (1 s) runs out
        world.tap(world.screen, world.button(1020));
        world.runUntil(() -> world.server.count("recv 61 ") == 2);
        assertEquals(2, world.server.count("recv 61 (61:0) len 4 00010007"));
    }

    /**
     * After the view has scrolled down the monster is still drawn, and updated: the server's blow
     * (-100: monster 7, player 101) knocks it back until it lies dead (state 4).
     */
    @Test
    public void aMonsterIsKnockedBackAfterTheViewScrolled() throws Exception {
        world = World.enter(FIGHT, "1 -> -100 short 7 int 101");
        world.host.frames(480);
        assertTrue(GameClient.getInstance().viewY > 0);
        assertTrue(world.screen.widgetList.contains(monster()));
        world.tap(400, 270); // the character walks there (1), and the server's blow follows
        world.runUntil(() -> monster().state == 4);
        assertEquals(4, monster().state);
    }

    /** The potion (1080) and auto (1085) buttons lie on the screen: the potion uses card 796 from its bag slot (116), auto turns auto fight on. */
    @Test
    public void thePotionAndAutoButtonsAreOnScreenAndAct() throws Exception {
        world = World.enter(FIGHT, "-127:0 -> -111 byte 32 byte 0 short 796 bool false long -1 int 3 short 2 byte 0");
        for (int id : new int[] {1020, 1080, 1085}) {
            ActionButton b = world.button(id);
            assertTrue(id + " at " + b.x + "," + b.y, b.x >= 0 && b.y >= 0 && b.x + b.width / 2 < world.screen.width && b.y + b.height <= world.screen.height);
        }
        world.tap(world.screen, world.button(1080));
        assertNotNull(world.await("recv 116 (116:0) len 2 0002"));
        world.tap(world.screen, world.button(1085));
        assertTrue(SettingsScreen.getInstance().inGame);
    }

    /** A tap on the drop, 50 from the character (within reach, beyond the automatic pick-up), picks it up (59: its id). */
    @Test
    public void aTapOnADropPicksItUp() throws Exception {
        world = World.enter(FIGHT);
        world.host.frames(20);
        assertEquals(0, world.server.count("recv 59 "));
        tap((Entity) world.screen.buffList.firstElement());
        assertNotNull(world.await("recv 59 (59:0) len 4 00000005"));
    }

    /**
     * A tap on a player targets them; the target panel (1002) then opens the player menu, invite
     * to group (50) first, with the group's member list (52) and unit info (58) from the start.
     */
    @Test
    public void aTapOnAPlayerOpensThePlayerMenu() throws Exception {
        world = World.enter(FIGHT);
        Entity yumi = (Entity) world.screen.playerList.firstElement();
        tap(yumi);
        world.host.frames(3);
        assertEquals(yumi, world.screen.currentTarget);
        world.tap(174, 25);
        assertTrue(String.valueOf(world.screen.currentScreen), world.screen.currentScreen instanceof MenuPopup2);
        MenuPopup2 menu = (MenuPopup2) world.screen.currentScreen;
        assertEquals(yumi, menu.entity);
        assertEquals(50, menu.actionCodes[0]);
        assertEquals(Arrays.toString(menu.actionCodes), 2, Arrays.stream(menu.actionCodes).filter(c -> c == 52 || c == 58).count());
    }

    /** A tap on a player who may be attacked (the partner that 36 links to the character) targets them and leaves their level as it was. */
    @Test
    public void aTapOnAnAttackablePlayerKeepsTheirLevel() throws Exception {
        world = World.enter(FIGHT, "-127:0 -> 36 int 101 byte 1 int 102 byte 1");
        Player yumi = (Player) world.screen.playerList.firstElement();
        world.runUntil(() -> Player.getPlayer().partnerId == 102);
        int level = yumi.level;
        tap(yumi);
        world.host.frames(3);
        assertEquals(yumi, world.screen.currentTarget);
        assertEquals(level, yumi.level);
    }

    /**
     * From beyond the skill's reach (120) a tap on the monster walks the character toward it on
     * the map's ground, each step sent (16: x -10), and casts the skill (61) once within reach.
     */
    @Test
    public void aTapOnAMonsterOutOfReachWalksToItAndCasts() throws Exception {
        world = World.enter(FIGHT);
        world.host.frames(480);
        world.tap(260, 230); // the character walks to 260 on the ground, 130 from the monster (1: 260, 370)
        assertNotNull(world.await("recv 1 (1:1) len 4 01040172"));
        tap(monster());
        assertNotNull(world.await("recv 61 (61:0) len 4 00010007"));
        assertTrue(world.server.count("recv 16 (16:-10)") > 0);
        assertTrue(Player.getPlayer().tileX < 260);
    }

    /**
     * With auto fight on (1085) and the monster in reach, the character casts at it (61) again and
     * again and stays alive, with no main menu; the stop key (up) then stops it, still alive.
     */
    @Test
    public void autoFightCastsAtTheMonsterInReachAgainAndAgain() throws Exception {
        world = World.enter(FIGHT);
        world.tap(world.screen, world.button(1085));
        world.runUntil(() -> world.server.count("recv 61 (61:0) len 4 00010007") >= 2);
        assertEquals(2, world.server.count("recv 61 (61:0) len 4 00010007"));
        assertFalse(Player.getPlayer().isDead());
        assertFalse(world.screen.screens.contains(MainMenuScreen.instance));
        world.host.key("DPAD_UP"); // the stop key
        assertFalse(Player.getPlayer().isDead());
        assertFalse(world.screen.screens.contains(MainMenuScreen.instance));
    }

    @After
    public void tearDown() throws Exception {
        world.close();
    }
}
