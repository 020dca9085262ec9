/*
 * Calls the host's dismiss listener with the host's dialog. Both fields are read when run
 * executes, not when the runnable is built.
 */
package unnamed;

import android.annotation.SuppressLint;

public class DismissRunnable implements Runnable {
    public final DialogHost host;

    public DismissRunnable(final DialogHost dialogHost) {
        this.host = dialogHost;
    }

    @Override
    @SuppressLint({"SyntheticAccessor"})
    public void run() {
        this.host.mOnDismissListener.onDismiss(this.host.mDialog);
    }
}
