/*
 * A labelled grid position with a column, a row and an active flag.
 */
package unnamed;

public class Slot
{
	public String label;
	public int column;
	public int row;
	public boolean active;

	public Slot(String label, int x, int y)
	{
		this.label = label;
		column = x;
		row = y;
	}
}
