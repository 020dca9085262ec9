package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Receives a loaded typeface for a TextView and applies it only if that view's helper still has an
 * async font pending. The typeface is first rebuilt with the requested weight on API 28 and
 * higher. The view is held weakly, so a view that has been garbage-collected just leaves the
 * typeface stored in the state.
 */
public class TypefaceApplier extends FontLoadCallback {

    public TypefaceApplier(TextViewHelper state, int weight, int fontFamily, WeakReference<TextView> textViewWeakReference) {
        super();

        this.state = state;
        this.weight = weight;
        this.fontFamily = fontFamily;
        this.textViewWeakReference = textViewWeakReference;

    }

    public final TextViewHelper state;
    public final int weight;
    public final int fontFamily;
    public final WeakReference<TextView> textViewWeakReference;

    @Override
    public void applyFont(Typeface typeface) {
        final Typeface updatedTypeface;
        // A weight of -1 means no weight was requested. In that case, and below API 28, the
        // typeface is used unchanged.
        if (Build.VERSION.SDK_INT >= 28 && this.weight != -1) {
            // Bit 2 of fontFamily selects italic; for example, a value of 2 or 3 requests italic.
            final Typeface tmpTypeface = TypefaceCompatApi28.create(typeface, this.weight, (this.fontFamily & 2) != 0);
            updatedTypeface = tmpTypeface;
        } else {
            updatedTypeface = typeface;
        }

        final TextViewHelper state = this.state;
        // Nothing is stored or applied when no async font is pending.
        if (state.asyncFontPending) {
            state.fontTypeface = updatedTypeface;
            final TextView textView = this.textViewWeakReference.get();
            if (textView != null) {
                // An attached view is updated on its own thread.
                if (ViewAttachState.isAttachedToWindow(textView)) {
                    // The style is read now and passed to the task, so the task uses the style in
                    // effect when the font arrived.
                    final int style = state.style;
                    textView.post(new ApplyTypefaceTask(state, textView, updatedTypeface, style));
                } else {
                    textView.setTypeface(updatedTypeface, state.style);
                }
            }
        }
    }
}
