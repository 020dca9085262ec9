/*
 * Static wrapper that sets a view's tooltip through View.setTooltipText.
 */
package unnamed;

import android.view.View;

public class TooltipHelper {
    public static void setTooltip(final View view, final CharSequence text) {
        view.setTooltipText(text);
    }
}
