/*
 * A background loop that waits on GameUiRenderer.lock for queued DownloadEntry items, processes
 * each through processCachedLoad, then wakes one waiter on ioLock. It runs until
 * KeyState.hasExtraCount reports true, then clears GameUiRenderer.started and exits.
 */
package unnamed;

public class QueueWorker implements Runnable {
    public void run() {
        while (true) {
            // The exit condition is checked once per pass, so the worker stops only after the
            // current batch and wait end.
            if (!KeyState.hasExtraCount()) {
                try {
                    synchronized (GameUiRenderer.lock) {
                        try {
                            if (GameUiRenderer.pendingQueue.size() == 0) {
                                // It waits only when the queue is empty, and wakes after at most
                                // an hour even with no notify, so the loop keeps running.
                                GameUiRenderer.lock.wait(3600000L);
                            }
                        } catch (Exception e) {
                            CommonUtils.noOp();
                        }
                    }
                    // The queue is drained outside the lock, taking entries from the front in
                    // order.
                    while (GameUiRenderer.pendingQueue.size() > 0) {
                        DownloadEntry entry = (DownloadEntry) GameUiRenderer.pendingQueue.remove(0);
                        GameUiRenderer.processCachedLoad(entry);
                    }
                    synchronized (GameUiRenderer.ioLock) {
                        // After a batch, one thread waiting on ioLock is woken so it can go on.
                        GameUiRenderer.ioLock.notify();
                    }
                } catch (Exception e) {
                    CommonUtils.noOp();
                }
            } else {
                // Clearing started before returning lets other code see that the worker has
                // stopped.
                GameUiRenderer.started = false;
                return;
            }
        }
    }
}
