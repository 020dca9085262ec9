/*
 * Maps int keys to objects with two parallel arrays whose first size slots keep keys ascending, so
 * get and put can binary-search them. A slot holding the DELETED sentinel counts as absent, and
 * while garbage is true gc slides the live entries left to close such gaps. size(), valueAt and
 * toString compact before they read. put and append compact only when the arrays are full, and
 * grow them if they are still full.
 */
package unnamed;

public class IntObjectMap implements Cloneable {

    /**
     * Compared by identity: get reports such a slot as missing, put reuses it and gc drops it.
     */
    public static final Object DELETED = new Object();
    public boolean garbage = false;

    /**
     * Ascending and unique in [0, size): put inserts at the search position, and append only adds
     * a key above the last one.
     */
    public int[] keys;

    public Object[] values;

    public int size;


    public IntObjectMap() {
        int initialCapacity = ArrayUtils.idealIntArraySize(10);

        keys = new int[initialCapacity];
        values = new Object[initialCapacity];
    }

    @Override
    public IntObjectMap clone() {
        try {
            // super.clone copies only the fields, so both arrays are cloned to keep later puts in
            // either map apart; the stored values stay shared.
            IntObjectMap clone = (IntObjectMap) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    public Object get(int key, Object valueIfKeyNotFound) {
        int i = ArrayUtils.binarySearch(keys, size, key);
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return values[i];
        }
    }

    public final void gc() {
        // i scans every slot and o is the next write spot. Example: keys [2,5,9] with values [a,
        // DELETED, c] become [2,9] and [a,c], with size 2.
        int n = size;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        garbage = false;
        size = o;
    }

    public void put(int key, Object value) {
        int i = ArrayUtils.binarySearch(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;

            // Reusing a DELETED slot at the insertion point keeps the order, because its key is
            // the next larger one and keys[i-1] is smaller.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compacting only when full may free enough room to avoid growing the arrays.
            if (garbage && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayUtils.binarySearch(keys, size, key);
            }

            if (size >= keys.length) {
                int n = ArrayUtils.idealIntArraySize(size + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Example: keys [1,4,8] and put(5) give insertion point 2; 8 shifts to index 3, giving
            // [1,4,5,8].
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    public void append(int key, Object value) {
        // Any key not above the last one goes through put, which keeps the keys ordered and
        // unique.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, value);
            return;
        }

        if (garbage && size >= keys.length) {
            gc();
        }

        int pos = size;
        if (pos >= keys.length) {
            int n = ArrayUtils.idealIntArraySize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    public int size() {
        if (garbage) {
            gc();
        }

        return size;
    }

    public Object valueAt(int index) {
        if (garbage) {
            gc();
        }

        return values[index];
    }

    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            if (garbage) {
                gc();
            }

            int key = keys[i];
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A map stored as its own value prints as (this Map) instead of recursing forever.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
