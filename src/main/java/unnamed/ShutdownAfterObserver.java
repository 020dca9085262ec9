/*
 * Wraps another Observer so that passing on an item or an error also shuts the thread pool down;
 * the finally blocks run shutdown even when the delegate throws, so the executor takes no new
 * tasks after the first delivered result.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public class ShutdownAfterObserver extends Observer {
    public final Observer delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterObserver(BackgroundLoader loader, Observer delegate2, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = delegate2;
        this.executor = threadPoolExecutor;
    }

    @Override
    public void onNext(Item item) {
        try {
            this.delegate.onNext(item);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public void onError(Throwable th) {
        try {
            this.delegate.onError(th);
        } finally {
            this.executor.shutdown();
        }
    }
}
