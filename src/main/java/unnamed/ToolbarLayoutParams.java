/*
 * Layout params that add an extraFlags int to LayoutParamsWithGravity; each constructor sets it to
 * 0, and only the copy from another ToolbarLayoutParams carries its value over.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ToolbarLayoutParams extends LayoutParamsWithGravity {
    public int extraFlags;
    public ToolbarLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        extraFlags = 0;
    }

    public ToolbarLayoutParams(int w, int h) {
        super(w, h);
        extraFlags = 0;
        // Only the width-and-height constructor sets a default gravity; the others keep whatever
        // the superclass gives.
        this.gravity = 8388627;
    }

    public ToolbarLayoutParams(LayoutParamsWithGravity lp) {
        super(lp);
        extraFlags = 0;
    }

    public ToolbarLayoutParams(ViewGroup.LayoutParams lp) {
        super(lp);
        extraFlags = 0;
    }

    public ToolbarLayoutParams(ViewGroup.MarginLayoutParams margins) {
        super(margins);
        extraFlags = 0;
        // Set after the super call, these margins override any the superclass constructor applied.
        leftMargin = margins.leftMargin;
        topMargin = margins.topMargin;
        rightMargin = margins.rightMargin;
        bottomMargin = margins.bottomMargin;
    }

    public ToolbarLayoutParams(ToolbarLayoutParams onClick) {
        super(onClick);
        extraFlags = 0;
        this.extraFlags = onClick.extraFlags;
    }
}
