/*
 * Panel that sends a response for its slot and draws a message with a formatted title2 line below
 * it. onSpriteEvent takes and clears the text from findResponsePanel and sends it in a request
 * packet built for slot; draw places both text lines relative to the location field.
 */
package unnamed;

public class SlotTitlePanel extends TimedMessagePanel {
    /** the response input field. */
    public TextInput location;
    /** the title. */
    public String title2;
    /** the request slot. */
    public byte slot;
    public SlotTitlePanel(final String text, final BaseScreen parent,
                          final int imageId) {
        super(text, parent, imageId);
        setSize(240, 160);
    }
    @Override
    public void onSpriteEvent(final LayoutInfo sprite, final int nulls, final int bools) {
        // Only a sprite whose left value is 190 triggers sending; every other sprite event is
        // ignored.
        if (sprite.left != 190) {
            return;
        }
        try {
            String text = "";
            // When no input is found, an empty string is sent instead of skipping the request.
            final TextInput input = findResponsePanel();
            if (input != null) {
                text = input.text;
                input.setValue("");
            }
            final Packet request = Packet.createRequest(slot);
            request.output.writeString(text);
            request.sendIfConnected();
        } catch (final Exception ex) {
            CommonUtils.noOp();
        }
    }
    @Override
    public void draw(final Canvas2 g) {
        drawBox(g, x, y, width, height, title, (byte) 2, compact);
        drawSpriteAt(g, 6, 33, width - 12, height - 48, -11, 55, 56);
        if (image != null) {
            g.drawImage(image, 0, 0, image.width, image.height, 0,
                    width / 2, 54, 3);
        }
        translateBack(g, x + 4, y + 29);
        // Both text lines are placed from location's tile coordinates, so location must be set
        // before draw runs.
        TextRenderer
                .drawCellCount(TextRenderer.slotZero, g, text, location.tileX - 10, location.tileY - 16, 1, -1, -16777216);
        TextRenderer
                .drawCellCount(
                        TextRenderer.slotZero,
                        g,
                        CommonUtils
                                .replaceHashes(PlatformStringTable.titleFormat, title2),
                        width / 2 - 5, location.tileY + 5, 2, -2560, -16777216);
    }
}
