package unnamed;

/**
 * Ranking window the server opens (window 96).
 */
public class RankingScreen extends BaseWindow {

    public RankingScreen(BaseScreen parent) {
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
        drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.rankingBoardLabel, (byte) 2, this.compact);
    }
}
