/*
 * Margin-aware layout parameters whose three constructors pass XML attributes, an explicit width
 * and height, or existing parameters straight to the platform superclass.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class FlexLayoutParams extends ViewGroup.MarginLayoutParams {
    public FlexLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }

    public FlexLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
