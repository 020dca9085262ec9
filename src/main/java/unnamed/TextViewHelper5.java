/*
 * Static wrappers over TextView that order compound drawables as start, top, end, bottom and set
 * the text locale.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

public class TextViewHelper5 {
	public static Drawable[] getCompoundDrawables(TextView t) {
		return t.getCompoundDrawablesRelative();
	}

	public static void setCompoundDrawables(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom)
	{
		// Intrinsic bounds size each drawable to its own dimensions, and in a right-to-left layout
		// start is placed on the right.
		textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
	}

	public static void setLocale(TextView t, Locale locale) {
		t.setTextLocale(locale);
	}
}
