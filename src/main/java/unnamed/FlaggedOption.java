/*
 * Extends Polyline with a single public enabled flag, false until set.
 */
package unnamed;

public class FlaggedOption extends Polyline {

    public boolean enabled;

    public FlaggedOption() {
    }
}
