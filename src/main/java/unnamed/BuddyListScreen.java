/*
 * Drives a three-mode social window: mode 0 shows the player's group, nearby groups and nearby
 * players on a three-tab pager, mode 1 a friend list and mode 2 an enemy list, each backed by
 * ScrollWidget panels held in panels[mode][tab]. The refresh methods copy data out of the
 * GameScreen3 singleton into local vectors and rebuild the matching panel, so they must run before
 * draw or buildSprites reads a panel. buildSprites registers hit slots whose ids come back through
 * onSpriteEvent, which sends packets directly or opens a popup menu. Menu picks arrive in onAction
 * with the row index in ResourceEntry.type, read against whichever list the current mode and pager
 * tab select.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collections;
import java.util.Vector;

public class BuddyListScreen extends BaseScreen {

    /**
     * Pager tab last chosen in mode 0 (set by id 1001). It is static, so a new instance of this
     * screen reopens mode 0 on the same tab through updateForMode.
     */
    public static int selectedIndex = 0;

    /**
     * Captions for the mode-0 pager tabs; the pager's ResourceEntry carries them with action id
     * 1001.
     */
    public String[] labels = PlatformStringTable.groupTabs2;

    /**
     * Tab row of mode 0. Its selection.index picks which of panels[0][0..2] is drawn and
     * hit-tested, and which vector a row index refers to: 0 the own group's entries, 1 blocks, 2
     * rows.
     */
    public HeaderBar pager;

    /** The tab row of the window's titles (modes 0 to 2: group, friends, enemies); a tap on a tab comes back as 1000. */
    public HeaderBar modeTabs;

    /**
     * Id 101. updateButtons sets its label from whether a group exists, and onSpriteEvent opens
     * group chat or sends packet 41 on the same test.
     */
    public ActionButton actionButton;

    /**
     * Id 102, which sends packet 44. updateButtons hides it when there is no group and picks its
     * label from the group's size.
     */
    public ActionButton inviteButton;

    /**
     * Id 104, which sends packet 42. refreshCurrentGroup copies blockList.enabledFlag into it, and
     * updateLayout shows it only to a group leader.
     */
    public ToggleItem toggleButton;

    /**
     * Id 105. Mirrors GameScreen3.connected in both directions and is shown only to a group
     * leader.
     */
    public ToggleItem checkBox;

    /**
     * Filter for mode 1: when checked, refreshFriendList keeps only records with enabled set. Its
     * state is saved per account each time the list is rebuilt.
     */
    public final ToggleItem showFriendsBox;

    /**
     * Filter for mode 2: when checked, refreshEnemyList keeps only online entries. Saved per
     * account like showFriendsBox.
     */
    public final ToggleItem showEnemiesBox;

    /**
     * Set by the search button (103). The next updateButtons call shows the no-group message and
     * clears the flag, but only if blocks is empty at that point.
     */
    public boolean pendingNotice;

    /**
     * When false, draw uses a titled frame without mode tabs and buildSprites drops its first base
     * widget. The chat paths set it back to true.
     */
    public boolean showAll = true;

    /**
     * Filtered, sorted copy of GameScreen3.historyList. Mode-1 row indexes point into this vector.
     */
    public Vector friends = new Vector();

    /**
     * Filtered, sorted copy of GameScreen3.pendingMessages. Mode-2 row indexes point into this
     * vector.
     */
    public Vector enemies = new Vector();

    /**
     * Aliases friends or enemies, whichever updateForMode chose. The refresh methods clear and
     * refill those same Vector objects, so the alias stays valid across a refresh.
     */
    public Vector activeList;

    /**
     * Nearby groups shown on pager tab 1. refreshGroupCount sizes panels[0][1] from it, and each
     * element is drawn through its first entry.
     */
    public Vector blocks = new Vector();

    /**
     * Pager tab 2 list. refreshGroupList puts the local player at index 0, followed by
     * GameScreen3.playerList.
     */
    public Vector rows = new Vector();

    /**
     * Indexed [mode][tab]: three panels for mode 0 and one each for modes 1 and 2, five in total.
     */
    public ScrollWidget[][] panels;

    /**
     * Per-row check boxes: [0] for friends and [1] for enemies, so code indexes them with mode -
     * 1. Entry i belongs to row i of the matching list.
     */
    public ToggleItem[][] itemWidgets;

    /**
     * Hit frames parallel to itemWidgets. buildSprites moves each one to its row's screen position
     * and turns it into slot 8000 + i.
     */
    public ScrollWidget[][] itemFrames;

    /**
     * Row pitch of every panel, in pixels. The list panels show 7 rows (154 px) and the mode-0
     * panels 6 rows (132 px).
     */
    public int rowHeight = 22;

    /**
     * Builds every control, then fills all five panels before the first mode switch. The refresh
     * calls read showFriendsBox and showEnemiesBox, so those must exist first. refreshCurrentGroup
     * needs GameScreen3's blockList to be non-null.
     */
    public BuddyListScreen(BaseScreen context) {
        super(context, 5, PlatformStringTable.friendGroupTabs);
        this.context = context;
        this.bordered = false;
        // At 300 by 220, width - 8 - 48 = 244 gives the x of the right-hand buttons, and height -
        // 27 = 193 gives their y near the bottom edge.
        this.setSize(300, 220);
        GameUiRenderer button;
        // Height of both tab rows, also used to lift the list-mode buttons just above the list
        // (contentTop() + 29 - 23).
        int buttonHeight = 23;
        // HeaderBar tab clicks come back as action 1001 with the tab index in parentInfo.index.
        this.pager = new HeaderBar(new ResourceEntry(1001, this.labels), 4, 29, this.width - 8, buttonHeight, 66, this);
        this.modeTabs = new HeaderBar(new ResourceEntry(1000, this.titles), this.titles.length, 4, this.width - 8, buttonHeight, 66, this);
        // Placeholder label: updateButtons replaces it with the group-chat or create label.
        this.actionButton = this.addGraphic(this.width - 8 - 48, this.height - 27, PlatformStringTable.clanMenuItems[2], this, 101, 15);
        this.actionButton.setSize(54, 22);
        // 59 px left of actionButton (x 185 against 244). updateButtons decides its label and
        // visibility.
        this.inviteButton = this.addGraphic(this.width - 8 - 107, this.height - 27, PlatformStringTable.leaveGroupLabel, this, 102, 15);
        this.inviteButton.setSize(54, 22);
        // Ids 104 and 105 are handled in onAction; updateLayout hides both unless the player leads
        // a non-empty group.
        this.toggleButton = this.addLabel(6, this.height - 26, PlatformStringTable.lockClanLabel, this, 104);
        this.checkBox = this.addLabel(79, this.height - 26, PlatformStringTable.autoJoinClanLabel, this, 105);
        this.checkBox.checked = GameScreen3.getInstance().connected;
        // Search button (103): same spot as actionButton, but added only to pager page 1, the
        // nearby-groups tab whose selection also triggers sendRefreshRequest.
        button = this.addGraphic(this.width - 8 - 48, this.height - 27, PlatformStringTable.searchLabel, this, 103, 15);
        button.setSize(54, 22);
        this.pager.addControl(this.actionButton, 0);
        this.pager.addControl(this.inviteButton, 0);
        this.pager.addControl(this.toggleButton, 0);
        this.pager.addControl(this.checkBox, 0);
        this.pager.pages[1].addElement(button);
        // one panel per group tab in mode 0, a single list panel in modes 1 and 2
        this.panels = (ScrollWidget[][]) Array.newInstance(ScrollWidget.class, 3, 0);
        this.panels[0] = new ScrollWidget[3];
        this.panels[1] = new ScrollWidget[1];
        this.panels[2] = new ScrollWidget[1];
        // The outer size is 2 because only modes 1 and 2 have per-row check boxes.
        this.itemWidgets = new ToggleItem[2][];
        this.itemFrames = new ScrollWidget[2][];
        // A single delete button (1004) serves both list modes, so the same instance goes into
        // groups[1] and groups[2]. Its y is contentTop() + 6.
        button = this.addGraphic(this.width - 8 - 48, this.contentTop() + 29 - buttonHeight, PlatformStringTable.deleteButton, this, 1004, 7);
        button.setSize(54, 22);
        this.groups[1].addElement(button);
        this.groups[2].addElement(button);
        // Cancel-invite (1005) belongs to the friend mode only, 54 px left of the delete button.
        button = this.addGraphic(this.width - 8 - 102, this.contentTop() + 29 - buttonHeight, PlatformStringTable.cancelInviteLabel, this, 1005, 7);
        button.setSize(54, 22);
        this.groups[1].addElement(button);
        // Both filter boxes report event 100, which rebuilds both lists. The initial state is
        // loaded under a key built from a fixed prefix and the account name, the same key the
        // refresh method saves under.
        this.showFriendsBox = this.createCheckBox(6, this.contentTop() + 29 - 25, PlatformStringTable.onlineOnlyLabel, 100);
        this.showFriendsBox.checked = ImageLoader.loadFlag(TextHelpers.startBuilderWith("friend").append(Player.getPlayer().accountName).toString());
        this.attachToggle(this.showFriendsBox, 1);
        this.showEnemiesBox = this.createCheckBox(6, this.contentTop() + 29 - 25, PlatformStringTable.onlineOnlyLabel, 100);
        this.showEnemiesBox.checked = ImageLoader.loadFlag(TextHelpers.startBuilderWith("enermy").append(Player.getPlayer().accountName).toString());
        this.attachToggle(this.showEnemiesBox, 2);
        // Add button (1002), friend mode only, at x 300 - 8 - 156 = 136, left of cancel-invite.
        button = this.addGraphic(this.width - 8 - 156, this.contentTop() + 29 - buttonHeight, PlatformStringTable.addLabel, this, 1002, 7);
        button.setSize(54, 22);
        this.groups[1].addElement(button);
        // Creates panels[0][0..2]. updateButtons rebuilds them again below; this first pass makes
        // sure they exist before any later step reads them.
        this.refreshCurrentGroup();
        this.refreshGroupCount();
        this.refreshGroupList();
        this.pager.setFirstPanel(this.groups[0]);
        // Creates panels[1][0] and panels[2][0], so all five panels exist before updateForMode
        // points activeList at one of the filled vectors.
        this.refreshFriendList();
        this.refreshEnemyList();
        // Opening in mode 0 restores the pager to the static selectedIndex and, on tab 1, requests
        // the nearby group list.
        this.updateForMode(0);
        // Sets the button labels and visibility for the current group state. After this, packet 43
        // goes out with no body.
        this.updateButtons();
        (new Packet((byte) 43)).sendIfConnected();
    }

    /**
     * Sends packet 45 (the same request as the search button, but without setting pendingNotice),
     * and only while the pager shows tab 1. The null check covers calls made before the
     * constructor assigns pager.
     */
    private void sendRefreshRequest() {
        if (this.pager != null && this.pager.selection.index == 1) {
            try {
                (new Packet((byte) 45)).sendIfConnected();
            } catch (Exception e) {
                CommonUtils.noOp();
            }
        }
    }

    /**
     * Sends the request for one row of the current list: packet 76 with the friend label in mode
     * 1, packet -18 with the enemy name in mode 2, nothing in mode 0. These are the same packets
     * as menu id 2001. The name comes from getNameAt, so an index outside activeList sends the
     * empty string instead of throwing.
     */
    public void sendEntryCommand(int index) {
        try {
            Packet packet;
            if (getSelectedIndex() == 1) {
                packet = new Packet((byte) 76);
                packet.output.writeString(this.getNameAt(index));
                packet.sendIfConnected();
            } else if (getSelectedIndex() == 2) {
                packet = new Packet((byte) -18);
                packet.output.writeString(this.getNameAt(index));
                packet.sendIfConnected();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Copies pendingMessages into enemies, keeping only online entries while showEnemiesBox is
     * checked, then saves the flag and sorts with FriendEntry.comparator. Finally it rebuilds
     * panels[2][0] with one check box and one hit frame per entry. New ToggleItems are created on
     * every call, so earlier check marks are lost.
     */
    public void refreshEnemyList() {
        this.enemies.clear();
        int i;
        if (this.showEnemiesBox.checked) {
            for (i = 0; i < GameScreen3.getInstance().pendingMessages.size(); ++i) {
                FriendEntry entry = (FriendEntry) GameScreen3.getInstance().pendingMessages.elementAt(i);
                if (entry.online) {
                    this.enemies.add(entry);
                }
            }
        } else {
            this.enemies.addAll(GameScreen3.getInstance().pendingMessages);
        }
        // the filter setting is stored per account
        ImageLoader.saveFlag(TextHelpers.startBuilderWith("enermy").append(Player.getPlayer().accountName).toString(), this.showEnemiesBox.checked);
        Collections.sort(this.enemies, FriendEntry.comparator);
        // Panel at x 8, y 37, width 300 - 18 = 282, height 22 * 7 = 154, with one item per enemy.
        this.panels[2][0] = new ScrollWidget((byte) 1, 8, 37, this.width - 8 - 10, this.rowHeight * 7, this.rowHeight, this.enemies.size());
        this.itemWidgets[1] = new ToggleItem[this.enemies.size()];
        this.itemFrames[1] = new ScrollWidget[this.enemies.size()];
        for (i = 0; i < this.enemies.size(); ++i) {
            // Check box i sits 2 px in and itemSize * i down the panel; row 3, for example, is at
            // y 2 + 66 = 68. Its frame gets a screen position later, in buildSprites.
            this.itemWidgets[1][i] = new ToggleItem(2, 2 + this.panels[2][0].itemSize * i, "", this, 0);
            this.itemFrames[1][i] = new ForwardingLayout((byte) 1, 0, 0, this.itemWidgets[1][i].width, this.itemWidgets[1][i].height, this.itemWidgets[1][i].height, 1, this.panels[2][0]);
        }
    }

    /**
     * Handles menu ids 2008 and 2009. It resolves the tapped row's name from the list that the
     * mode and pager tab select, then sends it in a packet -52 request. On mode-0 tab 2 the index
     * reads rows (index 0 is the local player); the other mode-0 tabs go through getEntryAt, and
     * modes 1 and 2 through getNameAt.
     */
    public final void handleSelection(ResourceEntry request) {
        String targetName;
        if (getSelectedIndex() == 0 && this.pager.selection.index == 2) {
            Player creature = (Player) this.rows.elementAt(request.type);
            targetName = creature.name;
        } else if (getSelectedIndex() == 0) {
            targetName = this.getEntryAt(request.type).title;
        } else {
            targetName = this.getNameAt(request.type);
        }
        try {
            // Built with createRequest rather than the plain constructor the other packets here
            // use; a failure while writing or sending is swallowed.
            Packet packet = Packet.createRequest((byte) -52);
            packet.output.writeString(targetName);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Counterpart of refreshEnemyList for historyList. Records with enabled set pass the filter,
     * and the sort uses ItemRecord.COMPARATOR. The result feeds panels[1][0], itemWidgets[0] and
     * itemFrames[0].
     */
    public void refreshFriendList() {
        this.friends.clear();
        int i;
        if (this.showFriendsBox.checked) {
            for (i = 0; i < GameScreen3.getInstance().historyList.size(); ++i) {
                ItemRecord record = (ItemRecord) GameScreen3.getInstance().historyList.elementAt(i);
                if (record.enabled) {
                    this.friends.add(record);
                }
            }
        } else {
            this.friends.addAll(GameScreen3.getInstance().historyList);
        }
        // the filter setting is stored per account
        ImageLoader.saveFlag(TextHelpers.startBuilderWith("friend").append(Player.getPlayer().accountName).toString(), this.showFriendsBox.checked);
        Collections.sort(this.friends, ItemRecord.COMPARATOR);
        this.panels[1][0] = new ScrollWidget((byte) 1, 8, 37, this.width - 8 - 10, this.rowHeight * 7, this.rowHeight, this.friends.size());
        this.itemWidgets[0] = new ToggleItem[this.friends.size()];
        this.itemFrames[0] = new ScrollWidget[this.friends.size()];
        for (i = 0; i < this.friends.size(); ++i) {
            this.itemWidgets[0][i] = new ToggleItem(2, 2 + this.panels[1][0].itemSize * i, "", this, 0);
            this.itemFrames[0][i] = new ForwardingLayout((byte) 1, 0, 0, this.itemWidgets[0][i].width, this.itemWidgets[0][i].height, this.itemWidgets[0][i].height, 1, this.panels[1][0]);
        }
    }

    /**
     * Rebuilds all three group-tab panels first, then relabels the buttons. When a group exists
     * the invite button is shown, and its label reflects whether the group has one entry or
     * more.
     */
    public void updateButtons() {
        // Each rebuild reads blockList, so the group panel and button labels stay in step.
        this.refreshCurrentGroup();
        this.refreshGroupCount();
        this.refreshGroupList();
        ActionButton button;
        String text;
        // A null or empty blockList is the "no group" case tested throughout the class.
        if (GameScreen3.getInstance().blockList != null && !GameScreen3.getInstance().blockList.isEmpty()) {
            // A group whose entries hold only one member swaps the leave label for the disband
            // label.
            if (GameScreen3.getInstance().blockList.entries.size() == 1) {
                this.inviteButton.label = PlatformStringTable.disbandLabel;
            } else {
                this.inviteButton.label = PlatformStringTable.leaveGroupLabel;
            }
            this.inviteButton.hidden = false;
            button = this.actionButton;
            text = PlatformStringTable.groupChatLabel;
        } else {
            this.inviteButton.hidden = true;
            button = this.actionButton;
            text = PlatformStringTable.createClanButton;
        }
        button.label = text;
        // A search that returns nearby groups leaves pendingNotice set. A later call with blocks
        // empty then still shows the message once.
        if (this.pendingNotice) {
            if (this.blocks.size() == 0) {
                this.context.showMessage(PlatformStringTable.noGroupInAreaMsg, -1);
                this.pendingNotice = false;
            }
        }
    }

    /**
     * Rebuilds pager tab 2's list with the viewer inserted first, so the panel count is playerList
     * size plus one. For example, 4 nearby players give 5 rows.
     */
    public void refreshGroupList() {
        this.rows.clear();
        this.rows.add(Player.getPlayer());
        this.rows.addAll(GameScreen3.getInstance().playerList);
        // y 55 rather than 37 leaves room for the pager row; 6 rows of 22 make the view 132 px
        // tall.
        this.panels[0][2] = new ScrollWidget((byte) 1, 8, 55, this.width - 8 - 10, this.rowHeight * 6, this.rowHeight, this.rows.size());
    }

    /**
     * Draws one mode-1 row. The icon depends on state: 302 when enabled, otherwise 304 for kind 1
     * and 303 for anything else. Next come the label, with the invite suffix for kind 2, and the
     * row's check box. For row 2 the icon lands at y 6 + 22 * 2 = 50. Any exception is swallowed,
     * so the caller's loop moves on to the next row.
     */
    public void drawFriendRow(Canvas2 frame, int rowIndex, ItemRecord entry) {
        try {
            ScrollWidget panel;
            int iconId;
            if (entry.enabled) {
                panel = this.panels[getSelectedIndex()][0];
                iconId = 302;
            } else if (entry.kind == 1) {
                panel = this.panels[getSelectedIndex()][0];
                iconId = 304;
            } else {
                panel = this.panels[getSelectedIndex()][0];
                iconId = 303;
            }
            ObjectIconCache.blitSprite(frame, iconId, 0, 22, 6 + panel.itemSize * rowIndex, 20);
            // The pressed row (pendingItem) draws its text one pixel right and one up, at (35, 10)
            // instead of (34, 11).
            if (rowIndex == this.panels[getSelectedIndex()][0].pendingItem) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, frame, entry.label + (entry.kind == 2 ? PlatformStringTable.inviteFriendSuffix : ""), 35, 10 + this.panels[getSelectedIndex()][0].itemSize * rowIndex, 0, -3089954, -16777216);
            } else {
                TextRenderer.drawCellAt(TextRenderer.slotZero, frame, entry.label + (entry.kind == 2 ? PlatformStringTable.inviteFriendSuffix : ""), 34, 11 + this.panels[getSelectedIndex()][0].itemSize * rowIndex, 0, -3089954, -16777216);
            }
            // The check box draws at its own origin, so the canvas is moved to the widget's offset
            // and then restored to the saved translation.
            int origX = frame.translateX;
            int origY = frame.translateY;
            this.translateBack(frame, origX + this.itemWidgets[0][rowIndex].x, origY + this.itemWidgets[0][rowIndex].y);
            this.itemWidgets[0][rowIndex].draw(frame);
            this.translateBack(frame, origX, origY);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Switches the visible mode after the base class. Mode 0 restores the pager tab from the
     * static selectedIndex and may request the group list. Modes 1 and 2 point activeList at
     * friends or enemies. A mode equal to lastIndex() opens the chat screen on its tab 3.
     */
    @Override
    public void updateForMode(int mode) {
        super.updateForMode(mode);
        // pager is still null when called before the constructor assigns it; such a call only
        // updates the base class.
        if (this.pager != null) {
            this.modeTabs.selectTab(mode);
            if (getSelectedIndex() == 0) {
                this.pager.selectTab(selectedIndex);
                this.sendRefreshRequest();
            }
            if (getSelectedIndex() == 1) {
                this.activeList = this.friends;
            }
            if (getSelectedIndex() == 2) {
                this.activeList = this.enemies;
            } else if (getSelectedIndex() == this.lastIndex()) {
                GameScreen3.getInstance().chatScreen.tabBar.selectTab(3);
                GameScreen3.getInstance().chatScreen.open();
            }
        }
    }

    /**
     * Routes hit-slot ids from buildSprites and the tab rows. Id 1000 switches the mode. Mode 0
     * handles buttons 101 to 103, pager tab clicks (1001) and list clicks (1003). Modes 1 and 2
     * handle row check boxes (8000 + row), add, delete, cancel-invite and list clicks. The 1001
     * cases break out of the switch to the shared tail, which selects the tab and requests a
     * refresh.
     */
    @Override
    public void onSpriteEvent(LayoutInfo action, int x, int y) {
        super.onSpriteEvent(action, x, y);
        if (action.left == 1000) {
            // A negative hitItem means the tap landed on no tab, so the mode stays.
            if (action.parentInfo.hitItem >= 0) {
                this.updateForMode(action.parentInfo.hitItem);
            }
            return;
        }
        // i is shared by the single loop each path runs, which is why those loops have no
        // initializer and start from 0.
        int i = 0;
        int actionIndex;
        Vector items;
        RankedItem item;
        if (getSelectedIndex() == 0) {
            switch (action.left) {
                case 101:
                    // With a group, id 101 closes the popup and pushes a new ChatBox in state 5,
                    // opened on its tab 3. It also moves this screen to the lastIndex() mode.
                    if (GameScreen3.getInstance().blockList != null && !GameScreen3.getInstance().blockList.isEmpty()) {
                        this.showAll = true;
                        hidePopup();
                        GameScreen3.getInstance().chatScreen = new ChatBox(GameScreen3.getInstance(), 5);
                        GameScreen3.getInstance().pushScreen(GameScreen3.getInstance().chatScreen);
                        this.updateForMode(this.lastIndex());
                        GameScreen3.getInstance().chatScreen.state = 5;
                        GameScreen3.getInstance().chatScreen.tabBar.selectTab(3);
                        GameScreen3.getInstance().chatScreen.open();
                        return;
                    }
                    // Without a group, id 101 sends packet 41 with no body.
                    try {
                        (new Packet((byte) 41)).sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 102:
                    try {
                        (new Packet((byte) 44)).sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 103:
                    this.pendingNotice = true;
                    // pendingNotice lets the next updateButtons report an empty search result;
                    // packet 45 is the same request sendRefreshRequest sends.
                    try {
                        (new Packet((byte) 45)).sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 1001:
                    actionIndex = action.parentInfo.hitItem;
                    if (actionIndex < 0) {
                        return;
                    }

                    // Stored in the static field so that reopening mode 0, even in a new instance,
                    // returns to this tab. The break falls through to the tail.
                    selectedIndex = actionIndex;
                    break;
                case 1003:
                    actionIndex = action.parentInfo.hitItem;
                    // Builds the popup for the tapped row. Each RankedItem pairs a label with the
                    // action id that onAction receives.
                    if (actionIndex >= 0) {
                        items = new Vector();
                        // The player tab (2) lists Player rows. The other tabs resolve entries
                        // through getEntryAt.
                        if (this.pager.selection.index == 2) {
                            Player friend = (Player) this.rows.elementAt(actionIndex);
                            // Row 0 of rows is the viewer, whose menu stays empty, so no popup
                            // opens for it.
                            if (!friend.equals(Player.getPlayer())) {
                                // The invite entry (2005) appears when the player has no group, or
                                // leads one that the target is not in. The friend and enemy menus
                                // below repeat this rule.
                                if (GameScreen3.getInstance().blockList != null && !GameScreen3.getInstance().blockList.isEmpty()) {
                                    if (GameScreen3.getInstance().blockList.isLeader() && !GameScreen3.getInstance().blockList.contains(friend.name)) {
                                        item = new RankedItem(2005, PlatformStringTable.inviteGroupLabel);
                                        items.addElement(item);
                                    }
                                } else {
                                    item = new RankedItem(2005, PlatformStringTable.inviteGroupLabel);
                                    items.addElement(item);
                                }

                                items.addElement(new RankedItem(2006, PlatformStringTable.makeFriendLabel));
                                items.addElement(new RankedItem(2002, PlatformStringTable.privateChatLabel));
                                items.addElement(new RankedItem(2003, PlatformStringTable.clanMenuItems[12]));
                                items.addElement(new RankedItem(2004, PlatformStringTable.viewInfoLabel));
                                item = new RankedItem(2008, PlatformStringTable.chooseLabel);
                                items.addElement(item);
                            }
                        } else {
                            ObjectState entry = this.getEntryAt(actionIndex);
                            // The player's own entry gets an empty menu, so no popup opens.
                            if (!entry.title.equals(Player.getPlayer().name)) {
                                // Only a leader viewing tab 0 (the own group) gets ids 56 and 57;
                                // onAction turns these into packets 46 and 47 with the member's
                                // title.
                                if (this.pager.selection.index == 0 && GameScreen3.getInstance().blockList != null && GameScreen3.getInstance().blockList.isLeader()) {
                                    items.addElement(new RankedItem(56, PlatformStringTable.leaveClanButton));
                                    items.addElement(new RankedItem(57, PlatformStringTable.transferLeaderLabel));
                                }

                                // Make-friend (51) is left out when isPlayerNameInUse reports the
                                // name.
                                if (!GameScreen3.getInstance().isPlayerNameInUse(entry.title)) {
                                    items.addElement(new RankedItem(51, PlatformStringTable.makeFriendLabel));
                                }

                                items.addElement(new RankedItem(52, PlatformStringTable.privateChatLabel));
                                items.addElement(new RankedItem(53, PlatformStringTable.clanMenuItems[12]));
                                items.addElement(new RankedItem(54, PlatformStringTable.viewInfoLabel));
                                items.addElement(new RankedItem(2009, PlatformStringTable.chooseLabel));
                                // On tab 1, a player without a group gets apply (55) only for a
                                // group below level 6 that is not locked. A level-4 unlocked group
                                // qualifies; a level-6 or locked group does not. This matches the
                                // full marker draw uses from level 6 up.
                                if (this.pager.selection.index == 1 && (GameScreen3.getInstance().blockList == null || GameScreen3.getInstance().blockList.isEmpty())) {
                                    BlockList block = (BlockList) this.blocks.elementAt(actionIndex);
                                    boolean unlocked = block.level >= 6;
                                    if (!unlocked && !block.locked) {
                                        item = new RankedItem(55, PlatformStringTable.applyClanButton);
                                        items.addElement(item);
                                    }
                                }
                            }
                        }

                        // Labels and action ids are parallel arrays. The request carries
                        // actionIndex, so the onAction handlers find the row again through
                        // ResourceEntry.type.
                        if (items.size() > 0) {
                            String[] labels = new String[items.size()];
                            short[] actions = new short[items.size()];

                            for (; i < items.size(); ++i) {
                                item = (RankedItem) items.elementAt(i);
                                labels[i] = item.label;
                                actions[i] = (short) item.rank;
                            }

                            this.focusItem = GameUiRenderer.createResourcePopup(this, x + 25, y, new ResourceEntry(actionIndex, actions, labels));
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        } else {
            // ids 8000..8999 are the check boxes of the list rows
            if (action.left >= 8000 && action.left < 9000) {
                int row = action.left - 8000;
                // For example, id 8003 in mode 2 flips itemWidgets[1][3].
                this.itemWidgets[getSelectedIndex() - 1][row].checked = !this.itemWidgets[getSelectedIndex() - 1][row].checked;
                return;
            }
            int count;
            switch (action.left) {
                case 1001:
                    actionIndex = action.parentInfo.hitItem;
                    // A valid tab index breaks to the tail below; a negative one ends here.
                    if (actionIndex >= 0) {
                        break;
                    }
                    return;
                case 1002:
                    // Opens the input dialog on the context screen, passing this screen as its
                    // second argument.
                    this.context.pushScreen(new InputDialogWindow(this.context, this));
                    return;
                case 1003:
                    actionIndex = action.parentInfo.hitItem;
                    if (actionIndex >= 0) {
                        items = new Vector();
                        if (getSelectedIndex() == 1) {
                            // Kind 2 rows get accept (2000) and decline (2001); kinds 0 and 1 get
                            // delete (2001). Both 2001 paths end in packet 76.
                            ItemRecord record = (ItemRecord) this.friends.elementAt(actionIndex);
                            if (record.kind == 2) {
                                items.addElement(new RankedItem(2000, PlatformStringTable.receiveFriendReqLabel));
                                items.addElement(new RankedItem(2001, PlatformStringTable.declineLabel));
                            }
                            if (record.kind < 2) {
                                items.addElement(new RankedItem(2001, PlatformStringTable.deleteFriendLabel));
                            }
                            if (GameScreen3.getInstance().blockList != null && !GameScreen3.getInstance().blockList.isEmpty()) {
                                if (GameScreen3.getInstance().blockList.isLeader() && !GameScreen3.getInstance().blockList.contains(record.label)) {
                                    item = new RankedItem(2005, PlatformStringTable.inviteGroupLabel);
                                    items.addElement(item);
                                }
                            } else {
                                item = new RankedItem(2005, PlatformStringTable.inviteGroupLabel);
                                items.addElement(item);
                            }
                            items.addElement(new RankedItem(2002, PlatformStringTable.privateChatLabel));
                            items.addElement(new RankedItem(2003, PlatformStringTable.clanMenuItems[12]));
                            items.addElement(new RankedItem(2004, PlatformStringTable.viewInfoLabel));
                            item = new RankedItem(2008, PlatformStringTable.chooseLabel);
                            items.addElement(item);
                        } else if (getSelectedIndex() == 2) {
                            // Reads activeList, which updateForMode pointed at enemies for this
                            // mode.
                            FriendEntry friend = (FriendEntry) this.activeList.elementAt(actionIndex);
                            items.addElement(new RankedItem(2001, PlatformStringTable.deleteEnemyLabel));
                            if (GameScreen3.getInstance().blockList != null && !GameScreen3.getInstance().blockList.isEmpty()) {
                                if (GameScreen3.getInstance().blockList.isLeader() && !GameScreen3.getInstance().blockList.contains(friend.name)) {
                                    item = new RankedItem(2005, PlatformStringTable.inviteGroupLabel);
                                    items.addElement(item);
                                }
                            } else {
                                item = new RankedItem(2005, PlatformStringTable.inviteGroupLabel);
                                items.addElement(item);
                            }
                            items.addElement(new RankedItem(2002, PlatformStringTable.privateChatLabel));
                            items.addElement(new RankedItem(2003, PlatformStringTable.clanMenuItems[12]));
                            items.addElement(new RankedItem(2004, PlatformStringTable.viewInfoLabel));
                            item = new RankedItem(2008, PlatformStringTable.chooseLabel);
                            items.addElement(item);
                        }
                        if (items.size() > 0) {
                            String[] labels = new String[items.size()];
                            short[] actions = new short[items.size()];

                            for (; i < items.size(); ++i) {
                                item = (RankedItem) items.elementAt(i);
                                labels[i] = item.label;
                                actions[i] = (short) item.rank;
                            }

                            this.focusItem = GameUiRenderer.createResourcePopup(this, x + 25, y, new ResourceEntry(actionIndex, actions, labels));
                            return;
                        }
                    }
                    return;
                case 1004:
                    count = 0;

                    // Sends the request for every checked row of the current list and counts them.
                    // With nothing checked, a message is shown instead.
                    for (; i < this.itemWidgets[getSelectedIndex() - 1].length; ++i) {
                        if (this.itemWidgets[getSelectedIndex() - 1][i].checked) {
                            this.sendEntryCommand(i);
                            ++count;
                        }
                    }

                    if (count == 0) {
                        GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.noOptionSelectedMsg, -65536);
                    }

                    return;
                case 1005:
                    count = 0;
                    // Every friend row of kind 2 gets a request through sendEntryCommand. The
                    // count goes into the confirmation text, e.g. 3 for three pending rows, and 0
                    // is still reported.
                    for (; i < this.friends.size(); ++i) {
                        if (((ItemRecord) this.friends.get(i)).kind == 2) {
                            this.sendEntryCommand(i);
                            ++count;
                        }
                    }
                    GameClient.getInstance().currentScreen.showMessage(CommonUtils.format(PlatformStringTable.cancelInviteMsg, String.valueOf(count)), -1);
                    return;
                default:
                    return;
            }
        }
        // Reached only by break from a 1001 case. Selecting tab 1 also requests the nearby group
        // list.
        this.pager.selectTab(actionIndex);
        this.sendRefreshRequest();
    }

    /**
     * Rebuilds panels[0][0] over the own group's entries and copies the group's enabledFlag into
     * toggleButton. blockList is dereferenced here without a null test, so it must be non-null.
     */
    public final void refreshCurrentGroup() {
        this.panels[0][0] = new ScrollWidget((byte) 1, 8, 55, this.width - 18, this.rowHeight * 6, this.rowHeight, GameScreen3.getInstance().blockList.entries.size());
        this.toggleButton.checked = GameScreen3.getInstance().blockList.enabledFlag;
    }

    /**
     * Handles menu id 52 in mode 0 and 2002 in modes 1 and 2, passing the row's name to
     * sendWhisper. In mode 0 the index goes through getEntryAt, and 52 is offered only on tabs 0
     * and 1.
     */
    public void viewDetails(ResourceEntry request) {
        try {
            if (getSelectedIndex() == 0) {
                ObjectState entry = this.getEntryAt(request.type);
                GameScreen3.getInstance().sendWhisper(entry.title);
            } else {
                GameScreen3.getInstance().sendWhisper(this.getNameAt(request.type));
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Returns null for a negative index. On pager tab 1 it returns the first entry of that block;
     * on the other tabs, the own group's entry at index. Tab 2 rows are not entries, so callers
     * handling tab 2 read rows. An index past the end throws from elementAt.
     */
    public ObjectState getEntryAt(int index) {
        return index < 0 ? null : (ObjectState) (this.pager.selection.index == 1 ? ((BlockList) this.blocks.elementAt(index)).entries.firstElement() : GameScreen3.getInstance().blockList.entries.elementAt(index));
    }

    /**
     * Handles menu ids 53 and 2003. It sets showAll, closes the popup, and hands the name with a
     * new ChatBox of state 6 to onPlayerJoined. It then moves to the lastIndex() mode, whose
     * updateForMode branch opens the chat screen.
     */
    public void startChat(ResourceEntry request) {
        try {
            this.showAll = true;
            hidePopup();
            if (getSelectedIndex() == 0) {
                ObjectState entry = this.getEntryAt(request.type);
                GameScreen3.getInstance().onPlayerJoined(entry.title, new ChatBox(GameScreen3.getInstance(), 6));
            } else {
                GameScreen3.getInstance().onPlayerJoined(this.getNameAt(request.type), new ChatBox(GameScreen3.getInstance(), 6));
            }

            this.updateForMode(this.lastIndex());
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Handles menu id 2006. In mode 0 the index reads rows, since only the tab-2 menu offers 2006
     * there; in modes 1 and 2 it reads activeList.
     */
    public void addFriendEntry(ResourceEntry request) {
        try {
            if (getSelectedIndex() == 0) {
                Player creature = (Player) this.rows.elementAt(request.type);
                GameScreen3.getInstance().addFriend(creature.name);
            } else {
                GameScreen3.getInstance().addFriend(this.getNameAt(request.type));
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Uses the same row lookup as addFriendEntry and passes the name to blockPlayer.
     */
    public final void blockEntry(ResourceEntry request) {
        if (getSelectedIndex() == 0) {
            Player creature = (Player) this.rows.elementAt(request.type);
            GameScreen3.getInstance().blockPlayer(creature.name);
        } else {
            GameScreen3.getInstance().blockPlayer(this.getNameAt(request.type));
        }

    }

    /**
     * Returns the name of row index in activeList: a friend record's label in mode 1, an enemy
     * entry's name in mode 2. Mode 0, an out-of-range index or a wrong element type all give the
     * empty string.
     */
    public String getNameAt(int index) {
        try {
            if (getSelectedIndex() == 1) {
                return ((ItemRecord) this.activeList.elementAt(index)).label;
            }

            if (getSelectedIndex() == 2) {
                return ((FriendEntry) this.activeList.elementAt(index)).name;
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }

        return "";
    }

    /**
     * Builds this frame's hit areas. The mode-tab sprite is appended after the base widgets, and
     * the first base widget is dropped when showAll is false. Mode 0 adds the pager and the
     * visible tab's panel as slot 1003. Modes 1 and 2 add one slot per fully visible check box
     * before the panel slot. Higher modes return after the mode tabs.
     */
    @Override
    public Vector buildSprites() {
        Vector widgets = super.buildSprites();
        widgets.addElement(this.modeTabs.toSprite());
        if (!this.showAll) {
            widgets.removeElementAt(0);
        }

        ScrollWidget panel;
        if (getSelectedIndex() == 0) {
            widgets.addElement(this.pager.toSprite());
            panel = this.panels[getSelectedIndex()][this.pager.selection.index];
        } else {
            if (getSelectedIndex() >= 3) {
                return widgets;
            }

            for (int i = 0; i < this.itemFrames[getSelectedIndex() - 1].length; ++i) {
                panel = this.panels[getSelectedIndex()][0];
                // Converts the widget's panel-relative spot to screen space, minus the scroll. For
                // example, panel y 37, row 2 at y 46 and scrollPos 30 give innerY 53.
                int innerX = panel.x + this.itemWidgets[getSelectedIndex() - 1][i].x;
                int innerY = panel.y + this.itemWidgets[getSelectedIndex() - 1][i].y - panel.scrollPos;
                // only rows fully inside the visible panel area get a hit slot
                if (CommonUtils.isPointInRect(panel.x, panel.y, panel.x + panel.width, panel.y + panel.height, innerX, innerY) && CommonUtils.isPointInRect(panel.x, panel.y, panel.x + panel.width, panel.y + panel.height, innerX + this.itemWidgets[getSelectedIndex() - 1][i].width, innerY + this.itemWidgets[getSelectedIndex() - 1][i].height)) {
                    this.itemFrames[getSelectedIndex() - 1][i].x = (short) innerX;
                    this.itemFrames[getSelectedIndex() - 1][i].y = (short) innerY;
                    // Slot id 8000 + i lets onSpriteEvent recover the row as id - 8000.
                    widgets.addElement(this.itemFrames[getSelectedIndex() - 1][i].createSlot(8000 + i, this));
                }
            }

            panel = this.panels[getSelectedIndex()][0];
        }

        widgets.addElement(panel.createSlot(1003, this));
        return widgets;
    }

    /**
     * Handles popup picks and control events after the base class. In mode 0, ids 51 to 57 come
     * from the tab-0 and tab-1 menus and resolve rows through getEntryAt, while 2002 to 2009
     * mostly come from the tab-2 menu and read rows. In modes 1 and 2, ids 2000 to 2008 resolve
     * through the list vectors. The payload is the ResourceEntry the popup was built with; its
     * type is the row index.
     */
    @Override
    public void onAction(int eventId, Object payload, GameUiRenderer responder) {
        super.onAction(eventId, payload, responder);
        ResourceEntry target;
        if (getSelectedIndex() == 0) {
            switch (eventId) {
                // Adds the entry's title as a friend; a failed lookup is swallowed.
                case 51:
                    target = (ResourceEntry) payload;

                    try {
                        ObjectState entry = this.getEntryAt(target.type);
                        GameScreen3.getInstance().addFriend(entry.title);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }

                    return;
                case 52:
                    this.viewDetails((ResourceEntry) payload);
                    return;
                case 53:
                    this.startChat((ResourceEntry) payload);
                    return;
                case 54:
                    this.inviteEntry((ResourceEntry) payload);
                    return;
                // Apply (55) sends packet 39 with the title of the block's first entry, which is
                // what getEntryAt returns on tab 1.
                case 55:
                    target = (ResourceEntry) payload;

                    try {
                        ObjectState ge = this.getEntryAt(target.type);
                        String name = ge.title;
                        try {
                            Packet packet = new Packet((byte) 39);
                            packet.output.writeString(name);
                            packet.sendIfConnected();
                        } catch (Exception e) {
                            CommonUtils.noOp();
                        }
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }

                    return;
                // Leader actions from tab 0: 56 sends packet 46 and 57 sends packet 47, each
                // carrying the member's title.
                case 56:
                    target = (ResourceEntry) payload;

                    try {
                        ObjectState ie = this.getEntryAt(target.type);
                        Packet t = new Packet((byte) 46);
                        t.output.writeString(ie.title);
                        t.sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }

                    return;
                case 57:
                    target = (ResourceEntry) payload;

                    try {
                        ObjectState te = this.getEntryAt(target.type);
                        Packet temp = new Packet((byte) 47);
                        temp.output.writeString(te.title);
                        temp.sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }

                    return;
                case 104:
                    try {
                        (new Packet((byte) 42)).sendIfConnected();
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                // Copies the check box state into GameScreen3.connected, the value the constructor
                // loaded it from.
                case 105:
                    this.checkBox.checked = this.checkBox.checked;
                    GameScreen3.getInstance().connected = this.checkBox.checked;
                    return;
                // Id 106 rebuilds the three mode-0 panels but leaves the button labels alone,
                // unlike updateButtons.
                case 106:
                    this.refreshCurrentGroup();
                    this.refreshGroupCount();
                    this.refreshGroupList();
                    return;
                // Cases 2002 to 2004 read rows directly, because in mode 0 only the tab-2 menu
                // offers them.
                case 2002: {
                    Player creature = (Player) this.rows.get(((ResourceEntry) payload).type);
                    try {
                        GameScreen3.getInstance().sendWhisper(creature.name);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }

                    return;
                }
                case 2003: {
                    Player creature = (Player) this.rows.get(((ResourceEntry) payload).type);
                    try {
                        this.showAll = true;
                        hidePopup();
                        GameScreen3.getInstance().onPlayerJoined(creature.name, new ChatBox(GameScreen3.getInstance(), 6));
                        this.updateForMode(this.lastIndex());
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }

                    return;
                }
                case 2004: {
                    Player creature = (Player) this.rows.get(((ResourceEntry) payload).type);
                    try {
                        GameScreen3.getInstance().sendNameRequest(creature.name);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }

                    return;
                }
                case 2005:
                    this.inviteToGroupEntry((ResourceEntry) payload);
                    return;
                case 2006:
                    this.addFriendEntry((ResourceEntry) payload);
                    return;
                case 2007:
                    this.blockEntry((ResourceEntry) payload);
                    return;
                // Both choose ids share handleSelection, which picks rows or getEntryAt by pager
                // tab.
                case 2008:
                case 2009:
                    this.handleSelection((ResourceEntry) payload);
                    return;
                default:
                    return;
            }
        } else {
            // Event 100 comes from either filter check box. Both lists are rebuilt, which also
            // saves both flags.
            if (eventId == 100) {
                this.refreshFriendList();
                this.refreshEnemyList();
                return;
            }
            switch (eventId) {
                // Accept (2000) sends packet 79 with the row's name; in mode 1 that is the friend
                // record's label.
                case 2000:
                    target = (ResourceEntry) payload;

                    try {
                        Packet win;
                        if (getSelectedIndex() == 1) {
                            win = new Packet((byte) 79);
                            win.output.writeString(((ItemRecord) this.friends.elementAt(target.type)).label);
                            win.sendIfConnected();
                        } else if (getSelectedIndex() == 2) {
                            win = new Packet((byte) 79);
                            win.output.writeString(((Player) this.rows.elementAt(target.type)).name);
                            win.sendIfConnected();
                        }
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                // Sends the same packets as sendEntryCommand, so a menu delete and a checked-row
                // delete send the same request.
                case 2001:
                    target = (ResourceEntry) payload;

                    try {
                        if (getSelectedIndex() == 1) {
                            Packet packet = new Packet((byte) 76);
                            packet.output.writeString(this.getNameAt(target.type));
                            packet.sendIfConnected();
                        } else if (getSelectedIndex() == 2) {
                            Packet packet = new Packet((byte) -18);
                            packet.output.writeString(this.getNameAt(target.type));
                            packet.sendIfConnected();
                        }
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    return;
                case 2002:
                    this.viewDetails((ResourceEntry) payload);
                    return;
                case 2003:
                    this.startChat((ResourceEntry) payload);
                    return;
                case 2004:
                    this.inviteEntry((ResourceEntry) payload);
                    return;
                case 2005:
                    this.inviteToGroupEntry((ResourceEntry) payload);
                    return;
                case 2006:
                    this.addFriendEntry((ResourceEntry) payload);
                    return;
                case 2007:
                    this.blockEntry((ResourceEntry) payload);
                    return;
                case 2008:
                    this.handleSelection((ResourceEntry) payload);
                    return;
                default:
            }
        }
    }

    /**
     * Paints the frame, then the content of the current mode. Each list is drawn with the canvas
     * translated to the content origin and clipped to its panel, and rows outside the visible
     * range are skipped through isInRange. Mode 0 draws one of three row layouts chosen by pager
     * tab, 22 px lower than the list modes to leave room for the pager. Afterwards the canvas
     * returns to the y + 29 origin for the scrollbar and footer.
     */
    @Override
    public void draw(Canvas2 graphics) {
        int origX = graphics.translateX;
        int origY = graphics.translateY;
        int row;
        ScrollWidget panel;
        // With showAll the box is untitled and the mode tabs are drawn; otherwise the box carries
        // the invite label as its title and has no mode tabs.
        if (this.showAll) {
            this.drawBox(graphics, this.x, this.y, this.width, this.height, "", (byte) 2, this.bordered);
            this.modeTabs.draw(graphics);
        } else {
            this.drawBox(graphics, this.x, this.y, this.width, this.height, PlatformStringTable.inviteGroupLabel, (byte) 2, this.bordered);
            this.translateBack(graphics, this.x, this.y);
            this.translateBack(graphics, origX, origY);
        }

        if (getSelectedIndex() == 0) {
            this.pager.draw(graphics);
            // List origin: 4 px in and 29 + 22 = 51 px down, below the mode tabs and the pager.
            this.translateBack(graphics, this.x + 4, this.y + 29 + 22);
            this.beginClip(graphics, this.panels[getSelectedIndex()][this.pager.selection.index]);
            int tab = this.pager.selection.index;
            if (tab == 0) {
                // Tab 0 lists the own group's entries; row 0 gets the leader tag at the right
                // edge.
                for (row = 0; row < this.panels[getSelectedIndex()][this.pager.selection.index].itemCount; ++row) {
                    if (this.panels[getSelectedIndex()][this.pager.selection.index].isInRange(row)) {
                        try {
                            // The selected row (hitItem) gets a filled bar itemSize - 2 = 20 px
                            // high, leaving a 2 px gap to the next row, and a different text
                            // colour.
                            if (row == this.panels[getSelectedIndex()][this.pager.selection.index].hitItem) {
                                ColorTagHelper.getWhiteName();
                                graphics.setColor(-214722);
                                graphics.fillRect(0, this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row, this.panels[getSelectedIndex()][this.pager.selection.index].width, this.panels[getSelectedIndex()][this.pager.selection.index].itemSize - 2);
                                graphics.resetColor();
                            }

                            ObjectState entry = (ObjectState) GameScreen3.getInstance().blockList.entries.elementAt(row);
                            entry.dispatch(graphics, 2, this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row);
                            int color = row == this.panels[getSelectedIndex()][this.pager.selection.index].hitItem ? -2560 : -1;
                            int textY = 9 + this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row;
                            int textX;
                            // The pressed row shifts its text one pixel down and right, unless it
                            // is the viewer's own entry.
                            if (row == this.panels[getSelectedIndex()][this.pager.selection.index].pendingItem && !entry.title.equals(Player.getPlayer().name)) {
                                ++textY;
                                textX = 26;
                            } else {
                                textX = 25;
                            }

                            // The row text joins three labelled fields: the title, the amount
                            // truncated to int, and the class name looked up by the entry's
                            // column.
                            TextRenderer.drawLine(TextRenderer.slotZero, graphics, PlatformStringTable.clanMenuItems[3] + " " + entry.title + ", " + PlatformStringTable.clanMenuItems[5] + " " + (int) entry.amount + ", " + PlatformStringTable.clanMenuItems[4] + " " + GameClient.getInstance().classNames[entry.column].name, textX, textY, 0, color);
                            if (row == 0) {
                                TextRenderer.drawLine(TextRenderer.slotZero, graphics, "(" + PlatformStringTable.leaderTitle + ")", this.width - 8 - 18, 10 + this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row, 1, -7812062);
                            }
                        } catch (Exception e) {
                            // a row that fails to draw is skipped
                        }
                    }
                }
            } else {
                if (tab == 1) {
                    // Tab 1 lists the groups in blocks, each drawn through its first entry, with a
                    // right-aligned size column: the full marker from level 6 up, otherwise the
                    // level plus the members suffix.
                    for (row = 0; row < this.panels[getSelectedIndex()][this.pager.selection.index].itemCount; ++row) {
                        if (this.panels[getSelectedIndex()][this.pager.selection.index].isInRange(row)) {
                            BlockList inventory;
                            String text;
                            int colorMode;
                            int textX;
                            int yPos;
                            try {
                                inventory = (BlockList) this.blocks.elementAt(row);
                                ObjectState entry = (ObjectState) inventory.entries.firstElement();
                                if (row == this.panels[getSelectedIndex()][this.pager.selection.index].hitItem) {
                                    ColorTagHelper.getWhiteName();
                                    graphics.setColor(-214722);
                                    graphics.fillRect(0, this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row, this.panels[getSelectedIndex()][this.pager.selection.index].width, this.panels[getSelectedIndex()][this.pager.selection.index].itemSize - 2);
                                    graphics.resetColor();
                                }

                                entry.dispatch(graphics, 2, this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row);
                                colorMode = row == this.panels[getSelectedIndex()][this.pager.selection.index].hitItem ? -2560 : -1;
                                yPos = 9 + this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row;
                                if (row == this.panels[getSelectedIndex()][this.pager.selection.index].pendingItem && !entry.title.equals(Player.getPlayer().name)) {
                                    ++yPos;
                                    textX = 26;
                                } else {
                                    textX = 25;
                                }

                                text = PlatformStringTable.clanMenuItems[3] + " " + entry.title + ", " + PlatformStringTable.clanMenuItems[5] + " " + (int) entry.amount + ", " + PlatformStringTable.clanMenuItems[4] + " " + GameClient.getInstance().classNames[entry.column].name;
                            } catch (Exception e) {
                                // A row whose data fails to load skips its text and size column.
                                continue;
                            }

                            try {
                                TextRenderer.drawLine(TextRenderer.slotZero, graphics, text, textX, yPos, 0, colorMode);
                                int rightX;
                                String levelLabel;
                                if (inventory.level >= 6) {
                                    rightX = this.width - 8 - 18;
                                    TextRenderer.drawLine(TextRenderer.slotZero, graphics, PlatformStringTable.fullSuffix, rightX, 10 + this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row, 1, -65536);
                                    levelLabel = PlatformStringTable.fullSuffix;
                                } else {
                                    rightX = this.width - 8 - 18;
                                    TextRenderer.drawLine(TextRenderer.slotZero, graphics, "(" + inventory.level + PlatformStringTable.membersSuffix, rightX, 10 + this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row, 1, -1);
                                    levelLabel = PlatformStringTable.membersSuffix;
                                }

                                int iconX = rightX - TextRenderer.measureCells(TextRenderer.slotZero, levelLabel);
                                // The lock icon goes 18 px left of rightX minus the width of the
                                // suffix label.
                                if (inventory.locked) {
                                    ObjectIconCache.blitSprite(graphics, 44, 0, iconX - 18, yPos - 4, 0);
                                }
                            } catch (Exception e) {
                                // a row that fails to draw is skipped
                            }
                        }
                    }
                }

                if (tab == 2) {
                    try {
                        // Tab 2 lists rows, drawing each player's sprite from inventoryEntries by
                        // spriteIndex, along with its computed level and class.
                        for (row = 0; row < this.panels[getSelectedIndex()][this.pager.selection.index].itemCount; ++row) {
                            if (this.panels[getSelectedIndex()][this.pager.selection.index].isInRange(row)) {
                                Player creature = (Player) this.rows.get(row);
                                if (row == this.panels[getSelectedIndex()][this.pager.selection.index].hitItem) {
                                    ColorTagHelper.getWhiteName();
                                    graphics.setColor(-214722);
                                    graphics.fillRect(0, this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row, this.panels[getSelectedIndex()][this.pager.selection.index].width, this.panels[getSelectedIndex()][this.pager.selection.index].itemSize - 2);
                                    graphics.resetColor();
                                }

                                GameClient.getInstance().inventoryEntries[creature.spriteIndex].draw(graphics, 2, this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row);
                                int color = row == this.panels[getSelectedIndex()][this.pager.selection.index].hitItem ? -2560 : -1;
                                int textY = 9 + this.panels[getSelectedIndex()][this.pager.selection.index].itemSize * row;
                                int textX;
                                if (row == this.panels[getSelectedIndex()][this.pager.selection.index].pendingItem && !creature.name.equals(Player.getPlayer().name)) {
                                    ++textY;
                                    textX = 26;
                                } else {
                                    textX = 25;
                                }

                                TextRenderer.drawLine(TextRenderer.slotZero, graphics, PlatformStringTable.clanMenuItems[3] + " " + creature.name + ", " + PlatformStringTable.clanMenuItems[5] + " " + creature.getLevel() + ", " + PlatformStringTable.clanMenuItems[4] + " " + GameClient.getInstance().classNames[creature.classType].name, textX, textY, 0, color);
                            }
                        }
                    } catch (Exception e) {
                        // drawing stops at the first failing row
                    }
                }
            }

            this.endClip(graphics);
            // Back at the y + 29 origin; the scrollbar offsets are given relative to that origin
            // instead of the list's.
            this.translateBack(graphics, this.x + 4, this.y + 29);
            panel = this.panels[getSelectedIndex()][this.pager.selection.index];
            panel.offsetX = -11;
            panel.offsetY = -40;
            panel.drawScrollbar(graphics);
            if (this.pager.selection.index == 2) {
                // Only tab 2 shows a population count, equal to rows.size(), which includes the
                // viewer.
                TextRenderer.drawLine(TextRenderer.slotZero, graphics, PlatformStringTable.populationText + this.rows.size(), 10, this.contentTop() - 10, 0, -1);
            }
        } else if (getSelectedIndex() <= 2) {
            // Modes 1 and 2 share one layout; with no pager the list starts at y + 29.
            this.translateBack(graphics, this.x + 4, this.y + 29);
            this.beginClip(graphics, this.panels[getSelectedIndex()][0]);

            for (row = 0; row < this.panels[getSelectedIndex()][0].itemCount; ++row) {
                if (this.panels[getSelectedIndex()][0].isInRange(row)) {
                    if (row == this.panels[getSelectedIndex()][0].hitItem) {
                        ColorTagHelper.getWhiteName();
                        graphics.setColor(-214722);
                        // In these modes the highlight bar is itemSize - 1 = 21 px high, one pixel
                        // taller than in mode 0.
                        graphics.fillRect(0, this.panels[getSelectedIndex()][0].itemSize * row, this.panels[getSelectedIndex()][0].width, this.panels[getSelectedIndex()][0].itemSize - 1);
                        graphics.resetColor();
                    }

                    // Mode 1 rows go through drawFriendRow. Mode 2 rows draw inline, with icon 302
                    // for online entries and 304 otherwise, then the name and the row's check box.
                    if (getSelectedIndex() != 1) {
                        if (getSelectedIndex() == 2) {
                            FriendEntry friend = (FriendEntry) this.activeList.elementAt(row);
                            int spriteId;
                            if (friend.online) {
                                panel = this.panels[getSelectedIndex()][0];
                                spriteId = 302;
                            } else {
                                panel = this.panels[getSelectedIndex()][0];
                                spriteId = 304;
                            }

                            ObjectIconCache.blitSprite(graphics, spriteId, 0, 22, 6 + panel.itemSize * row, 20);
                            if (row == this.panels[getSelectedIndex()][0].pendingItem) {
                                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, friend.name, 35, 10 + this.panels[getSelectedIndex()][0].itemSize * row, 0, -1, -16777216);
                            } else {
                                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, friend.name, 34, 11 + this.panels[getSelectedIndex()][0].itemSize * row, 0, -1, -16777216);
                            }

                            int rowOrigX = graphics.translateX;
                            int rowOrigY = graphics.translateY;
                            this.translateBack(graphics, rowOrigX + this.itemWidgets[1][row].x, rowOrigY + this.itemWidgets[1][row].y);
                            this.itemWidgets[1][row].draw(graphics);
                            this.translateBack(graphics, rowOrigX, rowOrigY);
                        }
                    } else {
                        this.drawFriendRow(graphics, row, (ItemRecord) this.activeList.elementAt(row));
                    }
                }
            }

            this.endClip(graphics);
            this.translateBack(graphics, this.x + 4, this.y + 29);
            if (getSelectedIndex() != 1 && getSelectedIndex() != 2) {
                return;
            }
            // The footer shows the size of the filtered list, and the scrollbar is offset 6 px
            // further left than in mode 0 (-17 against -11).
            TextRenderer.drawLine(TextRenderer.slotOne, graphics, PlatformStringTable.totalPrefix + this.activeList.size(), 22, this.contentTop() - 3, 0, -1);
            panel = this.panels[getSelectedIndex()][0];
            panel.offsetX = -17;
            panel.offsetY = -40;
            panel.drawScrollbar(graphics);
        }

    }

    /**
     * Handles menu ids 54 and 2004. It passes the row's name to sendNameRequest, looked up the
     * same way as in viewDetails.
     */
    public void inviteEntry(ResourceEntry request) {
        try {
            if (getSelectedIndex() == 0) {
                ObjectState entry = this.getEntryAt(request.type);
                GameScreen3.getInstance().sendNameRequest(entry.title);
            } else {
                GameScreen3.getInstance().sendNameRequest(this.getNameAt(request.type));
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Per-update step. In mode 0 the pager updates, and toggleButton and checkBox are hidden
     * unless the player leads a non-empty group. Then every panel advances its scroll animation.
     * The loop dereferences all five panels, which the constructor creates before returning.
     */
    @Override
    public void updateLayout() {
        super.updateLayout();
        if (getSelectedIndex() == 0) {
            this.pager.update();
            this.toggleButton.hidden = true;
            this.checkBox.hidden = true;
            if (GameScreen3.getInstance().blockList != null && !GameScreen3.getInstance().blockList.isEmpty() && GameScreen3.getInstance().blockList.isLeader()) {
                this.toggleButton.hidden = false;
                this.checkBox.hidden = false;
            }
        }

        for (int i = 0; i < this.panels.length; ++i) {
            for (int j = 0; j < this.panels[i].length; ++j) {
                this.panels[i][j].animateScroll();
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onMessage(int id, Object msg) {
    }

    /**
     * Handles menu id 2005 with the same row lookup as addFriendEntry, passing the name to
     * inviteToGroup.
     */
    public void inviteToGroupEntry(ResourceEntry request) {
        try {
            if (getSelectedIndex() == 0) {
                Player creature = (Player) this.rows.elementAt(request.type);
                GameScreen3.getInstance().inviteToGroup(creature.name);
            } else {
                GameScreen3.getInstance().inviteToGroup(this.getNameAt(request.type));
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }

    }

    /**
     * Rebuilds panels[0][1] for pager tab 1 with one row per block; 4 blocks, for example, give 4
     * rows in a 132 px view.
     */
    public final void refreshGroupCount() {
        this.panels[0][1] = new ScrollWidget((byte) 1, 8, 55, this.width - 18, this.rowHeight * 6, this.rowHeight, this.blocks.size());
    }
}
