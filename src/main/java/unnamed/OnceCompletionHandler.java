/*
 * A completion handler that passes the first completion to a wrapped handler and ignores every
 * later one, including calls that race on other threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCompletionHandler extends CompletionBase {
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER;
    public final CompletionHandler handler;

    /**
     * 0 means the wrapped handler has not fired yet and 1 means it has; only INVOKED_UPDATER
     * changes it after construction.
     */
    public volatile int _invoked;

    static {
        INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(OnceCompletionHandler.class, "_invoked");
    }

    public OnceCompletionHandler(CompletionHandler completionHandler) {
        this.handler = completionHandler;
        this._invoked = 0;
    }

    @Override
    public Object invoke(Object object) {
        // The argument must be a Throwable or null, and the result is always Done.INSTANCE,
        // whether or not the handler fired.
        this.invokeOnce((Throwable)object);
        return Done.INSTANCE;
    }

    @Override
    public void invokeOnce(Throwable throwable) {
        // compareAndSet succeeds for exactly one caller, so the wrapped handler runs at most once
        // even with concurrent calls.
        if (OnceCompletionHandler.INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            this.handler.invoke(throwable);
        }
    }
}
