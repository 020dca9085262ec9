package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melsano.ninjaprivate.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class UnhandledKeyEventManager {

    public WeakHashMap viewsWithListeners = null;
    public SparseArray viewTags = null;
    public WeakReference lastFocusedView = null;

    public static UnhandledKeyEventManager getOrCreate(View root) {
        UnhandledKeyEventManager manager = (UnhandledKeyEventManager) root.getTag(R.id.tag_unhandled_key_event_manager);
        if (manager == null) {
            manager = new UnhandledKeyEventManager();
            root.setTag(R.id.tag_unhandled_key_event_manager, manager);
        }
        return manager;
    }

    /**
     * Recursively walks the view hierarchy looking for the deepest child view that consumes an event not handled
     * by any other Views. When an unhandled key event is found, the listeners for that View are dispatched.
     */
    public final View dispatchUnhandledKeyEvent(View view, KeyEvent event) {
        if (viewsWithListeners == null || !viewsWithListeners.containsKey(view)) {
            return null;
        }

        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                final View consumer = dispatchUnhandledKeyEvent(viewGroup.getChildAt(i), event);
                if (consumer != null) {
                    return consumer;
                }
            }
        }
        return dispatchToListeners(view, event) ? view : null;
    }

    /**
     * Dispatches an unhandled {@link KeyEvent}, giving priority to most recently added listeners.
     */
    public final boolean dispatchToListeners(View view, KeyEvent event) {
        ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (((View.OnUnhandledKeyEventListener) listeners.get(i)).onUnhandledKeyEvent(view, event)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final ArrayList EMPTY_LIST = new ArrayList();
}
