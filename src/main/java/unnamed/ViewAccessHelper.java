/*
 * Static pass-throughs to View methods for the accessibility delegate, styleable attribute data
 * and system gesture exclusion rects, each forwarding its arguments unchanged and returning the
 * View's result.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ViewAccessHelper {

    public static View.AccessibilityDelegate getDelegate(final View view) {
        return view.getAccessibilityDelegate();
    }

    /**
     * All seven arguments pass straight through to the View in the same order.
     */
    public static void saveAttributeData(final View view, final Context context, final int[] attrs,
                                  final AttributeSet attributeSet,
                                  final TypedArray t, final int defStyleAttr, final int defStyleRes) {
        view.saveAttributeDataForStyleable(context, attrs, attributeSet, t, defStyleAttr, defStyleRes);
    }

    public static List<Rect> getGestureExclusionRects (final View view) {
        return view.getSystemGestureExclusionRects();
    }

    public static void setGestureExclusionRects (final View view, final List<Rect> rects) {
        view.setSystemGestureExclusionRects(rects);
    }
}
