/*
 * Serializable holder for an array of ExecutionContext elements. On deserialization readResolve
 * replaces it with the context made by applying plus to each element in order, starting from
 * EmptyContext.INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class SerializedElements implements Serializable {
    public final ExecutionContext[] elements;

    public SerializedElements(ExecutionContext[] elements) {
        Checks.checkNotNull(elements, "elements");
        this.elements = elements;
    }

    private final Object readResolve() {
        ExecutionContext result = EmptyContext.INSTANCE;
        for (ExecutionContext element : this.elements) {
            result = result.plus(element);
        }

        return result;
    }
}
