/*
 * Builds a two-level server chooser: a tab list of server groups and, beside it, a scrollable list
 * of the servers in the selected tab. The constructor assembles the groups, sizes the widgets and
 * starts a ping thread per visible server, and the pinging repeats whenever another tab is picked.
 * Clicking a server arms restartCountdown, which blocks further input, and update counts it down
 * and then hands the chosen server to the delegate as event 1005. The back button asks for
 * confirmation and, on 2003, stores a flag and restarts the app.
 */
package unnamed;

import java.util.Vector;

/**
 * Server picker window. Group 0 collects the last used server, servers with a known prefix, the
 * local server and the current server, with no repeated host and port. The other groups are the
 * client's server groups in reverse order.
 */
public class ServerSelectScreen extends BaseWindow {
    /**
     * Row index within the visible group; set from the constructor argument, replaced by each
     * server click and read by update when the countdown ends.
     */
    public int selectedIndex;
    /**
     * Update calls left before the chosen server is dispatched; while above zero, onSpriteEvent
     * ignores every event.
     */
    public int restartCountdown;
    /**
     * Index 0 is the built group; index i+1 holds serverGroups in reverse order, sharing their
     * Label objects rather than copies.
     */
    public TextEntry[] groups;
    public ButtonPanel listView;
    public ScrollWidget[] groupPanels;

    public ServerSelectScreen(BaseScreen baseScreen, int serverNum) {
        delegate = baseScreen;
        selectedIndex = serverNum;
        setSize(300, 215);
        // Kept so the serverInfo field can be set back to this same reference once the list is
        // built.
        Label currentServer = GameClient.getInstance().serverInfo;

        // One slot more than serverGroups, for group 0.
        groups = new TextEntry[GameClient.getInstance().serverGroups.length + 1];

        groups[0] = new TextEntry();
        groups[0].text = PlatformStringTable.defaultServerName;
        // Ordered candidates for group 0; addUniqueServer keeps the first entry for each host and
        // port.
        Vector serverList = new Vector();
        try {
            // The saved value is split on ':' into a host and a port. If the colon is missing or
            // the port is not a number, the loop throws and the whole block is skipped. Then group
            // 0 holds only serverInfo.
            String last = ImageLoader.loadString("arr_server");
            String[] values = last.split(":");
            Vector legacyServers = new Vector();
            for (int i = 0; i < GameClient.getInstance().serverGroups.length; i++) {
                for (int j = 0; j < GameClient.getInstance().serverGroups[i].items.length; j++) {
                    Label server = GameClient.getInstance().serverGroups[i].items[j];
                    // The host match ignores case and the port must equal the parsed number. The
                    // matched server itself, not only its copy, gets the first known prefix, so
                    // the mark also shows in its normal group.
                    if (server.host.toLowerCase().equals(values[0].toLowerCase()) && server.port == Integer.parseInt(values[1])) {
                        Label recentServer = server.clone();
                        server.prefix = PlatformStringTable.knownPrefixes[0];
                        recentServer.prefix = PlatformStringTable.knownPrefixes[0];
                        addUniqueServer(serverList, recentServer);
                    } else {
                        // An unmatched server is kept as a legacy copy when its upper-cased prefix
                        // equals one of the known prefixes; break stops at the first match so it
                        // is added once.
                        for (int k = 0; k < PlatformStringTable.knownPrefixes.length; k++) {
                            if (server.prefix.toUpperCase().equals(PlatformStringTable.knownPrefixes[k])) {
                                legacyServers.add(server.clone());
                                break;
                            }
                        }
                    }

                }
            }
            // The local server is added as is, not copied, after every grouped server.
            if (GameClient.getInstance().localServer != null) {
                legacyServers.add(GameClient.getInstance().localServer);
            }

            // A legacy copy whose host and port are already listed is dropped, so the recent entry
            // keeps its place at the top.
            for (int i = 0; i < legacyServers.size(); i++) {
                Label legacyServer = (Label) legacyServers.get(i);
                addUniqueServer(serverList, legacyServer);
            }
        } catch (Exception e) {
        }

        // The current server goes last, as a copy, and is skipped if its host and port already
        // appear earlier.
        if (GameClient.getInstance().serverInfo != null) {
            addUniqueServer(serverList, GameClient.getInstance().serverInfo.clone());
        }

        GameClient.getInstance().serverInfo = currentServer;
        groups[0].items = new Label[serverList.size()];
        for (int i = 0; i < serverList.size(); i++) {
            groups[0].items[i] = (Label) serverList.get(i);
        }
        // Reversal example: with serverGroups [A, B, C], groups[1] is C, groups[2] is B and
        // groups[3] is A, and items inside each are reversed too, so [x, y] becomes [y, x].
        for (int i = 0; i < GameClient.getInstance().serverGroups.length; i++) {
            TextEntry group = GameClient.getInstance().serverGroups[GameClient.getInstance().serverGroups.length - 1 - i];
            groups[i + 1] = new TextEntry();
            groups[i + 1].text = group.text;
            groups[i + 1].items = new Label[group.items.length];
            for (int j = 0; j < group.items.length; j++) {
                groups[i + 1].items[j] = group.items[group.items.length - 1 - j];
            }
        }
        String[] groupLabels = new String[groups.length];
        for (int i = 0; i < groups.length; i++) {
            groupLabels[i] = groups[i].text;
        }
        // Tab list with id 1001, matching the tab case in onSpriteEvent, showing one label per
        // group.
        ResourceEntry currentItem = new ResourceEntry(1001);
        currentItem.strings = groupLabels;
        listView = new ButtonPanel(currentItem, width, 1, 26, 87, 132, 33, this);
        groupPanels = new ScrollWidget[listView.pageCount()];
        for (int i = 0; i < groups.length; i++) {
            // One scroll panel per group, sized to that group's item count, so switching tabs only
            // changes which panel buildSprites, draw and update use.
            groupPanels[i] = new ScrollWidget((byte) 1, listView.contentLeft() + 8, 39, width - 110, 162, 27, groups[i].items.length);
        }

        // Back button with id 1003, sized to 70 wide and then hidden.
        ActionButton quitButton = addGraphic(11, height + 29 - 70, PlatformStringTable.backLabel, this, 1003, 7);
        quitButton.setSize(70, quitButton.height);
        quitButton.hidden = true;

        // pingAllServers reads listView.selection, so it can only run after listView is built.
        pingAllServers();
    }

