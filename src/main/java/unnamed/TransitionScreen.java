package unnamed;

/**
 * Window the server opens with a title (windows 51, 52, 55 and 73). The last constructor argument
 * is the id of its button; window 73 also sets startTime from the packet. The code shows nothing
 * more of it: nothing reads the mode argument or startTime.
 */
public class TransitionScreen extends BaseWindow {
    public String title;
    public int startTime;

    public TransitionScreen(BaseScreen parent, String title, int mode, int buttonId) {
        this.delegate = parent;
        this.title = title;
        setSize(230, 150);
        addCenterButton(PlatformStringTable.closeLabel, buttonId);
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        close();
    }

    @Override
    public void draw(Canvas2 s) {
        drawBox(s, this.x, this.y, this.width, this.height, this.title, (byte) 2, this.compact);
    }
}
