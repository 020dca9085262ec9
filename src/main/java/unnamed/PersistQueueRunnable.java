/*
 * Singleton Runnable whose run calls AppEventQueue.persistToDisk$lambda_1; the private constructor
 * leaves INSTANCE as the shared instance.
 */
package unnamed;

import com.facebook.appevents.AppEventQueue;

public final class PersistQueueRunnable implements Runnable {
    public static final PersistQueueRunnable INSTANCE = new PersistQueueRunnable();

    private PersistQueueRunnable() {
    }

    @Override
    public final void run() {
        AppEventQueue.persistToDisk$lambda_1();
    }
}
