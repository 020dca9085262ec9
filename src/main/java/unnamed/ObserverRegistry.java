/*
 * Keeps, for each Fragment, a set of ViewTransition observers in the manager's observersByFragment
 * map. Removing the last observer of a fragment drops its map entry and, for a low enough state,
 * moves that fragment back to the manager's current state.
 */
package unnamed;

import java.util.HashSet;

public class ObserverRegistry {
    public final FragmentManagerImpl manager;

    public void removeObserver(Fragment fragment, ViewTransition observer) {
        // The finished flag is read under the observer's own lock; a finished observer leaves the
        // map untouched.
        synchronized (observer) {
            if (observer.finished) {
                return;
            }
        }
        FragmentManagerImpl fm = this.manager;
        HashSet<ViewTransition> observers = (HashSet<ViewTransition>) fm.observersByFragment.get(fragment);
        // The follow-up runs only when a set exists, actually held this observer, and is now
        // empty.
        if (observers != null && observers.remove(observer) && observers.isEmpty()) {
            fm.observersByFragment.remove(fragment);
            // Fragments with mState of 5 or more are left where they are.
            if (fragment.mState < 5) {
                fm.dropFragment(fragment);
                fm.moveFragmentToState(fragment, fm.currentState);
            }
        }
    }

    /**
     * Creates the set lazily on the first observer; being a HashSet, adding the same observer
     * twice keeps one entry.
     */
    public void addObserver(Fragment fragment, ViewTransition observer) {
        FragmentManagerImpl fm = this.manager;
        if (fm.observersByFragment.get(fragment) == null) {
            fm.observersByFragment.put(fragment, new HashSet<>());
        }
        ((HashSet<ViewTransition>) fm.observersByFragment.get(fragment)).add(observer);
    }

    public ObserverRegistry(FragmentManagerImpl manager) {
        this.manager = manager;
    }
}
