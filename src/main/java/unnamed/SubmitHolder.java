package unnamed;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

/**
 * When the text dialog is cancelled, SubmitTask hands the outcome to the game on its own thread.
 */
public class SubmitHolder implements DialogInterface.OnCancelListener {
    public final TextInputDialogTask task;

    public SubmitHolder(TextInputDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Gdx.app.postRunnable(new SubmitTask(this));
    }
}
