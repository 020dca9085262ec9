/*
 * The static initializer calls the native GcYkWC once, when the class first initializes.
 */
package unnamed;

public class NativeLoader extends LongKey {
   static {
      GcYkWC();
   }

   public NativeLoader(long impl) {
      super(impl);
   }

	public static native long GcYkWC();

	public static native long getUserHandle();

	public static native void register(CallbackAdapter adapter);
}
