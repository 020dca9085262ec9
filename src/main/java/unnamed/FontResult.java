/*
 * Immutable result that holds either a Typeface with style 0, or a style code with a null
 * typeface.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Typeface;

public final class FontResult {

    public final Typeface typeface;
    public final int style;

    public FontResult(int style) {
        this.typeface = null;
        this.style = style;
    }

    @SuppressLint("WrongConstant")
    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.style = 0;
    }
}
