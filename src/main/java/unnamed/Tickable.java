/*
 * Interface with tick() for advancing and getCount() for reporting a count.
 */
package unnamed;

public interface Tickable {

    void tick();

    int getCount();
}
