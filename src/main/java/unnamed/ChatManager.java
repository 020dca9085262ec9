package unnamed;

import java.util.Vector;

/**
 * The chat of the world screen. The static part keeps every chat line that arrives (channel,
 * sender, text and an optional extra such as an item link), the channel filter that
 * ChannelSettingsWindow edits and saves, and the name private messages go to. An instance is the
 * chat bar at the bottom of the world screen (GameScreen3.gameState): it shows the newest line of
 * the channels that are switched on, or several lines above the bar while it is expanded. A tap
 * on it puts the sender of the newest shown line into chatInput and offers the commands that act
 * on that name (6004 to 6008 of the world screen); with no sender it sends actionId to its
 * listener.
 */
public class ChatManager extends SpriteBase {
    /** Entry i is the channel that filter switch i lets through, or -1 while it is off. */
    public static byte[] channelSettings = {0, 1, 2, -1, -1, -1, -1, -1};
    /** The player that private messages go to; empty when there is none. */
    public static String whisperTarget = "";
    /** All chat lines, oldest first; each is {Integer channel, sender, text, extra}. */
    public static Vector messages = new Vector();
    /** The world screen's chat line; the commands 6004 to 6008 act on its text. */
    public static TextInput chatInput;

    /** Lines shown while the bar is expanded. */
    public static final int EXPANDED_LINES = 4;

    public boolean expanded;
    public byte style;
    public int actionId;
    public int lineHeight;
    /** The lines the bar shows, newest first, and the log size they were taken at. */
    public Vector shown = new Vector();
    public int shownCount = -1;

    public ChatManager(int x, int y, int width, int height, SceneNode listener, byte style, int actionId, int lineHeight) {
        this.x = (short) x;
        this.y = (short) y;
        setSize(width, height);
        this.parentRect = listener;
        this.style = style;
        this.actionId = actionId;
        this.lineHeight = lineHeight;
    }

    public static void addMessage(int channel, String sender, String text) {
        addMessage(channel, sender, text, null);
    }

    public static void addMessage(int channel, String sender, String text, Object extra) {
        messages.addElement(new Object[]{Integer.valueOf(channel), sender, text, extra});
    }

    public static boolean isChannelShown(int channel) {
        for (int i = 0; i < channelSettings.length; i++) {
            if (channelSettings[i] == channel) {
                return true;
            }
        }
        return false;
    }

    public void applySize(int width, int height) {
        setSize(width, height);
    }

    /** The bar is drawn upside down (its lines above it) while it is expanded. */
    public boolean isFlipped() {
        return expanded;
    }

    /** Drops the lines shown so far. */
    public void flush() {
        messages.removeAllElements();
        refresh();
    }

    /** Keeps the channel filter, under the record that ChannelSettingsWindow loads. */
    public void save() {
        ImageLoader.saveBytes("chanels", channelSettings);
    }

    /** Takes the newest lines of the shown channels, as many as the bar shows. */
    public void refresh() {
        shown.removeAllElements();
        int lines = expanded ? EXPANDED_LINES : 1;
        for (int i = messages.size() - 1; i >= 0 && shown.size() < lines; i--) {
            Object[] line = (Object[]) messages.elementAt(i);
            if (isChannelShown(((Integer) line[0]).intValue())) {
                shown.addElement(line);
            }
        }
        shownCount = messages.size();
    }

    @Override
    public void update() {
        if (shownCount != messages.size()) {
            refresh();
        }
    }

    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        if (hidden) {
            return v;
        }
        v.addElement(new LayoutInfo(actionId, 0, 0, width, height, null, this));
        return v;
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        String sender = shown.isEmpty() ? null : (String) ((Object[]) shown.firstElement())[1];
        if (sender == null || sender.length() == 0 || chatInput == null) {
            parentRect.dispatchEvent(actionId, null, this);
            return;
        }
        chatInput.setValue(sender);
        parentRect.focusItem = GameUiRenderer.createResourcePopup(parentRect, this.x + x, this.y + y, new ResourceEntry(0,
                new short[]{6008, 6004, 6005, 6006, 6007}, new String[]{PlatformStringTable.inviteGroupLabel, PlatformStringTable.makeFriendLabel,
                PlatformStringTable.privateChatLabel, PlatformStringTable.clanMenuItems[12], PlatformStringTable.viewInfoLabel}));
    }

    /** Placeholder art: a dark strip with the newest shown lines in white, system lines yellow. */
    @Override
    public void draw(Canvas2 canvas) {
        if (hidden) {
            return;
        }
        int lines = expanded ? EXPANDED_LINES : 1;
        canvas.setColor(0xB0000000);
        canvas.fillRect(0, height - lines * lineHeight - 2, width, lines * lineHeight + 2);
        for (int row = 1; row <= shown.size(); row++) {
            Object[] line = (Object[]) shown.elementAt(row - 1);
            int channel = ((Integer) line[0]).intValue();
            String text = line[1] == null || ((String) line[1]).length() == 0 ? (String) line[2] : line[1] + ": " + line[2];
            TextRenderer.drawText(canvas, text, 2, height - row * lineHeight, 0, channel == 7 ? 0xFFFFE000 : -1);
        }
        canvas.resetState();
    }
}
