/*
 * Deprecated listener contract with one hook for begin and one for end.
 */
package unnamed;

@Deprecated
public interface BeginEndCallback {

    void onBegin();

    void onEnd();
}
