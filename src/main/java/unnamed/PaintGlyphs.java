/*
 * Asks a Paint whether its current font has a glyph that renders the given string.
 */
package unnamed;

import android.graphics.Paint;

public class PaintGlyphs {
    public static boolean hasGlyph(Paint paint, String glyphChar) {
        return paint.hasGlyph(glyphChar);
    }
}
