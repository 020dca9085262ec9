/*
 * A Runnable that holds a ValueHolder2 and a position. When run, it casts the holder's wrapped
 * value to TypefaceApplier if it is non-null; a value of any other type throws ClassCastException.
 * The TypefaceResultDispatcher argument is not stored.
 */
package unnamed;

public class ViewUpdateTask implements Runnable
{
	public ViewUpdateTask(TypefaceResultDispatcher teacher, ValueHolder2 vh2, int pos)
	{
		holder = vh2;
		position = pos;
	}

	@Override
	public void run()
	{
		if(holder.wrapped != null)
		{
			TypefaceApplier fq = (TypefaceApplier) (holder.wrapped);
		}
	}

	public final ValueHolder2 holder;
	public final int position;
}
