package unnamed;

public class NativeLoader extends LongKey {
   static {
      GcYkWC();
   }

   public NativeLoader(long impl) {
      super(impl);
   }

	public static native long GcYkWC();
}
