/*
 * Exposes a raw Iterator over the implementor's items.
 */
package unnamed;

import java.util.Iterator;

public interface ItemIterable {
    public Iterator iterator();
}
