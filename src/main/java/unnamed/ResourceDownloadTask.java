/*
 * Downloads one resource for a LoaderScreen and makes up to three attempts, pausing one second
 * after each failed one. The URL joins GameClient's baseUrl and accessToken, the region index from
 * resolveRegion plus one, a slash and the entry path. On success it stores the bytes, refreshes
 * the cache that matches the path, writes a check marker, marks the entry ready and asks the host
 * to check whether every entry is ready.
 */
package unnamed;

public class ResourceDownloadTask implements Runnable {
    public final DownloadEntry entry;
    public final LoaderScreen host;

    @Override
    public void run() {
        try {
            byte[] data = ImageLoader.downloadBytes(GameClient.getInstance().baseUrl + GameClient.getInstance().accessToken + (GameClient.getInstance().resolveRegion(entry.path) + 1) + "/" + entry.path);
            if (data == null) {
                try {
                    // An interrupt only cuts the pause short, and the next attempt still runs.
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                }
                data = ImageLoader.downloadBytes(GameClient.getInstance().baseUrl + GameClient.getInstance().accessToken + (GameClient.getInstance().resolveRegion(entry.path) + 1) + "/" + entry.path);
                if (data == null) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e1) {
                    }
                    data = ImageLoader.downloadBytes(GameClient.getInstance().baseUrl + GameClient.getInstance().accessToken + (GameClient.getInstance().resolveRegion(entry.path) + 1) + "/" + entry.path);
                    // A null result after the third attempt shows the retry dialog but keeps
                    // host.files and skipDownload as they are, unlike the exception path below.
                    if (data == null) {
                        host.showRetryDialog();
                        return;
                    }
                }
            }
            ImageLoader.storeBytes(data);
            // The checks run in order, so a path that contains both "Client" and "Char" only saves
            // the client cache.
            if (entry.path.contains("Client")) {
                ObjectIconCache.saveClientCache();
            } else if (entry.path.contains("Char")) {
                ObjectIconCache.saveCharCache();
            } else if (entry.path.contains("font")) {
                TextRenderer.resetContexts();
            }
            // The marker key is arr_check_ followed by the entry id cast to int, and it records
            // the number of downloaded bytes.
            ImageLoader.writeCheckMarker("arr_check_" + (int) entry.id, data.length);
            entry.ready = true;
            LoaderScreen.checkAllReady(host);
        } catch (Exception e) {
            host.showRetryDialog();
            // An exception also empties the host's file list and sets the static skipDownload
            // flag.
            host.files.clear();
            LoaderScreen.skipDownload = true;
        }
    }

    public ResourceDownloadTask(LoaderScreen host, DownloadEntry entry) {
        this.host = host;
        this.entry = entry;
    }
}
