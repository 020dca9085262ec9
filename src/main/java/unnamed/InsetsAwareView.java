/*
 * Wraps platform window insets for its parent class, leaves applyInsets empty and exposes the
 * platform's consumed-insets constant as a compat object.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class InsetsAwareView extends WindowInsetsImpl {

    public static final WindowInsetsCompat CONSUMED_INSETS = WindowInsetsCompat.toWindowInsetsCompat(WindowInsets.CONSUMED);

    @Override
    public final void applyInsets(View insetsAwareView) {
    }

    public InsetsAwareView(WindowInsetsCompat previousInsets, WindowInsets platformInsets) {
        super(previousInsets, platformInsets);
    }
}
