package unnamed;

/**
 * Chat window: a tab per chat channel over a text field. onPlayerJoined opens it on the private
 * tab with the field addressed to a player. A touch held on its mic button records a voice
 * message (VoiceRecorder); the release ends the take, as does closing the window.
 */
public class ChatBox extends BaseScreen2 {
    public HeaderBar tabBar;
    public TextInput inputField;
    public ActionButton micButton;
    /** The channel its lines go out on (GameScreen3.handleChatInput); 6 is a whisper to ChatManager.whisperTarget. */
    public int state;
    /** The channel of each tab: general, private, clan, group, class. */
    private static final int[] TAB_CHANNELS = {0, 6, 4, 5, 3};

    public ChatBox(BaseScreen context, int mode) {
        this.delegate = context;
        this.state = mode;
        setSize(300, 200);
        this.tabBar = new HeaderBar(new ResourceEntry(1001, PlatformStringTable.chatTabs), PlatformStringTable.chatTabs.length, 29, this.width - 8, 23, (this.width - 8) / PlatformStringTable.chatTabs.length, this);
        this.inputField = addDefaultSprite(6, this.height - 30, this.width - 12, "", this, 0);
        this.inputField.maxLength = 100;
        this.inputField.chatMode = true;
        this.micButton = addGraphic(this.width - 56, this.height - 56, PlatformStringTable.micLabel, this, 1002, 7);
        this.micButton.setSize(50, 22);
    }

    /** Shows the window with the field cleared and focused. */
    public void open() {
        inputField.setValue("");
        bringToFront(inputField);
    }

    /** Closed, it is no longer the world's chat screen. */
    @Override
    public void onHide() {
        if (GameScreen3.getInstance().lastTickTime != 0L) {
            VoiceRecorder.getInstance().handleRecordTimeout();
        }
        if (GameScreen3.getInstance().chatScreen == this) {
            GameScreen3.getInstance().chatScreen = null;
        }
    }

    public void hide() {
        GameClient.getInstance().currentScreen.closeScreen(this);
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        if (event.left == 1001 && event.parentInfo != null && event.parentInfo.pendingItem >= 0) {
            tabBar.selectTab(event.parentInfo.pendingItem);
            // The tab's channel, as GameScreen3.handleChatInput maps channels to tabs; the last
            // tab has none.
            if (event.parentInfo.pendingItem < TAB_CHANNELS.length) {
                state = TAB_CHANNELS[event.parentInfo.pendingItem];
            }
        } else if (event.left == 1002) {
            VoiceRecorder.getInstance().handleRecordTimeout();
        }
    }

    @Override
    public java.util.Vector buildSprites() {
        java.util.Vector sprites = super.buildSprites();
        sprites.addElement(tabBar.toSprite());
        return sprites;
    }

    @Override
    public void update() {
        tabBar.update();
        LayoutInfo touch = GameClient.getInstance().currentScreen.touchInfo;
        if (touch != null && touch.config == micButton && GameScreen3.getInstance().lastTickTime == 0L) {
            GameScreen3.getInstance().lastTickTime = CommonUtils.getAdjustedTime();
            MessageQueue.getInstance().enqueue(PlatformStringTable.holdingMicMsg, TextRenderer.slotZero, -1);
            VoiceRecorder.startRecording(false);
        }
    }

    @Override
    public void draw(Canvas2 canvas) {
        drawBox(canvas, x, y, width, height, "", (byte) 0, false);
        tabBar.draw(canvas);
    }
}
