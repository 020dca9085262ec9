package unnamed;

/**
 * Window opened from the item menu (action 1036) for item type 18.
 */
public class ItemInfoScreen extends BaseWindow {

    public ItemInfoScreen(BaseScreen parent) {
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
