/*
 * Continuation whose resumeWith takes effect at most once, tracked in _decision and updated
 * atomically through decisionUpdater. A first resume while the field is 0 only records 2 and
 * returns; a resume when it is 1 forwards the value to Favorites.checkErrors; any other state
 * throws. resume delegates to resumeWith.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SingleResumeContinuation extends ScopedCoroutineBase {
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(SingleResumeContinuation.class, "_decision");
    public volatile int _decision = 0;

    @Override
    public void resumeWith(Object value) {
        boolean proceed = false;
        // Mark the decision as 2 unless it was already made
        while(true) {
            int d = this._decision;
            if (d != 0) {
                if (d != 1) {
                    throw new IllegalStateException("Already resumed".toString());
                }
                break;
            }

            // A failed compareAndSet means another thread changed _decision meanwhile, so the loop
            // reads it again.
            if (decisionUpdater.compareAndSet(this, 0, 2)) {
                proceed = true;
                break;
            }
        }

        if(proceed) {
            return;
        }

        Favorites.checkErrors(AlertUtils.createError(null), AlertUtils.wrapResult(value, null), null, 2);
    }

    @Override
    public void resume(Object value) {
        resumeWith(value);
    }
}
