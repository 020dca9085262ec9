/*
 * Wraps platform WindowInsets to expose display-cutout access through the wrapper types, and
 * compares by the underlying platform and cached insets.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class CutoutWindowInsets extends WindowInsetsBase {

	public CutoutWindowInsets(WindowInsetsWrapper compat,
			WindowInsets insets) {
		super(compat, insets);
	}

	@Override
	public WindowInsetsWrapper consumeDisplayCutout() {
		// Consuming the cutout yields new platform insets, so the result is a fresh wrapper rather
		// than this object.
		return WindowInsetsWrapper.wrap(this.platformInsets.consumeDisplayCutout());
	}

	@Override
	public DisplayCutoutWrapper getDisplayCutout() {
		DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
		// Null means the platform reports no cutout.
		return displayCutout == null ? null : new DisplayCutoutWrapper(displayCutout);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CutoutWindowInsets)) {
			return false;
		}
		CutoutWindowInsets that = (CutoutWindowInsets) o;
		return Objects.equals(this.platformInsets, that.platformInsets)
				&& Objects.equals(this.cachedInsets, that.cachedInsets);
	}

	@Override
	public int hashCode() {
		// Hashing only platformInsets still matches equals, because equal objects always share
		// equal platformInsets.
		return this.platformInsets.hashCode();
	}
}
