/*
 * Listens to a view Animation and, when it ends, posts an AnimationEndTask built from this
 * listener onto the container view's queue, so end handling runs later rather than inside the
 * animation callback. The holder, registry and transition are stored only for that task to read.
 * Start and repeat events are ignored.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class AnimationEndPoster implements Animation.AnimationListener {
    public final ViewGroup container;
    public final AnimatorHolder state;
    public final ObserverRegistry callback;
    public final ViewTransition transition;

    public AnimationEndPoster(ViewGroup viewGroup, AnimatorHolder holder, ObserverRegistry registry, ViewTransition viewTransition) {
        this.container = viewGroup;
        this.state = holder;
        this.callback = registry;
        this.transition = viewTransition;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.container.post(new AnimationEndTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
