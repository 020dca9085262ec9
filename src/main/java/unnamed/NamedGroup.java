/*
 * A plain holder for a named array of Card entries and an enabled flag, all set by the constructor
 * and publicly mutable.
 */
package unnamed;

public class NamedGroup {
    public boolean enabled;
    public String name;
    public Card[] items;

    public NamedGroup(String ad, Card[] GameItem, boolean z) {
        this.name = ad;
        this.items = GameItem;
        this.enabled = z;
    }
}
