/*
 * Each method takes the target Guava service as its first argument, so callers need no instance of
 * this final class, and nothing is kept between calls. The Runnable and Callable overloads of
 * $default$schedule are chosen by the static type of the task argument. Results are returned as
 * the raw ScheduledFuture type.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Static forwarders: each schedule variant passes its arguments unchanged to the service's
 * matching method and returns that method's future.
 */
public final class ScheduleDefaults {
   public static ScheduledFuture $default$schedule(ListeningScheduledExecutorService service, Runnable runnable, long delay, TimeUnit unit) {
      return service.schedule(runnable, delay, unit);
   }

   public static ScheduledFuture $default$schedule(ListeningScheduledExecutorService service, Callable callable, long delay, TimeUnit unit) {
      return service.schedule(callable, delay, unit);
   }

   /**
    * With a fixed rate, each period is measured from the start of one run to the start of the
    * next.
    */
   public static ScheduledFuture $default$scheduleAtFixedRate(ListeningScheduledExecutorService service, Runnable runnable, long initialDelay, long period, TimeUnit unit) {
      return service.scheduleAtFixedRate(runnable, initialDelay, period, unit);
   }

   /**
    * With a fixed delay, each delay is measured from the end of one run to the start of the next.
    */
   public static ScheduledFuture $default$scheduleWithFixedDelay(ListeningScheduledExecutorService service, Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
      return service.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
   }
}
