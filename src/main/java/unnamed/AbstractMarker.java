/*
 * Abstract base that joins the ValueSink and Chainable roles and is Serializable.
 */
package unnamed;

import java.io.Serializable;

public abstract class AbstractMarker implements ValueSink, Chainable, Serializable {}
