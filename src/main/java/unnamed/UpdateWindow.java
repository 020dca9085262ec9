package unnamed;

/**
 * Notice window the server opens with a packet (window 98).
 * Nothing in the code shows what the packet holds, so it reads none of it.
 */
public class UpdateWindow extends BaseWindow {

    public UpdateWindow(BaseScreen parent, Packet packet) {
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
        drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.noticeLabel, (byte) 2, this.compact);
    }
}
