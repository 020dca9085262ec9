/*
 * Static pass-throughs to TextView and View for direction-relative compound drawables, layout and
 * text direction, and text locale; each one forwards its arguments unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class TextViewHelper2 {
    public static Drawable[] getCompoundDrawables(TextView textView) {
        // The array is ordered start, top, end, bottom, where start and end follow the layout
        // direction.
        return textView.getCompoundDrawablesRelative();
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static int getTextDirection(View view) {
        return view.getTextDirection();
    }

    public static Locale getTextLocale(TextView textView) {
        return textView.getTextLocale();
    }

    public static void setCompoundDrawablesRelative(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    /**
     * The ints are drawable resource ids; 0 leaves that position empty, and each drawable is sized
     * to its intrinsic bounds.
     */
    public static void setCompoundDrawablesRelativeWithIntrinsicBounds(TextView textView, int n, int n2, int n3, int n4) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(n, n2, n3, n4);
    }

    public static void setCompoundDrawablesRelativeWithIntrinsicBounds(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static void setTextDirection(View view, int n) {
        view.setTextDirection(n);
    }
}
