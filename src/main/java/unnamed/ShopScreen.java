package unnamed;

/**
 * Desktop premium shop (window 77), opened where mobile pays through the SDK.
 * Nothing in the code shows what the packet holds, so it reads none of it.
 */
public class ShopScreen extends BaseWindow {

    public ShopScreen(BaseScreen parent, Packet packet) {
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
        drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.shopLabel, (byte) 2, this.compact);
    }
}
