/*
 * Holds a Callback3 and a result object and, when run, passes that result to callback.onResult, so
 * the delivery can be queued anywhere a Runnable is accepted.
 */
package unnamed;

public class DispatchRunnable implements Runnable {
    public final Callback3 callback;
    public final Object result;

    public DispatchRunnable(AsyncCallTask task, Callback3 callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
