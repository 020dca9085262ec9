package unnamed;

/**
 * Battle window the server opens (window 80); GameScreen3.clearSlots refreshes it when the slots
 * are cleared.
 */
public class BattleScreen extends BaseWindow {

    public BattleScreen(BaseScreen parent) {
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
        drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.battleLabel, (byte) 2, this.compact);
    }
}
