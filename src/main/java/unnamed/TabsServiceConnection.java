package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * onServiceDisconnected is not implemented here and remains for subclasses.
 */
public abstract class TabsServiceConnection implements ServiceConnection {

    /**
     * Called when a connection with the tabs service has been established.
     *
     * @param name    The concrete component name of the service that has
     *                been connected.
     * @param link    The client to communicate with the service.
     */
    public abstract void onCustomTabsServiceConnected(ComponentName name,
                                                      TabsClient link);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The raw binder is wrapped in a client, so subclasses receive a TabsClient instead of an
        // IBinder. The final modifier stops overrides from skipping this.
        onCustomTabsServiceConnected(name,
                new ConnectedTabsClient(this,
                        CustomTabsServiceStub.fromBinder(service),
                        name));
    }
}
