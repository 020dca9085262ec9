/*
 * A base class for exposing a map-like store through Collection views. Subclasses supply
 * index-based access such as indexOfKey, getValueAt and removeAt, and the three view fields hold
 * the entry, key and value collections. toArray and toArrayInto copy every slot by index, passing
 * the kind argument through to getValueAt. equalsSet compares a set with any object, and
 * retainKeys trims a map to the keys found in a collection.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MapViewHelper
{
    public EntrySetCollection entrySet;
    public KeySetCollection keySet;
    public MapValuesCollection values;

    public abstract void put(Object key, Object value);

    public abstract void clear();

    public abstract void removeAt(int index);

    public abstract Map getMap();

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract Object getValueAt(int index, int kind);

    public abstract Object setValueAt(int index, Object value);

    public abstract int size();

    /**
     * Always allocates a new Object array of exactly size() elements, even when size is zero.
     */
    public Object[] toArray(int kind) {
        int size = size();
        Object[] array = new Object[size];
        for (int index = 0; index < size; index++) {
            array[index] = getValueAt(index, kind);
        }
        return array;
    }

    public Object[] toArrayInto(Object[] array, int kind) {
        int size = size();
        // A too small target array is replaced by a new one of the same component type
        if (array.length < size) {
            // The new array keeps the caller's component type, so a String[] argument yields a
            // String[] result.
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int index = 0; index < size; index++) {
            array[index] = getValueAt(index, kind);
        }
        // When the array is larger, only the slot right after the last element is set to null. For
        // size 2 and length 5, index 2 is cleared while indexes 3 and 4 keep their old contents.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    public static boolean equalsSet(Set set, Object obj) {
        boolean result = true;
        if (set == obj) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set other = (Set) obj;
        try {
            // For sets, equal size plus containsAll in one direction is enough, because every
            // element of other being in set with matching counts means both hold the same
            // elements.
            if (set.size() != other.size() || !set.containsAll(other)) {
                result = false;
            }
            return result;
        } catch (ClassCastException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public static boolean retainKeys(Map map, Collection collection) {
        int size = map.size();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            if (!collection.contains(iterator.next())) {
                iterator.remove();
            }
        }
        // Returns true only if at least one key was removed. For keys a, b, c and a collection
        // holding b, the map shrinks from 3 to 1 and the result is true.
        return size != map.size();
    }
}
