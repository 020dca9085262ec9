/*
 * Picks the text helper once, at construction: ShowPasswordHelper when isDamaging is true,
 * otherwise TextInputDelegate; textView must be non-null.
 */
package unnamed;

import android.widget.TextView;

public final class FontTextHelper {

    public final BaseTextToggle helper;

    public FontTextHelper(TextView textView, boolean isDamaging) {
        ArgumentChecks.notNull(textView, "textView cannot be null");
        if (!isDamaging) {
            this.helper = new TextInputDelegate(textView);
        } else {
            this.helper = new ShowPasswordHelper(textView);
        }

    }
}
