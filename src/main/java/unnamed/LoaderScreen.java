/*
 * Startup loader: the constructor starts a background resource load, and update starts a
 * StartupCheckTask thread once the client is initialized. parseFileEntry turns each line of a file
 * list into a DownloadEntry and appends it to files. Event 2111 starts one download thread for
 * each entry not yet ready, 2112 schedules the startup check again, and 2002 restarts the app.
 * While downloads run, update moves the progress bar from NetworkClient's byte count, capped at 99
 * percent until checkAllReady finds every entry ready.
 */
package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

public class LoaderScreen extends SpriteLayer {
    public static boolean ignoreCache = false;
    /**
     * When true, update leaves the progress dialog untouched.
     */
    public static boolean skipDownload = false;
    public static boolean forceUpdate = false;
    public static boolean offline = false;
    /**
     * Copied into the progress total when downloads start, cast to int there.
     */
    public long totalBytes;
    public AppFlags dialog;
    public Vector files = new Vector();
    /**
     * Set by checkAllReady; afterwards update lets the dialog update itself instead of advancing
     * progress by hand.
     */
    public boolean allReady;
    public Image background = PixmapUtils.loadPixmap("a");
    public String versionInfo = CommonUtils.toVersionString(GameClient.getInstance().versionCode);
    /**
     * True at creation and after each retry; update uses it to start one StartupCheckTask once the
     * client is initialized.
     */
    public boolean startPending = true;
    public boolean fileWritten = false;

    public LoaderScreen() {
        GameClient client = GameClient.getInstance();
        // The loaded flags are reset before the loader thread starts, so they read false until
        // something sets them again.
        boolean saveMap = ImageLoader.loadFlag("arr_savemap");
        client.resourcesLoaded = false;
        client.mapLoaded = false;
        new Thread(new ResourceLoadTask(client, saveMap)).start();
    }

