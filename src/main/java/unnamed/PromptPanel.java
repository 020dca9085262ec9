/*
 * Small dialog that shows a fixed name, a fee and a total label above an input box. Pressing its
 * centre button sends request type -98 carrying the name and the number typed in. The constructor
 * builds the 220 by 125 panel, caps the input at 12 characters and adds the button. draw paints
 * the background and labels. buildSprites returns a single sprite that covers the whole panel.
 */
package unnamed;

import java.util.Vector;

public class PromptPanel extends BaseScreen2 {

    public InputBox inputField;
    public String name;

    @Override
    public void onSpriteEvent(LayoutInfo sprite, int param1, int param2) {
        try {
            // Matches the id 100 that the constructor passes to addCenterButton.
            if (sprite.left == 100) {
                try {
                    Packet request = Packet.createRequest((byte) -98);
                    request.output.writeString(this.name);
                    request.writeInt(this.inputField.getIntValue());
                    request.sendIfConnected();
                } catch (Exception e) {
                    GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.errorSendFailed, -1);
                }
            }
        } catch (Exception ignored) {
        }

    }

    public PromptPanel(BaseScreen gameContext, String capturedInput) {
        this.name = capturedInput;
        this.mode = 2;
        this.delegate = gameContext;
        this.compact = false;
        this.setSize(220, 125);
        this.inputField = new InputBox(85, 50, 100, "", this, 0, 2, 0);
        this.inputField.maxLength = 12;
        this.addItem(this.inputField);
        this.addCenterButton(PlatformStringTable.agreeLabel, 100);
    }

    @Override
    public void draw(Canvas2 canvas) {
        this.drawSpriteAt(canvas, 0, 0, this.width, this.height, 80, 55, 56);
        // Labels sit at x 80 and values at x 85, on rows 20, 38 and 56.
        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.nameLabel, 80, 20, 1, -1, -16777216);
        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, this.name, 85, 20, 0, -1, -16777216);
        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.feeLabel, 80, 38, 1, -1, -16777216);
        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, "1%", 85, 38, 0, -3089954, -16777216);
        GameUiRenderer.drawStatusIcon(canvas, 85, 36, "1%", (byte) 0);
        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.totalLabel, 80, 56, 1, -1, -16777216);
    }

    @Override
    public void update() {
    }

    @Override
    public void onAction(int param1, Object param2, GameUiRenderer param3) {
    }

    @Override
    public void onMessage(int param1, Object param2) {
    }

    @Override
    public Vector buildSprites() {
        super.buildSprites();
        // The base sprites are not used; the result holds only one sprite spanning the full panel.
        Vector<LayoutInfo> results = new Vector<LayoutInfo>();
        results.addElement(new LayoutInfo(0, 0, 0, this.width, this.height, this.overlay, this));
        return results;
    }
}
