/*
 * An immutable key-value pair with public prev and next links, so code that sets those two fields
 * can chain nodes into a doubly linked list. Equality needs another MapNode with an equal key and
 * an equal value. The hash is the key hash XOR the value hash. setValue always throws.
 */
package unnamed;

import java.util.Map;

public class MapNode implements Map.Entry {
    public final Object key;
    public MapNode prev;
    public MapNode next;
    public final Object value;

    public MapNode(Object obj, Object obj2) {
        this.key = obj;
        this.value = obj2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapNode)) {
            return false;
        }
        MapNode customLinkedMapNode2 = (MapNode) obj;
        // Key and value must be non-null here and in hashCode, because both methods call methods
        // on them directly and would throw a NullPointerException.
        if (!this.key.equals(customLinkedMapNode2.key) || !this.value.equals(customLinkedMapNode2.value)) {
            return false;
        }
        return true;
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public Object setValue(Object obj) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return this.key + "=" + this.value;
    }
}
