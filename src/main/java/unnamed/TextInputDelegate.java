/*
 * Forwards password-visibility changes and input filters to a ShowPasswordHelper, but only while
 * EmojiManager reports that it is enabled. While disabled, setShowPassword just records the flag
 * in the helper and updateFilters returns the filters unchanged. onToggled refreshes the
 * transformation only when switching to show.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

public class TextInputDelegate extends BaseTextToggle {

    public TextInputDelegate(TextView textView) {
        this.helper = new ShowPasswordHelper(textView);
    }

    public final ShowPasswordHelper helper;

    @Override
    public void onToggled(boolean showPassword) {
        if (this.shouldSkip()) {
            return;
        }
        ShowPasswordHelper gsh = this.helper;
        if (showPassword) {
            gsh.updateTransformation();
        }
    }

    @Override
    public void setShowPassword(boolean showPassword) {
        if (this.shouldSkip()) {
            // The flag is kept even while disabled, so the helper holds the current state when it
            // next applies the transformation.
            this.helper.showPassword = showPassword;
        } else {
            ShowPasswordHelper gsh = this.helper;
            gsh.showPassword = showPassword;
            // The transformation is updated before the filters are swapped, so the view's filter
            // list is rebuilt from the helper after the new flag is set.
            gsh.updateTransformation();
            InputFilter[] filters = gsh.textView.getFilters();
            gsh.textView.setFilters(gsh.updateFilters(filters));
        }
    }

    public final boolean shouldSkip() {
        return !EmojiManager.isEnabled();
    }

    @Override
    public InputFilter[] updateFilters(InputFilter[] filters) {
        if (this.shouldSkip()) {
            return filters;
        } else {
            ShowPasswordHelper scr = this.helper;
            return scr.updateFilters(filters);
        }
    }
}
