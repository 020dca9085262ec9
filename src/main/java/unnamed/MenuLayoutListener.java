/*
 * On each global layout pass, while the host is showing and its first entry is not hidden, it
 * dismisses the host if the anchor view is null or not shown, and otherwise calls show on every
 * entry's model.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

public class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PopupHost host;

    public MenuLayoutListener(PopupHost popupHost) {
        host = popupHost;
    }

    @Override
    public void onGlobalLayout() {
        // An empty entry list skips the pass; only the first entry's hidden flag is checked.
        if (host.isShowing() && host.entries.size() > 0) {
            MenuEntry overlay = (MenuEntry) host.entries.get(0);
            if (!overlay.model.hidden) {
                View decor = host.anchorView;
                if (decor == null || !decor.isShown()) {
                    host.dismiss();
                } else {
                    for (MenuEntry entry : (List<MenuEntry>) host.entries) {
                        entry.model.show();
                    }
                }
            }
        }
    }
}
