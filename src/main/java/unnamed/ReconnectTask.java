/*
 * Runnable that, when run, asks the given FragmentManagerImpl to execute its pending actions,
 * passing true.
 */
package unnamed;

public class ReconnectTask implements Runnable {
    public final FragmentManagerImpl fragmentManager;

    public ReconnectTask(FragmentManagerImpl fragmentManagerImpl) {
        this.fragmentManager = fragmentManagerImpl;
    }

    @Override
    public void run() {
        this.fragmentManager.executePendingActions(true);
    }
}
