/*
 * Static wrappers around TextView's hyphenation frequency, break strategy and compound-drawable
 * tint list and mode. Each method forwards its argument unchanged and returns the view's value.
 * These TextView methods were added in Android API level 23, so a caller must only use them on
 * that level or later.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

public class TextViewHelper3 {
    public static void setHyphenation(TextView textView, int frequency) {
        textView.setHyphenationFrequency(frequency);
    }

    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static ColorStateList getDrawableTintList(TextView textView) {
        return textView.getCompoundDrawableTintList();
    }

    public static PorterDuff.Mode getDrawableTintMode(TextView textView) {
        return textView.getCompoundDrawableTintMode();
    }

    public static void setDrawableTintList(TextView textView, ColorStateList colorStateList) {
        textView.setCompoundDrawableTintList(colorStateList);
    }

    public static void setBreakStrategy(TextView textView, int strategy) {
        textView.setBreakStrategy(strategy);
    }

    public static int getHyphenation(TextView textView) {
        return textView.getHyphenationFrequency();
    }

    public static void setDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
        textView.setCompoundDrawableTintMode(mode);
    }
}
