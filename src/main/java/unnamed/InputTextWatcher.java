/*
 * Text watcher that runs emoji processing on text added to an EditText. onTextChanged chooses a
 * path from EmojiManager's processing mode. Mode 1 processes the changed range in place, modes 0
 * and 3 register a lazily created filter tied to the EditText, and other modes do nothing.
 * reprocessText is a separate static helper that reprocesses a whole editable while keeping its
 * selection.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class InputTextWatcher implements TextWatcher {
    public final EditText editText;
    public final boolean forceEnabled;
    public FilterListener delegateWatcher;
    public boolean enabled;
    public int maxEmojiCount = Integer.MAX_VALUE;
    public int replaceMode = 0;

    public InputTextWatcher(EditText editText, boolean forceEnabled) {
        this.editText = editText;
        this.forceEnabled = forceEnabled;
        this.enabled = true;
    }

    public static void reprocessText(EditText editText, int sizeChangedWatcherCount) {
        // Runs only when exactly one size-change watcher is reported and the view exists and is
        // attached; otherwise nothing happens.
        if (sizeChangedWatcherCount == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiManager.getInstance().process(editable);
            // Offsets are captured before process and restored after it, and negative offsets are
            // skipped, so start 3 with end -1 places a caret at 3.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Returns early for editor previews, a disabled watcher, emoji support switched off unless
        // forceEnabled, changes where before exceeds count, and non-spannable text.
        if (this.editText.isInEditMode() || (!this.enabled || (!this.forceEnabled && !EmojiManager.isEmojiEnabled())) || before > count || !(charSequence instanceof Spannable)) {
            return;
        }
        int processingMode = EmojiManager.getInstance().getProcessingMode();
        if (processingMode != 0) {
            if (processingMode == 1) {
                // Only the inserted range is processed: start 5 with count 2 covers offsets 5 to
                // 7, limited by maxEmojiCount.
                EmojiManager.getInstance().processSpannable((Spannable) charSequence, start, start + count, this.maxEmojiCount, this.replaceMode);
                return;
            }
            if (processingMode != 3) {
                return;
            }
        }
        EmojiManager emojiManager = EmojiManager.getInstance();
        // The filter is created once and reused on later changes.
        if (this.delegateWatcher == null) {
            this.delegateWatcher = new WeakEditTextAction(this.editText);
        }
        emojiManager.registerFilter(this.delegateWatcher);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
