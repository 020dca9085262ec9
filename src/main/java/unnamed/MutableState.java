/*
 * ObservableValue whose setValue checks the calling thread, bumps the version, stores and
 * dispatches.
 */
package unnamed;

public class MutableState extends ObservableValue {
    @Override
    public void setValue(Object obj) {
        checkThread("setValue");
        version++;
        this.value = obj;
        dispatchValue(null);
    }
}