    @Override
    public void onSpriteEvent(LayoutInfo spriteSlot, int info, int item) {
        if (restartCountdown > 0) {
            return;
        }
        // Event ids match the ids given to the widgets: 1001 tab list, 1002 server rows, 1003 back
        // button, 2003 the confirm answer.
        switch (spriteSlot.left) {
            case 1002:
                // A negative hitItem is treated as no row hit and changes nothing.
                int selected = spriteSlot.parentInfo.hitItem;
                if (selected >= 0) {
                    // the actual switch happens in update() once the countdown ends
                    restartCountdown = 4;
                    selectedIndex = selected;
                    // Clears the prefix of every grouped server, which also removes the
                    // known-prefix marks set in the constructor; groups 1 and up share these Label
                    // objects.
                    for (int i = 0; i < GameClient.getInstance().serverGroups.length; i++) {
                        TextEntry group = GameClient.getInstance().serverGroups[i];
                        for (int j = 0; j < group.items.length; j++) {
                            group.items[j].prefix = "";
                        }
                    }
                }
                break;
            case 1001:
                int selectedGroup = spriteSlot.parentInfo.hitItem;
                if (selectedGroup >= 0) {
                    listView.selectPage(selectedGroup);
                    // Pings the servers of the newly shown tab.
                    pingAllServers();
                    break;
                }
                break;
            case 1003:
                GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.restartPrompt, 2003, this);
                break;
            case 2003:
                // Stores "1" under "arr_s_game" before the restart.
                ImageLoader.saveString("arr_s_game", String.valueOf(1));
                MainGame.getInstance().appListener.restartApp();
                break;
            default:
                break;
        }
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        sprites.addElement(listView.eventRegion());
        // Only the selected tab's panel gets an event slot, with id 1002 so its row clicks reach
        // the 1002 case.
        ScrollWidget panel = groupPanels[listView.selection.index];
        sprites.addElement(panel.createSlot(1002, this));
        return sprites;
    }

    @Override
    public void draw(Canvas2 canvas) {
        drawBox(canvas, x, y, width, height, PlatformStringTable.chooseServerLabel, (byte) 2, compact);
        ButtonPanel panel = listView;
        if (panel != null) {
            // Current canvas translation saved so it can be put back after the tab list is drawn.
            int clipOffsetX = canvas.translateX;
            int clipOffsetY = canvas.translateY;

            int drawX = panel.parentRect.getAbsoluteX() + panel.x;
            int drawY = panel.parentRect.getAbsoluteY() + panel.y;
            panel.translateBack(canvas, drawX, drawY);

            // With dragging off and every tab fitting in the panel height minus 20, the layout is
            // only translated; otherwise layout.draw is used with 6 extra width. Example: 4 tabs
            // of itemSize 33 need 132, which fits when the panel is at least 152 high.
            if (!panel.layout.dragEnabled && panel.entry.strings.length * panel.layout.itemSize <= panel.height - 20) {
                int x = panel.parentRect.getAbsoluteX() + panel.x;
                int y = panel.parentRect.getAbsoluteY() + panel.y;
                panel.layout.translateBack(canvas, x + panel.layout.x, y + panel.layout.y);
            } else {
                panel.layout.draw(canvas, panel.parentRect.getAbsoluteX() + panel.x, panel.parentRect.getAbsoluteY() + panel.y, panel.layout.width + 6, panel.layout.height);
            }

            for (int i = 0; i < panel.entry.strings.length; i++) {
                // Tabs outside the layout's visible range or marked hidden are skipped.
                if (!panel.layout.isInRange(i) || panel.hiddenTabs[i]) {
                    continue;
                }

                if (i == panel.selection.index) {
                    // The selected tab's background is drawn at alpha 10, and the canvas state is
                    // restored after it.
                    canvas.setAlpha(10);
                    drawHeader(canvas, 0, panel.layout.itemSize * i + 2, panel.layout.width, panel.layout.itemSize);
                    canvas.restore();
                } else {
                    drawHeader(canvas, 0, panel.layout.itemSize * i + 2, panel.layout.width, panel.layout.itemSize);
                }

                int iconY1 = panel.layout.itemSize / 2 + panel.layout.itemSize * i + 2;
                if (panel.rowTexts[i].length >= 2) {
                    iconY1 -= 6;
                }


                for (int j = 0; j < panel.rowTexts[i].length; j++) {
                    String text;
                    int textX;
                    int textY;
                    int color = -2560;

                    // each line is drawn as a dark shadow one pixel lower and to the right, then the text itself
                    if (i == panel.selection.index) {
                        text = panel.rowTexts[i][j];
                        textX = panel.layout.width / 2 + 1;
                        textY = iconY1 + j * 10;
                        TextRenderer.drawWithFont(Canvas2.loadFont(23.0f), canvas, text, textX, textY + 1, 2, -8765942, 0);

                        text = panel.rowTexts[i][j];
                        textX = panel.layout.width / 2;
                        textY = iconY1 + j * 10;
                        TextRenderer.drawWithFont(Canvas2.loadFont(23.0f), canvas, text, textX, textY, 2, color, 0);
                    } else if (panel.layout.pendingItem == i) {
                        text = panel.rowTexts[i][j];
                        textX = panel.layout.width / 2 + 1 + 1;
                        textY = TextHelpers.multiplyAddTwo(j, 10, iconY1, 1);
                        TextRenderer.drawWithFont(Canvas2.loadFont(23.0f), canvas, text, textX, textY + 1, 2, -8765942, 0);

                        text = panel.rowTexts[i][j];
                        textX = panel.layout.width / 2 + 1;
                        TextRenderer.drawWithFont(Canvas2.loadFont(23.0f), canvas, text, textX, textY, 2, color, 0);
                    } else {
                        text = panel.rowTexts[i][j];
                        textX = panel.layout.width / 2 + 1;
                        textY = iconY1 + j * 10;
                        TextRenderer.drawWithFont(Canvas2.loadFont(23.0f), canvas, text, textX, textY + 1, 2, -8765942, 0);

                        text = panel.rowTexts[i][j];
                        textX = panel.layout.width / 2;
                        textY = iconY1 + j * 10;
                        TextRenderer.drawWithFont(Canvas2.loadFont(23.0f), canvas, text, textX, textY, 2, color, 0);
                    }
                }
                // A badged tab gets sprite 713, placed 28 pixels in from the panel's right edge
                // and shifted by its tab button's x.
                if (panel.badges[i]) {
                    ObjectIconCache.blitSprite(canvas, 713, 0, panel.width - 28 + ((GameUiRenderer) panel.tabButtons[i]).x, panel.layout.itemSize * i + 3, 0);
                }
            }

            // The negation of the fit test above: when the layout scrolled, translation and clip
            // are reset to the full screen.
            if (panel.layout.dragEnabled || panel.entry.strings.length * panel.layout.itemSize > panel.height - 20) {
                panel.translateBack(canvas, 0, 0);
                canvas.setClip(0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
            }

            // Puts back the translation saved before drawing the tab list.
            panel.translateBack(canvas, clipOffsetX, clipOffsetY);
        }

        listView.translateBack(canvas, x, y);
        // Server rows of the selected group are drawn inside its panel's clip, closed by endClip.
        beginClip(canvas, groupPanels[listView.selection.index]);
        for (int k = 0; k < groupPanels[listView.selection.index].itemCount; k++) {
            drawHeader(canvas, 0, groupPanels[listView.selection.index].itemSize * k, groupPanels[listView.selection.index].width - 8, groupPanels[listView.selection.index].itemSize - 1);
            canvas.save();
            // The pending row's text is one pixel lower and uses a different color from the other
            // rows.
            TextRenderer.drawLine(TextRenderer.slotZero, canvas, groups[listView.selection.index].items[k].getDisplayText(), groupPanels[listView.selection.index].width / 2 - 4, groupPanels[listView.selection.index].itemSize * k + (k == groupPanels[listView.selection.index].pendingItem ? 1 : 0) + groupPanels[listView.selection.index].itemSize / 2 - 1, 2, k == groupPanels[listView.selection.index].pendingItem ? -6488 : -1);
        }
        endClip(canvas);
    }

    @Override
    public void update() {
        // Widgets animate on every call, even while a switch is pending.
        listView.update();
        groupPanels[listView.selection.index].animateScroll();
        if (restartCountdown <= 0) {
            return;
        }
        restartCountdown--;
        // Example: a click sets 4, so the fourth update after it refreshes and dispatches event
        // 1005 with the server at selectedIndex in the visible group.
        if (restartCountdown == 0) {
            refresh();
            delegate.dispatchEvent(1005, groups[listView.selection.index].items[selectedIndex], this);
        }
    }

    public void pingAllServers() {
        // Each server of the visible group is pinged on its own new thread, so this returns
        // without waiting; PingServerTask receives this screen and the server.
        TextEntry targetGroup = groups[listView.selection.index];
        for (int i = 0; i < targetGroup.items.length; i++) {
            Label server = targetGroup.items[i];
            Thread thread = new Thread(new PingServerTask(this, server));
            thread.start();
        }
    }

    @Override
    public void onMessage(int message, Object data) {
    }

    @Override
    public void onAction(int x, Object source, GameUiRenderer data) {
    }

    /**
     * Linear scan: the host is compared case-sensitively here, unlike the constructor's match, and
     * the port exactly. A duplicate is dropped, so the earliest entry stays.
     */
    public final void addUniqueServer(Vector servers, Label target) {
        for (int i = 0; i < servers.size(); i++) {
            if (((Label) servers.get(i)).host.equals(target.host) && ((Label) servers.get(i)).port == target.port) {
                return;
            }
        }
        servers.add(target);
    }
}
