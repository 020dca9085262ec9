package unnamed;

/**
 * Ranking window the server opens (window 96).
 */
public class RankingScreen extends TitledWindow {

    public RankingScreen(BaseScreen parent) {
        super(parent, PlatformStringTable.rankingBoardLabel);
    }
}
