/*
 * Abstract long wrapper: equals and hashCode use only value, so different subclasses with equal
 * values are equal; toString gives hex.
 */
package unnamed;

abstract public class LongKey {

	public long value;

	public LongKey(final long value) {
		this.value = value;
	}

	@Override
	public boolean equals(final Object o) {
		return o instanceof LongKey && this.value == ((LongKey) o).value;
	}

	@Override
	public int hashCode() {
		return ((Long) this.value).hashCode();
	}

	@Override
	public String toString() {
		return "" + Long.toHexString(this.value);
	}
}
