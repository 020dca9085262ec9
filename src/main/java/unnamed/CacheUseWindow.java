package unnamed;

/**
 * Window that the character screen's use button opens for one of the player's caches
 * (Player.stats): it shows the cache's name, level and text, and closes from its header.
 */
public class CacheUseWindow extends BaseWindow {
    public int cacheIndex;

    public CacheUseWindow(final BaseScreen screen, final int cacheIndex) {
        this.cacheIndex = cacheIndex;
        this.mode = 2;
        this.delegate = screen;
        this.compact = false;
        this.setSize(190, 137);
    }

    @Override
    public void onAction(final int n, final Object o, final GameUiRenderer callback2) {
    }

    @Override
    public void draw(final Canvas2 canvas2) {
        this.drawSpriteAt(canvas2, 0, 0, this.width, this.height, 80, 55, 56);
        CacheInfo cache = (CacheInfo) Player.getPlayer().stats.elementAt(this.cacheIndex);
        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas2, cache.name, 15, 30, 0, -1, -16777216);
        // height is shown one-based, as on the character screen.
        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas2, PlatformStringTable.levelPrefix + (cache.height + 1), 15, 45, 0, -1, -16777216);
        if (cache.description != null) {
            String[] lines = TextRenderer.splitLines(TextRenderer.slotZero, cache.description, this.width - 30);
            for (int i = 0; i < lines.length; i++) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas2, lines[i], 15, 60 + i * 12, 0, -1, -16777216);
            }
        }
    }
}
