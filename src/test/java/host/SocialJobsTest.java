package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.AnimatedCharacter;
import unnamed.ChatBox;
import unnamed.ChatManager;
import unnamed.ChoiceMenu;
import unnamed.ClanScreen;
import unnamed.ItemDialogScreen;
import unnamed.MessageDialog;
import unnamed.MessageListScreen;
import unnamed.Settings;
import unnamed.VietnameseKeyboard;

/** The user's social jobs in the world (chat, whisper, mail), against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class SocialJobsTest {
    private static final String MAIL = "88 short 1 short 7 utf Admin utf Welcome utf \"Hello there\" int 2000000000 bool false"
            + " int 0 int 0 int 0 int 0 long 0 bool false";
    private World world;

    /** Opens the chat line's text dialog from its icon beside the chat bar (1083) and types into it (keyboard setting 9 = 1). */
    private void typeChatLine(String text) {
        Settings.getInstance().setValue(9, 1);
        world.tap(world.screen, world.screen.expandIcon);
        world.host.type(text);
    }

    /** The newest line the chat bar shows, as {channel, sender, text, extra}, once it reads text. */
    private Object[] chatBarLine(String text) throws InterruptedException {
        world.runUntil(() -> !world.screen.gameState.shown.isEmpty()
                && text.equals(((Object[]) world.screen.gameState.shown.firstElement())[2]));
        return (Object[]) world.screen.gameState.shown.firstElement();
    }

    /** A typed chat line goes out (-125: channel 0, text); the server's line (93) shows in the chat bar. */
    @Test
    public void aChatLineIsSentAndTheServersLineShowsInTheChatBar() throws Exception {
        world = World.enter("-125:0 -> 93 byte 2 utf Bob utf \"hi all\"");
        typeChatLine("hello");
        assertNotNull(world.await("recv -125 (-125:0) len 8 00000568656c6c6f"));
        assertEquals("Bob", chatBarLine("hi all")[1]);
    }

    /**
     * The chat line's picker on the in-game keyboard (its key 41): a tap on its third entry adds
     * that entry's text (":D") to the chat line, which the send key sends (-125: channel 0, ":D").
     */
    @Test
    public void aPickedEntryGoesIntoTheChatLine() throws Exception {
        world = World.enter();
        Settings.getInstance().setValue(9, 0);
        world.tap(world.screen, world.screen.expandIcon);
        VietnameseKeyboard keyboard = (VietnameseKeyboard) world.screen.currentScreen;
        world.tap(keyboard, keyboard.keys[41]);
        AnimatedCharacter picker = keyboard.cursorSprite;
        world.tap(keyboard.x + picker.x + picker.cursor.x + 2 * 20 + 10, keyboard.y + picker.y + picker.cursor.y + 10);
        world.host.frames(10);
        world.tap(keyboard, keyboard.keys[45]);
        assertNotNull(world.await("recv -125 (-125:0) len 5 0000023a44"));
    }

    /** An empty chat line is not sent: the first line the server gets is the next one typed. */
    @Test
    public void anEmptyChatLineIsNotSent() throws Exception {
        world = World.enter();
        typeChatLine("");
        typeChatLine("hi");
        String line = world.await("recv -125");
        assertTrue(line, line.endsWith(" 0000026869"));
    }

    /**
     * A tap on the chat bar offers the commands on the newest line's sender; private chat (6005)
     * opens the chat window addressed to him, and the typed line goes out as a whisper (-125:
     * channel 6, "/Bob: see you").
     */
    @Test
    public void aWhisperToTheSenderOfAChatLine() throws Exception {
        world = World.enter("-127:0 -> 93 byte 2 utf Bob utf \"who is there\"");
        Settings.getInstance().setValue(9, 1);
        chatBarLine("who is there");
        world.tap(world.screen, world.screen.gameState);
        ChoiceMenu commands = (ChoiceMenu) world.screen.focusItem;
        world.tap(commands.x + commands.layout.x + 20, commands.y + commands.layout.y + 2 * 18 + 9);
        world.runUntil(() -> world.screen.currentScreen instanceof ChatBox);
        assertEquals("Bob", ChatManager.whisperTarget);
        world.host.type("/Bob: see you");
        assertNotNull(world.await("recv -125 (-125:6) len 16 06000d2f426f623a2073656520796f75"));
    }

    /**
     * A mail from the server (88, the inbox) shows in the inbox (1032 on the HUD strip that 1100
     * opens); opening it marks it read (96 with its id 7), and deleting it from the reader (1002,
     * confirmed) asks the server (88: one id, 7), whose emptied inbox the open window then shows.
     */
    @Test
    public void aMailIsShownReadAndDeleted() throws Exception {
        world = World.enter("-127:0 -> " + MAIL, "88 -> 88 short 0");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1032));
        MessageListScreen inbox = (MessageListScreen) world.screen.currentScreen;
        assertEquals(1, inbox.checkBoxes.length);
        world.tap(inbox.x + inbox.list.x + 100, inbox.y + inbox.list.y + 10);
        assertNotNull(world.await("recv 96 (96:0) len 2 0007"));
        ItemDialogScreen mail = (ItemDialogScreen) inbox.focusItem;
        assertEquals("Hello there", mail.item.text);
        world.tap(inbox.x + mail.x + mail.buttons[2].x + 10, inbox.y + mail.y + mail.buttons[2].y + 10);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv 88 (88:0) len 4 00010007"));
        world.runUntil(() -> inbox.checkBoxes.length == 0);
        assertEquals(0, inbox.checkBoxes.length);
    }

    /**
     * Kenji leads a clan (-78); the HUD's clan button (1087 on the strip that 1100 opens) asks for
     * window 54 (122, 54), and the server's clan opens the clan window. On its members tab, a tap
     * on Ryu offers the leader's actions; expel (58) and its confirmation (2001) send -97 with his name.
     */
    @Test
    public void theClanLeaderExpelsAMember() throws Exception {
        String member = " int 0 int 0 bool true bool true";
        world = World.enter("-127:0 -> -78 int 101 utf Moon utf \"\" byte 1", "122:54 -> 122 byte 54 utf Moon utf \"\" long 0 short 2 int 10"
                + " int 100 int 0 int 500 utf \"Our clan\" byte 1 short 2 byte 0 byte 0 byte 0 short 5 utf Ryu" + member
                + " byte 5 byte 0 byte 0 short 10 utf Kenji" + member + " short 0 short 0 short 0 long 0 short 0");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1087));
        world.runUntil(() -> world.screen.currentScreen instanceof ClanScreen);
        ClanScreen clan = (ClanScreen) world.screen.currentScreen;
        world.tap(clan.x + clan.menu.x + 20, clan.y + clan.menu.y + clan.menu.tabHeight + 13); // the members tab
        world.tap(clan.x + clan.panels[1].x + 40, clan.y + clan.panels[1].y + 12); // Ryu, the first row
        ChoiceMenu actions = (ChoiceMenu) clan.focusItem;
        world.tap(clan.x + actions.x + actions.layout.x + 20, clan.y + actions.y + actions.layout.y + 3 * 18 + 9); // expel
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -97 (-97:0) len 5 0003527975"));
    }

    @After
    public void tearDown() throws Exception {
        world.close();
    }
}
