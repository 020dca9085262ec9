/*
 * Executor that runs each command by posting it to an Android Handler.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler2) {
        if (handler2 == null) {
            throw null;
        }
        this.handler = handler2;
    }

    @Override
    public void execute(Runnable command) {
        if (command == null) {
            throw null;
        }
        // Handler.post returns false once its Looper is quitting; that case becomes a
        // RejectedExecutionException.
        if (!this.handler.post(command)) {
            throw new RejectedExecutionException(this.handler + " is shutting down");
        }
    }
}
