/*
 * A final class whose constructor accepts a HandleSource, stores nothing and has no other members.
 */
package unnamed;

public final class EmptyHandle {

    public EmptyHandle(HandleSource source) {
    }

}
