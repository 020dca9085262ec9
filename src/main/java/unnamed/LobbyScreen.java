package unnamed;

/**
 * The room the player waits in (GameScreen3.readLobbyState): room and area number, the number of
 * players against the room's limit and whether the room is locked. An open one is updated in
 * place.
 */
public class LobbyScreen extends TitledWindow {
    public boolean locked;
    public int players;
    public int maxPlayers;
    public int roomId;
    public int regionId;

    public LobbyScreen(BaseScreen parent) {
        super(parent, PlatformStringTable.noticeLabel);
    }

    @Override
    public void draw(Canvas2 s) {
        super.draw(s);
        String[] lines = {PlatformStringTable.areaPrefix + this.regionId + " - " + this.roomId,
                PlatformStringTable.playersLabel + this.players + "/" + this.maxPlayers,
                this.locked ? PlatformStringTable.lockedStatus : PlatformStringTable.unlockedStatus};
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.drawCellAt(TextRenderer.slotZero, s, lines[i], 14, 40 + i * 16, 0, -1, -16777216);
        }
    }
}
