package unnamed;

import java.util.Hashtable;

/**
 * A file to fetch. The loader's resource files use id, path, host, size, expectedSize and ready;
 * an image download uses path, the cache fileName, and the key under which the decoded image goes
 * into imageMap.
 */
public class DownloadEntry {
    public short id;
    public String path;
    public String host;
    public int size;
    public int expectedSize;
    public boolean ready;
    public String fileName;
    public Object key;
    public Hashtable imageMap;

    /**
     * A file from the "new" host is stored under "new/" and has a single size column.
     */
    public boolean isNewFile() {
        return "new".equals(host);
    }
}
