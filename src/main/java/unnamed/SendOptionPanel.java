/*
 * Dialog window with two options that share one selection list, plus a confirm graphic. Pressing
 * the confirm sprite (id 1001) sends a request carrying sessionId and a flag for the option state,
 * then refreshes. Sprite 1002 only refreshes. Drawing paints a background sprite and a label.
 */
package unnamed;

import java.util.Vector;

public class SendOptionPanel extends BaseWindow {
    public SelectionList optionToggle;
    public int sessionId;

    @Override
    public void onSpriteEvent(final LayoutInfo layoutInfo, final int n, final int n2) {
        switch (layoutInfo.left) {
            case 1001: {
                // Send failures are swallowed, so the panel still goes on to refresh.
                try {
                    final Packet request = Packet.createRequest((byte) -26);
                    request.writeByte(this.sessionId);
                    // The flag is true only when optionToggle.end equals 1.
                    request.writeBoolean(this.optionToggle.end == 1);
                    request.sendIfConnected();
                }
                catch (Exception ex) {
                }
            }
            // Case 1001 has no break and falls into this case, so every send attempt is followed
            // by a refresh.
            case 1002:
            {
                this.refresh();
                break;
            }
        }
    }

    public SendOptionPanel(final BaseScreen screen, final int sessionId) {
        this.sessionId = sessionId;
        this.mode = 2;
        this.delegate = screen;
        this.compact = false;
        this.setSize(190, 137);
        this.optionToggle = new SelectionList(1000, 0);
        this.addAnimation(20, 45, PlatformStringTable.extraOptions[0], this, this.optionToggle);
        this.addAnimation(20, 70, PlatformStringTable.extraOptions[1], this, this.optionToggle);
        // The confirm graphic sits at half the width minus 25 and 35 above the bottom: 190/2-25 =
        // 70, 137-35 = 102.
        this.addGraphic(this.width / 2 - 25, this.height - 35, PlatformStringTable.agreeLabel, this, 1001, -8);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onMessage(final int n, final Object o) {
    }

    @Override
    public Vector buildSprites() {
        super.buildSprites();
        final Vector<LayoutInfo> vector = new Vector<LayoutInfo>();
        // A single layout entry covers the whole window.
        vector.addElement(new LayoutInfo(0, 0, 0, this.width, this.height, this.overlay, this));
        return vector;
    }

    @Override
    public void onAction(final int n, final Object o, final GameUiRenderer callback2) {
    }

    @Override
    public void draw(final Canvas2 canvas2) {
        this.drawSpriteAt(canvas2, 0, 0, this.width, this.height, 80, 55, 56);
        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas2, PlatformStringTable.secondCacheLabel, 15, 30, 0, -1, -16777216);
    }
}
