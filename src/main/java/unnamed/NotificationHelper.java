/*
 * Holds the given context and the NotificationManager obtained from it through the "notification"
 * system service name.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper {
    static {
        new HashSet();
    }

    public final Context appContext;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super();
        this.appContext = context;
        this.notificationManager = (NotificationManager)context.getSystemService("notification");
    }
}
