/*
 * Message dialog, 200 by 140, that wraps its text into lines and dispatches sprite events by id.
 * Modes 3 and 4 are countdowns. The constructor records a start time in seconds, and each update
 * recomputes the seconds left, puts that number in place of every # in the text and rewraps it.
 * draw picks its layout by whether an image is set and by mode2. Ids 2000 to 3000 go to the child
 * renderer. Ids in the 10000 range send packets, restart login or loader work, disconnect or reset
 * counters, and 30000 ends the process.
 */
package unnamed;

import java.util.Vector;

public class TimedMessagePanel extends BaseScreen2  {

    public String[] lines;
    public Image image;
    public String text;
    public GameUiRenderer child;
    public int startTime;
    public byte mode2;
    public ActionButton progressBar;
    public byte sessionId;
    public String title = PlatformStringTable.defaultTitle;
    public int durationSeconds;

    @Override
    public void onSpriteEvent(LayoutInfo sprite, int param1, int param2) {
        // Ids 2000 to 3000 inclusive refresh this panel and forward the event, so child must be
        // non-null whenever such ids can arrive.
        if (sprite.left >= 2000 && sprite.left <= 3000) {
            this.refresh();
            this.child.onSpriteEvent(sprite, param1, param2);
            return;
        }
        switch (sprite.left) {
            // 10000 and 10001 only reach the refresh after the switch.
            case 10000:
            case 10001:
                break;
            case 10002:
                try {
                    // Notifies with this panel's sessionId; a failure is ignored, and the panel
                    // still refreshes.
                    Packet notify = Packet.createNotify(this.sessionId);
                    notify.sendIfConnected();
                } catch (Exception ignored) {
                    CommonUtils.noOp();
                }
                break;
            case 10003: {
                // Forwards the event to the delegate's active scene when that scene is a
                // BaseScreen2, then returns before the final refresh.
                this.refresh();
                SceneNode active = this.delegate.activeScene;
                if (active instanceof BaseScreen2) {
                    ((BaseScreen2) active).onSpriteEvent(sprite, param1, param2);
                }
                return;
            }
            case 10004:
                // 10004 and 10005 differ only in the command byte they send along with any typed
                // response.
                this.sendByteCommand((byte)-128);
                return;
            case 10005:
                this.sendByteCommand((byte)-127);
                return;
            case 10006:
                try {
                    Packet notify = Packet.createNotify((byte)-122);
                    notify.sendIfConnected();

                    // After notify -122, the login screen's background task restarts only if a
                    // LoginScreen is the current screen.
                    if (GameClient.getInstance().currentScreen instanceof LoginScreen) {
                        LoginScreen login = (LoginScreen)GameClient.getInstance().currentScreen;
                        login.startBackgroundTask();
                    }
                } catch (Exception ignored) {
                    CommonUtils.noOp();
                }
                break;
            case 10007:
                // Handle specific delegates
                if (this.delegate instanceof LoginScreen) {
                    LoginScreen login = (LoginScreen)this.delegate;
                    login.startBackgroundTask();
                } else if (this.delegate instanceof LoaderScreen) {
                    LoaderScreen reset = (LoaderScreen)this.delegate;
                    reset.retry();
                }
                break;
            case 10008:
                this.refresh();
                if (NetworkClient.getInstance().isConnected()) {
                    GameClient game2 = GameClient.getInstance();
                    // The disconnect is marked as user-initiated before it happens, and only when
                    // a connection exists.
                    game2.disconnectedByUser = true;
                    NetworkClient serviceLocator = NetworkClient.getInstance();
                    serviceLocator.disconnect();
                }
                return;
            case 10010:
                this.refresh();
                GameClient.resetCounter = 0;
                return;
            case 20000:
                GameClient.resetCounter = 0;
                // Clears the items of the scene found by emptyText, forces a loader update and
                // sets statusCode to 50.
                this.delegate.findSceneNode(PlatformStringTable.emptyText).items.clear();
                LoaderScreen.forceUpdate = true;
                MainGame.getInstance().statusCode = 50;
                return;
            case 30000:
                // Exits the JVM with status 0, so the return after it does not run.
                System.exit(0);
                return;
            default:
                return;
        }
        // Only cases that break reach this refresh; cases that return skip it.
        super.refresh();
    }

