/*
 * Cancellable link between a BackCallbackHelper and one BackCallback: cancelling removes the
 * callback from the owner's list and removes this link from the callback's subscriptions.
 */
package unnamed;

public class OwnedSubscription implements Cancellable {
    public final BackCallbackHelper owner;
    public final BackCallback target;

    @Override
    public void cancel() {
        this.owner.callbacks.remove(this.target);
        this.target.subscriptions.remove(this);
        // Only where registration is supported does cancelling also clear the state callback and
        // refresh the owner's registration.
        if (PlatformChecks.isCallbackRegistrationSupported()) {
            this.target.stateCallback = null;
            this.owner.updateCallbackRegistration();
        }
    }

    public OwnedSubscription(BackCallbackHelper owner, BackCallback target) {
        this.owner = owner;
        this.target = target;
    }
}
