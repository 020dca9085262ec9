/*
 * Immutable holder pairing one ResultCallback with one ResultSource in final fields.
 */
package unnamed;

public class PairHolder {
	public final ResultCallback first;
	public final ResultSource second;
	
	public PairHolder(ResultCallback f, ResultSource s) {
		first = f;
		second = s;
	}
}
