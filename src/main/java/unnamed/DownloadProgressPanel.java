/*
 * Modal window that shows a percent passed in, a fixed 1% fee and a total label, with a numeric
 * entry box and one confirm button. Pressing the button sends a request with code -94 carrying the
 * box's integer value, if connected. If building or sending throws, the current screen shows a
 * send-failed message. buildSprites adds one full-window hit slot with id 0.
 */
package unnamed;

import java.util.Vector;

public class DownloadProgressPanel extends BaseWindow {
    public InputBox inputField;
    public int percent;

    public DownloadProgressPanel(BaseScreen g, int amt) {
        this.percent = amt;
        this.mode = 2;
        this.delegate = g;
        this.compact = false;
        setSize(220, 125);
        this.inputField = new InputBox(95, 50, 100, "", this, 0, 2, 0);
        // Caps the entry at 12 characters.
        this.inputField.maxLength = 12;
        addItem(this.inputField);
        addCenterButton(PlatformStringTable.agreeLabel, 100);
    }

    @Override
    public void onSpriteEvent(LayoutInfo si, int x, int y) {
        try {
            // The confirm button was added with id 100, and its events arrive with that value in
            // left; the full-window slot's id 0 falls through.
            if (si.left == 100) {
                try {
                    Packet k = Packet.createRequest((byte) -94);
                    // getIntValue runs inside the inner try, so its exceptions also lead to the
                    // error message.
                    k.writeInt(this.inputField.getIntValue());
                    k.sendIfConnected();
                } catch (Exception e) {
                    GameClient client = GameClient.getInstance();
                    client.currentScreen.showMessage(PlatformStringTable.errorSendFailed, -1);
                }
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public void onMessage(int type, Object m) {
    }

    @Override
    public Vector buildSprites() {
        super.buildSprites();
        Vector v = new Vector();
        // A single slot covering the whole window, with id 0, which onSpriteEvent does nothing
        // for.
        v.addElement(new LayoutInfo(0, 0, 0, this.width, this.height, this.overlay, this));
        return v;
    }

    @Override
    public void onAction(int action, Object target, GameUiRenderer doneCallback) {
    }

    @Override
    public void draw(Canvas2 gfx) {
        drawSpriteAt(gfx, 0, 0, this.width, this.height, 80, 55, 56);
        TextRenderer.drawCellAt(TextRenderer.slotZero, gfx, PlatformStringTable.labelPercent, 90, 20, 1, -1, -16777216);
        // The percent is formatted by CommonUtils.formatNumber and followed by the unit suffix.
        TextRenderer.drawCellAt(TextRenderer.slotZero, gfx, CommonUtils.formatNumber(this.percent) + PlatformStringTable.suffixUnit, 95, 20, 0, -1, -16777216);
        TextRenderer.drawCellAt(TextRenderer.slotZero, gfx, PlatformStringTable.feeLabel, 90, 38, 1, -1, -16777216);
        TextRenderer.drawCellAt(TextRenderer.slotZero, gfx, "1%", 95, 38, 0, -3089954, -16777216);
        GameUiRenderer.drawStatusIcon(gfx, 95, 36, "1%", (byte) 0);
        TextRenderer.drawCellAt(TextRenderer.slotZero, gfx, PlatformStringTable.totalLabel, 90, 56, 1, -1, -16777216);
    }

    @Override
    public void update() {
    }
}
