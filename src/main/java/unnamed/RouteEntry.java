package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A node of the route graph, stored in GameScreen3.routeTable under its "x_y" key. waypoints
 * holds the "x_y" keys of its neighbours; the other lists are the same keys in the alternate
 * orders the route search tries.
 */
public class RouteEntry {
    public Vector waypoints = new Vector();
    public Vector reversed;
    public Vector rotated;
    public Vector rotatedReversed;
    public Vector sortedAsc;
    public Vector sortedDesc;

    /**
     * Puts key back wherever a list names a node that is no longer in the route table.
     */
    public void setRouteKey(String key) {
        Hashtable routes = GameScreen3.getInstance().routeTable;
        Vector[] lists = {waypoints, reversed, rotated, rotatedReversed, sortedAsc, sortedDesc};
        for (Vector list : lists) {
            if (list == null) {
                continue;
            }
            for (int i = 0; i < list.size(); i++) {
                if (!routes.containsKey(list.get(i))) {
                    list.set(i, key);
                }
            }
        }
    }
}
