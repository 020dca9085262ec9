/*
 * Forwards auto-size and font-variation settings straight to the TextView platform methods with no
 * checks of its own. Callers must run where those methods exist and get their results unchanged,
 * such as whether the variation settings were applied.
 */
package unnamed;

import android.widget.TextView;

public class TextViewAutoSizeHelper {
    public static void setAutoSizePresetSizes(TextView textView, int[] iArr, int i) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(iArr, i);
    }

    public static void setUniformAutoSize(TextView textView, int i, int i2, int i3, int i4) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(i, i2, i3, i4);
    }

    public static int getAutoSizeGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    public static boolean setFontVariations(TextView textView, String str) {
        return textView.setFontVariationSettings(str);
    }
}
