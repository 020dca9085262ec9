package unnamed;

/**
 * Downloads one file of the loader's list that comes from the "new" host. Its path already starts
 * with "new/" and it is fetched from the resource host, like the desktop core files. Stored and
 * marked like ResourceDownloadTask's files.
 */
public class NewFileDownloadTask implements Runnable {
    public final LoaderScreen host;
    public final DownloadEntry entry;

    public NewFileDownloadTask(LoaderScreen host, DownloadEntry entry) {
        this.host = host;
        this.entry = entry;
    }

    @Override
    public void run() {
        try {
            byte[] data = ImageLoader.downloadBytes(GameClient.getInstance().resourceUrl + entry.path, null, null, null, null, 3);
            if (data == null) {
                host.showRetryDialog();
                return;
            }
            ImageLoader.storeBytes(data);
            ImageLoader.writeCheckMarker("arr_check_" + (int) entry.id, data.length);
            entry.ready = true;
            LoaderScreen.checkAllReady(host);
        } catch (Exception e) {
            host.showRetryDialog();
            host.files.clear();
            LoaderScreen.skipDownload = true;
        }
    }
}
