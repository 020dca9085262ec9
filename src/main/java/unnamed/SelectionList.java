/*
 * Holds a Vector of ListEntry objects with start and end bounds, and finds which entry is
 * selected.
 */
package unnamed;

import java.util.Vector;

public class SelectionList
{
	public Vector items;
	public int start;
	public int end;
		
	public int indexOfSelected() 
	{
		for(int i=0;i<items.size();i++) {
			// The first selected entry wins; -1 means none is selected or the list is empty.
			if(((ListEntry)items.elementAt(i)).selected) return i;
		}
		return -1;
	}
		
	public SelectionList(int start) 
	{
		items = new Vector();
		this.start = start;
	}
	public SelectionList(int start, int end) 
	{
		items = new Vector();
		this.start = start;
		this.end = end;
	}	
		
}
