/*
 * Tracks app-wide activity lifecycle for one shared LifecycleHost, whose counters, handler and
 * flags these callbacks update. Each new activity gets a forwarder registered on it, or on API
 * levels below 29 the host's init listener is attached through ActivityReporter instead. When the
 * last activity pauses, the host's stop runnable is posted after 700 ms; when the last one stops
 * while tracking is on, ON_STOP navigation runs and stopped is set.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class ActivityLifecycleTracker extends LifecycleCallbacksBase {
    public final LifecycleHost host;

    public ActivityLifecycleTracker(LifecycleHost lifecycleHost) {
        this.host = lifecycleHost;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.registerActivityLifecycleCallbacks(new ActivityCallbacksForwarder(this));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // onActivityPreCreated is only delivered from API 29 on, so older versions attach the
        // listener here instead.
        if (Build.VERSION.SDK_INT < 29) {
            ActivityReporter.get(activity).listener = this.host.initListener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.host.resumedCount--;
        // Example: with two resumed activities, the first pause leaves 1 and posts nothing; the
        // second reaches 0 and posts the delayed runnable.
        if (this.host.resumedCount == 0) {
            this.host.handler.postDelayed(this.host.stopRunnable, 700L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.host.startedCount--;
        if (this.host.startedCount == 0 && this.host.tracking) {
            this.host.navigator.navigate(NavigationRoute.ON_STOP);
            this.host.stopped = true;
        }
    }
}
