/*
 * Index-addressed store backed by an atomic reference array that reads null beyond its length and
 * swaps in a larger copy when a write lands past the end.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {
    public volatile AtomicReferenceArray array;

    public GrowableArray(int initialSize) {
        this.array = new AtomicReferenceArray(initialSize);
    }

    public final Object getItem(int i) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void setItem(int index, Object item) {
        AtomicReferenceArray currentArray = this.array;
        int length = currentArray.length();
        if (index < length) {
            currentArray.set(index, item);
            return;
        }
        // New size is double the length or just past the index, whichever is larger: at length 4,
        // index 5 gives size 8 and index 9 gives 10; length 0 always uses index + 1.
        int newSize = index + 1 < length * 2 ? length * 2 : index + 1;
        AtomicReferenceArray newArray = new AtomicReferenceArray(newSize);
        for (int i = 0; i < length; i++) {
            newArray.set(i, currentArray.get(i));
        }
        newArray.set(index, item);
        this.array = newArray;
    }
}
