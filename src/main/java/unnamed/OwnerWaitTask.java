package unnamed;

public class OwnerWaitTask implements Runnable {
    public final NetworkClient client;

    // Waits up to 20 seconds for a notification, then disconnects if the client is closing.
    @Override
    public void run() {
        try {
            // wait() requires holding the lock's monitor. A notify on readLock ends the wait
            // before the 20 seconds elapse.
            synchronized (this.client.readLock) {
                try {
                    this.client.readLock.wait(20000L);
                } catch (Exception e) {
                    CommonUtils.noOp();
                }
            }
            // Read after the monitor is released, so the check runs whether the wait ended by
            // notify or by timeout.
            if (this.client.closing) {
                this.client.disconnect();
            }
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    public OwnerWaitTask(NetworkClient client) {
        this.client = client;
    }
}
