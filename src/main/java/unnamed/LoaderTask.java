/*
 * Worker-thread body for a background load. It marks the task invoked, drops to thread priority
 * 10, runs the loader's onLoadInBackground, flushes pending Binder commands and posts the result.
 * On any throwable it marks the task cancelled, posts whatever result was obtained, and rethrows.
 */
package unnamed;

import android.os.Binder;

import java.util.concurrent.Callable;

public class LoaderTask implements Callable {
    public Object[] params;
    public final BackgroundTask loader;

    @Override
    public Object call() {
        this.loader.taskInvoked.set(true);
        Object result = null;
        try {
            android.os.Process.setThreadPriority(10);
            LoaderBackgroundTask task = (LoaderBackgroundTask) this.loader;
            result = task.asyncLoader.onLoadInBackground();
            Binder.flushPendingCommands();
        } catch (Throwable th) {
            try {
                this.loader.cancelled.set(true);
                throw th;
            } finally {
                this.loader.postResult(result);
            }
        }
        this.loader.postResult(result);
        return result;
    }

    public LoaderTask(BackgroundTask task) {
        this.loader = task;
    }
}
