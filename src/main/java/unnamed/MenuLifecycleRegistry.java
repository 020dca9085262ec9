/*
 * Keeps a list of options-menu listeners and forwards menu creation, item selection and menu
 * closing to them. onStateChanged ties each listener to a lifecycle: the event that reaches the
 * given state registers it, and the matching down event unregisters it. ON_DESTROY also closes the
 * listener's stored binding. Every change to the list runs onChange.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuLifecycleRegistry {
   public final Map disposables = new HashMap<>();
   public final Runnable onChange;
   /**
    * Copy-on-write lets a listener add or remove observers during a dispatch loop; the loop walks
    * a snapshot of the list.
    */
   public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList<>();

   public MenuLifecycleRegistry(Runnable onChange) {
      this.onChange = onChange;
   }

   public void onCreateMenu(Menu menu, MenuInflater inflater) {
      for(OptionsMenuListener listener : (CopyOnWriteArrayList<OptionsMenuListener>)this.observers) {
         listener.onCreateOptionsMenu(menu, inflater);
      }

   }

   public void onDestroyEvent(OptionsMenuListener listener, LifecycleOwnerBase owner, NavigationRoute event) {
      if(event == NavigationRoute.ON_DESTROY) {
         this.removeObserver(listener);
      }

   }

   /**
    * The first listener returning true ends the dispatch, so earlier-registered listeners win; an
    * empty list gives false.
    */
   public boolean dispatchOptionsItem(MenuItem item) {
      for(OptionsMenuListener listener : (CopyOnWriteArrayList<OptionsMenuListener>)this.observers) {
         if(listener.onOptionsItemSelected(item)) {
            return true;
         }
      }

      return false;
   }

   public void onPrepareMenu(Menu menu) {
      for(OptionsMenuListener listener : (CopyOnWriteArrayList<OptionsMenuListener>)this.observers) {
         listener.onOptionsMenuClosed();
      }

   }

   public void onStateChanged(LifecycleState state, OptionsMenuListener listener, LifecycleOwnerBase owner, NavigationRoute event) {
      // the event that brings the owner up to the given state
      NavigationRoute upEvent = null;
      // Ordinals 2, 3 and 4 map to ON_CREATE, ON_START and ON_RESUME; other states have no up
      // event.
      int ordinal = state.ordinal();
      if(ordinal != 2) {
         if(ordinal != 3) {
            if(ordinal == 4) {
               upEvent = NavigationRoute.ON_RESUME;
            }
         } else {
            upEvent = NavigationRoute.ON_START;
         }
      } else {
         upEvent = NavigationRoute.ON_CREATE;
      }

      if(event == upEvent) {
         this.observers.add(listener);
         this.onChange.run();
      } else if(event == NavigationRoute.ON_DESTROY) {
         this.removeObserver(listener);
      } else if(event == NavigationRoute.eventFor(state)) {
         this.observers.remove(listener);
         this.onChange.run();
      }

   }

   public void removeObserver(OptionsMenuListener listener) {
      this.observers.remove(listener);
      LifecycleBinding binding = (LifecycleBinding)this.disposables.remove(listener);
      if(binding != null) {
         binding.close();
      }

      this.onChange.run();
   }
}
