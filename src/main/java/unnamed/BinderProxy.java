/*
 * Holds an IBinder and hands it back from asBinder, so a raw binder can be used wherever a
 * RemoteInterface is expected.
 */
package unnamed;

import android.os.IBinder;

public class BinderProxy implements RemoteInterface
{
    public IBinder remote;

    public BinderProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return this.remote;
    }
}
