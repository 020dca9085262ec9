/*
 * Runs a worker loop until KeyState.hasExtraCount returns true. It waits on GameUiRenderer.ioLock
 * while downloadQueue is empty, drains the queue from the front through downloadAndStore, and
 * clears GameUiRenderer.started when it exits.
 */
package unnamed;

/**
 * Waits on the lock, then processes queued icon requests one at a time
 */
public class QueueWorker2 implements Runnable
{

    @Override
    public void run()
    {
        while (!KeyState.hasExtraCount())
        {
            try
            {

                synchronized ( GameUiRenderer.ioLock )
                {

                    try
                    {
                        if (GameUiRenderer.downloadQueue.size() == 0)
                        {
                            // Waits at most one hour (3600000 ms) unless notified, then loops back
                            // and checks the queue again.
                            GameUiRenderer.ioLock.wait( 3600000L );
                        }
                    }
                    catch (Exception e)
                    {
                        CommonUtils.noOp();
                    }
                }

                // The drain runs outside the synchronized block, so ioLock is not held while
                // downloads happen.
                while (GameUiRenderer.downloadQueue.size() > 0)
                {
                    DownloadEntry entry = (DownloadEntry)GameUiRenderer.downloadQueue.remove( 0 );
                    GameUiRenderer.downloadAndStore( entry );
                }

            }
            catch (Exception e)
            {
                // Any failure is swallowed and the loop continues with the next pass.
                CommonUtils.noOp();
            }
        }

        GameUiRenderer.started = false;
    }
}
