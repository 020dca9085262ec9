/*
 * A Runnable that calls the fragment's start-transition listener with false.
 */
package unnamed;

public class StartTransitionTask implements Runnable
{
	public final Fragment fragment;

	public StartTransitionTask(Fragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.callStartTransitionListener(false);
	}
}
