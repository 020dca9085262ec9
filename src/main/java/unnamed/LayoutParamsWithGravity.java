package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.melsano.ninjaprivate.R;

public class LayoutParamsWithGravity extends ViewGroup.MarginLayoutParams {

    /**
     * Gravity for the view associated with these LayoutParams.
     *
     * @see Gravity
     */
    public int gravity = Gravity.NO_GRAVITY;

    /**
     * Creates a new set of layout parameters. The values are extracted from
     * the supplied attributes set and context.
     *
     * @param c the application environment
     * @param attrs the set of attributes from which to extract the layout
     *              parameters values
     */
    public LayoutParamsWithGravity(Context c, AttributeSet attrs) {
        super(c, attrs);
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.layoutAttrs);
        // Gravity is the first entry of R.styleable.layoutAttrs and falls back to NO_GRAVITY when
        // unset. The TypedArray must not be used after recycle.
        gravity = a.getInt(0, Gravity.NO_GRAVITY);
        a.recycle();
    }

    public LayoutParamsWithGravity(int width, int height) {
        super(width, height);

        // Unlike the field default NO_GRAVITY, size-only construction uses start plus vertical
        // centre.
        this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    }

    /**
     * Copy constructor. Clones the width, height, margin values, and
     * gravity of the source.
     *
     * @param source The layout params to copy from.
     */
    public LayoutParamsWithGravity(LayoutParamsWithGravity source) {
        super(source);
        this.gravity = source.gravity;
    }

    public LayoutParamsWithGravity(ViewGroup.LayoutParams source) {
        // A plain ViewGroup.LayoutParams carries no gravity, so gravity stays NO_GRAVITY.
        super(source);
    }


}
