/*
 * Finishes a view animation. It ends the parent's view transition for the view, which lets the
 * parent drop a view removed while it was animating. It applies the holder's final state when
 * removeView is set, then signals completion through the listener. The Context2 argument is not
 * kept.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ViewTransitionEndListener2 extends AnimatorListenerAdapter {
    public final ViewGroup parent;
    public final View view;
    public final boolean removeView;
    public final EffectOperation holder;
    public final LazyIconHolder listener;

    public ViewTransitionEndListener2(Context2 context, ViewGroup parent, View view, boolean removeView, EffectOperation holder, LazyIconHolder listener) {
        super();
        this.parent = parent;
        this.view = view;
        this.removeView = removeView;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.parent.endViewTransition(this.view);
        if(this.removeView) {
            this.holder.finalState.applyState(this.view);
        }

        this.listener.complete();
    }
}
