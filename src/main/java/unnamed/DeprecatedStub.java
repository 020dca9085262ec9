/*
 * An empty class marked deprecated, with no fields or methods.
 */
package unnamed;

@Deprecated
public class DeprecatedStub {
}
