package unnamed;

/**
 * A window the server opens that the code shows no more of than its name: it shows its title in
 * the window box, with a close button (id 100).
 */
public class TitledWindow extends BaseWindow {
    public String title;

    public TitledWindow(BaseScreen parent, String title) {
        this.delegate = parent;
        this.title = title;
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
        drawBox(s, this.x, this.y, this.width, this.height, this.title, (byte) 2, this.compact);
    }
}
