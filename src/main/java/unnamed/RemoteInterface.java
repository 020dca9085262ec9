/*
 * An empty marker interface that gives a binder interface type its own name.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {}
