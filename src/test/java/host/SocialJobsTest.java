package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.AnimatedCharacter;
import unnamed.BuddyListScreen;
import unnamed.ChatBox;
import unnamed.ChatManager;
import unnamed.ChoiceMenu;
import unnamed.ClanScreen;
import unnamed.DownloadProgressPanel;
import unnamed.InfoPanel2;
import unnamed.ItemDialogScreen;
import unnamed.MenuScreen;
import unnamed.MessageDialog;
import unnamed.MessageListScreen;
import unnamed.PlatformStringTable;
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
     * Experience from the server (-74, here the answer to the HUD's ranking, 122:6) below the
     * player's 150 is told in chat as the amount lost (50), without a minus sign.
     */
    @Test
    public void lostExperienceIsToldAsTheAmountLost() throws Exception {
        world = World.enter("122:6 -> -74 long 100 int 101");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1034));
        String line = PlatformStringTable.lost + " 50 " + PlatformStringTable.expWord;
        world.runUntil(() -> ChatManager.messages.stream().anyMatch(m -> ((Object[]) m)[2].toString().startsWith(PlatformStringTable.lost)));
        assertTrue(String.valueOf(ChatManager.messages.stream().map(m -> ((Object[]) m)[2]).toList()),
                ChatManager.messages.stream().anyMatch(m -> line.equals(((Object[]) m)[2])));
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

    /** Drags the chat bar's open channel list up by dy game pixels. */
    private void scrollChannels(int dy) throws InterruptedException {
        MenuScreen channels = world.screen.chatBox;
        int y = channels.y + channels.scroll.y + 35;
        world.drag(channels.x + 10, y, channels.x + 10, y - dy);
        world.host.frames(10);
    }

    /**
     * The chat bar's channel list (1047) offers the channels: a line sent after picking the clan
     * channel (its fifth entry) goes out on channel 4 (-125), after picking the inter-server
     * channel (its last) on channel 8.
     */
    @Test
    public void aLineGoesOutOnThePickedChannel() throws Exception {
        world = World.enter();
        MenuScreen channels = world.screen.chatBox;
        world.tap(world.screen, channels);
        scrollChannels(80);
        world.tap(channels.x + 10, channels.y + channels.scroll.y + 10);
        typeChatLine("hi");
        assertNotNull(world.await("recv -125 (-125:4) len 5 0400026869"));
        world.tap(world.screen, channels);
        scrollChannels(60);
        world.tap(channels.x + 10, channels.y + channels.scroll.y + 30);
        typeChatLine("hi");
        assertNotNull(world.await("recv -125 (-125:8) len 5 0800026869"));
    }

    /**
     * In a group (-111, 33), the friends window's 101 opens the group view's chat window; a line
     * typed after a tap on its clan tab goes out on channel 4 (-125).
     */
    @Test
    public void aLineTypedOnTheChatWindowsClanTabGoesToTheClan() throws Exception {
        world = World.enter("-127:0 -> -111 byte 33 bool false short 2 byte 0 byte 0 short 10 utf Kenji byte 1 byte 0 short 8 utf Ryu");
        world.runUntil(() -> !world.screen.blockList.isEmpty());
        Settings.getInstance().setValue(9, 1);
        world.tap(world.screen, world.screen.clearButton);
        assertNotNull(world.await("recv 43 "));
        BuddyListScreen friends = (BuddyListScreen) world.screen.currentScreen;
        world.tap(friends, friends.actionButton);
        ChatBox chat = (ChatBox) world.screen.currentScreen;
        world.tap(chat, chat.tabBar.tabButtons[2]);
        world.tap(chat, chat.inputField);
        world.host.type("hi");
        assertNotNull(world.await("recv -125 (-125:4) len 5 0400026869"));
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
     * Two mails in the inbox, the second row's box ticked: the delete button (1001, confirmed)
     * asks the server to delete that mail alone (88: one id, 8).
     */
    @Test
    public void theDeleteButtonDeletesTheTickedMailAlone() throws Exception {
        world = World.enter("-127:0 -> 88 short 2 short 7 utf Admin utf Welcome utf \"Hello there\" int 2000000000 bool false"
                + " int 0 int 0 int 0 int 0 long 0 bool false short 8 utf Bob utf Hi utf \"See you\" int 2000000000 bool false"
                + " int 0 int 0 int 0 int 0 long 0 bool false", "88 -> 88 short 0");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1032));
        MessageListScreen inbox = (MessageListScreen) world.screen.currentScreen;
        assertEquals(2, inbox.checkBoxes.length);
        world.tap(inbox.x + inbox.list.x + inbox.checkBoxes[1].x + inbox.checkBoxes[1].width / 2,
                inbox.y + inbox.list.y + inbox.checkBoxes[1].y + inbox.checkBoxes[1].height / 2);
        assertTrue(inbox.checkBoxes[1].checked);
        for (Object item : inbox.items) {
            if (item instanceof ActionButton && ((ActionButton) item).actionId == 1001) {
                world.tap(inbox, (ActionButton) item);
            }
        }
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv 88 (88:0) len 4 00010008"));
    }

    /**
     * The clan record of window 54 (122, 54): clan Moon, level 2, 500 gold, Ryu and Kenji (of the
     * given rank: 5 leads) its members.
     */
    private static String clan(int kenjisRank) {
        String member = " int 0 int 0 bool true bool true";
        return "122 byte 54 utf Moon utf \"\" long 0 short 2 int 10 int 100 int 0 int 500 utf \"Our clan\" byte 1 short 2"
                + " byte 0 byte 0 byte 0 short 5 utf Ryu" + member + " byte " + kenjisRank + " byte 0 byte 0 short 10 utf Kenji" + member
                + " short 0 short 0 short 0 long 0 short 0";
    }

    /**
     * Kenji is in clan Moon (-78); the HUD's clan button (1087 on the strip that 1100 opens) asks
     * for window 54 (122, 54), and the server's clan record opens the clan window.
     */
    private ClanScreen openClan(String... rules) throws Exception {
        String[] all = new String[rules.length + 1];
        all[0] = "-127:0 -> -78 int 101 utf Moon utf \"\" byte 1";
        System.arraycopy(rules, 0, all, 1, rules.length);
        world = World.enter(all);
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1087));
        world.runUntil(() -> world.screen.currentScreen instanceof ClanScreen);
        return (ClanScreen) world.screen.currentScreen;
    }

    /** Taps row i of the choice menu open in the clan window. */
    private void pick(ClanScreen clan, int i) {
        ChoiceMenu menu = (ChoiceMenu) clan.focusItem;
        world.tap(clan.x + menu.x + menu.layout.x + 20, clan.y + menu.y + menu.layout.y + i * 18 + 9);
    }

    /**
     * On its members tab, a tap on Ryu offers the leader's actions; expel (58) and its
     * confirmation (2001) send -97 with his name.
     */
    @Test
    public void theClanLeaderExpelsAMember() throws Exception {
        ClanScreen clan = openClan("122:54 -> " + clan(5));
        world.tap(clan, clan.menu.tabButtons[1]); // the members tab
        world.tap(clan.x + clan.panels[1].x + 40, clan.y + clan.panels[1].y + 12); // Ryu, the first row
        pick(clan, 3); // expel
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -97 (-97:0) len 5 0003527975"));
    }

    /**
     * The rank button (1004) shows on the info tab of a clan member's window. The leader's menu
     * withdraws from the clan's gold (61: -123:-94 with the typed amount) and contributes to it
     * (62: -95); in the next record Kenji is a plain member, whose menu leaves the clan (63, then
     * the confirmation 2002: -96).
     */
    @Test
    public void theClanRankMenuWithdrawsContributesAndLeaves() throws Exception {
        ClanScreen clan = openClan("122:54 -> " + clan(5), "-123:-95 -> " + clan(0));
        Settings.getInstance().setValue(9, 1);
        world.tap(clan, clan.rankButton);
        pick(clan, 1); // withdraw
        DownloadProgressPanel withdraw = (DownloadProgressPanel) world.screen.currentScreen;
        world.tap(withdraw, withdraw.inputField);
        world.host.type("300");
        world.tap(withdraw.x + withdraw.width / 2, withdraw.y + withdraw.height - 18); // agree (100)
        assertNotNull(world.await("recv -123 (-123:-94) len 5 a20000012c"));
        world.host.key("BACK");
        world.tap(clan, clan.rankButton);
        pick(clan, 2); // contribute
        InfoPanel2 contribute = (InfoPanel2) world.screen.currentScreen;
        world.tap(contribute, contribute.inputField);
        world.host.type("200");
        world.tap(contribute.x + contribute.width / 2, contribute.y + contribute.height - 18); // agree (100)
        assertNotNull(world.await("recv -123 (-123:-95) len 5 a1000000c8"));
        world.runUntil(() -> world.screen.currentScreen == clan);
        world.tap(clan, clan.rankButton);
        pick(clan, 1); // leave
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -96"));
    }

    @After
    public void tearDown() throws Exception {
        world.close();
    }
}
