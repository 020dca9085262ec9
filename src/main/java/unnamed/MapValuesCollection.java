/*
 * Exposes the values of a MapViewHelper as a java.util.Collection view. Reads, removals and clear
 * go straight to the backing map, so changes show on both sides, while adding is refused. Selector
 * 1, passed to getValueAt, ListItemIterator, toArray and toArrayInto, picks the value side of each
 * entry.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection implements Collection {
    public final MapViewHelper map;

    public MapValuesCollection(MapViewHelper mapViewHelper) {
        this.map = mapViewHelper;
    }

    @Override
    public boolean add(Object object) {
        // Values cannot be added without keys, so both add methods throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(java.util.Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object v) {
        // Membership is decided by the map's indexOfKey lookup on the given object.
        return this.map.indexOfKey(v) >= 0;
    }

    @Override
    public boolean containsAll(java.util.Collection collection) {
        Iterator<?> iterator = collection.iterator();
        // Stops at the first element that is not contained; an empty argument returns true.
        do {
            if (!iterator.hasNext()) {
                return true;
            }
        } while (this.contains(iterator.next()));
        return false;
    }

    @Override
    public boolean isEmpty() {
        return this.map.size() == 0;
    }

    @Override
    public Iterator iterator() {
        return new ListItemIterator(this.map, 1);
    }

    @Override
    public boolean remove(Object object) {
        int n = this.map.indexOfKey(object);
        if (n >= 0) {
            this.map.removeAt(n);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(java.util.Collection collection) {
        int n = this.map.size();
        boolean bl = false;
        int n2 = 0;
        // After a removal, the index steps back and the size shrinks, so the entry that moves into
        // that position is checked next. For example, removing at 0 in a size-3 map rechecks index
        // 0 against size 2.
        do {
            int n3;
            if (n2 >= n) {
                return bl;
            }
            n3 = n;
            int n4 = n2;
            if (collection.contains(this.map.getValueAt(n2, 1))) {
                this.map.removeAt(n2);
                n4 = n2 - 1;
                n3 = n - 1;
                bl = true;
            }
            n2 = n4 + 1;
            n = n3;
        } while (true);
    }

    @Override
    public boolean retainAll(java.util.Collection collection) {
        int n = this.map.size();
        boolean bl = false;
        int n2 = 0;
        do {
            int n3;
            if (n2 >= n) {
                return bl;
            }
            n3 = n;
            int n4 = n2;
            // Same scan as removeAll with the test inverted: entries whose value is absent from
            // the argument are removed.
            if (!collection.contains(this.map.getValueAt(n2, 1))) {
                this.map.removeAt(n2);
                n4 = n2 - 1;
                n3 = n - 1;
                bl = true;
            }
            n2 = n4 + 1;
            n = n3;
        } while (true);
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public Object[] toArray(Object[] arrT) {
        return this.map.toArrayInto(arrT, 1);
    }

    @Override
    public Object[] toArray() {
        return this.map.toArray(1);
    }
}
