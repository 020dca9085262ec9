package unnamed;

/**
 * Runs once the local resources are loaded: reads the resource list from the resource host and
 * compares each file's stored size (its arr_check_ record) with the listed one. Files that differ,
 * or every file when forceUpdate is set, are downloaded after the user agrees to the total size
 * (event 2111); when nothing needs downloading the login screen opens. Without a resource host
 * there is no list and nothing to check. A failed read shows the retry dialog (2112).
 */
public class StartupCheckTask implements Runnable {
    // Name of the resource list on the resource host; one "id;path;host;size..." line per file.
    public static final String LIST_NAME = "files.txt";

    public final LoaderScreen loader;

    public StartupCheckTask(LoaderScreen loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        String url = GameClient.getInstance().resourceUrl;
        if (url != null && url.length() > 0 && !LoaderScreen.skipDownload) {
            byte[] list = ImageLoader.fetchBytes(url + LIST_NAME);
            if (list == null) {
                loader.showRetryDialog();
                return;
            }
            String[] lines = new String(list, java.nio.charset.StandardCharsets.UTF_8).split("\n");
            loader.files.clear();
            long total = 0;
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].trim().length() > 0) {
                    loader.parseFileEntry(i, lines);
                }
            }
            for (int i = 0; i < loader.files.size(); i++) {
                DownloadEntry d = (DownloadEntry) loader.files.get(i);
                if (!d.ready) {
                    d.ready = d.size == d.expectedSize && !LoaderScreen.forceUpdate;
                }
                if (!d.ready) {
                    total += d.expectedSize;
                }
            }
            // In KB, the unit of the download progress and of the size shown to the user.
            loader.totalBytes = (total + 1023) / 1024;
            LoaderScreen.forceUpdate = false;
            if (loader.totalBytes > 0) {
                loader.showDownloadSize(2111, loader, loader.totalBytes);
                return;
            }
            if (loader.fileWritten) {
                loader.showConfirm(PlatformStringTable.restartPrompt, 2002, loader);
                return;
            }
        }
        GameClient.getInstance().setScreen(LoginScreen.create());
    }
}
