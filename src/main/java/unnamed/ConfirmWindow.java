package unnamed;

/**
 * Confirmation window the server opens (window 53). The code names no text or answer for it, so it
 * shows its title and a close button.
 */
public class ConfirmWindow extends BaseWindow {

    public ConfirmWindow(BaseScreen parent) {
        this.delegate = parent;
        setSize(230, 150);
        addCenterButton(PlatformStringTable.closeLabel, 100);
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        if (event.left == 100) {
            close();
        }
    }

    @Override
    public void draw(Canvas2 s) {
        drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.confirmLabel, (byte) 2, this.compact);
    }
}
