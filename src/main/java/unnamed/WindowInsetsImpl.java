/*
 * Insets wrapper over platform WindowInsets: inset shrinks the platform insets by the given
 * amounts and wraps the result in a new WindowInsetsCompat, and setStableInsets ignores its
 * argument.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl extends CutoutWindowInsets {

    public EdgeInsets stableInsets = null;
    public EdgeInsets systemWindowInsets = null;
    public EdgeInsets consumedInsets = null;

    public WindowInsetsImpl(WindowInsetsCompat compatInsets,
                            WindowInsets insets) {
        super(compatInsets, insets);
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // The result wraps a new platform object, leaving this instance's insets unchanged.
        return WindowInsetsCompat.wrap(platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public void setStableInsets(EdgeInsets stableInsets) {
    }
}
