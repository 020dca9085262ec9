/*
 * TypeContainer that can also report a target Class through getTargetClass.
 */
package unnamed;

public interface TargetClassProvider extends TypeContainer {
    Class getTargetClass();
}
