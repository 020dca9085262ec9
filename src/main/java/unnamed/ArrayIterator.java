/*
 * Read-only iterator over a non-null object array from index 0 to its end; remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator, MappedMarker {

    public final Object[] array;
    public int index;

    @Override
    public boolean hasNext() {
        return this.index < array.length;
    }

    @Override
    public Object next() {
        try {
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The failed access has already advanced index, so it is stepped back to array.length
            // before NoSuchElementException is thrown.
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public ArrayIterator(Object[] array) {
        NullChecks.checkParameter(array, "array");
        this.array = array;
    }
}
