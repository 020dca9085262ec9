/*
 * Inserts a delayed task into the shared DefaultDelay executor's queue. It wakes that executor's
 * thread when the new task becomes the queue's head. Insertion locks the task, then the queue, and
 * rechecks completion inside the queue lock. Result 1 (executor completed) throws
 * RejectedExecutionException; result 2 (task disposed) returns quietly.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.LockSupport;

public abstract class ScheduledEventLoop extends EventLoop {
    public ScheduledEventLoop() {
        super();
    }

    public abstract Thread getThread();

    public void scheduleDelayedTask(long now, DelayedTask task) {
        int result;
        DefaultDelay executor = DefaultDelay.INSTANCE;
        DelayedTask first = null;
        if(executor._isCompleted != 0) {
            result = 1;
        }
        else {
            DelayedTaskQueue queue = (DelayedTaskQueue) executor._delayed;
            if(queue == null) {
                // compareAndSet installs the new queue only if none is present; rereading _delayed
                // picks up whichever queue won, so concurrent first callers share one.
                ThreadElementBase.delayedUpdater.compareAndSet(executor, null, new DelayedTaskQueue(now));
                Object delayed = executor._delayed;
                Checks.checkNotNull(delayed);
                queue = (DelayedTaskQueue) delayed;
            }

            synchronized(task) {
                // A task already marked disposed is dropped without error.
                if(task.heap == EventLoopConstants.DISPOSED_TASK) {
                    result = 2;
                }
                else {
                    synchronized(queue) {
                        DelayedTask firstTask = (DelayedTask) queue.peek();
                        if(executor._isCompleted != 0) {
                            result = 1;
                        }
                        else {
                            long minTime;
                            // timeNow only moves forward, to the earlier of now and the head's
                            // time: timeNow 100, head at 150 and now 120 give 120. Differences
                            // rather than direct comparisons keep this correct across nanoTime
                            // wraparound.
                            if(firstTask == null) {
                                minTime = now;
                                queue.timeNow = minTime;
                            }
                            else {
                                minTime = firstTask.nanoTime;
                                if(minTime - now >= 0L) {
                                    minTime = now;
                                }

                                if(minTime - queue.timeNow > 0L) {
                                    queue.timeNow = minTime;
                                }
                            }

                            // A task due before timeNow is clamped to it, e.g. nanoTime 90 with
                            // timeNow 120 becomes 120.
                            if(task.nanoTime - queue.timeNow < 0L) {
                                task.nanoTime = queue.timeNow;
                            }

                            queue.add(task);
                            result = 0;
                        }
                    }
                }
            }
        }

        if(result != 0) {
            if(result == 1) {
                throw new RejectedExecutionException("executor has completed");
            }

            if(result != 2) {
                throw new IllegalStateException("unexpected result".toString());
            }
        }
        else {
            DelayedTaskQueue queue = (DelayedTaskQueue) executor._delayed;
            if(queue != null) {
                synchronized(queue) {
                    first = (DelayedTask) queue.peek();
                }
            }

            // Only a task that became the head moves the executor's next wake-up, so only then is
            // its thread unparked, and not when the caller is that thread.
            if(first == task) {
                Thread thread = executor.getThread();
                if(Thread.currentThread() != thread) {
                    LockSupport.unpark(thread);
                }
            }
        }
    }
}
