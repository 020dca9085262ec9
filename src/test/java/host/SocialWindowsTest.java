package host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.BuddyListScreen;
import unnamed.ChatBox;
import unnamed.ChatManager;
import unnamed.ChoiceMenu;
import unnamed.ClanScreen;
import unnamed.CommonUtils;
import unnamed.GameClient;
import unnamed.InputDialogWindow;
import unnamed.ListEntry;
import unnamed.LoginScreen;
import unnamed.MailComposeScreen;
import unnamed.MessageDialog;
import unnamed.PlatformStringTable;
import unnamed.Player;
import unnamed.ScrollListWidget;
import unnamed.ScrollWidget;
import unnamed.SceneNode;
import unnamed.Settings;
import unnamed.SettingsScreen;
import unnamed.SpriteBase;
import unnamed.TextInput;
import unnamed.VietnameseKeyboard;

/** The user's social and settings windows in the world (world settings, friends and enemies, the group view, the clan's caches, mail), against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class SocialWindowsTest {
    private World world;

    /** The window's button with the given action. */
    private static ActionButton button(SceneNode window, int actionId) {
        for (Object item : window.items) {
            if (item instanceof ActionButton && ((ActionButton) item).actionId == actionId) {
                return (ActionButton) item;
            }
        }
        return null;
    }

    /** The hex of a string as the packet writes it (length, then its bytes). */
    private static String utf(String text) {
        StringBuilder hex = new StringBuilder(String.format("%04x", text.length()));
        for (char c : text.toCharArray()) {
            hex.append(String.format("%02x", (int) c));
        }
        return hex.toString();
    }

    /** A tap on a window's widget inside its list panel (panel coordinates). */
    private void tapIn(SceneNode window, ScrollWidget panel, SpriteBase item) {
        world.tap(window.x + panel.x + item.x + item.width / 2, window.y + panel.y + item.y + item.height / 2);
    }

    /** A group or player row's text: name, level and the class's name. */
    private static String row(String name, int level, int classId) {
        String[] labels = PlatformStringTable.clanMenuItems;
        return labels[3] + " " + name + ", " + labels[5] + " " + level + ", " + labels[4] + " " + GameClient.getInstance().classNames[classId].name;
    }

    /** The friends window (1089), once the server has been asked for its lists (43). */
    private BuddyListScreen openFriends() throws InterruptedException {
        world.tap(world.screen, world.screen.clearButton);
        assertNotNull(world.await("recv 43 "));
        return (BuddyListScreen) world.screen.currentScreen;
    }

    /** The world settings (1088 on the HUD strip that 1100 opens) on the given page (a tap in the middle of its tab). */
    private SettingsScreen openSettings(int page) {
        world.tap(world.screen, world.button(1088));
        SettingsScreen settings = (SettingsScreen) world.screen.currentScreen;
        world.tap(settings, settings.buttonPanel.tabButtons[page]);
        return settings;
    }

    /**
     * The world settings' radio lists act: a screen mode (page 2) goes to the server as its index
     * + 1 (-15) and closes the window; a language (page 3) is sent (-123, -7) and kept apart from
     * the keyboard: on the next start the password field still opens the in-game keyboard.
     */
    @Test
    public void theWorldSettingsSendTheScreenModeAndTheLanguage() throws Exception {
        world = World.enter();
        world.tap(world.screen, world.button(1100));
        SettingsScreen settings = openSettings(2);
        world.tap(settings, (ListEntry) settings.settingValues[2].items.elementAt(1));
        assertNotNull(world.await("recv -15 (-15:2) len 1 02"));
        assertEquals(world.screen, world.screen.currentScreen);
        settings = openSettings(3);
        world.tap(settings, (ListEntry) settings.settingValues[3].items.elementAt(1));
        assertNotNull(world.await("recv -123 (-123:-7) len 2 f901"));
        assertEquals(1, CommonUtils.loadLanguageId());
        Host host = World.startAtLogin();
        LoginScreen login = (LoginScreen) GameClient.getInstance().currentScreen;
        int scale = GameClient.getInstance().scaleLevel;
        host.touch((login.passwordField.x + login.passwordField.width / 2) * scale, (login.passwordField.y + 11) * scale);
        assertTrue(login.currentScreen instanceof VietnameseKeyboard);
    }

    /** A pick from a drop-down of the window: the list opened with a tap, then its second row shown (the list scrolled to its pick). */
    private void pickNext(SceneNode window, ScrollListWidget list) {
        world.tap(window, list);
        assertTrue(list.expanded);
        world.host.frames(20);
        world.tap(window.x + list.x + 10, window.y + list.y + list.height + 1 + list.padding + 10);
    }

    /**
     * What setKeptHidden hides lies over other widgets and stays hidden when its page shows: on page 0
     * the HP and MP percent lists (400, 401) under the hidden 403 and 404 keep their picks
     * (saveData[10], [11]; the second list opened where the first one's list lay), toggles 1 and 11
     * under the hidden 2 and 4 take their taps, and the hidden 7 takes none; on page 3 the keyboard
     * list (1000) under the hidden 700 sets value 9, and its open list's first row takes a tap at its
     * middle over list 1005, which was added later.
     */
    @Test
    public void theWorldSettingsHiddenWidgetsLeaveThoseUnderThemTheirTaps() throws Exception {
        world = World.enter();
        world.tap(world.screen, world.button(1100));
        SettingsScreen settings = openSettings(0);
        pickNext(settings, settings.sliders[0]);
        pickNext(settings, settings.sliders[1]);
        world.tap(settings, settings.buttonGroups[0][1]);
        world.tap(settings, settings.buttonGroups[0][11]);
        world.tap(settings, settings.buttonGroups[0][7]);
        assertArrayEquals(new byte[]{5, 5, 0, 0, -1}, new byte[]{settings.saveData[10], settings.saveData[11], settings.saveData[1], settings.saveData[41], settings.saveData[7]});
        world.tap(settings, settings.buttonPanel.tabButtons[3]);
        pickNext(settings, settings.choiceButtons[2]);
        assertEquals(1, Settings.getInstance().getInt(9));
        ScrollListWidget keys = settings.choiceButtons[2];
        world.tap(settings, keys);
        world.tap(settings.x + keys.x + 10, settings.y + keys.y + keys.height + 1 + keys.padding / 2);
        assertEquals(0, Settings.getInstance().getInt(9));
    }

    /**
     * The friends window's tab row switches to the friends and the enemies lists. On the friends
     * tab (Yumi from the state, Hana from the server), a name typed into add (1002) is asked for
     * (79), and a checked row is deleted (1004, 76 with its name); on the enemies tab (Aki and Ryu, 123)
     * a checked row is deleted with -18.
     */
    @Test
    public void theFriendsAndEnemiesTabsShowTheirListsAndChangeThem() throws Exception {
        world = World.enter("43 -> 123 utf Aki bool true", "43 -> 123 utf Ryu bool true");
        Settings.getInstance().setValue(9, 1);
        BuddyListScreen window = openFriends();
        world.tap(window, window.modeTabs.tabButtons[1]);
        assertEquals(1, window.getSelectedIndex());
        assertEquals(2, window.panels[1][0].itemCount);
        world.tap(window, button(window, 1002));
        InputDialogWindow add = (InputDialogWindow) world.screen.currentScreen;
        world.tap(add, add.inputField);
        world.host.type("Bob");
        world.tap(add, button(add, 1001));
        assertNotNull(world.await("recv 79 (79:0) len 5 0003426f62"));
        world.host.key("BACK");
        tapIn(window, window.panels[1][0], window.itemWidgets[0][1]); // the second row (the first lies under the filter box)
        String second = window.getNameAt(1);
        world.tap(window, button(window, 1004));
        assertNotNull(world.await("recv 76 (76:0) len " + (2 + second.length()) + " " + utf(second)));
        world.tap(window, window.modeTabs.tabButtons[2]);
        assertEquals(2, window.panels[2][0].itemCount);
        tapIn(window, window.panels[2][0], window.itemWidgets[1][1]);
        world.tap(window, button(window, 1004));
        assertNotNull(world.await("recv -18 (-18:0) len 5 " + utf(window.getNameAt(1))));
    }

    /**
     * In a group (-111, 33), the friends window's 101 opens the group view: the chat window on its
     * group tab, whose lines go to the group (-125, channel 5).
     */
    @Test
    public void aGroupsMemberOpensTheGroupView() throws Exception {
        world = World.enter("-127:0 -> -111 byte 33 bool false short 2 byte 0 byte 0 short 10 utf Kenji byte 1 byte 0 short 8 utf Ryu");
        world.runUntil(() -> !world.screen.blockList.isEmpty());
        Settings.getInstance().setValue(9, 1);
        BuddyListScreen window = openFriends();
        world.tap(window, window.actionButton);
        assertTrue(String.valueOf(world.screen.currentScreen), world.screen.currentScreen instanceof ChatBox);
        ChatBox chat = (ChatBox) world.screen.currentScreen;
        assertEquals(chat, world.screen.chatScreen);
        assertEquals(5, chat.state);
        assertEquals(3, chat.tabBar.selection.index);
        world.tap(chat, chat.inputField);
        world.host.type("hi");
        assertNotNull(world.await("recv -125 (-125:5) len 5 0500026869"));
    }

    /**
     * The friends window's group tab (-111, 33: class, look, level, name) draws each member's name,
     * level and class; its search tab (45, answered with 0: one leader a group) and its players tab
     * (the own row) the same, the classes 0 to 5 by the game data's class names.
     */
    @Test
    public void theGroupSearchAndPlayerRowsShowNameLevelAndClass() throws Exception {
        world = World.enter("-127:0 -> -111 byte 33 bool false short 3 byte 0 byte 0 short 10 utf Kenji byte 1 byte 0 short 8 utf Ryu byte 2 byte 1 short 12 utf Aki",
                "45 -> 0 byte 3 bool false byte 2 byte 3 byte 0 short 20 utf Hana bool true byte 1 byte 4 byte 1 short 30 utf Ren bool false byte 6 byte 5 byte 0 short 40 utf Sora");
        world.runUntil(() -> !world.screen.blockList.isEmpty());
        Settings.getInstance().setValue(9, 1);
        List<String> drawn = World.drawnTexts();
        BuddyListScreen window = openFriends();
        world.tap(window, window.pager.tabButtons[0]); // the window opens on the tab last chosen
        for (String row : new String[]{row("Kenji", 10, 0), row("Ryu", 8, 1), row("Aki", 12, 2)}) {
            assertTrue(row, drawn.contains(row));
        }
        world.tap(window, window.pager.tabButtons[1]);
        assertNotNull(world.await("recv 45 "));
        world.runUntil(() -> window.blocks.size() == 3);
        drawn.clear();
        world.host.frames(2);
        for (String row : new String[]{row("Hana", 20, 3), row("Ren", 30, 4), row("Sora", 40, 5)}) {
            assertTrue(row, drawn.contains(row));
        }
        world.tap(window, window.pager.tabButtons[2]);
        drawn.clear();
        world.host.frames(2);
        Player own = Player.getPlayer();
        assertTrue(drawn.contains(row(own.name, own.getLevel(), own.classType)));
    }

    /** On the friends window's group tab a member's menu chooses him (2009): -123:-52 goes out with his name. */
    @Test
    public void aGroupMemberIsChosenByHisName() throws Exception {
        world = World.enter("-127:0 -> -111 byte 33 bool false short 2 byte 0 byte 0 short 10 utf Kenji byte 1 byte 0 short 8 utf Ryu");
        world.runUntil(() -> !world.screen.blockList.isEmpty());
        Settings.getInstance().setValue(9, 1);
        BuddyListScreen window = openFriends();
        world.tap(window, window.pager.tabButtons[0]);
        world.tap(window.x + 8 + 20, window.y + 55 + window.rowHeight + 11); // Ryu, the second row
        ChoiceMenu menu = (ChoiceMenu) window.focusItem;
        world.tap(window.x + menu.x + menu.layout.x + 20, window.y + menu.y + menu.layout.y + (menu.items.length - 1) * 18 + 9);
        assertNotNull(world.await("recv -123 (-123:-52) len 6 cc" + utf("Ryu")));
    }

    /**
     * Ryu stands in the room (89: one player); on the friends window's players tab his row's menu
     * offers private chat (2003), which opens the chat window addressed to him without a group view.
     */
    @Test
    public void aNearbyPlayersPrivateChatOpensTheChatWindow() throws Exception {
        world = World.enter("-127:0 -> 89 short 800 short 1 short 100 short 370 short 0 short 1 int 201 byte 0 utf Ryu byte 1 byte 1 byte 2 byte 0 byte 0 short 1000"
                + " int 80 int 80 int 70 int 70 long 0 short 120 short 370 byte 0 byte 0 byte 0 byte 0 byte -1 byte 0 byte 0 short 0 short 0 byte 0 long 0 int 0 short 0 bool false");
        world.runUntil(() -> world.screen.playerList.size() == 1);
        Settings.getInstance().setValue(9, 1);
        BuddyListScreen window = openFriends();
        world.tap(window, window.pager.tabButtons[2]);
        world.tap(window.x + 8 + 20, window.y + 55 + window.rowHeight + 11); // Ryu, under the own row
        ChoiceMenu menu = (ChoiceMenu) window.focusItem;
        world.tap(window.x + menu.x + menu.layout.x + 20, window.y + menu.y + menu.layout.y + 3 * 18 + 9);
        assertTrue(String.valueOf(world.screen.currentScreen), world.screen.currentScreen instanceof ChatBox);
        assertEquals("Ryu", ChatManager.whisperTarget);
    }

    /**
     * The clan leader (-78) with 5000 gold opens the clan window (122, 54); on its cache tab he
     * picks the first cache (1000 gold) and buys it: the confirmation sends -68 with its id.
     */
    @Test
    public void theClanLeaderBuysACache() throws Exception {
        String member = " int 0 int 0 bool true bool true";
        world = World.enter("-127:0 -> -78 int 101 utf Moon utf \"\" byte 1", "122:54 -> 122 byte 54 utf Moon utf \"\" long 0 short 2 int 10"
                + " int 100 int 0 int 5000 utf \"Our clan\" byte 1 short 1 byte 5 byte 0 byte 0 short 10 utf Kenji" + member
                + " short 0 short 0 short 0 long 0 short 0");
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1087));
        world.runUntil(() -> world.screen.currentScreen instanceof ClanScreen);
        ClanScreen clan = (ClanScreen) world.screen.currentScreen;
        world.tap(clan, clan.menu.tabButtons[3]); // the cache tab
        world.tap(clan.x + clan.slotPanels[0].x + 10, clan.y + clan.slotPanels[0].y + 10); // the first cache
        world.tap(clan, clan.buyButton);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -68 (-68:1) len 1 01"));
    }

    /** A mail written into the fields as their hints say goes to the recipient typed (87: recipient, subject, text, amount, no card). */
    @Test
    public void aMailGoesToTheRecipientTypedWhereTheHintSays() throws Exception {
        world = World.enter();
        Settings.getInstance().setValue(9, 1);
        world.tap(world.screen, world.button(1100));
        world.tap(world.screen, world.button(1032));
        MailComposeScreen mail = (MailComposeScreen) world.screen.currentScreen; // the inbox, whose page before last composes
        world.tap(mail.x + mail.layout.x + mail.layout.itemSize * (mail.lastIndex() - 1) + 40, mail.y + 10); // the compose tab
        for (TextInput field : new TextInput[]{mail.nameField, mail.subjectField}) {
            world.tap(mail, field);
            world.host.type(field.hint.equals(PlatformStringTable.enterRecipientHint) ? "Bob" : "Hi");
        }
        world.tap(mail, button(mail, 1));
        String sent = world.await("recv 87 ");
        assertNotNull(sent);
        assertTrue(sent, sent.split(" ")[5].startsWith(utf("Bob") + utf("Hi")));
    }

    @After
    public void tearDown() throws Exception {
        world.close();
    }
}
