/*
 * Iterator over a MapViewHelper's entries that is also the Map.Entry it yields: next advances the
 * index and returns this, so each call to next overwrites the previous entry. The entry accessors
 * read slot 0 (key) and slot 1 (value) at the current index. They throw IllegalStateException
 * while no entry is current, that is before the first next and after remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ArrayMapIterator implements Iterator, Map.Entry {
    public final MapViewHelper map;
    public boolean current;
    public int lastIndex;
    public int index;

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        index++;
        current = true;
        return this;
    }

    public ArrayMapIterator(MapViewHelper map) {
        this.map = map;
        this.current = false;
        // The bound is fixed here and only remove adjusts it, so the map must not change by any
        // other path during iteration. With a size of 2, lastIndex is 1 and next yields indices 0
        // and 1.
        this.lastIndex = map.size() - 1;
        this.index = -1;
    }

    @Override
    public boolean equals(Object o) {
        if (!current) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        return EqualityUtils.equalValues(entry.getKey(), map.getValueAt(index, 0))
                && EqualityUtils.equalValues(entry.getValue(), map.getValueAt(index, 1));
    }

    @Override
    public Object getKey() {
        if (!current) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        return map.getValueAt(index, 0);
    }

    @Override
    public Object getValue() {
        if (!current) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        return map.getValueAt(index, 1);
    }

    @Override
    public boolean hasNext() {
        return index < lastIndex;
    }

    @Override
    public int hashCode() {
        if (!current) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        Object key = map.getValueAt(index, 0);
        Object value = map.getValueAt(index, 1);
        // Standard Map.Entry hash: the key hash XOR the value hash, with null counting as 0.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public void remove() {
        if (!current) {
            throw new IllegalStateException();
        }
        map.removeAt(index);
        // Stepping back after removal makes the next call to next return this same index again,
        // which now holds whatever removeAt left there. Clearing current makes a second remove
        // throw.
        index--;
        lastIndex--;
        current = false;
    }

    @Override
    public Object setValue(Object object) {
        if (!current) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        return map.setValueAt(index, object);
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
