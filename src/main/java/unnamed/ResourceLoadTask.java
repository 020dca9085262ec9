package unnamed;

/**
 * Started by the loader before anything is downloaded: builds the text contexts from the fonts at
 * hand, reads the game data at hand (which the download of a "Client" or "Char" file waits for) and
 * marks the local resources loaded, which lets the loader start its StartupCheckTask.
 * With the saved-map flag on, the maps are read from their records (arr_map_N).
 */
public class ResourceLoadTask implements Runnable {
    public final GameClient client;
    public final boolean saveMap;

    public ResourceLoadTask(GameClient client, boolean saveMap) {
        this.client = client;
        this.saveMap = saveMap;
    }

    @Override
    public void run() {
        TextRenderer.resetContexts();
        client.loadGameData(false);
        client.mapLoaded = saveMap;
        client.resourcesLoaded = true;
    }
}
