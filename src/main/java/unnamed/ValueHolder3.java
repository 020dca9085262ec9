/*
 * Serializable ValueProvider that always returns the value it was built with; toString prints it,
 * or "null" when it is null.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder3
implements ValueProvider, Serializable
{
    public final Object value;

    @Override
    public Object getValue()
    {
        return this.value;
    }

    public ValueHolder3(Object value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return String.valueOf(getValue());
    }
}
