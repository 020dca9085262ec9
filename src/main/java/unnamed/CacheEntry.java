/*
 * Mutable record of one cache entry's title, url, access time, size, status and payload.
 */
package unnamed;

public class CacheEntry {
  public String title;
  public String url;
  public long lastAccess;
  public int size;
  public int status;
  public Card payload;
}
