/*
 * Runnable that holds a fragment transition's saved state and, when run, collects shared-element
 * views, notifies shared-element callbacks and records epicenter bounds. The constructor only
 * stores its arguments. run writes into two of them: it appends to transitioningViews and fills
 * lastInRect, so the caller sees the results through those same objects.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public class TransitionRunnable implements Runnable
{
    public final TransitionBase transitionBase;
    public final ArrayMap sourceElements;
    public final Object transition;
    public final FragmentInfo fragmentInfo;
    public final ArrayList transitioningViews;
    public final View containerView;
    public final AnimatorHolder inFragment;
    public final AnimatorHolder outFragment;
    public final boolean isPop;
    public final ArrayList enteringViews;
    public final Object firstOutView;
    public final Rect lastInRect;


    public TransitionRunnable(TransitionBase transitionBase, ArrayMap sourceElements, Object transition, FragmentInfo fragmentInfo, ArrayList transitioningViews, View containerView, AnimatorHolder inFragment, AnimatorHolder outFragment, boolean isPop, ArrayList enteringViews, Object firstOutView, Rect lastInRect) {
        this.transitionBase     = transitionBase;
        this.sourceElements     = sourceElements;
        this.transition         = transition;
        this.fragmentInfo       = fragmentInfo;
        this.transitioningViews = transitioningViews;
        this.containerView      = containerView;
        this.inFragment         = inFragment;
        this.outFragment        = outFragment;
        this.isPop              = isPop;
        this.enteringViews      = enteringViews;
        this.firstOutView       = firstOutView;
        this.lastInRect         = lastInRect;
    }


    @Override
    public void run()
    {
        // Shared elements are captured at run time, not at construction, from the stored source
        // map and transition.
        ArrayMap sharedElements = Sorter.captureSharedElements(this.transitionBase, this.sourceElements, this.transition, this.fragmentInfo);

        // When capture yields null nothing is added, but callbacks are still notified with null.
        if (sharedElements != null) {
            this.transitioningViews.addAll(sharedElements.values());
            this.transitioningViews.add(this.containerView);
        }

        Sorter.notifySharedElementCallbacks(this.inFragment, this.outFragment, this.isPop, sharedElements, false);

        // Target swapping and epicenter lookup need a transition, and without one run ends after
        // the notification. transitioningViews is filled above, so the swap sees the shared views
        // and the container.
        if (this.transition != null) {
            this.transitionBase.swapSharedElementTargets(this.transition, this.enteringViews, this.transitioningViews);
            View firstOutViewChild = Sorter.findEpicenterView(sharedElements, this.fragmentInfo, this.firstOutView, this.isPop);
            if (firstOutViewChild != null) {
                // The epicenter view's screen bounds are written into the shared lastInRect in
                // place.
                this.transitionBase.getBoundsOnScreen(firstOutViewChild, this.lastInRect);
            }
        }
    }
}
