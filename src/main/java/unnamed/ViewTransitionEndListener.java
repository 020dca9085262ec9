/*
 * Animator listener that, when an animation ends, ends the container's transition for its view and
 * detaches the animator from the holder.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ViewTransitionEndListener extends AnimatorListenerAdapter {
    public final AnimatorHolder holder;
    public final ViewGroup container;
    public final View view;
    public final ObserverRegistry registry;
    public final ViewTransition  transition;

    public ViewTransitionEndListener(ViewGroup viewGroup, View view, AnimatorHolder animatorHolder, ObserverRegistry observerRegistry, ViewTransition  transition) {
        this.container = viewGroup;
        this.view = view;
        this.holder = animatorHolder;
        this.registry = observerRegistry;
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.container.endViewTransition(this.view);
        // The holder is cleared before the check. The registry entry is dropped only if the holder
        // still had an animator and the view is no longer a child of the container.
        animator = this.holder.getAnimator();
        this.holder.setAnimator(null);
        if (animator != null && this.container.indexOfChild(this.view) < 0) {
            this.registry.removeObserver(this.holder, this.transition);
        }
    }
}
