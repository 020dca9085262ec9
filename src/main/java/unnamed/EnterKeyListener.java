/*
 * Key listener for a text-input dialog task: on Enter key-down it marks the task dismissed,
 * dismisses its dialog and cancels the launcher's pending dialog, then returns false so the key
 * still propagates.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public class EnterKeyListener implements View.OnKeyListener {
    public final TextInputDialogTask task;

    public EnterKeyListener(TextInputDialogTask task) {
        this.task = task;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            task.dismissed = true;
            TextInputDialogTask.dismissDialog(task);
            task.launcher.pendingDialog.cancel();
        }
        return false;
    }
}
