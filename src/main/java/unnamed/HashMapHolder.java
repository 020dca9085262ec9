/*
 * Constructing an instance creates a HashMap and keeps no reference to it.
 */
package unnamed;

import java.util.HashMap;

public class HashMapHolder {
    public HashMapHolder() {
        new HashMap();
    }
}
