/*
 * Runnable that opens an AssetBundle connection for a NetworkClient and attaches stream wrappers
 * to it. If the owner is connected, it waits for the receiver and sender threads and wakes a
 * thread waiting on readLock. It then sends a storage path, queues the login packet and marks the
 * network as ready. On any failure the owner is disconnected.
 */
package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

public class ResourceLoaderTask implements Runnable
{
    public final NetworkClient owner;
    public final String assetName;
    public final int assetVersion;
    
    public ResourceLoaderTask(NetworkClient owner, String assetName, int assetVersion)
    {
        this.owner = owner;
        this.assetName = assetName;
        this.assetVersion = assetVersion;
    }
    
    @Override
    public void run()
    {
        try
        {
            // The streams are crossed: assetReader wraps the bundle's output stream, and reader
            // wraps its input stream.
            owner.socket = new AssetBundle(assetName, assetVersion);
            owner.assetReader = new AssetReader(owner.socket.getOutputStream());
            owner.reader = new AssetWriter(owner.socket.getInputStream());
            if (owner.connected)
            {
                // wait until both worker threads are running
                while (owner.receiverThread == null || !owner.receiverThread.isAlive() || owner.senderThread == null || !owner.senderThread.isAlive())
                {
                    // Polls every 100 ms with no timeout, so if either thread never starts, this
                    // task waits without end.
                    CommonUtils.sleepQuietly(100);
                }
                CommonUtils.sleepQuietly(100);
                // closing is cleared before notify, so the thread woken on readLock sees the new
                // value.
                owner.closing = false;
                // notify must be called while holding readLock's monitor, and it wakes at most one
                // waiting thread.
                synchronized (owner.readLock)
                {
                    owner.readLock.notify();
                }
                // The first message is a path. It is the host's getPath() when that is not null,
                // otherwise the external storage path, otherwise the local storage path. On
                // desktop the external path is joined with the local path and a random name.
                if (MainGame.getInstance().appListener.getPath() != null)
                {
                	NetworkClient.sendMessage(owner, MainGame.getInstance().appListener.getPath());
                }
                else if (Gdx.files.isExternalStorageAvailable())
                {
                    if (Gdx.app.getType() == ApplicationType.Desktop)
                    {
                        String cachedString = ImageLoader.getCachedString("arr_binary");
                        // The 15-character random name is created only when the cache returns
                        // nothing or an empty string. It is then stored under arr_binary and
                        // reused afterwards.
                        if (cachedString == null || cachedString.length() == 0)
                        {
                            cachedString = CommonUtils.randomAlphanumeric(15);
                            ImageLoader.putCachedString("arr_binary", cachedString);
                        }
                        NetworkClient.sendMessage(owner, Gdx.files.getExternalStoragePath() + Gdx.files.getLocalStoragePath() + cachedString);
                    }
                    else
                    {
                        NetworkClient.sendMessage(owner, Gdx.files.getExternalStoragePath());
                    }
                }
                else
                {
                    NetworkClient.sendMessage(owner, Gdx.files.getLocalStoragePath());
                }
                // The login packet is queued only after the path message, and networkReady is set
                // after that.
                owner.enqueuePacket(GameClient.getInstance().buildLoginPacket());
                
                MainGame.networkReady = true;
                
                if (GameClient.pendingConnect)
                    GameClient.pendingConnect = false;
            }
            else
                owner.disconnect();
        }
        catch (Exception e)
        {
            // Any failure while opening or sending disconnects the owner and sets this thread's
            // interrupt flag.
            owner.disconnect();
            Thread.currentThread().interrupt();
        }
    }
}
