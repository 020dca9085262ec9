/*
 * Base for main-thread dispatchers that name themselves by comparing against the registered main
 * dispatcher and its immediate variant. When neither matches, the name falls back to the class
 * name and hex address.
 */
package unnamed;

public abstract class MainDispatcher extends TaskDispatcher {
  	public  abstract MainDispatcher immediate();
 
  	@Override
  	public String toString() {
     String description = this.describeMain();
      if (description == null) {
         description = getClass().getSimpleName() + '@' + DebugUtils.getHexAddress(this);
      }

      return description;
  	}

  public final String describeMain() {
      MainDispatcher mainDispatcher = DispatcherHolder.getMain();
      if (this == mainDispatcher) {
         return "Dispatchers.Main";
      } else {
         Object immediateDispatcher;
         try {
            // If the main dispatcher throws UnsupportedOperationException here, it is treated as
            // having no immediate variant, so the result is null.
            immediateDispatcher = mainDispatcher.immediate();
         } catch (UnsupportedOperationException e) {
            immediateDispatcher = null;
         }

        return (this == immediateDispatcher) ? "Dispatchers.Main.immediate" : null;
      }
   }

   @Override
   public TaskDispatcher withParallelism(int parallelism) {
      // Validates the count, then returns this same dispatcher rather than a limited view.
      AlertUtils.checkParallelism(parallelism);
      return this;
   }
}
