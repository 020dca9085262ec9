/*
 * Static wrappers that forward to View methods for view ids, layout direction, label-for ids,
 * relative padding, layer paint and the display; each passes its arguments through and returns the
 * view's result unchanged.
 */
package unnamed;

import android.graphics.Paint;
import android.view.Display;
import android.view.View;

public class ViewHelper {
    public static int generateViewId() {
        // Ids from View.generateViewId do not clash with each other within the process, so they
        // suit setId.
        return View.generateViewId();
    }

    public static int getLayoutDirection(View v) {
        return v.getLayoutDirection();
    }

    public static void setLayoutDirection(View v, int layoutDirection) {
        v.setLayoutDirection(layoutDirection);
    }

    public static int getLabelFor(View v) {
        return v.getLabelFor();
    }

    public static void setLabelFor(View v, int id) {
        v.setLabelFor(id);
    }

    public static boolean isPaddingRelative(View v) {
        return v.isPaddingRelative();
    }

    /**
     * Start and end padding map to left or right according to the layout direction.
     */
    public static int getPaddingStart(View v) {
        return v.getPaddingStart();
    }

    public static int getPaddingEnd(View v) {
        return v.getPaddingEnd();
    }

    public static void setPaddingRelative(View v, int start, int top, int end, int bottom) {
        v.setPaddingRelative(start, top, end, bottom);
    }

    public static void setLayerPaint(View v, Paint p) {
        v.setLayerPaint(p);
    }

    /**
     * getDisplay returns null while the view is not attached to a window.
     */
    public static Display getDisplay(View v) {
        return v.getDisplay();
    }
}
