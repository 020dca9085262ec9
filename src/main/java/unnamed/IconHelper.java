/*
 * Builds an adaptive Icon from a content URI through the platform Icon factory.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public class IconHelper {

	public static Icon createAdaptiveIcon(Uri uri) {
		return Icon.createWithAdaptiveBitmapContentUri(uri);
	}
}
