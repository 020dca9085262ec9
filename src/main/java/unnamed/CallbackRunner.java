/*
 * Adapts a Worker to Runnable: run() calls the worker's start(), and the owner passed alongside is
 * only stored.
 */
package unnamed;

public class CallbackRunner implements Runnable {
    public final AnimatorHolder owner;
    public final Worker task;

    public CallbackRunner(AnimatorHolder owner, Worker worker) {
        this.owner = owner;
        this.task = worker;
    }

    @Override
    public void run() {
        this.task.start();
    }
}
