/*
 * Routes back presses to the most recently added enabled entry in a stack of callbacks. It also
 * keeps a platform back callback registered only while some entry is enabled. onBackPressed walks
 * the deque from newest to oldest and hands the first enabled entry to its fragment manager; when
 * none is enabled it runs fallbackAction. updateCallbackRegistration, which enabledConsumer calls,
 * registers or unregisters backCallback, and it does nothing until dispatcher has been set.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class BackCallbackHelper {
    public final ArrayDeque<CallbackEntry> callbacks = new ArrayDeque();
    public final Runnable fallbackAction;
    public Callback3 enabledConsumer;
    public OnBackInvokedCallback backCallback;
    public OnBackInvokedDispatcher dispatcher;
    public boolean registered = false;

    public void onBackPressed() {
        // descendingIterator starts at the tail, so later entries take precedence over earlier
        // ones.
        Iterator iterator = callbacks.descendingIterator();
        while (iterator.hasNext()) {
            CallbackEntry callback = (CallbackEntry) iterator.next();
            if (callback.enabled) {
                // Each enabled entry is treated as a FragmentBackEntry, and the cast throws for
                // any other kind of entry.
                FragmentManagerImpl fragmentManager = ((FragmentBackEntry) callback).fragmentManager;
                fragmentManager.setBackCallbackEnabled(true);
                // If the manager's own back state is enabled, it pops its back stack; otherwise
                // the press goes on to its fallback dispatcher.
                if (fragmentManager.callbackState.enabled) {
                    fragmentManager.popBackStack();
                    return;
                }
                fragmentManager.fallbackDispatcher.dispatch();
                return;
            }
        }
        if (fallbackAction != null) {
            fallbackAction.run();
        }
    }

    public void updateCallbackRegistration() {
        boolean hasEnabledCallback = false;
        Iterator iterator = callbacks.descendingIterator();
        while (true) {
            if (iterator.hasNext()) {
                if (((CallbackEntry) iterator.next()).enabled) {
                    hasEnabledCallback = true;
                    break;
                }
            } else {
                break;
            }
        }
        // Keep the system callback registered only while some callback is enabled
        if (dispatcher != null) {
            // The registered flag stops the callback from being registered twice, or unregistered
            // when it was never added.
            if (hasEnabledCallback && !registered) {
                BackInvokedCompat.registerCallback(dispatcher, 0, backCallback);
                registered = true;
            } else if (!hasEnabledCallback && registered) {
                BackInvokedCompat.unregisterCallback(dispatcher, backCallback);
                registered = false;
            }
        }
    }

    public BackCallbackHelper(Runnable fallbackAction) {
        super();
        this.fallbackAction = fallbackAction;
        // On platforms without the back API, neither the consumer nor the system callback is
        // created, so both stay null.
        if (ApiLevels.isBackApiAvailable()) {
            enabledConsumer = value -> {
                if (ApiLevels.isBackApiAvailable()) {
                    updateCallbackRegistration();
                }
            };
            this.backCallback = BackInvokedCompat.createCallback(this::onBackPressed);
        }
    }

}
