/*
 * A 316×213 window with a tabbed header and a scrolling list that shows one of two tables: a
 * ranked roster of Item2 entries, or, when menuType is above 2 and the current item's typeId isn't
 * 21, paired LabelInfo results from records. Choosing a header tab (event 1001) clears the
 * entries, rebuilds the list and sends a -22 packet carrying the header and footer ids; action
 * 1002 resends that packet. Tapping a list row (event 1003) builds a popup whose option ids
 * 2002–2005 are the opcodes onAction handles. update advances scrolling and writes a countdown
 * string into statusText, the array handed to the header's resource entry.
 */
package unnamed;

import java.util.Vector;

public class PlaylistScreen extends BaseWindow {
    public HeaderBar header;
    /**
     * Roster rows for the simple table, read by list row in draw and onSpriteEvent and by a
     * payload's type in onAction; reloadEntries resets it to an empty array.
     */
    public Item2[] entries = new Item2[0];
    public ScrollWidget list;
    /**
     * Picks the layout: above 2, unless the current item's typeId is 21, draw and onSpriteEvent
     * use records instead of entries; values 2 to 6 also pick the countdown template in update.
     */
    public int menuType;
    public ScrollListWidget footer;
    /**
     * Countdown length in seconds; update subtracts the whole seconds elapsed since startMillis,
     * measured with CommonUtils.getAdjustedTime.
     */
    public int durationSeconds;
    public long startMillis;
    /**
     * One-element array whose element 0 update rewrites on each tick; the same array object is
     * passed to the header's ResourceEntry in the constructor.
     */
    public String[] statusText = new String[]{""};
    /**
     * LabelInfo rows for the paired-results layout, looked up by list row index in both draw and
     * onSpriteEvent.
     */
    public Vector records = new Vector();

    /**
     * Order matters: the footer and the list are positioned from header.getBottomY(), and
     * reloadEntries(0) reads the header and footer ids, so the header is built first and the first
     * request goes out for tab 0.
     */
    public PlaylistScreen(BaseScreen screen) {
        this.delegate = screen;
        this.setSize(316, 213);
        this.compact = false;
        // The header's entry uses id 1001, the same value onSpriteEvent checks for a tab change.
        this.header = new HeaderBar(new ResourceEntry(1001, this.statusText), 3, 29, this.width - 6, 23, 60, this);
        // The footer's entry uses id 1002, the opcode onAction answers by resending the command.
        this.footer = this.addButton(173, this.header.getBottomY() + 4, 80, 6, new ResourceEntry(1002, PlatformStringTable.villageFilters), this, 0);
        this.createList();
        this.reloadEntries(0);
    }

