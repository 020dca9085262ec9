/*
 * Stores the saved-state registry owner in the view's tag under a fixed id, after a null check on
 * the view.
 */
package unnamed;

import android.view.View;

import com.melsano.ninjaprivate.R;

public final class ViewTreeSavedStateUtils {
    public static final void setSavedStateOwner(View view, SavedStateRegistryOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }
}
