package unnamed;

import java.io.Serializable;

/**
 * Marker type adding nothing to Serializable beyond a shared name.
 */
public interface Persistable
    extends Serializable {
}
