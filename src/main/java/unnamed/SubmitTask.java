/*
 * When the task's dismissed flag is set, clears it and passes the edited text to the listener.
 * Otherwise, if the text still equals the initial text, shows the prompt again with the same
 * listener, title, text and hint. Either way the dialog is then dismissed.
 */
package unnamed;

public class SubmitTask
implements Runnable {
    public final SubmitHolder holder;

    @Override
    public void run() {
        TextInputDialogTask task = holder.task;
        if (task.dismissed) {
            task.dismissed = false;
            task.listener.input(task.editText.getText().toString());
        } else if (task.initialText.equals(task.text)) {
            TextInputDialogTask current = holder.task;
            current.launcher.show(current.listener, current.title, current.initialText, current.hint);
        }
        TextInputDialogTask.dismissDialog(holder.task);
    }

    public SubmitTask(SubmitHolder holder) {
        this.holder = holder;
    }
}
