/*
 * Interface for objects whose next() hands back another Chainable, so they form a chain.
 */
package unnamed;

public abstract interface Chainable
{
    public abstract Chainable next();
}
