package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * WrappedTransformationMethod, wraps a transformation method and runs emoji replacement on its result.
 */
public class WrappedTransformationMethod implements TransformationMethod {
    /** the wrapped transformation method instance. */
    public final TransformationMethod wrapped;

    /**
     * Creates a new WrappedTransformationMethod instance.
     *
     * @param wrapped the wrapped transformation method to use.
     */
    public WrappedTransformationMethod(TransformationMethod wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * {@inheritDoc}
     *
     * Replaces emojis in the transformed text when the emoji manager is in mode 1.
     */
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        //Do nothing if preview mode
        if(view.isInEditMode()){
            // In layout previews the source is returned untouched, skipping both the wrapped
            // method and emoji replacement.
            return source;
        }
        CharSequence wrappedBase = source;
        // With no wrapped method the source itself becomes the base text.
        if(wrapped != null){
            wrappedBase = wrapped.getTransformation(source, view);
        }
        // A null result from the wrapped method is returned as is, without emoji replacement.
        if(wrappedBase != null) {
            int mode = EmojiManager.getInstance()
                    .getMode();
            // Only mode 1 replaces emoji; any other mode returns the base text unchanged.
            if (mode == 1) {
                return EmojiManager.getInstance()
                        .replaceEmoji(wrappedBase);
            }
        }

        return wrappedBase;
    }

    @Override
    public void onFocusChanged(View view, CharSequence source, boolean focused, int direction, Rect previouslyFocusedRect) {
        if(wrapped != null) {
            wrapped.onFocusChanged(view, source, focused, direction, previouslyFocusedRect);
        }
    }
}
