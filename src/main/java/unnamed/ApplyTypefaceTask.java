/*
 * A Runnable that applies a stored typeface and style to a stored TextView when it runs, so the
 * change can be posted for later.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public class ApplyTypefaceTask implements Runnable
{
    public final TextView textView;
    public final int style;
    public final Typeface typeface;

    public ApplyTypefaceTask(TextViewHelper host, TextView textView, Typeface typeface, int style) {
        this.textView = textView;
        this.typeface = typeface;
        this.style = style;
    }

    @Override
    public void run() {
        // The style int is passed along with the typeface, so the view applies both together.
        textView.setTypeface(typeface, style);
    }
}
