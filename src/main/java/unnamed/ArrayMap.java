/*
 * Map built on BaseArrayMap's parallel hash and key/value arrays, adding the collection views and
 * bulk insertion. The entry, key and value views are created on first request and cached on one
 * MapViewHelper, which getState also creates on first use. Repeated calls therefore return the
 * same view objects, all backed by this map.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends BaseArrayMap implements Map {
    public MapViewHelper state;

    @Override
    public Set entrySet() {
        final MapViewHelper arraySenderMetaData = this.getState();
        if (arraySenderMetaData.entrySetView == null) {
            arraySenderMetaData.entrySetView = new MapEntrySet(arraySenderMetaData);
        }
        return arraySenderMetaData.entrySetView;
    }

    @Override
    public Set keySet() {
        final MapViewHelper arraySenderMetaData = this.getState();
        if (arraySenderMetaData.keySetView == null) {
            arraySenderMetaData.keySetView = new MapKeySet(arraySenderMetaData);
        }
        return arraySenderMetaData.keySetView;
    }

    @Override
    public void putAll(final Map map) {
        final int size = this.size;
        // This is an upper bound on the final size, because keys already present add no entries,
        // so the arrays may end up larger than needed.
        final int n = map.size() + size;
        final int size2 = this.size;
        if (this.hashes.length < n) {
            final int[] constrainTo = this.hashes;
            final Object[] array = this.array;
            this.allocate(n);
            if (this.size > 0) {
                System.arraycopy(constrainTo, 0, this.hashes, 0, size2);
                // The object array keeps each key and value side by side, two slots per entry, so
                // 3 entries copy 6 slots.
                System.arraycopy(array, 0, this.array, 0, size2 << 1);
            }
            BaseArrayMap.freeArrays(constrainTo, array, size2);
        }
        // Fails if the entry count changed while the arrays were being replaced.
        if (this.size != size2) {
            throw new ConcurrentModificationException();
        }
        for (final Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection values() {
        final MapViewHelper arraySenderMetaData = this.getState();
        if (arraySenderMetaData.valuesView == null) {
            arraySenderMetaData.valuesView = new MapValuesCollection(arraySenderMetaData);
        }
        return arraySenderMetaData.valuesView;
    }

    public ArrayMap() {
    }

    public ArrayMap(final int n) {
        super(n);
    }

    public final MapViewHelper getState() {
        if (this.state == null) {
            this.state = new ArrayMapViewHelper(this);
        }
        return this.state;
    }
}
