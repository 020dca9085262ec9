/*
 * Linked entry list paired with a hash map from key to node, so lookups and membership checks go
 * through the map instead of walking the list.
 */
package unnamed;

import java.util.HashMap;

public class MapCache extends LinkedEntryList {
    public HashMap entries = new HashMap();

    @Override
    public Object getOrAdd(Object key, Object value) {
        MapNode node = (MapNode) this.entries.get(key);
        if (node != null) {
            return node.value;
        }
        this.entries.put(key, appendNode(key, value));
        return null;
    }

    @Override
    public MapNode findNode(Object key) {
        return (MapNode) this.entries.get(key);
    }

    public boolean contains(Object key) {
        return this.entries.containsKey(key);
    }

    @Override
    public Object removeKey(Object key) {
        Object removed = super.removeKey(key);
        this.entries.remove(key);
        return removed;
    }
}
