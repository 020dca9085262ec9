/*
 * Static wrapper that returns the value type of a TypedArray entry at an index.
 */
package unnamed;

import android.content.res.TypedArray;

public class TypedArrayHelper {
    public static int getType(TypedArray typedArray, int n) {
        return typedArray.getType(n);
    }
}
