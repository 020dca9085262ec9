package unnamed;

/**
 * The loader's download progress: a bar over battleState.progress of battleState.total KB, drawn
 * while the files download. Once every file is ready the loader calls update(), which fills the
 * bar and opens the login screen, or asks for a restart when a desktop core file was replaced.
 */
public class AppFlags {
    public final LoaderScreen loader;
    public BattleState battleState;

    public AppFlags(LoaderScreen loader) {
        this.loader = loader;
        // Counts bytes only; no world screen belongs to it.
        this.battleState = new BattleState(null);
    }

    public void update() {
        battleState.progress = battleState.total;
        if (battleState.done) {
            battleState.done = false;
            if (loader.fileWritten) {
                loader.showConfirm(PlatformStringTable.restartPrompt, 2002, loader);
            } else {
                GameClient.getInstance().setScreen(LoginScreen.create());
            }
        }
    }

    public void draw(Canvas2 g) {
        int w = loader.width - 40;
        int y = loader.height - 40;
        int filled = battleState.total > 0 ? (int) ((long) w * battleState.progress / battleState.total) : 0;
        g.setColor(-16777216);
        g.fillRect(20, y, w, 8);
        g.setColor(-16742145);
        g.fillRect(20, y, filled, 8);
        g.setColor(-1);
        g.drawRect(20, y, w, 8);
        TextRenderer.drawText(g, PlatformStringTable.downloadLabel + battleState.progress + "/" + battleState.total + " KB", loader.width / 2, y - 14, 2, -1);
    }
}
