/*
 * Two-argument function that null-checks both arguments, stores the second into elements at the
 * shared counter's current value and then increments the counter. It returns UnitValue.INSTANCE;
 * the first argument is otherwise unused.
 */
package unnamed;

public final class ElementCollector extends FunctionBase implements BiObjectFunction {
    public final ExecutionContext[] elements;
    public final IntCounter counter;

    @Override
    public Object invoke(Object o, Object o1) {
        UnitValue key = (UnitValue) o;
        Store element = (Store) o1;
        Checks.checkNotNull(key, "<anonymous parameter 0>");
        Checks.checkNotNull(element, "element");
        elements[counter.value++] = element;
        return UnitValue.INSTANCE;
    }

    public ElementCollector(ExecutionContext[] elements, IntCounter counter) {
        super(2);
        this.elements = elements;
        this.counter = counter;
    }
}
