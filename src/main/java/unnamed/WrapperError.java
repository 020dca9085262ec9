/*
 * Error subtype that only carries a message and a wrapped cause.
 */
package unnamed;

public final class WrapperError extends Error
{
	public WrapperError(String message, Throwable cause)
	{
		super(message, cause);
	}
}
