/*
 * A 210×120 window with one text input capped at 30 characters and an OK graphic registered with
 * id 1001. Pressing OK writes the typed text into a request packet with code -110 and sends it if
 * connected. draw paints a framed box titled listLabel and the enterGiftCodeLabel prompt.
 */
package unnamed;

public class InputDialogA extends BaseWindow {
    public TextInput inputField;

    public InputDialogA(BaseScreen s) {
        delegate = s;
        setSize(210, 120);

        inputField = addTextInput(88, 44, 100, "", this, 0);
        inputField.maxLength = 30;
        inputField.setValue("");
        // OK sits 35 px left of the horizontal centre and 28 px above the bottom; its id 1001 is
        // what onSpriteEvent matches.
        addGraphic(width / 2 - 35, height - 28, PlatformStringTable.okText, this, 1001, 15);
    }

    @Override
    public void onSpriteEvent(LayoutInfo s, int type, int param) {
        // Events from any sprite without id 1001 are ignored.
        if (s.left == 1001) {
            // A failure while writing or sending is swallowed, so no error reaches the caller.
            try {
                Packet v = Packet.createRequest((byte) -110);
                v.output.writeString(inputField.text);
                v.sendIfConnected();
            } catch (Exception e) {}
        }
    }

    @Override
    public void draw(Canvas2 s) {
        drawBox(s, x, y, width, height, PlatformStringTable.listLabel, (byte) 2, false);
        // yOffset is reset to 35 on every draw.
        yOffset = 35;
        TextRenderer.drawLine(TextRenderer.slotZero, s, PlatformStringTable.enterGiftCodeLabel, 15, 55, 0, -1);
    }

    @Override
    public void onAction(int i, Object o, GameUiRenderer ret) {
    }

    @Override
    public void onMessage(int w, Object args) {
    }

    @Override
    public void onHide() {
    }

    public int yOffset;
}
