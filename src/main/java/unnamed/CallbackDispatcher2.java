/*
 * Runnable that notifies a snapshot of listeners, in a way chosen by the mode given at
 * construction. Mode 1 calls onTick on each listener in list order, and any other mode only walks
 * the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Dispatches events to registered listeners*/
public class CallbackDispatcher2 implements Runnable {

    public final List callbacks;

    public CallbackDispatcher2(Collection initCallbacks, int mode, Throwable error) {
        NullChecks.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        // The ArrayList constructor copies the collection, so later changes to the caller's
        // collection don't change who is notified.
        callbacks = new ArrayList(initCallbacks);
        this.mode = mode;
        this.error = error;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                for (int i = 0, cnt = callbacks.size(); i < cnt; i++) {
                    // Elements are cast as they are read, so an element that is not a
                    // FilterListener throws ClassCastException here.
                    FilterListener listener = (FilterListener) callbacks.get(i);
                    listener.onTick();
                }

                break;

            default:
                for (int i = 0, cnt = callbacks.size(); i < cnt; i++) {
                    FilterListener listener = (FilterListener) callbacks.get(i);
                    if (listener == null) {
                        throw null;
                    }
                }

                break;
        }
    }

    public final int mode;

    public final Throwable error;
}
