/*
 * Applies style attributes from Styleable.popupAttrs to the popup window. Index 2 sets
 * overlap-anchor, and index 0 supplies the background. The background goes through DrawableLoader2
 * when it is a resource id and is read directly otherwise. The show and update overrides only
 * forward to PopupWindow.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class StyledPopupWindow extends PopupWindow {
	public StyledPopupWindow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);

		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.popupAttrs, defStyle, defStyleRes);
		// Overlap-anchor is set only when the attribute is present, so the default stays
		// otherwise.
		if (a.hasValue(2)) {
			PopupUtils.setOverlapAnchor(this, a.getBoolean(2, false));
		}
		Drawable bg;
		int id;
		// A nonzero resource id is required; otherwise getDrawable reads the value directly and
		// may give null.
		if (a.hasValue(0) && (id = a.getResourceId(0, 0)) != 0) {
			bg = DrawableLoader2.load(context, id);

		}
		else {
			bg = a.getDrawable(0);
		}
		setBackgroundDrawable(bg);

		// Recycled after the last read, because a recycled TypedArray must not be read again.
		a.recycle();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	@Override
	public void update(View anchor, int xoff, int yoff, int ww, int h) {
		super.update(anchor, xoff, yoff, ww, h);
	}
}
