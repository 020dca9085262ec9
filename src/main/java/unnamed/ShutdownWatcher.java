/*
 * Polls every 500 ms until GameClient.sessionStarted is true, then loads assets and sets
 * MainGame.assetsReady. An exception ends the run without setting that flag.
 */
package unnamed;

public class ShutdownWatcher implements Runnable
{
	@Override
	public void run()
	{
		try
		{
			while (!GameClient.sessionStarted)
			{
				CommonUtils.sleepQuietly(500L);
			}

			MainGame.loadAssets();
			MainGame.assetsReady = true;
		}
		catch (Exception ignored)
		{
			CommonUtils.noOp();
		}
	}
}
