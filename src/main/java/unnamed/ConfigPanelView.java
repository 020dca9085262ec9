/*
 * Draws a titled settings box with two labels and an on/off line, and on one sprite event sends
 * the chosen value and both text fields to the server. The drawn on/off text and the value sent
 * both depend on config.model.id.
 */
package unnamed;

public class ConfigPanelView extends BaseWindow {
    /**
     * Indexed by config.model.id when sending, so that id must be a valid index here.
     */
    public int[] values;
    public ScrollListWidget config;
    public int baseY;
    public TextInput firstLabel;
    public TextInput secondLabel;

    /**
     * The box is drawn first so the text lines appear on top of it; the rows sit at baseY+10,
     * baseY+35 and baseY+55.
     */
    @Override
    public void draw(Canvas2 renderer) {
        drawBox(renderer, x, y, width, height, PlatformStringTable.windowTitle, (byte) 2, true);
        TextRenderer.drawLine(TextRenderer.slotZero, renderer, PlatformStringTable.firstLabelText, 15, baseY + 10, 0, -1);
        TextRenderer.drawLine(TextRenderer.slotZero, renderer, PlatformStringTable.secondLabelText, 15, baseY + 35 + 20, 0, -1);
        // An id of 0 shows offText; any other id shows onOffTexts[2].
        if (config.model.id == 0) {
            TextRenderer.drawLine(TextRenderer.slotZero, renderer, PlatformStringTable.offText, 15, baseY + 35, 0, -1);
        } else {
            TextRenderer.drawLine(TextRenderer.slotZero, renderer, PlatformStringTable.onOffTexts[2], 15, baseY + 35, 0, -1);
        }
    }

    @Override
    public void onMessage(int code, Object data) {}

    @Override
    public void onAction(int actionId, Object data, GameUiRenderer callback) {}

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        // Only the sprite whose left is 1002 triggers a send; any exception while building or
        // sending is dropped, and nothing is sent.
        if (event.left == 1002) {
            try {
                // The packet holds the opcode, the short value, then the two texts; it is queued
                // only while connected.
                Packet p = Packet.createRequest((byte) -111);
                p.writeShort(values[config.model.id]);
                p.output.writeString(firstLabel.text);
                p.output.writeString(secondLabel.text);
                p.sendIfConnected();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onHide() {}

    public ConfigPanelView(BaseScreen parent, String[] panelNames, int[] panelIds) {
        delegate = parent;
        setSize(210, 190);
        throw null;
    }
}
