/*
 * Runnable that applies a Typeface to the holder's wrapped target when run, and does nothing if
 * wrapped is null at that moment; the dispatcher argument is not kept.
 */
package unnamed;

import android.graphics.Typeface;

public class TypefaceApplyRunnable implements Runnable {
    public final ValueHolder2 holder;
    public final Typeface typeface;

    public TypefaceApplyRunnable(TypefaceResultDispatcher typefaceResultDispatcher, ValueHolder2 holder, Typeface typeface) {
        this.holder = holder;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        if (this.holder.wrapped != null) {
            this.holder.wrapped.apply(this.typeface);
        }
    }
}
