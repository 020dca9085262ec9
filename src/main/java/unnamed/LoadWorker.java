package unnamed;

/**
 * Third loader thread of GameUiRenderer: on each notify on lock it loads the entries queued in
 * drawQueue from the cache, like QueueWorker does for pendingQueue. It exits once
 * KeyState.hasExtraCount() is true.
 */
public class LoadWorker implements Runnable {
    public void run() {
        while (!KeyState.hasExtraCount()) {
            try {
                synchronized (GameUiRenderer.lock) {
                    if (GameUiRenderer.drawQueue.size() == 0) {
                        GameUiRenderer.lock.wait(3600000L);
                    }
                }
                while (GameUiRenderer.drawQueue.size() > 0) {
                    GameUiRenderer.processCachedLoad((DownloadEntry) GameUiRenderer.drawQueue.remove(0));
                }
            } catch (Exception e) {
                CommonUtils.noOp();
            }
        }
    }
}
