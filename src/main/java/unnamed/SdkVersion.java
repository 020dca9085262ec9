/*
 * Reads Android's SDK_INT by reflection, so loading this class never fails on non-Android
 * runtimes.
 */
package unnamed;

public final class SdkVersion {

	public static final Integer sdkInt;

	static {
		Integer n;
		try {
			Class<?> versionCls = Class.forName("android.os.Build$VERSION");
			java.lang.reflect.Field field = versionCls.getField("SDK_INT");
			Object val = field.get(null);
			n = val instanceof Integer ? (Integer) val : null;
		} catch (Throwable t) {
			n = null;
		}
		// Null when the field is missing, not an Integer, or not positive.
		sdkInt = (n != null && n > 0) ? n : null;
	}
}
