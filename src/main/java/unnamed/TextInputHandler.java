/*
 * Abstract base for text input handlers: it keeps the InputSettings given at construction in the
 * final host field, and subclasses supply starting input from an EditorInfo, transforming text
 * ranges and finishing input.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class TextInputHandler {

    public final InputSettings host;

    public TextInputHandler(final InputSettings settings) {
        this.host = settings;
    }

    public abstract void startInput(EditorInfo editorInfo);

    public abstract CharSequence transformText(CharSequence text,
                                               int start,
                                               int end,
                                               int limit,
                                               boolean flag);

    public abstract void finishInput();
}
