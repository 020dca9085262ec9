/*
 * Calls layout.EUnkMJ(), then slides layout.QCrDKD up by its own height, keeping the animator in
 * stGgDwB.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public class HideActionBarTask implements Runnable {
    public final ActionBarOverlayLayout layout;

    @Override
    public void run() {
        layout.EUnkMJ();
        // A translationY of minus the current height, e.g. -56 for a 56 px view, moves the view
        // just out of sight.
        layout.stGgDwB = layout.QCrDKD.animate().translationY(-layout.QCrDKD.getHeight()).setListener(layout.ceENdM);
    }

    public HideActionBarTask(ActionBarOverlayLayout layout) {
        this.layout = layout;
    }
}
