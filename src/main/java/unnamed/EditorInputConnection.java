/*
 * Routes the input method's deletion requests through EmojiManager.handleDeletion on the
 * TextView's editable text, and calls the wrapped connection only when that returns false. When
 * EmojiManager is enabled and supported and an EditorInfo is given, the constructor also makes
 * sure editorInfo.extras exists and has the manager's editorInfoWriter write into it.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

/**
 * Input connection wrapper that handles emoji aware deletion and, when emoji support is
 * available, writes the emoji metadata into the editor info.
 */
public final class EditorInputConnection extends InputConnectionWrapper {

    public final TextView textView;
    public final EmptyPlaceholder connectionState;

    public EditorInputConnection(TextView textView, InputConnection inputConnection,
                          EditorInfo editorInfo) {
        // With mutable set to false, the wrapped connection given here cannot be replaced later.
        super(inputConnection, false);
        EmptyPlaceholder editorState = new EmptyPlaceholder();
        this.textView = textView;
        this.connectionState = editorState;
        if (EmojiManager.isEnabled()) {
            final EmojiManager emojiManager = EmojiManager.getInstance();
            if (emojiManager.isSupported() && editorInfo != null) {
                // The bundle is created first so that the writer always has extras to write into.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                emojiManager.editorInfoWriter
                        .writeTo(editorInfo);
            }
        }
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength,
                               int afterLength) {
        final Editable editable = textView.getEditableText();
        // The flag is false here because lengths are in UTF-16 char units; the code-point override
        // passes true.
        if (EmojiManager.handleDeletion(this, editable, beforeLength, afterLength,
                false)) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength,
                                           int afterLength) {
        final Editable editable = textView.getEditableText();

        if (EmojiManager.handleDeletion(this, editable, beforeLength, afterLength,
                true)) {
            return true;
        }

        return super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

}
