/*
 * Static helper that returns the main-thread Executor of a given Android Context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public class MainExecutor {

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
