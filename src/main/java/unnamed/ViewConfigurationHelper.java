/*
 * Static wrappers that read from a ViewConfiguration the scaled hover slop and whether menu
 * shortcuts show when a keyboard is present.
 */
package unnamed;

import android.view.ViewConfiguration;

public class ViewConfigurationHelper {
    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
