/*
 * Modal window that shows the player's current gold and a prompt about even amounts, above a
 * numeric entry box and one confirm button. Pressing the button sends a request with code -95
 * carrying the box's integer value, if connected. If building or sending throws, the current
 * screen shows a generic error. buildSprites adds one full-window hit slot with id 0.
 */
package unnamed;

import java.util.Vector;

public class InfoPanel2 extends BaseWindow {
    public InputBox inputField;

    public InfoPanel2(BaseScreen g) {
        this.mode = 2;
        this.delegate = g;
        this.compact = false;
        setSize(220, 125);
        this.inputField = new InputBox(85, 40, 100, "", this, 0, 2, 0);
        // Caps the entry at 12 characters.
        this.inputField.maxLength = 12;
        addItem(this.inputField);
        addCenterButton(PlatformStringTable.agreeLabel, 100);
    }

    @Override
    public void onSpriteEvent(LayoutInfo si, int x, int y) {
        try {
            // The confirm button was added with id 100, and only that id sends; the full-window
            // slot's id 0 does nothing.
            if (si.left == 100) {
                try {
                    Packet k = Packet.createRequest((byte) -95);
                    k.writeInt(this.inputField.getIntValue());
                    k.sendIfConnected();
                } catch (Exception e) {
                    GameClient client = GameClient.getInstance();
                    client.currentScreen.showMessage(PlatformStringTable.errorGeneric, -1);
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
        // A single full-window slot with id 0, which onSpriteEvent ignores.
        v.addElement(new LayoutInfo(0, 0, 0, this.width, this.height, this.overlay, this));
        return v;
    }

    @Override
    public void onAction(int action, Object target, GameUiRenderer doneCallback) {
    }

    @Override
    public void draw(Canvas2 gfx) {
        drawSpriteAt(gfx, 0, 0, this.width, this.height, 80, 55, 56);
        // Gold is read from Player on every draw, so the shown amount follows changes while the
        // window is open.
        TextRenderer.drawCellAt(TextRenderer.slotZero, gfx, new StringBuilder().append(PlatformStringTable.goldShort).append(CommonUtils.formatNumber(Player.getPlayer().gold)).append(PlatformStringTable.suffixUnit).toString(), 10, 28, 0, -1, -16777216);
        TextRenderer.drawCellAt(TextRenderer.slotZero, gfx, PlatformStringTable.enterGoldEvenOnlyMsg, 10, 50, 0, -1, -16777216);
    }

    @Override
    public void update() {
    }
}
