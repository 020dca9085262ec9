/*
 * Pairs a float value with a Vector that starts empty.
 */
package unnamed;

import java.util.Vector;

public class FloatVectorHolder {
	public Vector items;
	public float value;

	public FloatVectorHolder(){
		items = new Vector();
	}
}
