package unnamed;

/**
 * Window 90, which the server opens in answer to command 90; the game menu sends that command
 * from its crystal-separation entry (MenuPopup2 203), whose label is the title here.
 */
public class HelpScreen extends BaseWindow {

    public HelpScreen(BaseScreen parent) {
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
        drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.gemActionTabs[6], (byte) 2, this.compact);
    }
}
