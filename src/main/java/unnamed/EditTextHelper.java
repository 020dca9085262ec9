/*
 * Wraps an EditText after a Checks.checkNotNull test and exposes an EditTextHelperImpl built with
 * the processDefaultInputs flag as delegate.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextHelper {
    public final TextInputCallbacks delegate;

    public EditTextHelper(EditText editText, boolean processDefaultInputs) {
        Checks.checkNotNull(editText, "editText cannot be null");
        this.delegate = new EditTextHelperImpl(editText, processDefaultInputs);
    }
}
