/*
 * Static pass-throughs to TextView getters for font padding and the minimum and maximum line
 * counts, each returning the view's value unchanged.
 */
package unnamed;

import android.widget.TextView;

public class TextViewHelper4 {
    public static boolean isIncludeFontPadding(TextView textView) {
        return textView.getIncludeFontPadding();
    }

    public static int getMaxLines(TextView textView) {
        return textView.getMaxLines();
    }

    public static int getMinLines(TextView textView) {
        return textView.getMinLines();
    }
}
