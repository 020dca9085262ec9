/*
 * Runnable that, when the layout still has a view, flags it as needing layout and requests a new
 * layout pass.
 */
package unnamed;

public class LayoutTask implements Runnable {
    public final PlatformLayout layout;

    @Override
    public void run() {
        PlatformLayoutView view = this.layout.layoutView;
        if (view != null) {
            view.needsLayout = true;
            view.requestLayout();
        }
    }

    public LayoutTask(PlatformLayout layout) {
        this.layout = layout;
    }
}
