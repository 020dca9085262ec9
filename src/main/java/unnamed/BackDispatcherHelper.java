/*
 * Returns the activity's back-invocation dispatcher through a static wrapper around the platform
 * getter.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public class BackDispatcherHelper {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
