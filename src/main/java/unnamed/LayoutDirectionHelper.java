/*
 * Static pass-throughs to Drawable's layout-direction getter and setter; the setter returns
 * whatever Drawable.setLayoutDirection reports.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class LayoutDirectionHelper {
    public static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }

    public static boolean setLayoutDirection(Drawable drawable, int direction) {
        return drawable.setLayoutDirection(direction);
    }
}
