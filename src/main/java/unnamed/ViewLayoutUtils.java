/*
 * Static helper that reports whether a View is in the middle of a layout pass.
 */
package unnamed;

import android.view.View;

public final class ViewLayoutUtils {
    public static boolean isInLayout(View view) {
        return view.isInLayout();
    }
}
