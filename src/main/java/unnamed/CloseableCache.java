/*
 * Closes and forgets every cached ServiceInstance. For each one, closeAll marks it closed, quietly
 * closes every keyed object and tracked Closeable under that collection's own lock, then calls
 * shutdownTracked; the map is cleared only after every instance has been handled.
 */
package unnamed;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Iterator;

public class CloseableCache {
  /**
   * Values are cast to ServiceInstance in closeAll, so only ServiceInstance values may be stored
   * here.
   */
  public final HashMap cacheEntries = new HashMap();

  public final void closeAll() {
     Iterator instances = this.cacheEntries.values().iterator();

     while(instances.hasNext()) {
        ServiceInstance instance = (ServiceInstance)instances.next();
        // Marked closed before its resources are closed, so code that checks the flag sees the
        // instance as closed while the cleanup runs.
        instance.closed = true;
        if (instance.keyedObjects != null) {
           // Locking the collection itself keeps other code that locks it from changing it while
           // the iterator walks it.
           synchronized(instance.keyedObjects) {
              Iterator values = instance.keyedObjects.values().iterator();

              while(values.hasNext()) {
                 Object value = values.next();
                 ServiceInstance.closeQuietly(value);
              }
           }
        }

        if (instance.closeables != null) {
           synchronized(instance.closeables) {
              Iterator closeables = instance.closeables.iterator();

              while(closeables.hasNext()) {
                 Closeable closeable = (Closeable)closeables.next();
                 ServiceInstance.closeQuietly(closeable);
              }
           }
        }

        instance.shutdownTracked();
     }

     // Cleared only after the loop, so the values iterator is never used on a map changed under
     // it.
     this.cacheEntries.clear();
  }
}
