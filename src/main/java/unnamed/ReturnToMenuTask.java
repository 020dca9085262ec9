package unnamed;

/**
 * Closes a window of a screen, posted by the window itself (ItemGridScreen2's close button) so
 * that it runs after the touch that asked for it has been handled.
 */
public class ReturnToMenuTask implements Runnable {
    public final BaseScreen screen;
    public final SceneNode window;

    public ReturnToMenuTask(BaseScreen screen, SceneNode window) {
        this.screen = screen;
        this.window = window;
    }

    @Override
    public void run() {
        screen.closeScreen(window);
    }
}