    /**
     * Splits line i on semicolons into id, path, host and size fields; size starts at the stored
     * check value for that id and expectedSize at 1. Parse errors are ignored, and the entry is
     * still appended however far it got.
     */
    public final void parseFileEntry(int i, String[] strArr) {
        DownloadEntry d = new DownloadEntry();
        try {
            String[] fields = strArr[i].split(";");
            d.id = Short.parseShort(fields[0]);
            d.path = fields[1].trim();
            d.host = fields[2].trim();
            d.size = ImageLoader.loadInt("arr_check_" + ((int) d.id));
            d.expectedSize = 1;
            if (d.isNewFile()) {
                // New files are stored under the new/ prefix and are later fetched by
                // NewFileDownloadTask.
                d.path = ("new/" + fields[1].trim());
            }
            // Four runtime files take their expected size from field 3 and are measured on disk
            // instead of relying on stored values.
            if (d.path.contains("jasr.dll") || d.path.contains("nj.exe") || d.path.contains("core.jar") || d.path.contains("gdx.jar")) {
                String str = "";
                d.expectedSize = Integer.parseInt(fields[3].trim());
                // When the hash of the home directory matches the fixed value, the entry is marked
                // ready without any file being read.
                if (CommonUtils.hashString(System.getProperty("user.home")).equals("2b2a24bfad7173caf1e2bdd213db02de")) {
                    d.ready = true;
                } else {
                    String str2 = "";
                    // Each runtime file maps to its installed path, which is read for its size,
                    // and to an underscore-prefixed path under jre\bin where a downloaded copy is
                    // written.
                    if (d.path.contains("jasr.dll")) {
                        str2 = "C:\\NinjaOrigin\\jre\\bin\\jasr.dll";
                        str = "C:\\NinjaOrigin\\jre\\bin\\_jasr.dll";
                    } else if (d.path.contains("nj.exe")) {
                        str2 = "C:\\NinjaOrigin\\nj.exe";
                        str = "C:\\NinjaOrigin\\jre\\bin\\_nj.exe";
                    } else if (d.path.contains("core.jar")) {
                        str2 = "C:\\NinjaOrigin\\ninja_lib\\core.jar";
                        str = "C:\\NinjaOrigin\\jre\\bin\\_core.jar";
                    } else if (d.path.contains("gdx.jar")) {
                        str2 = "C:\\NinjaOrigin\\ninja_lib\\gdx.jar";
                        str = "C:\\NinjaOrigin\\jre\\bin\\_gdx.jar";
                    }
                    byte[] localFile = CommonUtils.readFile(str2);
                    // A missing local file counts as size 0, and that always forces a download
                    // below.
                    d.size = localFile != null ? localFile.length : 0;
                    d.ready = true;
                    // A marker file or dev mode accepts the local size as correct, so only an
                    // empty or missing file is fetched.
                    if (new File("C:\\NinjaOrigin\\jre\\bin\\jasr1.txt").exists() || GameClient.devMode) {
                        d.expectedSize = d.size;
                    }
                    // Downloads when the sizes differ or the local file is empty; for example, an
                    // expected 5000 against a local 4800 fetches the file.
                    if (!(d.expectedSize == d.size && d.size != 0)) {
                        byte[] downloaded = ImageLoader.fetchBytes(GameClient.getInstance().resourceUrl + d.path);
                        // A failed fetch shows the retry dialog and returns before this entry is
                        // added to files.
                        if (downloaded == null) {
                            showRetryDialog();
                            return;
                        } else if (System.getProperty("user.dir").toLowerCase().startsWith("c:\\")) {
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(str);
                                fileOutputStream.write(downloaded);
                                fileOutputStream.close();
                            } catch (Exception e) {
                            } catch (Throwable th) {
                                throw th;
                            }
                            this.fileWritten = true;
                        }
                    }
                }
                // The entry now counts as fully present.
                d.size = d.expectedSize;
            } else {
                // Other files take their expected size from field 3 when new, otherwise from
                // column 3 plus getPlatformColumn for the path.
                d.expectedSize = Integer.parseInt((d.isNewFile() ? fields[3] : fields[GameClient.getInstance().getPlatformColumn(d.path) + 3]).trim());
            }
            GameClient.getInstance();
        } catch (Exception e2) {
        }
        this.files.add(d);
    }

    /**
     * Each call adds 20000 to the shared retry timeout while it is below 120000; for example,
     * 100000 becomes 120000 and later calls leave it there. The dialog reports event 2112 when
     * confirmed.
     */
    public final void showRetryDialog() {
        if (CommonUtils.retryTimeout < 120000) {
            CommonUtils.retryTimeout += 20000;
        }
        MessageDialog m = new MessageDialog(PlatformStringTable.connectErrorMsgs, this, 0, 2112);
        m.child = this;
        m.okButton.label = PlatformStringTable.retryLabel;
        pushScreen(m);
    }

    /** Runs the start check again, as the OK of the retry dialog (2112) does. */
    public void retry() {
        this.startPending = true;
    }

    /**
     * Returns at the first entry that is not ready; when all are ready, including when the list is
     * empty, it sets allReady and marks the dialog's progress done.
     */
    public static void checkAllReady(LoaderScreen sk) {
        for (int i = 0; i < sk.files.size(); i++) {
            if (!((DownloadEntry) sk.files.get(i)).ready) {
                return;
            }
        }
        sk.allReady = true;
        if (sk.dialog != null) {
            sk.dialog.battleState.done = true;
        }
    }

    @Override
    public void onIdle() {
        this.background.release();
    }

    @Override
    public void onSpriteEvent(LayoutInfo vw, int i, int i2) {
        if (vw.left == 2002) {
            MainGame.getInstance().restartApp();
        }
        if (vw.left == 2112) {
            this.startPending = true;
        } else if (vw.left == 2111) {
            // Creates the progress dialog sized to totalBytes and resets the network byte counter
            // so progress starts from zero, then starts one thread for each entry not yet ready,
            // with the task chosen by whether the file is new.
            this.dialog = new AppFlags(this);
            this.dialog.battleState.total = (int) this.totalBytes;
            NetworkClient.getInstance().bytesReceived = 0;
            for (int i3 = 0; i3 < this.files.size(); i3++) {
                DownloadEntry d = (DownloadEntry) this.files.get(i3);
                if (!d.ready) {
                    if (d.isNewFile()) {
                        new Thread(new NewFileDownloadTask(this, d)).start();
                    } else {
                        new Thread(new ResourceDownloadTask(this, d)).start();
                    }
                }
            }
        }
    }

    @Override
    public void update() {
        super.update();
        if (this.dialog != null && !skipDownload) {
            if (!this.allReady) {
                BattleState battleState = this.dialog.battleState;
                // Received bytes become kilobytes; when that count is not ahead of progress,
                // progress grows by total/10000 instead. For example, total 50000, progress 3000
                // and 2990 KB received give 3005.
                int i = NetworkClient.getInstance().bytesReceived / 1024;
                int i2 = battleState.progress;
                if (i2 >= i) {
                    // no new data: creep forward slowly
                    i = battleState.total / 10000 + i2;
                }
                battleState.progress = i;
                // Held at 99 percent of the total, 49500 of 50000 for example, until allReady is
                // set.
                int i3 = (battleState.total * 99) / 100;
                if (battleState.progress > i3) {
                    battleState.progress = i3;
                }
            } else {
                this.dialog.update();
            }
        }
        // The flag is cleared before the thread starts, so each request runs one startup check.
        if (this.startPending && GameClient.getInstance().isInitialized()) {
            this.startPending = false;
            new Thread(new StartupCheckTask(this)).start();
        }
    }

    @Override
    public void draw(Canvas2 s) {
        // Until assets are ready the screen is filled and the splash image drawn at its center
        // using the client's image size; after that the image is released and the base class
        // draws.
        if (!MainGame.assetsReady) {
            s.setColor(-1);
            s.fillRect(0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
            if (this.background != null) {
                s.drawRegion(this.background, 0, 0, this.background.width, this.background.height, 0, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight / 2, GameClient.getInstance().imageWidth, GameClient.getInstance().imageHeight, 3);
            }
        } else {
            this.background.release();
            super.draw(s);
        }
        // On iOS the version is drawn first, and the network status is drawn only once the dialog
        // exists and only outside dev mode.
        if (Gdx.app.getType() == ApplicationType.iOS) {
            TextRenderer.drawText(s, PlatformStringTable.versionLabel + this.versionInfo, (this.width - 8) - MainGame.getInstance().safeAreaMargin, 8, 1, -1);
            if (this.dialog == null) {
                return;
            }
            if (!GameClient.devMode) {
                TextRenderer.drawText(s, PlatformStringTable.networkPrefix + NetworkClient.getInstance().getStatusText(), 8 + MainGame.getInstance().safeAreaMargin, 8, 0, -1);
            }
            this.dialog.draw(s);
            return;
        }
        TextRenderer.drawText(s, PlatformStringTable.networkPrefix + NetworkClient.getInstance().getStatusText(), 8 + MainGame.getInstance().safeAreaMargin, 8, 0, -1);
        TextRenderer.drawText(s, PlatformStringTable.versionLabel + this.versionInfo, (this.width - 8) - MainGame.getInstance().safeAreaMargin, 8, 1, -1);
        if (this.dialog != null) {
            this.dialog.draw(s);
        }
    }

    /**
     * Divides j by 1024 for the whole part and the remainder by 102 for one digit, so 2560 gives
     * 2.5MB; the dialog reports event i and carries c as its child.
     */
    public void showDownloadSize(int i, GameUiRenderer c, long j) {
        String[] strArr = new String[PlatformStringTable.updateMsgs.length];
        strArr[0] = CommonUtils.formatString(PlatformStringTable.updateMsgs[0], "" + (j / 1024) + "." + ((j % 1024) / 102) + "MB");
        strArr[1] = PlatformStringTable.updateMsgs[1];
        MessageDialog m = new MessageDialog(strArr, this, 0, i);
        m.child = c;
        pushScreen(m);
    }
}
