/*
 * Static one-line wrappers over Context that return the code cache directory, a drawable by
 * resource id, and the no-backup files directory.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public class ContextUtils
{
    public static File codeCacheDir(Context context)
    {
        return context.getCodeCacheDir();
    }

    public static Drawable drawable(Context context, int id)
    {
        return context.getDrawable(id);
    }

    public static File noBackupDir(Context context)
    {
        return context.getNoBackupFilesDir();
    }
}
