/*
 * Routes text input requests: on desktop it shows a Swing dialog, and elsewhere it hands the
 * request to the static textListener, which must be set first.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import core.listener.DialogTextListener;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class TextInputDialogs {
    public static JDialog dialog;

    public static DialogTextListener textListener;


    public static void showTextInput(Input.TextInputListener listener, String title, String initialValue, String hint) {
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            textListener.show(listener, title, initialValue, hint);
        } else {
            if (dialog != null) {
                // Any dialog from an earlier request is hidden before the new one is queued.
                dialog.setVisible(false);
                dialog.setEnabled(true);
            }

            // Returns at once; the answer reaches listener later, from the Swing event thread.
            SwingUtilities.invokeLater(new TextInputDialogRunnable(initialValue, hint, title, listener));
        }
    }
}
