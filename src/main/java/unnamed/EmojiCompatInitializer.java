/*
 * Starts emoji font loading off the caller's thread. startInit makes a named pool and runs
 * initOnExecutor on it, which looks up a font provider and gives the same executor to its loader
 * under the loader's lock. It then starts the load with an observer holding the callback and
 * executor. A missing provider or any throw reports onFailed and shuts the executor down.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

public class EmojiCompatInitializer implements StartupInitializer {
    public final Context appContext;

    public EmojiCompatInitializer(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void startInit(InitCallback callback) {
        ThreadPoolExecutor executor = FontProviderUtils.createExecutor("EmojiCompatInitializer");
        executor.execute(() -> initOnExecutor(callback, executor));
    }

    public void initOnExecutor(final InitCallback callback, final ThreadPoolExecutor executor) {
        try {
            MetadataRendererBase t = FontProviderUtils.findFontProvider(appContext);
            if (t == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            LoaderImpl au = (LoaderImpl) t.loader;
            synchronized (au.lock) {
                au.executor = executor;
            }
            t.loader.load(new ShutdownAfterObserver(this, callback, executor));
        } catch (Throwable throwable) {
            callback.onFailed(throwable);
            executor.shutdown();
        }
    }
}
