/*
 * Captures a ViewObserver so that running this on any thread or handler calls
 * ViewObserver.process$lambda_0 with that observer.
 */
package unnamed;

import com.facebook.appevents.suggestedevents.ViewObserver;

public final class ProcessRunnable implements Runnable {
    public final ViewObserver viewObserver;

    public ProcessRunnable(ViewObserver viewObserver) {
        this.viewObserver = viewObserver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewObserver.process$lambda_0(this.viewObserver);
    }
}
