/*
 * Wraps EdgeEffect calls that older platforms lack. When the newer constructor or method throws,
 * it falls back to the older form.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public class EdgeEffectCompat {
	public static EdgeEffect create(Context context, AttributeSet attrs) {
		try {
			return new EdgeEffect(context, attrs);
		}
		catch (Throwable t) {
			return new EdgeEffect(context);
		}
	}

	public static float getDistance(EdgeEffect ee) {
		try {
			return ee.getDistance();
		}
		catch (Throwable t) {
		}

		// When distance is not supported, the effect reports zero.
		return 0;
	}

	public static float onPull(EdgeEffect ee, float deltaDistance, float displacement) {
		try {
			return ee.onPullDistance(deltaDistance, displacement);
		}
		catch (Throwable t) {
		}

		// The fallback pull applies the delta but reports none of it consumed, so it returns zero.
		ee.onPull(deltaDistance, displacement);
		return 0;
	}
}
