/*
 * Checks the server host and port about once a second while workerStarted is true, setting
 * serverInfo.suffix to a checking status each time. Once the host is reachable, it sets the
 * reachable status, stops and clears workerStarted.
 */
package unnamed;

/**
 * Game Status Poller
 */
public class StatusPoller implements Runnable {
    public final GameClient client;

    public StatusPoller(GameClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // Another thread clearing workerStarted ends the loop at its next check.
        while (client.workerStarted) {
            try {
                if (CommonUtils.isHostReachable(client.serverInfo.host, client.serverInfo.port, 1)) {
                    client.serverInfo.suffix = PlatformStringTable.STATUS_REACHABLE;
                    break;
                }
                client.serverInfo.suffix = PlatformStringTable.STATUS_CHECKING;

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ignored) {
                }

            } catch (Exception e) {
            }
        }

        client.workerStarted = false;
    }
}
