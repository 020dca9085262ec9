/*
 * Pairs a position index with a reflective Method and calls setAccessible(true) on it at
 * construction. equals and hashCode use only the index and the method name, so methods with the
 * same name but different parameters or classes are equal under one index.
 */
package unnamed;

import java.lang.reflect.Method;

@Deprecated
public final class MethodKey {
    public final int index;
    public final Method method;

    public MethodKey(final int index, final Method method) {
        this.index = index;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else {
            return !(o instanceof MethodKey) ? false : this.index == ((MethodKey) o).index && this.method.getName().equals(((MethodKey) o).method.getName());
        }
    }

    @Override
    public int hashCode() {
        return this.index * 31 + this.method.getName().hashCode();
    }
}
