/*
 * Reads a float from the background of a CardViewHelper, which must be a FloatWrapper.
 */
package unnamed;

public class FloatValueResolver implements ValueResolver
{
    public float getValue(CardViewHelper vh) {
        return ((FloatWrapper)vh.background).value;
    }
}
