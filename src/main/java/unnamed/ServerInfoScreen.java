package unnamed;

/**
 * Window opened from the item menu (action 1036) for item types 10 and 16.
 */
public class ServerInfoScreen extends BaseWindow {

    public ServerInfoScreen(BaseScreen parent) {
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
        drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.infoLabel, (byte) 2, this.compact);
    }
}
