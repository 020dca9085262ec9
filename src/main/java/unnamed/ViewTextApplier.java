/*
 * Runnable that, for each stored view, looks up text in the map by the id from
 * GravityUtils.getViewId and hands it to ViewUtils.applyText. The transition argument is not kept.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class ViewTextApplier
    implements Runnable {
    public final ArrayList views;
    public final Map textByViewId;
    
    public ViewTextApplier(TransitionBase transition, ArrayList views, Map textByViewId) {
        this.views = views;
        this.textByViewId = textByViewId;
    }

    @Override
    public void run() {
        int count = views.size();
        for (int i = 0; i < count; i++) {
            View view = (View) views.get(i);
            String id = GravityUtils.getViewId(view);
            // A view whose id has no map entry receives null.
            String text = (String) textByViewId.get(id);
            ViewUtils.applyText(view, text);
        }
    }
}
