/*
 * Reads a TextView's horizontal-scrolling flag by reflection, with false as the default, and adds
 * no layout options.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public class TextViewHelper {
    public boolean isHorizontallyScrolling(TextView textView) {
        return (Boolean) ReflectionUtils.invokeOrDefault(textView, "getHorizontallyScrolling", Boolean.FALSE);
    }

    /**
     * Adds no options; the builder stays as the caller set it up.
     */
    public void applyLayoutOptions(StaticLayout.Builder builder, TextView textView) {
    }
}
