/*
 * Ends the wrapped animator whenever cancellation is signalled; the host argument is accepted but
 * not stored.
 */
package unnamed;

import android.animation.Animator;

public class AnimatorEndOnCancel implements AnimatorCancelListener {
    public final Animator animator;

    public AnimatorEndOnCancel(AnimationHost host, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onCancel() {
        this.animator.end();
    }
}
