package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard on the text dialog's field once the dialog is shown.
 */
public class SelectTextRunnable implements Runnable {
    public final TextInputDialogTask task;

    public SelectTextRunnable(TextInputDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((InputMethodManager) task.launcher.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(task.editText, 0);
    }
}
