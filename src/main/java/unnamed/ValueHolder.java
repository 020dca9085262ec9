package unnamed;

import java.io.Serializable;

/**
 * Holder class for a value.
 */
public final class ValueHolder implements Serializable {

    @Override
    public String toString(){
		// A null value prints as "null".
		return String.valueOf(value);
	}

    public Object value;
}
