/*
 * Wraps a FlushReason so that running this on any thread or executor calls
 * AppEventQueue.flush$lambda_2 with that captured reason.
 */
package unnamed;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;

public final class FlushRunnable implements Runnable {
    public final FlushReason reason;

    public FlushRunnable(FlushReason flushReason) {
        this.reason = flushReason;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppEventQueue.flush$lambda_2(this.reason);
    }
}
