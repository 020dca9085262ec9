package unnamed;

/**
 * The route search thread that Config3.startWorker starts. It waits on Config3.lock; once
 * setStartAndTarget has set searching and woken it, it plans the route between the start and
 * target keys with the temporary keys setStartAndTarget linked in.
 */
public class WorkerTask implements Runnable
{
	public void run()
	{
		while (!KeyState.hasExtraCount())
		{
			try
			{
				synchronized (Config3.lock)
				{
					try
					{
						if (!Config3.searching)
						{
							Config3.lock.wait(3600000L);
						}
					}
					catch (Exception e)
					{
						CommonUtils.noOp();
					}
				}
				if (Config3.searching)
				{
					// busy stays set until planRoute's finally clears it, so a new
					// setStartAndTarget waits for this search to end.
					Config3.busy = true;
					Config3.planRoute(Config3.startKey, Config3.targetKey, Config3.startEdgeKey, Config3.endKey,
							Config3.targetEdgeKeyA, Config3.targetEdgeKeyB, Config3.startCellKey, Config3.endCellKey);
				}
			}
			catch (Exception e)
			{
				CommonUtils.noOp();
			}
		}
	}
}
