/*
 * Animates between two ARGB colors in linear light: each RGB channel goes from 0–255 to 0–1, is
 * raised to the power 2.2, is combined with the fraction through TextHelpers.scaleOffset, then is
 * raised to 1/2.2 and scaled back to 0–255; alpha skips the gamma step.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator {
    /**
     * evaluate reads no fields, so this one shared instance can serve every animator.
     */
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    @Override
    public Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        final int n = (int) startValue;
        final float n2 = (n >> 24 & 0xFF) / 255.0f;
        final int n3 = (int) endValue;
        // Gamma expansion, e.g. channel 128 gives 0.502, which becomes about 0.220.
        final float pow = (float) Math.pow((n >> 16 & 0xFF) / 255.0f, 2.2);
        final float pow2 = (float) Math.pow((n >> 8 & 0xFF) / 255.0f, 2.2);
        final float pow3 = (float) Math.pow((n & 0xFF) / 255.0f, 2.2);
        final float pow4 = (float) Math.pow((n3 >> 16 & 0xFF) / 255.0f, 2.2);
        final float pow5 = (float) Math.pow((n3 >> 8 & 0xFF) / 255.0f, 2.2);
        final float pow6 = (float) Math.pow((n3 & 0xFF) / 255.0f, 2.2);
        // Each color channel passes back through the 1/2.2 power (0.4545…) before rounding; alpha,
        // red and green are shifted to bits 24, 16 and 8.
        final int n4 = Math.round(TextHelpers.scaleOffset((n3 >> 24 & 0xFF) / 255.0f, n2, fraction, n2) * 255.0f) << 24 | Math.round((float) Math.pow(TextHelpers.scaleOffset(pow4, pow, fraction, pow), 0.45454545454545453) * 255.0f) << 16 | Math.round((float) Math.pow(TextHelpers.scaleOffset(pow5, pow2, fraction, pow2), 0.45454545454545453) * 255.0f) << 8;
        // Blue fills the low byte and is ORed with the other three channels.
        return Math.round((float) Math.pow(TextHelpers.scaleOffset(pow6, pow3, fraction, pow3), 0.45454545454545453) * 255.0f) | n4;
    }
}
