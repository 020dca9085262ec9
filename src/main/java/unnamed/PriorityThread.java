/*
 * Thread that sets its own Android thread priority before running the wrapped runnable.
 */
package unnamed;

public class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
    }

    @Override
    public void run() {
        // Called here, not in the constructor, so the priority applies to this new thread itself.
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
