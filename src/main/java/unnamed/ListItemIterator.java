package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ListItemIterator implements Iterator {

    public final MapViewHelper source;

    /**
     * With this flag, you can remove only elements returned by {@link #next()}, but not by {@link #remove()}.
     */
    public boolean canRemove;

    public final int column;


    /**
     * Row count is taken at construction and only remove() lowers it, so rows added to the source
     * later are not visited.
     */
    public int size;


    public int index;

    public ListItemIterator(MapViewHelper source,int col) {
        this.source = source;
        this.canRemove = false;
        this.column = col;
        this.size = source.getSize();

    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        Object o = source.getValueAt(index, column);
        index++;
        canRemove = true;
        return o;
    }

    /**
     * Removes the element at the current position and sets the position back one element.
     */
    @Override
    public void remove() {
        if (!canRemove) throw new IllegalStateException();
        // Steps back to the row last returned by next(), which is the one removed.
        index--;
        size--;
        canRemove = false;
        source.removeAt(index);
    }
}
