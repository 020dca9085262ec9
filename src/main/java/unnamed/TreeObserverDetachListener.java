/*
 * When the watched view detaches, removes the popup's global-layout listener and unregisters
 * itself, so it acts once.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class TreeObserverDetachListener implements View.OnAttachStateChangeListener {
    public final MenuPopup popup;

    public TreeObserverDetachListener(final MenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        ViewTreeObserver treeObserver = this.popup.treeObserver;
        if (treeObserver != null) {
            // A dead ViewTreeObserver can no longer be used, so the popup's reference is replaced
            // with the view's current observer before the listener is removed.
            if (!treeObserver.isAlive()) {
                this.popup.treeObserver = view.getViewTreeObserver();
            }
            this.popup.treeObserver.removeGlobalOnLayoutListener(this.popup.globalLayoutListener);
        }
        view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener)this);
    }
}
