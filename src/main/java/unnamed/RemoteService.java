/*
 * Marker interface for Binder remote service interfaces, adding nothing beyond IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
