/*
 * Runnable task holding a TaskRunner: running it clears the pending flag, then asks that runner to
 * execute its pending task. The latch starts at a count of one.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class PendingTaskRunner extends BaseTask implements Runnable {
   public final TaskRunner taskRunner;
   public final CountDownLatch doneLatch = new CountDownLatch(1);
   public boolean pending;

   public PendingTaskRunner(TaskRunner taskRunner) {
      this.taskRunner = taskRunner;
   }

   @Override
   public void run() {
      this.pending = false;
      this.taskRunner.executePendingTask();
   }
}
