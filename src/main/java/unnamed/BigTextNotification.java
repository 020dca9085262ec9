/*
 * Wraps the platform expanded-text notification style: setBuilder binds a BigTextStyle to the
 * builder held by NotificationData, and getTemplateName reports the androidx compat class name for
 * that style.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;

public class BigTextNotification extends NotificationStyle {
    public CharSequence bigText;
    
    @Override
    public void setBuilder(final NotificationData contentBuilder) {
        final Notification.BigTextStyle bigText = new Notification.BigTextStyle(contentBuilder.builder).setBigContentTitle(null).bigText(this.bigText);
        // The summary text is cleared only when the inherited mSummaryTextSet flag is on.
        if (this.mSummaryTextSet) {
            bigText.setSummaryText(null);
        }
    }
    
    @Override
    public void addCompatExtras(final Bundle compatExtras) {
        super.addCompatExtras(compatExtras);
    }
    
    @Override
    public String getTemplateName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
}
