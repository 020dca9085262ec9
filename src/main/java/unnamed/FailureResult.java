/*
 * Holds a thrown exception and a volatile int handled flag; the static field updater lets callers
 * change that flag atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class FailureResult {
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(FailureResult.class, "_handled");
    public final Throwable exception;
    public volatile int _handled;

    public FailureResult(Throwable th, boolean z, int i) {
        // Bit 2 of i makes the passed z ignored and forces the flag to unhandled; for example i =
        // 2 gives _handled 0 even when z is true.
        z = (i & 2) != 0 ? false : z;
        this.exception = th;
        this._handled = z ? 1 : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(((Object) getClass().getSimpleName()) + "[" + this.exception + "]");
        return sb.toString();
    }
}
