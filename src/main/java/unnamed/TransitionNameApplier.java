/*
 * A Runnable that applies names to paired views by index. For each i below count it names the i-th
 * source view with the i-th source name and the i-th target view with the i-th target name. Each
 * list needs at least count entries, or get throws IndexOutOfBoundsException. The TransitionBase
 * argument is not kept.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public class TransitionNameApplier implements Runnable {
    public final int count;
    public final ArrayList sourceViews;
    public final ArrayList sourceNames;
    public final ArrayList targetViews;
    public final ArrayList targetNames;

    @Override
    public void run() {
        for (int i = 0; i < this.count; i++) {
            GravityUtils.applyName((View) this.sourceViews.get(i), (String) this.sourceNames.get(i));
            TransitionCompat.setTargetName((View) this.targetViews.get(i), (String) this.targetNames.get(i));
        }
    }

    public TransitionNameApplier(TransitionBase transitionBase, int count, ArrayList sourceViews, ArrayList sourceNames, ArrayList targetViews, ArrayList targetNames) {
        this.count = count;
        this.sourceViews = sourceViews;
        this.sourceNames = sourceNames;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }
}
