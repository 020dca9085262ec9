/*
 * Resolves every query to ProviderRegistry.defaultProvider, whatever the query string holds.
 */
package unnamed;

public class FontRequestFactory implements NameResolver {
    @Override
    public Provider resolve(String query) {
        return ProviderRegistry.defaultProvider;
    }
}
