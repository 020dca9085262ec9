/*
 * Static helper that fills outSize with the display's real size by calling Display.getRealSize.
 */
package unnamed;

import android.graphics.Point;
import android.view.Display;

public class DisplaySizeUtil {
	public static void getRealSize(Display disp, Point outSize) {
		disp.getRealSize(outSize);
	}
}
