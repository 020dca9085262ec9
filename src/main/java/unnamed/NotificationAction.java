/*
 * Holds one notification action button: icon, title, intent, extras and flags. The constructor
 * takes an icon resource id, a title and an intent. It fixes the other fields to defaults: no
 * remote inputs, no generated replies, not contextual, semantic action 0, and showing a user
 * interface. getIcon builds the icon lazily when only the resource id is known.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public class NotificationAction {
    public IconCompat icon;
    @Deprecated
    public int iconResId;
    public CharSequence title;
    public PendingIntent actionIntent;
    public boolean enabled;
    public final Bundle extras;
    public final boolean allowGeneratedReplies;
    public final RemoteInput[] remoteInputs;
    public final RemoteInput[] extraRemoteInputs;
    public boolean showsUserInterface;
    public boolean contextual;
    public final int semanticAction;

    public NotificationAction(int iconRes, CharSequence title, PendingIntent actionIntent) {
        // Resource id 0 means no icon, so icon stays null and iconResId stays 0.
        IconCompat iconCompat = iconRes == 0 ? null : IconCompat.createWithResource(null, "", iconRes);
        Bundle bundle = new Bundle();
        this.enabled = true;
        this.icon = iconCompat;
        // type 2 marks a resource-backed icon
        if (iconCompat != null && iconCompat.lKjWCroe() == 2) {
            this.iconResId = iconCompat.EUnkMJ();
        }
        // The title is passed through the builder's length limit before it is stored.
        this.title = NotificationBuilder.limitCharSequenceLength(title);
        this.actionIntent = actionIntent;
        this.extras = bundle;
        this.remoteInputs = null;
        this.extraRemoteInputs = null;
        this.showsUserInterface = true;
        this.semanticAction = 0;
        this.enabled = true;
        this.allowGeneratedReplies = false;
        this.contextual = false;
    }

    public IconCompat getIcon() {
        // The icon is built from the id only when it is missing and the id is non-zero. It is then
        // cached in icon for later calls.
        if (this.icon == null && this.iconResId != 0) {
            this.icon = IconCompat.createWithResource(null, "", this.iconResId);
        }
        return this.icon;
    }

}
