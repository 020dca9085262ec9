/*
 * Abstract text span that sizes an emoji image to the font height of the paint it is measured
 * with. getSize reads the paint's metrics into the shared fontMetrics field, derives scale from
 * the line height divided by the metadata's flags value, and sets width from a short read through
 * the metadata's reader. Until getSize has run, width stays -1 and scale stays 1.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * EmojiReplacementSpan replaces the emoji sequence text by the associated emoji image
 */
public abstract class EmojiReplacementSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public short width = -1;
    /** the font scale. */
    public float scale = 1.0F;
    /** The emoji metadata. */
    public final GlyphMetadata metadata;

    /**
     * Constructor
     * @param data The emoji metadata for which to create the span.
     */
    public EmojiReplacementSpan(GlyphMetadata data) {
        super();
        Guards.checkNotNull(data, "metadata cannot be null");
        this.metadata = data;
    }

    @Override
    public int getSize(Paint paint, @SuppressLint({"UnknownNullness"}) CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(this.fontMetrics);
        // Example: ascent -12, descent 4 and getFlags() 8 give scale 16 / 8 = 2.0.
        this.scale = Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent) * 1.0F / metadata.getFlags();
        metadata.getFlags();
        EmojiReader reader = metadata.getReader();
        int offset = reader.findOffset(12);
        short tmp;
        // A zero offset means the field is absent, so the unscaled width falls back to 0.
        if(offset != 0){
            int offReader = reader.base + offset;
            tmp = reader.buffer.getShort(offReader);
        }else {
            tmp = 0;
        }
        // Example: scale 2.0 and a stored value of 10 give width 20; the cast truncates any
        // fraction toward zero.
        this.width = (short)((int)(scale * tmp));
        // fm is null when only the width is wanted; otherwise the paint's line metrics are copied
        // so the line keeps the text's height.
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = this.fontMetrics;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.top = fontMetricsInt.top;
            fm.bottom = fontMetricsInt.bottom;
        }

        return this.width;
    }
}
