/*
 * Base for notification styles: each subclass names its template and accepts a builder, and
 * addCompatExtras writes that name into the extras bundle.
 */
package unnamed;

import android.os.Bundle;

public abstract class NotificationStyle
{
	public CharSequenceUtil builder;
    public boolean summaryShown = false;

    public abstract String getTemplateName();

    public abstract void setBuilder(NotificationData builder);

    public void addCompatExtras(Bundle bundle) {
        // When summaryShown is set, the summary text entry is written as null.
        if (summaryShown) {
            bundle.putCharSequence("android.summaryText", null);
        }
        String templateName = getTemplateName();
        if (templateName != null) {
            bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", templateName);
        }
    }
}
