/*
 * Copies the shared static snap x from WarningButtonLayout into this layout's window parameters
 * and reapplies them to its root view; a failed update leaves the button where it was.
 */
package unnamed;

/**
 * Moves the warning button to its current snap position.
 */
public class StepRunnable implements Runnable {
    public final WarningButtonLayout layout;

    public StepRunnable(WarningButtonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.layoutParams.x = WarningButtonLayout.buttonX;
        try {
            layout.windowManager.updateViewLayout(layout.root, layout.layoutParams);
        } catch (Exception e) {
        }
    }
}
