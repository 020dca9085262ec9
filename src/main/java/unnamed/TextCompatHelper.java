/*
 * Each method forwards one platform call with no checks, so a null argument throws
 * NullPointerException.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

/**
 * Static wrappers around newer {@link TextView} and {@link DecimalFormatSymbols} methods.
 */
public class TextCompatHelper {

	public static PrecomputedText.Params textMetricsParams(TextView textView) {
		return textView.getTextMetricsParams();
	}

	/**
	 * The height is given in pixels.
	 */
	public static void setFirstBaselineToTop(TextView textView, int firstBaselineToTopHeight) {
		textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
	}

	/**
	 * Returns the ten strings used for the digits 0 to 9.
	 */
	public static String[] digitStrings(DecimalFormatSymbols formatSymbols) {
		return formatSymbols.getDigitStrings();
	}

}
