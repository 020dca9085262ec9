/*
 * Holds one transaction step: a command, its fragment, four animation resource ids, and the
 * lifecycle states before and after the step.
 */
package unnamed;

public final class FragmentTransactionOp {
   public int cmd;
   public Fragment fragment;
   public int enterAnim;
   public int exitAnim;
   public int popEnterAnim;
   public int popExitAnim;
   public LifecycleState oldState;
   public LifecycleState newState;

   public FragmentTransactionOp() {
   }

   public FragmentTransactionOp(int cmd, Fragment fragment) {
      this.cmd = cmd;
      this.fragment = fragment;
      // Both states start at RESUMED here, while the no-arg constructor leaves them null.
      this.newState = this.oldState = LifecycleState.RESUMED;
   }


}
