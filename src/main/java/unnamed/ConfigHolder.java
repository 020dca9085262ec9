/*
 * Holds one GameConfig reference, set once at construction and never reassigned.
 */
package unnamed;

public class ConfigHolder {
    public final GameConfig config;

    public ConfigHolder(GameConfig config) {
        this.config = config;
    }
}
