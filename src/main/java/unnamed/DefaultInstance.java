/*
 * A WindowInsetsBuilderCompat subclass that starts either empty or from existing window insets.
 */
package unnamed;

public class DefaultInstance extends WindowInsetsBuilderCompat
{
    public DefaultInstance() {
    }

    public DefaultInstance(final WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }
}