    public TimedMessagePanel(String text, BaseScreen gameContext, int mode2) {
        // Removes the focused item from the context and from its active scene, if there is one,
        // before this panel becomes the delegate.
        gameContext.removeItem(gameContext.focusItem);
        SceneNode active = gameContext.activeScene;
        if (active != null) {
            active.removeItem(active.focusItem);
        }
        mode = 4;
        this.delegate = gameContext;
        this.mode2 = (byte)mode2;
        this.text = text;
        setSize(200, 140);
        // In countdown modes durationSeconds still holds its default 0 at this point, so each #
        // shows 0 until the first update.
        if (mode2 != 3 && mode2 != 4) {
            // Other modes wrap at width - 30, which is 170 pixels for this 200-wide panel.
            lines = TextRenderer.splitLines(TextRenderer.slotZero, text, width - 30);
        } else {
            startTime = (int) (CommonUtils.getAdjustedTime() / 1000L);
            lines = TextRenderer.splitLines(TextRenderer.slotZero, text.replaceAll("#", "" + durationSeconds), width - 30);
        }
        // The button reference is kept so update can hide it in mode 4.
        progressBar = addCenterButton(PlatformStringTable.progressLabel, -7);
    }

    @Override
    public void draw(Canvas2 canvas) {
        GameClient.getInstance();
        drawBox(canvas, x, y, width, height, title, (byte)2, compact);
        translateBack(canvas, x + 4, y + 29);
        int i;
        // With an image, the image is drawn centred at the top and lines start at x 10. Otherwise
        // mode2 1 uses drawCursor centred, mode2 2 draws left-aligned at x 15, and other modes
        // draw centred text.
        if (image != null) {
            canvas.drawImage(image, 0, 0, image.width, image.height,
                    0, this.width / 2, 23, 3);

            for(i = 0; i < lines.length; ++i) {
                // Lines are 12 pixels apart and the block is centred vertically. With 3 lines, 25
                // - 6 * 3 = 7 places the first line at getPanelTop() / 2 + 7.
                TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, lines[i], 10, this.getPanelTop() / 2 + 25 - 6 * lines.length + i * 12, 0, -1, -16777216);
            }
        } else if (this.mode2 == 1) {
            for(i = 0; i < lines.length; ++i) {
                TextRenderer.drawCursor(TextRenderer.slotZero, canvas, lines[i], (this.width - 8) / 2, this.getPanelTop() / 2 - 4 - 6 * lines.length + i * 12, 2, -7812062, 3, 0);
            }
        } else if (this.mode2 == 2) {
            for(i = 0; i < lines.length; ++i) {
                TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, lines[i], 15, this.getPanelTop() / 2 - 4 - 6 * lines.length + i * 12, 0, -1, -16777216);
            }
        } else {
            for(i = 0; i < lines.length; ++i) {
                TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, lines[i], (this.width - 8) / 2, this.getPanelTop() / 2 - 4 - 6 * lines.length + i * 12, 2, -1, -16777216);
            }
        }
    }

    @Override
    public void update() {
        if ((this.mode2 == 3 || this.mode2 == 4)) {
            // Seconds left equal the duration minus the seconds since startTime. For example,
            // duration 30, start 1000 and now 1012 give 18.
            int elapsed = (int)(this.durationSeconds - (CommonUtils.getAdjustedTime()/1000L - (long)this.startTime));
            // Once time runs out, mode 3 refreshes on every update. Both modes clamp the count at
            // 0, so # never shows a negative number.
            if (elapsed < 0) {
                if (this.mode2 == 3) {
                    this.refresh();
                }
                elapsed = 0;
            }
            // Mode 4 hides the button once fewer than 5 seconds remain. Nothing here shows it
            // again.
            if (this.mode2 == 4 && elapsed < 5) {
                this.progressBar.hidden = true;
            }

            String replaced = CommonUtils.replaceHashes(this.text, "" + elapsed);
            // Rewraps at width - 20, which is 10 pixels wider than the constructor's wrap.
            this.lines = TextRenderer.splitLines(TextRenderer.slotZero, replaced, this.width - 20);
        }
    }

    @Override
    public void onAction(int param1, Object param2, GameUiRenderer param3) {


    }

    @Override
    public void onMessage(int param1, Object param2) {
    }

    /**
     * Sends packet type -125 carrying the command byte and the text of the first TextInput item,
     * or "" if there is none. Errors are swallowed.
     */
    public void sendByteCommand(byte command) {
        try {
            TextInput response = this.findResponsePanel();
            String respText = "";
            if (response != null) {
                respText = response.text;
                // The input is emptied before the packet is built, so it is cleared even when
                // sending fails.
                response.setValue("");
            }

            Packet loginData = new Packet((byte)-125);
            // The command byte goes directly to the underlying stream, ahead of the string.
            loginData.output.stream.writeByte(command);
            loginData.output.writeString(respText);
            loginData.sendIfConnected();
        } catch (Exception ignored) {
            CommonUtils.noOp();
        }
    }

    /**
     * Returns the first TextInput among the items, or null if there is none.
     */
    public TextInput findResponsePanel() {
        for(int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i) instanceof TextInput) {
                return (TextInput)this.items.get(i);
            }
        }

        return null;
    }

    @Override
    public Vector buildSprites() {
        return super.buildSprites();
    }
}
