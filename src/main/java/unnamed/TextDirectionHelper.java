/*
 * Gives StaticLayout builders the TextView's own text direction heuristic, and reports horizontal
 * scrolling from the TextView's horizontally-scrollable flag.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public class TextDirectionHelper extends TextViewDelegateBase {
    @Override
    public void configureBuilder(StaticLayout.Builder staticLayoutBuilder, TextView forTextView) {
        staticLayoutBuilder.setTextDirection(forTextView.getTextDirectionHeuristic());
    }

    @Override
    public boolean canScrollHorizontally(TextView forTextView) {
        return forTextView.isHorizontallyScrollable();
    }
}
