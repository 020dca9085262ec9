/*
 * One-shot listener: on attach it unregisters itself from view and then calls
 * GravityUtils.update(view). The AttachHost argument is not stored.
 */
package unnamed;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final View view;

    public AttachStateListener(AttachHost animatorListener, View view) {
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        GravityUtils.update(view);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
