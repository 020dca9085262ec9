/*
 * Runs the Callable on whichever thread executes this Runnable, then posts a DispatchRunnable that
 * carries the callback and the result to the Handler's thread. If call() throws an Exception, it
 * is swallowed and null is posted as the result.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public class AsyncCallTask implements Runnable {
    public Callable callable;
    public Callback3 callback;
    public Handler handler;

    public AsyncCallTask(Handler handler, Callable callable, Callback3 callback) {
        this.callable = callable;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        Object result = null;
        try {
            result = callable.call();
        } catch (Exception e) {
        }
        final Object finalResult = result;

        final Callback3 callback3 = this.callback;
        handler.post(new DispatchRunnable(this, callback3, finalResult));
    }
}
