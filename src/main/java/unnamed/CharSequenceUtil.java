/*
 * Builds an Android notification in two stages: callers store settings on this object, then
 * build() passes them to a Notification.Builder. The icon, defaults and flags live on the holder
 * notification, while the text, intent and priority live in the fields. build() can be called more
 * than once, and each call makes a fresh notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Notification builder: callers set the icon, defaults and flags on {@link #notification} and the
 * rest through the fields and setters; build() makes the notification for the given channel.
 */
public class CharSequenceUtil {
    public final Context context;
    public final String channelId;
    /**
     * Only a holder for the icon, defaults and flags that build() reads; it is never returned
     * itself.
     */
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    public CharSequence contentText;
    public int priority;

    public CharSequenceUtil(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public CharSequenceUtil setContentText(CharSequence text) {
        contentText = text;
        return this;
    }

    public CharSequenceUtil setAutoCancel(boolean autoCancel) {
        // Sets or clears only the auto-cancel bit, so other flag bits stay as they were.
        if (autoCancel) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }

    public Notification build() {
        // The channel constructor exists from API 26 (O); older versions ignore channelId.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setDefaults(notification.defaults)
                .setPriority(priority);
        Notification built = builder.build();
        // The flags are ORed in rather than assigned, so the builder's own flags stay and
        // auto-cancel carries over.
        built.flags |= notification.flags;
        return built;
    }
}
