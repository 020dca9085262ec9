package core.listener;

import com.badlogic.gdx.Input;

/**
 * Native dialogs the game asks the platform for: text input and alerts.
 */
public interface DialogTextListener {
    void show(Input.TextInputListener listener, String title, String text, String hint);
    int showAlert(String title, String msg);
    boolean isInputText(boolean b);
}
