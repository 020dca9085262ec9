/*
 * Lets the player enter a coin amount and choose a level, previews the cost and refund, and sends
 * a request on OK. The constructor builds the coin input and the level spinner and binds OK to
 * action 100. draw reads both controls on every frame. onSpriteEvent sends their values. With
 * level id 2 and amount 5, the unit price is (2 + 1) * 100 = 300. The cost shown is then 1500, and
 * the refund is 150.
 */
package unnamed;

import java.util.Vector;

public class PageMenuScreen extends BaseWindow {

    public InputBox coinLabel;
    public ScrollListWidget levelSpinner;

    @Override
    public void onSpriteEvent(LayoutInfo layout, int eventX, int eventY) {
        // Only the OK button (action 100) does anything.
        if (layout.left != 100) {
            return;
        }
        try {
            Packet packet = Packet.createRequest((byte) -89);
            // The raw amount and the per-unit price (level id + 1) * 100 are sent, so the server
            // gets both, not the total; send failures are ignored.
            packet.writeInt(coinLabel.getIntValue());
            packet.writeInt((levelSpinner.model.id + 1) * 100);
            packet.sendIfConnected();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void draw(Canvas2 canvas2) {
        drawSpriteAt(canvas2, 0, 0, width, height, 80, 55, 56);
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.titleLabel, 9, 14, 0, -1, 0xFF000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.oneGoldEquals, 84, 34, 1, -1, 0xFF000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.powerLabel, 84, 79, 1, -1, 0xFF000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.rateLabel, 84, 99, 1, -1, 0xFF000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, "50%", 94, 99, 0, -1, 0xFF000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.currentAmountLabel, 84, 119, 1, -1, 0xFF000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, CommonUtils.formatWithDots(Player.getPlayer().gold) + PlatformStringTable.bacSuffix, 94, 119, 0, -1, 0xFF000000);
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.invoiceLabel, 84, 139, 1, -1, 0xFF000000);
        // Cost is the per-unit price times the entered amount, with no cap, so a large amount can
        // overflow int.
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.costPrefix + CommonUtils.formatWithDots((levelSpinner.model.id + 1) * 100 * (coinLabel.getIntValue())) + PlatformStringTable.bacSuffix, 94, 139, 0, -1, 0xFF000000);
        // The refund depends only on the level: (level id + 1) * 50, half the unit price.
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.refundPrefix + CommonUtils.formatWithDots((levelSpinner.model.id + 1) * 50) + PlatformStringTable.bacSuffix, 94, 154, 0, -1, 0xFF000000);
    }

    @Override
    public Vector buildSprites() {
        // The list super builds is not returned; only the single full-window area created below is
        // registered.
        super.buildSprites();
        Vector sprites = new Vector();
        sprites.addElement(new LayoutInfo(0, 0, 0, width, height, overlay, this));
        return sprites;
    }

    @Override
    public void onAction(int i, Object obj, GameUiRenderer callback2) {
    }

    @Override
    public void update() {
    }

    @Override
    public void onMessage(int i, Object obj) {
    }

    public PageMenuScreen(BaseScreen screen) {
        mode = 2;
        this.delegate = screen;
        compact = false;
        setSize(260, 200);
        String[] levelNames = PlatformStringTable.levelNames;
        // Spinner model whose entries are the level names; the unit price depends on its id.
        ResourceEntry levels = new ResourceEntry(0, levelNames);
        addItem(coinLabel = new InputBox(90, 25, 100, "", this, 0, 2, 1));
        levelSpinner = addButton(90, 70, 100, 5, levels, this, 0);
        addCenterButton(PlatformStringTable.okLabel, 100);

    }
}
