/*
 * Drives an AnimationDrawable's frames through an ObjectAnimator that animates its int property
 * currentIndex from the first frame index to the last, or the other way for reverse. Timing comes
 * from an AnimationDrawableInterpolator built on the same drawable, which also supplies the
 * duration. Among the Presenter overrides, render starts the animator, onStart reverses it, cancel
 * cancels it, and isEnabled reports the reversible flag.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

/**
 * Hooks an AnimationDrawable into the animator framework by interpolating its currentIndex property
 * to perform the frame scrubbing.
 */
public class FrameAnimator extends Presenter {
    public final boolean mReversible;
    public final ObjectAnimator mAnimator;

    public FrameAnimator(final AnimationDrawable animationDrawable,
                         final boolean reverse, final boolean reversible) {
        super(null);
        final int numFrames = animationDrawable.getNumberOfFrames();
        // With 5 frames and reverse true, the index runs from 4 down to 0.
        final int start = reverse ? numFrames - 1 : 0;
        final int end = reverse ? 0 : numFrames - 1;
        final AnimationDrawableInterpolator interpolator =
                new AnimationDrawableInterpolator(animationDrawable, reverse);
        final ObjectAnimator animator =
                ObjectAnimator.ofInt(animationDrawable, "currentIndex", start, end);
        AnimatorUtils.applyCompat(animator, true);
        animator.setDuration(interpolator.totalDuration);
        animator.setInterpolator(interpolator);
        mReversible = reversible;
        mAnimator = animator;
    }

    @Override
    public boolean isEnabled() {
        return mReversible;
    }

    @Override
    public void onStart() {
        mAnimator.reverse();
    }

    @Override
    public void render() {
        mAnimator.start();
    }

    @Override
    public void cancel() {
        mAnimator.cancel();
    }
}
