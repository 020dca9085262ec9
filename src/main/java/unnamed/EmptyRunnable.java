/*
 * A runnable whose run does nothing; its constructor ignores the bridge passed in.
 */
package unnamed;

public class EmptyRunnable implements Runnable
{
    public EmptyRunnable(JavascriptBridge javascriptBridge)
    {
    }

    @Override
    public void run()
    {
    }
}
