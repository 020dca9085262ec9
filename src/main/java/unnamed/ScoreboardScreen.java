/*
 * Shows a ranking list read once from a server packet, along with a countdown to the end of the
 * event. The constructor parses the packet into LabelInfo rows and sizes rowList to their count.
 * draw() renders a column header above the list, then each visible row and the remaining time.
 * Tapping a row inside the name or value column stores the pointer's px in pointerY and opens a
 * popup of four actions. onAction later reads pointerY again to decide which column's text the
 * chosen action applies to.
 */
package unnamed;

import java.util.Vector;

public class ScoreboardScreen extends BaseWindow {
    /**
     * Holds the px value from the last row tap. onAction compares it with the column ranges, so it
     * must be set before a popup action fires.
     */
    public int pointerY;
    public ScrollWidget rowList;
    public Vector rows;
    /**
     * Adjusted time at construction, in milliseconds as the /1000 in draw() shows; together with
     * timeLimit in seconds it gives the countdown.
     */
    public long startTime;
    public int timeLimit;
    public HeaderBar titleLabel;
    public String title;

    @Override
    public void update() {
        this.titleLabel.update();
        // Only the title bar and the list scroll animate; rows never change after construction.
        this.rowList.animateScroll();
    }

    @Override
    public void onMessage(int action, Object data) {
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        sprites.addElement(this.titleLabel.toSprite());
        // Id 1003 is the one onSpriteEvent checks for row taps.
        sprites.addElement(this.rowList.createSlot(1003, this));
        int titleTop = this.titleLabel.y;
        return sprites;
    }

    public ScoreboardScreen(BaseScreen parentScreen, Packet packet) {
        this.rows = new Vector();

        // The read order must match the sender: an int time limit, a string title and a byte row
        // count, then a name string, a value string and a kind byte for each row. Any read error
        // is swallowed, leaving the fields set so far in place.
        try {
            this.delegate = parentScreen;
            this.setSize(316, 213);
            this.compact = false;
            this.startTime = CommonUtils.getAdjustedTime();
            this.timeLimit = packet.readInt();
            this.title = packet.readString();
            // The count is a signed byte, so a value above 127 reads as negative and the loop adds
            // no rows.
            byte rowCount = packet.readByte();

            for(int i = 0; i < rowCount; ++i) {
                LabelInfo row = new LabelInfo();
                row.name = packet.readString();
                row.value = packet.readString();
                row.kind = packet.readByte();
                this.rows.add(row);
            }

            HeaderBar header;
            this.titleLabel = header = new HeaderBar(new ResourceEntry(1001, new String[]{this.title}), 4, 29, this.width - 8, 23, 76, this);
            // The list starts 28 px below the header, which leaves room for the column-header
            // strip that draw() paints at y -28 inside the list clip. Its item count is fixed to
            // the number of rows read.
            this.rowList = new ScrollWidget((byte)1, 4, header.getBottomY() + 28, this.width - 8, 108, 18, this.rows.size());
            this.titleLabel.selectTab(0);
        } catch (Exception e) {
        }

    }

