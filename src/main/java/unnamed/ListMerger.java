package unnamed;

import java.util.ArrayList;

/**
 * A single-method contract that takes two lists and returns a boolean.
 */
public interface ListMerger
{
	boolean merge(ArrayList sourceNames, ArrayList sharedElements);
}
