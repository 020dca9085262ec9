/*
 * Property reference whose resolveValue returns DebugUtils' description of its receiver field
 * rather than reading a property.
 */
package unnamed;

public class ResolvableRef extends PropertyReferenceBase implements ReadableProperty, ValueSource
{
	public ResolvableRef(Object receiver, Class owner, String name, String signature, int flags)
	{
		super(receiver, owner, name, signature, flags);
	}

	@Override
	public Object resolveValue()
	{
		return DebugUtils.describeReceiver(((ReferenceBase) this).receiver);
	}
}
