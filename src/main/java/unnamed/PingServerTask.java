package unnamed;

/**
 * Checks once whether one server of the picker answers, and writes the result into its suffix.
 */
public class PingServerTask implements Runnable {
    public final ServerSelectScreen screen;
    public final Label server;

    public PingServerTask(ServerSelectScreen screen, Label server) {
        this.screen = screen;
        this.server = server;
    }

    @Override
    public void run() {
        try {
            server.suffix = PlatformStringTable.STATUS_CHECKING;
            if (CommonUtils.isHostReachable(server.host, server.port, 1)) {
                server.suffix = PlatformStringTable.STATUS_REACHABLE;
            }
        } catch (Exception e) {
        }
    }
}
