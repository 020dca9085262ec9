/*
 * Static helper returning whether a ViewGroup clips its children to its padding.
 */
package unnamed;

import android.view.ViewGroup;

public class ViewGroupUtil {
    public static boolean isClipToPadding(ViewGroup group) {
        return group.getClipToPadding();
    }
}
