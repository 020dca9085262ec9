/*
 * Listens to a framework Transition and, when it starts, passes each non-null enter, exit or
 * shared-element transition with its own view list to impl.removeTargetsRecursively. The listener
 * removes itself when the transition ends, so it acts on one run only. Cancel, pause and resume
 * are ignored.
 */
package unnamed;

import android.transition.Transition;

import java.util.ArrayList;

public class TransitionListenerImpl implements Transition.TransitionListener {
    public final TransitionImpl impl;
    public final Object enterTransition;
    public final ArrayList enterViews;
    public final Object exitTransition;
    public final ArrayList exitViews;
    public final Object sharedElementTransition;
    public final ArrayList sharedElementsIn;

    public TransitionListenerImpl(TransitionImpl impl, Object obj, ArrayList arrayList, Object obj2, ArrayList arrayList2, Object obj3, ArrayList arrayList3) {
        this.impl = impl;
        this.enterTransition = obj;
        this.enterViews = arrayList;
        this.exitTransition = obj2;
        this.exitViews = arrayList2;
        this.sharedElementTransition = obj3;
        this.sharedElementsIn = arrayList3;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // Each transition is paired with its own stored view list, and the third argument is null
        // in every call here.
        if (this.enterTransition != null) {
            this.impl.removeTargetsRecursively(this.enterTransition, this.enterViews, null);
        }
        if (this.exitTransition != null) {
            this.impl.removeTargetsRecursively(this.exitTransition, this.exitViews, null);
        }
        if (this.sharedElementTransition != null) {
            this.impl.removeTargetsRecursively(this.sharedElementTransition, this.sharedElementsIn, null);
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Detaching here keeps the listener from firing again if the same transition is reused.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
