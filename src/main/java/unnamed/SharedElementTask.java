/*
 * A Runnable that applies shared elements between two fragments, then records the target view's
 * bounds through the callback when a target exists.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public class SharedElementTask implements Runnable
{
	public final Fragment from;
	public final Fragment to;
	public final boolean animate;
	public final ArrayMap delegate;
	public final View target;
	public final TransitionBase callback;
	public final Rect bounds;

	public SharedElementTask(Fragment from, Fragment to, boolean animate, ArrayMap delegate, View target, TransitionBase callback, Rect bounds)
	{
		this.from = from;
		this.to = to;
		this.animate = animate;
		this.delegate = delegate;
		this.target = target;
		this.callback = callback;
		this.bounds = bounds;
	}

	@Override
	public void run()
	{
		Sorter.applySharedElements(from, to, animate, delegate, false);
		// With no target view, only the shared elements are applied and bounds is left untouched.
		if (target != null)
		{
			callback.captureBounds(target, bounds);
		}
	}
}
