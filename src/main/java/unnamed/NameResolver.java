/*
 * Interface that maps a name string to the Provider it resolves to.
 */
package unnamed;

public interface NameResolver {
    Provider resolve(String name);
}
