package unnamed;

import javax.swing.JPanel;

/**
 * Panel of the desktop text prompt whose children overlap (the hint label over the text field), so
 * Swing must not paint it as if they did not.
 */
public class OverlayPanel extends JPanel {
    public final TextInputDialogRunnable owner;

    public OverlayPanel(TextInputDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean isOptimizedDrawingEnabled() {
        return false;
    }
}
