/*
 * Callback interface that receives an event's attributes as a MapNode.
 */
package unnamed;

public interface EventCallback {
    void onEvent(MapNode attrs);
}
