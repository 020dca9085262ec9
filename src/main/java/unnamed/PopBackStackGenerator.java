/*
 * Holds one queued back-stack pop. When run, it calls fragmentManager.popBackStackInternal with
 * the stored name, id and flags to fill records and isRecordPop. For a pop of the top entry
 * (negative id, null name) in a manager with a parent fragment, the child manager's pending
 * transactions run first. If any of them ran, it returns false without popping.
 */
package unnamed;

import java.util.ArrayList;

public class PopBackStackGenerator implements ListMerger {
    public final int flags;
    public final int id;
    public final String name;
    public final FragmentManagerImpl fragmentManager;

    public PopBackStackGenerator(FragmentManagerImpl manager, String name, int id, int flags) {
        this.fragmentManager = manager;
        this.name = name;
        this.id = id;
        this.flags = flags;
    }

    @Override
    public boolean merge(ArrayList<BackStackRecord> records, ArrayList<Boolean> isRecordPop) {
        if (fragmentManager.parentFragment != null && id < 0 && name == null) {
            var childManager = fragmentManager.parentFragment.getChildFragmentManager();
            if (childManager.executePendingTransactions()) {
                return false;
            }
        }
        return fragmentManager.popBackStackInternal(records, isRecordPop, name, id, flags);
    }
}