    @Override
    public void onSpriteEvent(LayoutInfo sprite, int px, int py) {
        if (sprite.left == 1003) {
            int rowIndex = sprite.parentInfo.hitItem;
            // A hitItem below 0 means no row is under the pointer.
            if (rowIndex >= 0) {
                this.pointerY = px;
                // pointer over the name or the value column
                if (px >= 70 && px <= 150 || px >= 180 && px <= 260) {
                    Vector options = new Vector();
                    options.addElement(new RankedItem(2002, PlatformStringTable.viewInfoLabel));
                    options.addElement(new RankedItem(2003, PlatformStringTable.addFriendLabel));
                    options.addElement(new RankedItem(2004, PlatformStringTable.privateChatLabel));
                    options.addElement(new RankedItem(2005, PlatformStringTable.chooseLabel));
                    if (options.size() > 0) {
                        String[] labels = new String[options.size()];
                        short[] ids = new short[options.size()];
                        for (int i = 0; i < options.size(); i++) {
                            RankedItem option = (RankedItem) options.elementAt(i);
                            labels[i] = option.label;
                            ids[i] = (short) option.rank;
                        }
                        // The popup sits 25 px to the right of the pointer. The row index goes
                        // into the ResourceEntry, which onAction reads back as entry.type, and
                        // each option's rank becomes its action id, from 2002 to 2005.
                        this.focusItem = GameUiRenderer.createResourcePopup(this, px + 25, py, new ResourceEntry(rowIndex, ids, labels));
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas2 g) {
        this.drawBox(g, this.x, this.y, this.width, this.height, PlatformStringTable.rankingBoardLabel, (byte)2, this.compact);
        this.titleLabel.draw(g);
        this.beginClip(g, this.rowList);
        // The header strip and column titles are drawn at negative y, above the first row, inside
        // the list's clip.
        this.drawSpriteAt(g, 0, -28, this.rowList.width, 28, 4, 55, 56);
        TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.rankLabel, 40, -15, 2, -12748339, -16777216);
        TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.nameHeader, 110, -15, 2, -12748339, -16777216);
        TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.nameHeader, 210, -15, 2, -12748339, -16777216);
        this.beginClip(g, this.rowList);

        for(int i = 0; i < this.rowList.itemCount; ++i) {
            // Rows outside the scrolled view are skipped.
            if (this.rowList.isInRange(i)) {
                LabelInfo row = (LabelInfo)this.rows.get(i);
                if (i == this.rowList.hitItem) {
                    ColorTagHelper.getWhiteName();
                    g.setColor(-214722);
                    ScrollWidget list = this.rowList;
                    int itemSize = list.itemSize;
                    g.fillRect(0, i * itemSize, list.width, itemSize);
                }

                // The rank shown is the 1-based list position, so rows must arrive already in rank
                // order.
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, "" + (i + 1), 40, this.rowList.itemSize * i + 8, 2, -3604601, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, row.name, 110, this.rowList.itemSize * i + 8, 2, -3604601, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, row.value, 210, this.rowList.itemSize * i + 8, 2, -3604601, -16777216);
                // Kind 1 prints the win word and kind 2 prints the lose text; any other kind
                // prints VS.
                if (row.kind == 1) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.winWord, 160, this.rowList.itemSize * i + 8, 2, -3604601, -16777216);
                } else if (row.kind == 2) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.loseText, 160, this.rowList.itemSize * i + 8, 2, -3604601, -16777216);
                } else {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, g, "VS", 160, this.rowList.itemSize * i + 8, 2, -3604601, -16777216);
                }
            }
        }

        this.endClip(g);
        // Seconds left are timeLimit minus the whole seconds since startTime. For example,
        // timeLimit 600 with 125,400 ms elapsed gives 600 - 125 = 475.
        int remaining = this.timeLimit - (int)((CommonUtils.getAdjustedTime() - this.startTime) / 1000L);
        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.eventLabel + this.title + PlatformStringTable.remainingSuffix + CommonUtils.formatLongDuration(remaining), this.width / 2, this.height - 18, 2, -1, -16777216);
    }

    @Override
    public void onAction(int action, Object data, GameUiRenderer callback) {
        ResourceEntry entry;
        int rowIndex;
        switch(action) {
            case 2002:
                entry = (ResourceEntry)data;

                try {
                    // entry.type is the row index given when the popup was built. An index out of
                    // range throws, and the exception is swallowed.
                    LabelInfo row = (LabelInfo)this.rows.get(entry.type);
                    String text = "";
                    // These are the same column ranges as the tap test, so text comes from the
                    // column under the saved pointer; outside both ranges it stays empty.
                    if (this.pointerY >= 70 && this.pointerY <= 150) {
                        text = row.name;
                    } else if (this.pointerY >= 180 && this.pointerY <= 260) {
                        text = row.value;
                    }

                    GameScreen3.getInstance().sendNameRequest(text);
                } catch (Exception e) {
                }
                break;
            case 2003:
                entry = (ResourceEntry)data;

                try {
                    LabelInfo row = (LabelInfo)this.rows.get(entry.type);
                    String text = "";
                    if (this.pointerY >= 70 && this.pointerY <= 150) {
                        text = row.name;
                    } else if (this.pointerY >= 180 && this.pointerY <= 260) {
                        text = row.value;
                    }

                    GameScreen3.getInstance().addFriend(text);
                } catch (Exception e) {
                }
                break;
            case 2004:
                entry = (ResourceEntry)data;

                try {
                    LabelInfo row = (LabelInfo)this.rows.get(entry.type);
                    String text = "";
                    if (this.pointerY >= 70 && this.pointerY <= 150) {
                        text = row.name;
                    } else if (this.pointerY >= 180 && this.pointerY <= 260) {
                        text = row.value;
                    }

                    // The whisper target is set before the chat box is opened through
                    // onPlayerJoined.
                    ChatManager.whisperTarget = text;
                    ChatBox joinCallback = new ChatBox(GameScreen3.getInstance(), 6);
                    GameScreen3.getInstance().onPlayerJoined(text, joinCallback);
                } catch (Exception e) {
                }
                break;
            case 2005:
                rowIndex = ((ResourceEntry)data).type;

                try {
                    // Nothing is sent when the row index equals GameScreen3's buttonWidth.
                    if (rowIndex == GameScreen3.getInstance().buttonWidth) {
                        return;
                    }

                    // The flag is raised before the packet is sent; the packet's payload is the
                    // row index written as a single byte.
                    GameScreen3.keepAlivePending = true;
                    Packet packet;
                    (packet = new Packet((byte)-7)).output.stream.writeByte(rowIndex);
                    packet.sendIfConnected();
                } catch (Exception e) {
                    CommonUtils.noOp();
                }
                break;
        }

    }
}
