/*
 * Cancels the wrapped scheduled future once a Task completes, whatever the outcome, passing false
 * so a run already in progress is not interrupted.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

public final class CancelFutureOnComplete implements OnCompleteListener {
   public final ScheduledFuture future;

   @Override
   public final void onComplete(Task task) {
      this.future.cancel(false);
   }

   public CancelFutureOnComplete(ScheduledFuture future) {
      this.future = future;
   }
}
