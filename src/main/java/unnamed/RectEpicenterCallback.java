/*
 * Supplies a fixed rectangle as a transition's epicenter, reporting no epicenter when that
 * rectangle is null or empty.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public class RectEpicenterCallback extends Transition.EpicenterCallback {
	public final Rect epicenter;

	public RectEpicenterCallback(TransitionImpl transitionImpl, Rect epicenter) {
		this.epicenter = epicenter;
	}

	@Override
	public Rect onGetEpicenter(Transition transition) {
		return epicenter == null || epicenter.isEmpty() ? null : epicenter;
	}
}
