/*
 * Ends postponement for the record's fragments. It clears each active fragment's enter-start
 * listener, restarts postponed fragments only when count is positive, and then runs the record's
 * transitions.
 */
package unnamed;

import java.util.List;

public class PostponedTransitionStarter implements Disposable2 {
    public boolean started;
    public BackStackRecord holder;
    public int count;

    public void startTransitions() {
        boolean started = this.count > 0;
        for (Fragment fragment : (List<Fragment>) this.holder.transitionHelper.fragmentManager.getActiveFragments()) {
            fragment.setOnStartEnterTransitionListener(null);
            if (started && fragment.isPostponed()) {
                fragment.startPostponedEnterTransition();
            }
        }
        this.holder.transitionHelper.runTransitions(this.holder, this.started, !started, true);
    }
}
