/*
 * Compares views by the text ViewTextReader reads from them, reporting a change when the old and
 * new texts differ.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public class KeyedItemComparator extends KeyComparator {

    @Override
    public Object getKey(View view) {
        return ViewTextReader.read(view);
    }

    @Override
    public boolean isDifferent(Object oldKey, Object newKey) {
        // XOR with true negates; TextUtils.equals treats two nulls as equal, so two null keys are
        // not different.
        return TextUtils.equals((CharSequence) oldKey, (CharSequence) newKey) ^ true;
    }

    public KeyedItemComparator(int i, Class cls, int i2, int i3) {
        super(i, cls, i2, i3);
    }
}
