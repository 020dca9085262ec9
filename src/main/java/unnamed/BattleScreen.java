package unnamed;

/**
 * Battle window the server opens (window 80); GameScreen3.clearSlots refreshes it when the slots
 * are cleared.
 */
public class BattleScreen extends TitledWindow {

    public BattleScreen(BaseScreen parent) {
        super(parent, PlatformStringTable.battleLabel);
    }
}
