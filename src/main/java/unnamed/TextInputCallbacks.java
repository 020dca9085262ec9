/*
 * Abstract hooks that let a subclass wrap the input connection made for an editor, switch input on
 * or off, and wrap key listeners.
 */
package unnamed;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public abstract class TextInputCallbacks {
    public abstract InputConnection onCreateInputConnection(InputConnection base, EditorInfo outAttrs);
    public abstract void setInputEnabled(boolean enabled);
    public abstract KeyListener wrapKeyListener(KeyListener listener);
}
