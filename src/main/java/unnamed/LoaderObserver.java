/*
 * Passes a delivered value to the loader callbacks along with the stored handle, then records that
 * a load has finished. toString delegates to the callbacks.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.internal.zbw;

public class LoaderObserver
implements ValueCallback {
    public final LoaderHandle loaderHandle;
    public final zbw callbacks;
    public boolean loaded;

    public LoaderObserver(LoaderHandle loaderHandle, zbw aPICallbacks) {
        this.loaded = false;
        this.loaderHandle = loaderHandle;
        this.callbacks = aPICallbacks;
    }

    @Override
    public void onValue(Object value) {
        this.callbacks.onLoadFinished(this.loaderHandle, value);
        // Set after the callback, so it becomes true only if onLoadFinished returns normally.
        this.loaded = true;
    }

    @Override
    public String toString() {
        return this.callbacks.toString();
    }
}
