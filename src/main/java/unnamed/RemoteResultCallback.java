/*
 * Binder-style callback interface with progress, result and status methods, each returning a
 * boolean and able to throw RemoteException.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteResultCallback extends IInterface {

    boolean onProgress(long j) throws RemoteException;

    boolean onResult(RemoteInterface remoteServiceInterface, Uri uri, Bundle bundle, List list) throws RemoteException;

    boolean onStatus(RemoteInterface remoteServiceInterface) throws RemoteException;
}
