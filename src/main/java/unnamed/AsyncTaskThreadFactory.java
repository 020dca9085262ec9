package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** A {@link ThreadFactory} that names its threads "ModernAsyncTask #" followed by a running count. */
public final class AsyncTaskThreadFactory implements ThreadFactory {
    /**
     * Starts at 1 so the first thread is "#1". The atomic increment keeps numbers unique when
     * threads are created concurrently.
     */
    public final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ModernAsyncTask #" + mCount.getAndIncrement());
    }
}
