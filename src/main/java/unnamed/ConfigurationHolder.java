/*
 * Immutable holder that carries one Android Configuration in a final field set by its constructor.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationHolder {
    public final Configuration configuration;

    public ConfigurationHolder(boolean isLocaleContext, Configuration configuration) {
        this.configuration = configuration;
    }
}
