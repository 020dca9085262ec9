/*
 * Notice dialog that wraps its message into lines at width 200 when built, then draws them
 * vertically centered in a titled box with a close button. It ignores update, message and action
 * callbacks and refreshes only on event 100.
 */
package unnamed;

public class TextDialog3 extends BaseWindow {
    public String[] lines;

    public TextDialog3(String str, BaseScreen sk) {
        this.mode = 1;
        setSize(230, 150);
        this.delegate = sk;
        this.lines = TextRenderer.splitLines(TextRenderer.slotZero, str, 200);
        addCenterButton(PlatformStringTable.closeLabel, -7);
    }

    @Override
    public void update() {
    }

    @Override
    public void onMessage(int i, Object obj) {
    }

    @Override
    public void onAction(int i, Object obj, GameUiRenderer c) {
    }

    @Override
    public void onSpriteEvent(LayoutInfo vw, int i, int i2) {
        if (vw.left == 100) {
            refresh();
        }
    }

    @Override
    public void draw(Canvas2 s) {
        drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.noticeLabel, (byte) 2, this.compact);
        drawSpriteAt(s, 6, 33, this.width - 12, this.height - 48, -11, 55, 56);
        for (int i = 0; i < this.lines.length; i++) {
            // Lines are 12 apart, and the block starts lines.length*6 above the panel midpoint
            // plus 20; for example, with 3 lines and a panel top of 100 they sit at 52, 64 and 76.
            TextRenderer.drawCellAt(TextRenderer.slotZero, s, this.lines[i], 14, ((getPanelTop() / 2) + 20) - (this.lines.length * 6) + (i * 12), 0, -1, -16777216);
        }
    }
}
