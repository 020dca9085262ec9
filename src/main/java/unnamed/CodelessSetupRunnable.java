/*
 * Runnable that keeps a timestamp and, when run, passes it to UserSettingsManager's asynchronous
 * codeless-setup initialization step.
 */
package unnamed;

import com.facebook.UserSettingsManager;

public final class CodelessSetupRunnable implements Runnable {
    public final long timestamp;

    @Override
    public final void run() {
        UserSettingsManager.initializeCodelessSetupEnabledAsync$lambda_0(this.timestamp);
    }

    public CodelessSetupRunnable(long j) {
        this.timestamp = j;
    }
}
