/*
 * Animation set that keeps a view transition open until its animation has ended and is no longer
 * being drawn, then ends the transition on the container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public class ViewTransitionAnimation extends AnimationSet implements Runnable {

    public boolean ended;
    public boolean finished;

    /**
     * Each frame sets this and run clears it, so a run that finds it still false means no frame
     * was drawn since the last post.
     */
    public boolean needsPost = true;

    public final ViewGroup container;
    public final View child;

    public ViewTransitionAnimation(Animation animation, ViewGroup container, View leftChild) {
        super(false);
        this.container = container;
        this.child = leftChild;
        addAnimation(animation);
        this.container.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation t) {
        needsPost = true;
        // Once ended, it keeps returning true until run sets finished.
        if (ended) return !finished;
        if (!super.getTransformation(currentTime, t)) {
            ended = true;
            PreDrawRunner.add(container, this);
        }
        return true;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        needsPost = true;
        if (ended) return !finished;
        if (!super.getTransformation(currentTime, outTransformation, scale)) {
            ended = true;
            PreDrawRunner.add(container, this);
        }
        return true;
    }

    @Override
    public void run() {
        // For example, if the view stops being drawn, run clears needsPost and reposts, no frame
        // sets it again, and the next run ends the transition.
        if (ended || !needsPost) {
            container.endViewTransition(child);
            finished = true;
        } else {
            needsPost = false;
            container.post(this);
        }
    }
}
