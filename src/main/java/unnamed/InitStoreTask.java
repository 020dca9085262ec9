/*
 * Shared stateless Runnable whose run calls the Facebook SDK's AnalyticsUserIDStore
 * store-initialization lambda method.
 */
package unnamed;

import com.facebook.appevents.AnalyticsUserIDStore;

public final class InitStoreTask implements Runnable {
    public static final InitStoreTask INSTANCE = new InitStoreTask();

    private InitStoreTask() {
    }

    @Override
    public final void run() {
        AnalyticsUserIDStore.initStore$lambda_0();
    }
}
