package unnamed;

/**
 * Runnable that, when run, loads pixmap "d" into the static GameScreen3.spriteCache.
 */
public class StringLoadTask implements Runnable
{
    public StringLoadTask(GameScreen3 windowArg) {
    }

    @Override
    public void run()
    {
        GameScreen3.spriteCache = PixmapUtils.loadPixmap("d");
    }
}
