/*
 * Dialog window that shows a wrapped message with an OK button and a purchase graphic. A sprite
 * event with id 100 closes it, and id 101 pushes an item dialog for a fixed card onto the delegate
 * screen.
 */
package unnamed;

public class MessageScreen extends BaseWindow {
    public String[] lines;

    public MessageScreen(String message, BaseScreen baseScreen) {
        this.delegate = baseScreen;
        setSize(250, 180);
        this.compact = false;
        addCenterButton(PlatformStringTable.okLabel, 100);
        addItem(this.closeButton);
        addGraphic(this.width - 70, 102, PlatformStringTable.purchaseLabel, this, 101, -8);
        // Splits the message into lines no wider than the window width less 40, using the first
        // text renderer slot.
        this.lines = TextRenderer.splitLines(TextRenderer.slotZero, message, this.width - 40);
    }

    @Override
    public void onMessage(int i, Object obj) {
    }

    @Override
    public void onAction(int i, Object obj, GameUiRenderer callback2) {
    }

    @Override
    public void onSpriteEvent(LayoutInfo layoutInfo, int i, int i2) {
        int id = layoutInfo.left;
        if (id == 100) {
            close();
        } else if (id == 101) {
            Card item = new Card(300);
            item.sourceId = 578;
            item.blindAmount = 10;
            this.delegate.pushScreen(new ItemDialog(this.delegate, item, (byte) 6));
        }
    }

    @Override
    public void checkTutorial() {
        // Sends a one-byte packet when connected, then clears the game screen's pending message.
        new Packet((byte) -89).sendIfConnected();
        GameScreen3.getInstance().pendingMessage = "";
    }

    @Override
    public void update() {
    }

    @Override
    public void draw(Canvas2 canvas2) {
        drawBox(canvas2, this.x, this.y, this.width, this.height, PlatformStringTable.noticeLabel, (byte) 2, this.compact);
        for (int i = 0; i < this.lines.length; i++) {
            // Lines sit 12 pixels apart and the block is raised by half its height, so with three
            // lines the first starts at panelTop/2 - 6.
            TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, this.lines[i], 10, (getPanelTop() / 2) + 12 + (i * 12) - this.lines.length * 6, 0, -1, -16777216);
        }
    }
}
