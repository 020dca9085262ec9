/*
 * Turns a binder into a RemoteResultCallback. A null binder gives null, and a same-process object
 * registered under the custom tabs service descriptor is returned as is. Anything else is wrapped
 * in a CustomTabsServiceProxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsServiceStub extends Binder implements RemoteResultCallback {
    public static RemoteResultCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
        if (queryLocalInterface != null && (queryLocalInterface instanceof RemoteResultCallback)) {
            return (RemoteResultCallback) queryLocalInterface;
        }
        return new CustomTabsServiceProxy(iBinder);
    }
}
