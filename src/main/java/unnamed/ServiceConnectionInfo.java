/*
 * Holder pairing a RemoteResultCallback with its RemoteInterface binder and ComponentName; the
 * three final references are set once in the constructor.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceConnectionInfo {
    public final RemoteResultCallback connection;
    public final RemoteInterface binder;
    public final ComponentName componentName;

    public ServiceConnectionInfo(RemoteResultCallback connection, RemoteInterface binder, ComponentName componentName) {
        this.connection = connection;
        this.binder = binder;
        this.componentName = componentName;
    }
}
