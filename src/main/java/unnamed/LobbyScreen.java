package unnamed;

/**
 * The room the player waits in (GameScreen3.readLobbyState): room and area number, the number of
 * players against the room's limit and whether the room is locked. An open one is updated in
 * place.
 */
public class LobbyScreen extends BaseWindow {
    public boolean locked;
    public int players;
    public int maxPlayers;
    public int roomId;
    public int regionId;

    public LobbyScreen(BaseScreen parent) {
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
        String[] lines = {PlatformStringTable.areaPrefix + this.regionId + " - " + this.roomId,
                PlatformStringTable.playersLabel + this.players + "/" + this.maxPlayers,
                this.locked ? PlatformStringTable.lockedStatus : PlatformStringTable.unlockedStatus};
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.drawCellAt(TextRenderer.slotZero, s, lines[i], 14, 40 + i * 16, 0, -1, -16777216);
        }
    }
}
