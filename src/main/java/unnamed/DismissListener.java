package unnamed;

import android.content.DialogInterface;

/**
 * Closing the warning lets the next tap on the warning button show it again.
 */
public class DismissListener implements DialogInterface.OnClickListener {
    public final WarningButtonLayout layout;

    public DismissListener(WarningButtonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        layout.animating = false;
    }
}
