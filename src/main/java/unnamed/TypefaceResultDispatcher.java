/*
 * Posts each font result to the handler's thread: a zero style sends a runnable carrying the
 * typeface, and any other style sends one carrying the style code, each with the owner.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

public class TypefaceResultDispatcher {
    public final Handler handler;
    public final ValueHolder2 owner;

    public void dispatchTypefaceResult(final FontResult fontResult) {
        if (fontResult.style == 0) {
            final Typeface typeface = fontResult.typeface;
            this.handler.post(new TypefaceApplyRunnable(this, this.owner, typeface));
        } else {
            final int style = fontResult.style;
            this.handler.post(new ViewUpdateTask(this, this.owner, style));
        }
    }

    public TypefaceResultDispatcher(ValueHolder2 valueHolder, Handler handler) {
        this.owner = valueHolder;
        this.handler = handler;
    }
}
