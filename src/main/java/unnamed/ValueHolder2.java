/*
 * Holds one reassignable ValueSource reference set at construction.
 */
package unnamed;

public class ValueHolder2 {

	public ValueSource wrapped;

	public ValueHolder2(ValueSource wrapped) {
		super();
		this.wrapped = wrapped;
	}
}
