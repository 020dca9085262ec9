/*
 * A delete-account callback that logs out the owning MainGame once the deletion succeeds.
 */
package unnamed;

import core.listener.DellAccCallback;

public class SuccessCallback implements DellAccCallback
{

	public SuccessCallback(MainGame mg)
	{
		owner = mg;
	}

	@Override
	public void onSuccessful()
	{
		owner.logout();
	}

	//Fields
	public final MainGame owner;
}
