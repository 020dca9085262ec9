/*
 * Acts as the client-side Binder proxy for a remote custom tabs service. Each call obtains a
 * request and reply parcel and writes the service's interface token and the arguments. It then
 * sends a synchronous transaction with a fixed code, rethrows any exception the remote wrote, and
 * reads a single int reply as a boolean. Both parcels are recycled in a finally block, whether the
 * call returns or throws.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public class CustomTabsServiceProxy implements RemoteResultCallback {
    public IBinder remote;

    public CustomTabsServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public boolean onProgress(long value) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Must match the descriptor the remote stub checks before it reads any arguments.
            data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
            data.writeLong(value);
            // Code 2 selects the remote method; flag 0 makes the call synchronous, so the reply is
            // filled before transact returns.
            this.remote.transact(2, data, reply, 0);
            // Rethrows any exception the remote wrote into the reply, before the result int is
            // read.
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean onStatus(RemoteInterface remoteServiceInterface) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
            // remoteServiceInterface must be non-null here, since asBinder is called on it
            // directly.
            data.writeStrongBinder(remoteServiceInterface.asBinder());
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean onResult(RemoteInterface remoteServiceInterface, Uri uri, Bundle bundle, List list) throws RemoteException {
        boolean result = true;
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
            // Here a null interface is allowed and is sent as a null binder.
            if (remoteServiceInterface != null) {
                binder = remoteServiceInterface.asBinder();
            }
            data.writeStrongBinder(binder);
            // Each optional parcelable is preceded by a presence flag, 1 followed by the data or 0
            // alone, so the remote reads the flag first to know whether data follows.
            if (uri != null) {
                data.writeInt(1);
                uri.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Parcel writes a null list as a length of -1.
            data.writeTypedList(list);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            // Unlike the other calls, the result starts true and only a reply of 0 turns it false.
            if (reply.readInt() == 0) {
                result = false;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