    /**
     * Sends opcode -22 with two bytes, the header entry id and then the footer model id; any
     * exception while building or sending ends in a no-op call, so a UI event is never
     * interrupted.
     */
    public void sendCommand() {
        try {
            Packet packet = new Packet((byte) -22);
            packet.writeByte(this.header.entry.id);
            packet.writeByte(this.footer.model.id);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Dispatches on info.left: 1001 with a hit index of zero or more switches tab, and 1003 with
     * such an index opens an options menu for that row; negative hit indexes are ignored.
     */
    @Override
    public void onSpriteEvent(LayoutInfo info, int mouseX, int mouseY) {
        String label;
        Vector options;

        int row = info.left;
        if (row == 1001) {
            if (info.parentInfo.hitItem >= 0) {
                this.reloadEntries(info.parentInfo.hitItem);
            }
        }else if (row == 1003 && info.parentInfo.hitItem >= 0) {
            // Roster branch: the target name comes from the tapped entry, and an empty name or the
            // player's own name produces no menu at all.
            if (this.menuType <= 2 || GameScreen3.getInstance().getCurrentItem().typeId == 21) {
                Item2 entry = this.entries[info.parentInfo.hitItem];
                label = entry.name;
                if (label.length() == 0) {
                    return;
                }
                if (label.equals(Player.getPlayer().name)) {
                    return;
                }
                options = new Vector();
                // Send message is offered only when isPlayerNameInUse is false; view info and
                // private chat are always added, so this menu has two or three options.
                if (!GameScreen3.getInstance().isPlayerNameInUse(label)) {
                    options.addElement(new RankedItem(2003, PlatformStringTable.sendMessageLabel));
                }
                options.addElement(new RankedItem(2002, PlatformStringTable.viewInfoLabel));
                options.addElement(new RankedItem(2004, PlatformStringTable.privateChatLabel));
                if (options.size() <= 0) {
                    return;
                }
                String[] labels = new String[options.size()];
                short[] ids = new short[options.size()];
                for (int i = 0; i < options.size(); ++i) {
                    RankedItem slot = (RankedItem)options.elementAt(i);
                    labels[i] = slot.label;
                    ids[i] = (short)slot.rank;
                }
            } else {
                // Paired branch: the x position picks a column, 70–150 for the name (drawn centred
                // at 100) and 180–260 for the value (drawn at width − 100, which is 216 for this
                // 316-wide window); a tap outside both columns offers only leaving, or nothing
                // when typeId is 19.
                String picked = "";
                if (mouseX >= 70 && mouseX <= 150 || mouseX >= 180 && mouseX <= 260) {
                    LabelInfo labelinfo = (LabelInfo)this.records.get(info.parentInfo.hitItem);
                    if (mouseX >= 70 && mouseX <= 150) {
                        picked = labelinfo.name;
                    } else if (mouseX >= 180 && mouseX <= 260) {
                        picked = labelinfo.value;
                    }
                    label = picked.trim();
                    options = new Vector();
                    if (label.length() > 0) {
                        if (!label.equals(Player.getPlayer().name)) {
                            if (!GameScreen3.getInstance().isPlayerNameInUse(label)) {
                                options.addElement(new RankedItem(2003, PlatformStringTable.sendMessageLabel));
                            }
                            options.addElement(new RankedItem(2002, PlatformStringTable.viewInfoLabel));
                            options.addElement(new RankedItem(2004, PlatformStringTable.privateChatLabel));
                        }
                    }
                    // Leave is added after any column tap unless typeId is 19, so tapping an empty
                    // cell or the player's own name still yields that one option.
                    if (GameScreen3.getInstance().getCurrentItem().typeId != 19) {
                        options.addElement(new RankedItem(2005, PlatformStringTable.leaveGroupLabel));
                    }
                } else {
                    if (GameScreen3.getInstance().getCurrentItem().typeId == 19) {
                        return;
                    }
                    options = new Vector();
                    options.addElement(new RankedItem(2005, PlatformStringTable.leaveGroupLabel));
                    label = "";
                }
            }
            // Both branches arrive here with options and label set; showMenu opens no popup when
            // options is empty.
            this.showMenu(options, label, info.parentInfo.hitItem, mouseX, mouseY);
        }
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        sprites.addElement(this.header.toSprite());
        sprites.addElement(this.list.createSlot(1003, this));
        int selectedId = this.header.entry.id;                 
        return sprites;
    }

    @Override
    public void onAction(int opcode, Object payload, GameUiRenderer callback) {
        String name;

        if (opcode != 1002) {
            try {
                if (opcode != 2002) {
                    if (opcode != 2003) {
                        if (opcode == 2004) {
                            name = ((ResourceEntry)payload).name != null && ((ResourceEntry)payload).name.length() > 0 ? ((ResourceEntry)payload).name : this.entries[((ResourceEntry)payload).type].name;
                            // Private chat: the name is stored as ChatManager.whisperTarget before
                            // a ChatBox is created and handed to onPlayerJoined with that name.
                            ChatManager.whisperTarget = name;
                            ChatBox joinCallback = new ChatBox(GameScreen3.getInstance(), 6);
                            GameScreen3.getInstance().onPlayerJoined(name, joinCallback);
                            return;
                        } else {
                            if (opcode != 2005) {
                                return;
                            }
                            // Leave: sends request -14 carrying the payload's type as a byte; no
                            // name is resolved for this opcode.
                            Packet packet = Packet.createRequest((byte)-14);
                            packet.writeByte(((ResourceEntry)payload).type);
                            packet.sendIfConnected();
                            return;
                        }
                    } else {
                        name = ((ResourceEntry)payload).name != null && ((ResourceEntry)payload).name.length() > 0 ? ((ResourceEntry)payload).name : this.entries[((ResourceEntry)payload).type].name;

                        // Opcode 2003 passes the resolved name to addFriend.
                        GameScreen3.getInstance().addFriend(name);               
                        return;
                    }
                } else {
                    name = ((ResourceEntry)payload).name != null && ((ResourceEntry)payload).name.length() > 0 ? ((ResourceEntry)payload).name : this.entries[((ResourceEntry)payload).type].name;

                    // Opcode 2002 passes the resolved name to sendNameRequest.
                    GameScreen3.getInstance().sendNameRequest(name);                
                    return;
                }
            } catch (Exception ex) {
            }
        } else {
            this.sendCommand();
        }
    }

    @Override
    public void onMessage(int type, Object data) {
    }

    @Override
    public void draw(Canvas2 graphics) {
        drawBox(graphics, this.x, this.y, this.width, this.height, PlatformStringTable.listLabel, (byte) 2, this.compact);
        this.header.draw(graphics);
        this.beginClip(graphics, this.list);
        this.drawSpriteAt(graphics, 0, -28, this.list.width, 28, -11, 55, 56);              
        if (this.menuType > 2 && GameScreen3.getInstance().getCurrentItem().typeId != 21) {
            TextRenderer.drawCellAt(TextRenderer.slotOne, graphics, PlatformStringTable.teamLabel, 40, -15, 2, -12748339, -16777216);
            TextRenderer.drawCellAt(TextRenderer.slotOne, graphics, PlatformStringTable.pointLabel, 100, -15, 2, -12748339, -16777216);
            TextRenderer.drawCellAt(TextRenderer.slotOne, graphics, PlatformStringTable.pointLabel, this.width - 100, -15, 2, -12748339, -16777216);
            TextRenderer.drawCellAt(TextRenderer.slotOne, graphics, PlatformStringTable.teamLabel, this.width - 40, -15, 2, -12748339, -16777216);
            this.beginClip(graphics, this.list);

            String teamName = null;
            for (int i = 0; i < this.list.itemCount; ++i) {
                if (!this.list.isInRange(i)) continue;
                LabelInfo labelInfo = (LabelInfo)this.records.get(i);
                // The tapped row gets a filled band spanning the list width, starting at y = row ×
                // itemSize.
                if (i == this.list.hitItem) {
                    ColorTagHelper.getWhiteName();
                    graphics.setColor(-214722);
                    graphics.fillRect(0, i * this.list.itemSize, this.list.width, this.list.itemSize);
                }
                // Row text sits at itemSize × i + 8; with an itemSize of 18, row 2 is drawn at y
                // 44.
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, "" + labelInfo.width, 40, this.list.itemSize * i + 8, 2, -3604601, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, "" + labelInfo.height, this.width - 40, this.list.itemSize * i + 8, 2, -3604601, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, labelInfo.name, 100, this.list.itemSize * i + 8, 2, -3604601, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, labelInfo.value, this.width - 100, this.list.itemSize * i + 8, 2, -3604601, -16777216);

                // kind 1 shows the win word, 2 the lose text and any other value "VS", centred at
                // half the window width.
                switch (labelInfo.kind) {
                    case 1: teamName = PlatformStringTable.winWord;
                        break;
                    case 2: teamName = PlatformStringTable.loseText;
                        break;
                    default: teamName = "VS";
                        break;
                }
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, teamName, this.width / 2, this.list.itemSize * i + 8, 2, -6488, -16777216);
            }
            this.endClip(graphics);
            this.list.offsetX = -14;
            this.list.offsetY = -11;
            this.list.draw(graphics);
        } else {
            TextRenderer.drawCellAt(TextRenderer.slotOne, graphics, PlatformStringTable.sttLabel, 24, -15, 2, -6488, -10275328);
            TextRenderer.drawCellAt(TextRenderer.slotOne, graphics, PlatformStringTable.nameLabel, 70, -15, 2, -6488, -10275328);
            TextRenderer.drawCellAt(TextRenderer.slotOne, graphics, PlatformStringTable.rankLabel, 140, -15, 2, -6488, -10275328);
            TextRenderer.drawCellAt(TextRenderer.slotOne, graphics, PlatformStringTable.teamLabel, 208, -15, 2, -6488, -10275328);
            TextRenderer.drawCellAt(TextRenderer.slotOne, graphics, PlatformStringTable.statusLabel, 268, -15, 2, -6488, -10275328);
            this.beginClip(graphics, this.list);
            for (int i = 0; i < this.list.itemCount; ++i) {
                if (!this.list.isInRange(i)) continue;
                Item2 record = this.entries[i];
                if (i == this.list.hitItem) {
                    ColorTagHelper.getWhiteName();
                    graphics.setColor(-214722);
                    graphics.fillRect(0, i * this.list.itemSize, this.list.width, this.list.itemSize);
                }
                // The rank column is the 1-based row index, not a value stored in the entry.
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, "" + (i + 1), 22, this.list.itemSize * i + 8, 2, -3604601, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, record.name, 70, this.list.itemSize * i + 8, 2, -3604601, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, "" + record.level, 140, this.list.itemSize * i + 8, 2, -3604601, -16777216);
                // timeValue is shown through CommonUtils.formatTimeValue rather than as a raw
                // number.
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, CommonUtils.formatTimeValue(record.timeValue), 208, this.list.itemSize * i + 8, 2, -3604601, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, graphics, record.description, 268, this.list.itemSize * i + 8, 2, -3604601, -16777216);                
            }
            this.endClip(graphics);
            this.list.offsetX = -14;
            this.list.offsetY = -11;            
            this.list.draw(graphics);         
        }
    }
    
    
    /**
     * Rebuilds the scroll widget below the header, sized from entries.length, so calling it right
     * after entries is cleared yields an empty list.
     */
    public void createList() {
        this.list = new ScrollWidget((byte)1, 4, this.header.getBottomY() + 28, this.width - 8, 126, 18, this.entries.length);
    }

    /**
     * Tab switch: clears the roster and rebuilds the list before selecting the tab and sending the
     * -22 request. Tabs above 3 relayout the header with its entry's string count, and lower tabs
     * with 0.
     */
    public final void reloadEntries(int selectedIndex) {
        this.entries = new Item2[0];
        this.createList();
        this.header.selectTab(selectedIndex);
        if (selectedIndex != 0) {
            this.footer.hidden = true;
        } else {
            this.footer.hidden= false;
        }
        this.footer.hidden = true;
        this.sendCommand();
        if(selectedIndex>3){
            this.header.layout.relayout(this.header.entry.strings.length);
        }else{
            this.header.layout.relayout(0);
        }
    }

    @Override
    public void update() {
        this.header.update();
        this.list.animateScroll();
        // seconds remaining until the countdown ends
        int secondsLeft = this.durationSeconds - (int)((CommonUtils.getAdjustedTime() - this.startMillis) / 1000);
        if (secondsLeft < 0) {
            secondsLeft = 0;
        }
        // menuType below 2 or above 6 appends the formatted duration to waitPrefix; 2 to 6
        // substitute it into a per-type template through replaceHashes. The result then gets a
        // second substitution with formatLongDuration.
        String template = this.menuType < 2 || this.menuType > 6 ? PlatformStringTable.waitPrefix+CommonUtils.formatDuration(secondsLeft) : 
                          (this.menuType == 2 ? CommonUtils.replaceHashes(PlatformStringTable.secondsPrefix, CommonUtils.formatDuration(secondsLeft)) : 
                          (this.menuType==3 ? CommonUtils.replaceHashes(PlatformStringTable.minutesPrefix, CommonUtils.formatDuration(secondsLeft)) : 
                          (this.menuType == 4 ? CommonUtils.replaceHashes(PlatformStringTable.hoursPrefix, CommonUtils.formatDuration(secondsLeft)) : 
                          (this.menuType == 5 ? CommonUtils.replaceHashes(PlatformStringTable.daysPrefix, CommonUtils.formatDuration(secondsLeft)) : 
                          (this.menuType == 6 ? CommonUtils.replaceHashes(PlatformStringTable.weeksPrefix, CommonUtils.formatDuration(secondsLeft)) : "")))));
        this.statusText[0] = CommonUtils.replaceHashes(template, CommonUtils.formatLongDuration(secondsLeft));
    }

    /**
     * Flattens the RankedItem options into parallel label and id arrays, with rank cast to short,
     * and opens a popup 25 px right of the tap that becomes focusItem; the row index and target
     * label go into the ResourceEntry built for the popup.
     */
    public void showMenu(Vector options, String label, int index, int x, int y) {

        Vector vectorItem = options;
        if (vectorItem.size() <= 0) {
            return;
        }
        String[] labels = new String[vectorItem.size()];
        short[] IDs = new short[vectorItem.size()];
        for (int i = 0; i < vectorItem.size(); i++) {
            RankedItem rankedItem = (RankedItem)vectorItem.elementAt(i);
            labels[i] = rankedItem.label;
            IDs[i] = (short)rankedItem.rank;
        }
        this.focusItem = GameUiRenderer.createResourcePopup(this, x + 25, y, new ResourceEntry(index, IDs, labels, label));
    }

}
