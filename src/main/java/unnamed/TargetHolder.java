/*
 * Wraps a single Target in a final field set at construction.
 */
package unnamed;

public class TargetHolder {

    public final Target target;

    public TargetHolder(Target target) {
        this.target = target;
    }
}
