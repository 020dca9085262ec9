/*
 * Saves the set of class names for a restart. On construction it registers itself with the
 * registry under the "androidx.savedstate.Restarter" key. saveState writes the names in their
 * insertion order, with duplicates removed by the LinkedHashSet, under "classes_to_restore".
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SavedStateProvider implements SavedStateSource {

    public final Set classes;

    public SavedStateProvider(StateRegistry registry) {
        Checks.checkNotNull(registry, "registry");
        classes = new LinkedHashSet();
        registry.register(
                "androidx.savedstate.Restarter",
                this);
    }

    @Override
    public Bundle saveState() {
        Bundle res = new Bundle();
        res.putStringArrayList(
                "classes_to_restore",
                new ArrayList<>(classes));
        return res;
    }
}
