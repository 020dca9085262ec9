/*
 * Decides whether a Paint can draw a string as real glyphs. From API 23 it defers to PaintGlyphs.
 * On older systems it compares the string's width, and as a last resort its text bounds, against a
 * fixed reference string measured with the same Paint. The bounds check reuses a per-thread pair
 * of Rects.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

public final class GlyphSupport {
    public static final ThreadLocal threadRects = new ThreadLocal();

    public static boolean hasGlyph(Paint paint, String str) {
        if (Build.VERSION.SDK_INT >= 23) {
            return PaintGlyphs.hasGlyph(paint, str);
        }
        int length = str.length();
        if (length == 1 && Character.isWhitespace(str.charAt(0))) {
            return true;
        }
        float measureText = paint.measureText("\udb3f\udffd");
        float measureText2 = paint.measureText("m");
        float measureText3 = paint.measureText(str);
        float f = 0.0f;
        if (measureText3 == 0.0f) {
            return false;
        }
        // Several code points should form one combined glyph. The string is rejected if it is
        // wider than two "m"s, or no narrower than the sum of its code points measured one by one.
        // Pieces of 10 and 12 with a whole of 22 fail; a whole of 14 passes.
        if (str.codePointCount(0, str.length()) > 1) {
            if (measureText3 > measureText2 * 2.0f) {
                return false;
            }
            int i = 0;
            while (i < length) {
                int charCount = Character.charCount(str.codePointAt(i)) + i;
                f += paint.measureText(str, i, charCount);
                i = charCount;
            }
            if (measureText3 >= f) {
                return false;
            }
        }
        // Bounds are compared only when the width equals the reference string's width, since equal
        // widths alone can't tell the two apart.
        if (measureText3 != measureText) {
            return true;
        }
        ObjectPair rectPair = (ObjectPair) threadRects.get();
        if (rectPair == null) {
            rectPair = new ObjectPair(new Rect(), new Rect());
            threadRects.set(rectPair);
        } else {
            ((Rect) rectPair.first).setEmpty();
            ((Rect) rectPair.second).setEmpty();
        }
        paint.getTextBounds("\udb3f\udffd", 0, 2, (Rect) rectPair.first);
        paint.getTextBounds(str, 0, length, (Rect) rectPair.second);
        return !((Rect) rectPair.first).equals(rectPair.second);
    }
}
