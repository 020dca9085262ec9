/*
 * A singleton that stays unique across Java serialization: readResolve replaces any deserialized
 * copy with INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public class SerializableSingleton implements Serializable {
    public static final SerializableSingleton INSTANCE = new SerializableSingleton();

    private Object readResolve() {
        return INSTANCE;
    }
}
