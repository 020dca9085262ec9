/*
 * Maps long keys to objects with two parallel arrays kept sorted by key, so lookups binary-search
 * the first size slots. put appends when the key is above the last stored one and otherwise defers
 * to insert. insert overwrites an existing key, reuses a DELETED slot at the insertion point, or
 * shifts the tail right, compacting and growing first when needed. Slots holding the DELETED
 * sentinel count toward size but read as absent; gc squeezes them out, and the writing methods and
 * toString call it only when gcNeeded is set.
 */
package unnamed;

public class LongSparseArray implements Cloneable {

    /**
     * Sentinel stored in place of a removed value; get treats it as absent and gc drops it.
     */
    public static final Object DELETED = new Object();
    /**
     * When true, the arrays may hold DELETED slots and size still counts them; gc resets it.
     */
    public boolean gcNeeded = false;
    public long keys[];
    public int size;
    public Object values[];

    public LongSparseArray() {
        int i = ArrayUtils.idealLongArraySize(10);
        keys = new long[i];
        values = new Object[i];
    }

    /**
     * Compacts in place: l reads each slot and k is the next write position, so live entries slide
     * left in order. Vacated value slots are nulled and size becomes the live count, e.g. values
     * [a, DELETED, b] become [a, b] with size 2.
     */
    public final void gc() {
        int i = size;
        int k = 0;
        long al[] = keys;
        Object aobj[] = values;
        for (int l = 0; l < i; l++) {
            Object obj = aobj[l];
            int j = k;
            if (obj != DELETED) {
                if (l != k) {
                    al[k] = al[l];
                    aobj[k] = obj;
                    aobj[l] = null;
                }
                j = k + 1;
            }
            k = j;
        }

        gcNeeded = false;
        size = k;
    }

    @Override
    public LongSparseArray clone() {
        Object obj;
        LongSparseArray longsparsearray;
        try {
            obj = super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        longsparsearray = (LongSparseArray) obj;
        longsparsearray.keys = (long[]) keys.clone();
        longsparsearray.values = (Object[]) values.clone();
        return longsparsearray;

    }

    /**
     * A missed key or a DELETED slot returns the caller's fallback obj instead of a stored value.
     */
    public Object get(long l, Object obj) {
        Object obj1;
        int i = ArrayUtils.binarySearch(keys, size, l);
        if (i < 0 || values[i] == DELETED) {
            obj1 = obj;
        } else {
            obj = values[i];
            obj1 = obj;
        }
        return obj1;
    }

    public void insert(long l, Object obj) {
        int i = size;
        int j = ArrayUtils.binarySearch(keys, i, l);
        if (j >= 0) {
            values[j] = obj;
        } else {
            // A negative search result encodes the insertion point, e.g. -3 becomes 2.
            j = ~j;
            // A DELETED slot at the insertion point can take the new key without shifting, since
            // the key still fits the sorted order there.
            if (j < size && values[j] == DELETED) {
                keys[j] = l;
                values[j] = obj;
            } else {
                int i1;
                // Compacting may free room and avoid growing; the insertion point must then be
                // searched again because slots have moved.
                if (gcNeeded && size >= keys.length) {
                    gc();
                    i = ArrayUtils.binarySearch(keys, size, l);
                    j = ~i;
                }
                if (size >= keys.length) {
                    i1 = ArrayUtils.idealLongArraySize(size + 1);
                    long al[] = new long[i1];
                    Object aobj[] = new Object[i1];
                    System.arraycopy(keys, 0, al, 0, keys.length);
                    System.arraycopy(values, 0, aobj, 0, values.length);
                    keys = al;
                    values = aobj;
                }

                // i1 entries from j onward move right by one to open slot j.
                i1 = size - j;
                if (i1 != 0) {
                    System.arraycopy(keys, j, keys, j + 1, i1);
                    System.arraycopy(values, j, values, j + 1, size - j);
                }

                keys[j] = l;
                values[j] = obj;
                size = size + 1;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder stringbuilder;
        // Compacting first keeps DELETED slots out of the text; an empty map prints as {}.
        if (gcNeeded) {
            gc();
        }
        int i = size;
        if (i <= 0) {
            return "{}";
        }
        stringbuilder = new StringBuilder(i * 28);
        stringbuilder.append('{');
        for (int j = 0; j < size; j++) {
            if (j > 0) {
                stringbuilder.append(", ");
            }
            if (gcNeeded) {
                gc();
            }
            if (gcNeeded) {
                gc();
            }
            Object obj = values[j];
            stringbuilder.append(keys[j]);
            stringbuilder.append('=');
            // A map stored as its own value prints as (this Map) instead of recursing without end.
            if (obj != this) {
                stringbuilder.append(obj);
            } else {
                stringbuilder.append("(this Map)");
            }
        }

        stringbuilder.append('}');
        return stringbuilder.toString();
    }

    /**
     * Ascending keys take the append path without a binary search, e.g. keys 1, 2 then 3 each land
     * at index size; a key at or below the last one goes through insert.
     */
    public void put(long l, Object obj) {
        if (size != 0 && l <= keys[size - 1]) {
            insert(l, obj);
        } else {
            if (gcNeeded && size >= keys.length) {
                gc();
            }
            int i = size;
            if (i >= keys.length) {
                i = ArrayUtils.idealLongArraySize(i + 1);
                long al[] = new long[i];
                Object aobj[] = new Object[i];
                System.arraycopy(keys, 0, al, 0, keys.length);
                System.arraycopy(values, 0, aobj, 0, values.length);
                keys = al;
                values = aobj;
                i = size;
            }
            keys[i] = l;
            values[i] = obj;
            size = i + 1;
        }
    }
}
