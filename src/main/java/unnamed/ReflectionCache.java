/*
 * Static holder for a cached Method and an initialized flag.
 */
package unnamed;

import java.lang.reflect.Method;

public class ReflectionCache {

	public static boolean initialized;
	public static Method cachedMethod;
}
