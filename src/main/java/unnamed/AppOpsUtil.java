/*
 * Static helpers around the platform AppOpsManager that fetch it from a Context and check an
 * operation's mode.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public class AppOpsUtil
{
	public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName)
	{
		// A null manager yields MODE_IGNORED instead of throwing.
		return manager == null ? AppOpsManager.MODE_IGNORED : manager.checkOpNoThrow(op, uid, packageName);
	}

	public static String getOpPackageName(Context context)
	{
		return context.getOpPackageName();
	}

	public static AppOpsManager getAppOpsManager(Context context)
	{
		return context.getSystemService(AppOpsManager.class);
	}
}
