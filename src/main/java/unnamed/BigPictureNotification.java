/*
 * Builds a platform big-picture notification style on the builder held by a NotificationData,
 * filling it from this class's public picture and large-icon fields. setBuilder chooses between
 * the Icon and Bitmap overloads by API level. The picture is passed as an Icon from Android 12 (S)
 * on, and the large icon from Android 6 (M) on. Before those levels only bitmap-type icons can be
 * passed. getTemplateName reports the compat style's class name.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public class BigPictureNotification extends NotificationStyle {
    @Override
    public void setBuilder(NotificationData builder) {
        // Creating the style with the builder attaches it to that builder, so the setters below
        // change the notification being built.
        Notification.BigPictureStyle bigPictureStyle =
                new Notification.BigPictureStyle(builder.builder).setBigContentTitle(null);
        IconCompat ePictureIcon = bigPicture;
        if (ePictureIcon != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bigPictureStyle.bigPicture(ePictureIcon.toIcon(builder.context));
            } else if (ePictureIcon.getType() == IconCompat.TYPE_BITMAP) {
                bigPictureStyle = bigPictureStyle.bigPicture(bigPicture.getBitmap());
            }
        }
        if (showLargeIcon) {
            IconCompat largeIconCompat = largeIcon;
            if (largeIconCompat != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    bigPictureStyle.bigLargeIcon(largeIcon.toIcon(builder.context));
                } else if (largeIconCompat.getType() == IconCompat.TYPE_BITMAP) {
                    bigPictureStyle.bigLargeIcon(largeIcon.getBitmap());
                } else {
                    // Below M a non-bitmap large icon has no Bitmap form, so null is passed, the
                    // same as when no large icon is set.
                    bigPictureStyle.bigLargeIcon((Bitmap) null);
                }
            } else {
                bigPictureStyle.bigLargeIcon((Bitmap) null);
            }
        }
        if (summaryShown) {
            bigPictureStyle.setSummaryText(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bigPictureStyle.showBigPictureWhenCollapsed(false);
            bigPictureStyle.setContentDescription(null);
        }
    }

    @Override
    public String getTemplateName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    public IconCompat bigPicture;

    public boolean showLargeIcon;

    public IconCompat largeIcon;
}
