/*
 * Builds and shows a single-line text dialog on the launcher with the given title, hint and
 * initial text, and stores it as the launcher's pending dialog. The cancel listener, enter-key
 * listener and selection runnable each receive this task. dismissDialog hides the soft keyboard
 * for the edit text and dismisses that pending dialog, so it needs run to have set both first.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.badlogic.gdx.Input;
import com.melsano.ninjaprivate.AndroidLauncher;

public class TextInputDialogTask implements Runnable {
    public final AndroidLauncher launcher;
    public EditText editText;
    public boolean dismissed;
    public final String hint;
    public final String initialText;
    public final Input.TextInputListener listener;
    public final String title;
    public String text;

    public static void dismissDialog(TextInputDialogTask task) {
        ((InputMethodManager) task.launcher.getSystemService("input_method")).hideSoftInputFromWindow(task.editText.getWindowToken(), 0);
        task.launcher.pendingDialog.dismiss();
    }

    @Override
    public void run() {
        // text is reset to the initial value each time the dialog is shown.
        this.text = this.initialText;
        AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.activity);
        this.editText = new EditText(AndroidLauncher.activity);
        builder.setTitle(this.title);
        this.editText.setHint(this.hint);
        this.editText.setText(this.initialText);
        this.editText.setSingleLine();
        this.editText.requestFocus();
        builder.setView(this.editText);
        builder.setCancelable(false);
        builder.setOnCancelListener(new SubmitHolder(this));
        this.launcher.pendingDialog = builder.show();
        // The cursor goes to the end of the initial text, and the selection runnable is posted to
        // the view's queue so it runs after show returns.
        this.editText.setSelection(this.editText.getText().length());
        this.editText.post(new SelectTextRunnable(this));
        this.editText.setOnKeyListener(new EnterKeyListener(this));
    }

    public TextInputDialogTask(AndroidLauncher androidLauncher, String initialText, String title, String hint, Input.TextInputListener listener) {
        this.launcher = androidLauncher;
        this.initialText = initialText;
        this.title = title;
        this.hint = hint;
        this.listener = listener;
    }
}
