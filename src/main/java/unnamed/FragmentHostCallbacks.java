/*
 * Adapts a HostActivity to the host-callback, view-model, back-press, result-registry and
 * state-change interfaces by forwarding each call to the activity given at construction. The
 * lifecycle is read from the activity's mFragmentLifecycleRegistry field, and a reported state
 * change is passed on as a fragment attach.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class FragmentHostCallbacks extends HostCallback implements ViewModelOwner, BackPressedOwner, ResultRegistryOwner, OnStateChangeListener {
    public final HostActivity host;

    public FragmentHostCallbacks(HostActivity host) {
        super(host);
        this.host = host;
    }

    @Override
    public void onStateChanged(FragmentManagerImpl fm, Fragment f) {
        this.host.onAttachFragment(f);
    }

    @Override
    public View findViewById(int id) {
        return this.host.findViewById(id);
    }

    @Override
    public boolean isViewAttached() {
        Window window = this.host.getWindow();
        // peekDecorView does not create the decor view, so this stays false until the window has
        // built its view hierarchy.
        return window != null && window.peekDecorView() != null;
    }

    @Override
    public ResultRegistry getActivityResultRegistry() {
        return this.host.getActivityResultRegistry();
    }

    @Override
    public HostLifecycle getLifecycle() {
        return this.host.mFragmentLifecycleRegistry;
    }

    @Override
    public BackCallbackHelper getOnBackPressedDispatcher() {
        return this.host.getOnBackPressedDispatcher();
    }

    @Override
    public CloseableCache getViewModelStore() {
        return this.host.getViewModelStore();
    }
}
