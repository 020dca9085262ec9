/*
 * A Runnable that calls GameScreen5.runFrame with false on its screen for as long as the screen's
 * backgrounded flag stays true; an exception ends the loop silently.
 */
package unnamed;

public class UpdateLoop implements Runnable {
    public UpdateLoop(GameScreen5 gameScreen) {
        this.screen = gameScreen;
    }

    @Override
    public void run() {
        try {
            while (this.screen.backgrounded) {
                GameScreen5.runFrame(this.screen, false);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public final GameScreen5 screen;
}
