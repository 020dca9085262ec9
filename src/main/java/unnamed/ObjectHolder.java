/*
 * Holds one object reference, fixed once at construction.
 */
package unnamed;

public class ObjectHolder
{
	public final Object value;

	public ObjectHolder(Object obj)
	{
		value = obj;
	}
}
