/*
 * Declares a single callback that takes two objects and returns an object.
 */
package unnamed;

public interface BiObjectFunction {
    Object invoke(Object obj, Object obj2);
}
