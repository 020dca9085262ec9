/*
 * A 220 by 140 window with one numeric input box and a centred confirm button. It draws the top-up
 * title, the quantity label, the balance label and the player's current gold with its suffix. When
 * a sprite event arrives for the button, it writes the box's integer into a request packet of type
 * -88 and sends it if the client is connected. The update, onAction and onMessage hooks do nothing
 * here.
 */
package unnamed;

import java.util.Vector;

public class MenuPanel extends BaseWindow {
    public InputBox startButton;

    public MenuPanel(BaseScreen screen) {
        this.mode = 2;
        this.delegate = screen;
        this.compact = false;
        this.setSize(220, 140);
        // The box at (110, 45), 100 wide, is kept in startButton so onSpriteEvent can read its
        // value later.
        this.addItem(this.startButton = new InputBox(110, 45, 100, "", this, 0, 2, 2));
        this.addCenterButton(PlatformStringTable.confirmLabel, 100);
    }

    @Override
    public void draw(Canvas2 g) {
        drawSpriteAt(g, 0, 0, width, height, 80, 55, 56);
        TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.goldTopupLabel, 9, 32, 0, 0xffffffff, 0xff000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.quantityLabel, 104, 54, 1, 0xffffffff, 0xff000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, g, PlatformStringTable.balanceLabel, 104, 94, 1, 0xffffffff, 0xff000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, g, CommonUtils.formatNumber(Player.getPlayer().gold) + PlatformStringTable.goldSuffix, 109, 94, 0, 0xffffffff, 0xff000000);
    }

    @Override
    public void onSpriteEvent(LayoutInfo SpriteEventInfo, int i, int j) {
        // Only events whose layout left is 100 act on the input; 100 is the value given to
        // addCenterButton in the constructor.
        if (SpriteEventInfo.left != 100) {
            return;
        }
        try {
            Packet PacketBuilder1 = Packet.createRequest((byte) -88);
            PacketBuilder1.writeInt(startButton.getIntValue());
            PacketBuilder1.sendIfConnected();
            return;
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void update() {

    }

    @Override
    public Vector buildSprites() {
        // The list built by super is discarded; only the single full-window entry below is
        // returned.
        super.buildSprites();
        Vector<LayoutInfo> v = new Vector<>();
        v.addElement(new LayoutInfo(0, 0, 0, width, height, overlay, this));
        return v;
    }

    @Override
    public void onAction(int i, Object obj, GameUiRenderer callback) {

    }

    @Override
    public void onMessage(int i, Object obj) {
    }
}
