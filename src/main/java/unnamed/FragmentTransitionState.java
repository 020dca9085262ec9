/*
 * Mutable per-fragment record of transition objects, animation resources, shared-element names and
 * callbacks, and view state such as visibility flags, animator, focus and alpha. Its fields are
 * public and are set directly by callers.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;

public class FragmentTransitionState {
   public Object enterTransition = null;
   public int enterAnimRes;
   public int exitAnimRes;
   public Object exitTransition;
   public int popEnterAnimRes;
   public int popExitAnimRes;
   public Object sharedElementEnterTransition;
   public Object reenterTransition;
   public Object sharedElementReturnTransition;
   public Object returnTransition;
   public AbstractStub sharedElementEnterCallback;
   public AbstractStub sharedElementExitCallback;
   public ArrayList sharedElementNames;
   public ArrayList sharedElementTargets;
   public boolean isReady;
   public boolean isAdded;
   public boolean isPostponed;

   public Disposable2 transitionImpl;

   public View fragmentView;
   /**
    * Boxed Boolean, so null is a third value besides true and false.
    */
   public Boolean isHidden;
   public Boolean isRemoved;
   public Animator animator;
   public View focusedView = null;

   public float alpha = 1.0f;
   public int containerId;

   /**
    * The return, reenter and shared-element return transitions start at the
    * Fragment.USE_DEFAULT_TRANSITION marker rather than null, so an unset value stays distinct
    * from an explicit null.
    */
   public FragmentTransitionState() {
      this.returnTransition = Fragment.USE_DEFAULT_TRANSITION;
      this.exitTransition = null;
      this.reenterTransition = Fragment.USE_DEFAULT_TRANSITION;
      this.sharedElementEnterTransition = null;
      this.sharedElementReturnTransition = Fragment.USE_DEFAULT_TRANSITION;
      this.sharedElementEnterCallback = null;
      this.sharedElementExitCallback = null;
   }


}
