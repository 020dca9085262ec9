/*
 * Hooks emoji handling into an EditText. The constructor attaches an InputTextWatcher and installs
 * one editable factory that every helper shares. The overridden callbacks add at most one wrapper
 * to each key listener and input connection, and they switch the watcher on or off. Switching it
 * back on reprocesses the existing text against the emoji manager's current load state.
 */
package unnamed;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Helps an {@link EditText} display emojis.
 */

public class EmojiEditTextHelper extends TextInputCallbacks
{

    public final EditText editText;
    public final InputTextWatcher watcher;

    /**
     * Default constructor.
     *
     * @param editText The {@link EditText} instance.
     */
    public EmojiEditTextHelper(final EditText editText, final boolean useDefaultKeyListener)
    {
        this.editText = editText;
        this.watcher = new InputTextWatcher(editText, useDefaultKeyListener);
        this.editText.addTextChangedListener(this.watcher);
        // the shared editable factory is created lazily, once
        if (ChangeWatcherEditableFactory.instance == null)
        {
            // The second null check, made under the lock, stops two threads that both saw null
            // from each creating a factory.
            synchronized (ChangeWatcherEditableFactory.instanceLock)
            {
                if (ChangeWatcherEditableFactory.instance == null)
                {
                    ChangeWatcherEditableFactory.instance = new ChangeWatcherEditableFactory();
                }
            }
        }
        this.editText.setEditableFactory(ChangeWatcherEditableFactory.instance);
    }

    @Override
    public void setInputEnabled(final boolean enabled)
    {
        // Does nothing when the state is unchanged, so a repeated call neither unregisters nor
        // reprocesses again.
        if (this.watcher.enabled == enabled)
        {
            return;
        }

        if (watcher.delegateWatcher != null)
        {
            final EmojiManager emojiManager = EmojiManager.getInstance();
            Checks.checkNotNull(this.watcher.delegateWatcher, "initCallback cannot be null");
            // The manager's callback list changes only under its write lock, and the finally block
            // releases the lock even if removal throws.
            emojiManager.lock.writeLock().lock();
            try
            {
                emojiManager.callbacks.remove(this.watcher.delegateWatcher);
            }
            finally
            {
                emojiManager.lock.writeLock().unlock();
            }
        }

        this.watcher.enabled = enabled;

        if (enabled)
        {
            // Only enabling triggers a pass, so text entered while disabled is converted once
            // input resumes.
            InputTextWatcher.reprocessText(this.watcher.editText, EmojiManager.getInstance().getLoadState());
        }
    }

    @Override
    public KeyListener wrapKeyListener(final KeyListener keyListener)
    {
        // don't add if we have added.
        if (keyListener instanceof KeyListenerWrapper)
        {
            return keyListener;
        }

        if (keyListener == null)
        {
            return null;
        }

        // number key listeners are left unwrapped
        if (keyListener instanceof NumberKeyListener)
        {
            return keyListener;
        }

        // Reached only by a non-null listener that is neither wrapped already nor numeric.
        return new KeyListenerWrapper(keyListener);
    }

    @Override
    public InputConnection onCreateInputConnection(final InputConnection inputConnection, final EditorInfo editorInfo)
    {
        // if we already added, don't add.
        if (inputConnection instanceof EditorInputConnection)
        {
            return inputConnection;
        }

        // Wraps the connection the platform supplied, bound to this helper's EditText and the
        // given editor info.
        return new EditorInputConnection(this.editText, inputConnection, editorInfo);
    }

}
