/*
 * Modal notice panel that shows a multi-line message with a retry button (id 1001) and a close
 * button (id 1002). showMessage must run before draw, because it fills messageLines and attaches
 * the panel to its delegate screen.
 */
package unnamed;

public class MessageScene extends BaseScreen2 {
    public String caption;
    public String[] messageLines;
    
    public MessageScene() {
        this.caption = PlatformStringTable.noticeLabel;
    }
    
    @Override
    public void onSpriteEvent(final LayoutInfo layoutInfo, final int x, final int y) {
        // Button ids arrive in layoutInfo.left. Retry restarts the connection if the loader screen
        // is current; otherwise it copies ignoreCache into the loader's forceUpdate and switches
        // to a new login screen. Close exits the app.
        switch (layoutInfo.left) {
            case 1001: {
                this.refresh();
                if (GameClient.getInstance().currentScreen instanceof LoaderScreen) {
                    GameClient.getInstance().startConnection();
                    break;
                }
                LoaderScreen.forceUpdate = LoaderScreen.ignoreCache;
                GameClient.getInstance().setScreen(LoginScreen.createScreen());
                break;
            }
            case 1002: {
                this.refresh();
                MainGame.getInstance().exitApp();
                break;
            }
        }
    }
    
    @Override
    public void update() {
    }
    
    @Override
    public void onMessage(final int id, final Object data) {
    }
    
    @Override
    public void draw(final Canvas2 canvas2) {
        final int x = this.x;
        final int y = this.y;
        final int width = this.width;
        final int height = this.height;
        final String caption = this.caption;
        this.drawBox(canvas2, x, y, width, height, caption, (byte)2, this.compact);
        this.translateBack(canvas2, this.x + 4, this.y + 29);
        int i = 0;
        while (i < this.messageLines.length) {
            final int n = (this.width - 8) / 2;
            final String[] messageLines = this.messageLines;
            // Lines are 12 pixels apart, centred on the content width and stacked around half the
            // panel top: with 3 lines and getPanelTop() 100, y runs 26, 38, 50.
            TextRenderer.drawText(canvas2, messageLines[i], n, i * 12 + (this.getPanelTop() / 2 - 6) - messageLines.length * 6, 2, -1);
            ++i;
        }
    }
    
    @Override
    public void onAction(final int id, final Object data, final GameUiRenderer callback2) {
    }
    
    public void showMessage(final String message, final BaseScreen delegate) {
        // Removes the delegate's focused item, and that of its active scene if there is one, then
        // relays out the delegate before this panel takes mode 4.
        delegate.removeItem(delegate.focusItem);
        if (delegate.activeScene != null) {
            delegate.activeScene.removeItem(delegate.activeScene.focusItem);
        }
        delegate.updateLayout();
        super.mode = 4;
        super.delegate = delegate;
        this.setSize(200, 140);
        super.items.clear();
        this.messageLines = message.split("\n");
        this.addLeftButton(PlatformStringTable.retryLabel, 1001);
        this.addRightButton(PlatformStringTable.closeLabel, 1002);
    }
}
