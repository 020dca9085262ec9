/*
 * Adapts a framework ActionProvider to the base wrapper type, passing visibility and action-view
 * queries straight to the wrapped provider. setHost stores the config holder and registers this
 * object as the provider's visibility listener. Visibility callbacks therefore reach the holder
 * only after setHost has run. Each callback marks the holder's item state visible and notifies it.
 */
package unnamed;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public class ActionProviderWrapper
extends ActionProviderBase
implements ActionProvider.VisibilityListener {
    public ConfigHolder host;

    public ActionProviderWrapper(MenuItemWrapper wrapper, Context context, ActionProvider provider) {
        super(wrapper, context, provider);
    }

    @Override
    public boolean isVisible() {
        return this.provider.isVisible();
    }

    @Override
    public View onCreateActionView(MenuItem menuItem) {
        return this.provider.onCreateActionView(menuItem);
    }

    @Override
    public boolean overridesItemVisibility() {
        return this.provider.overridesItemVisibility();
    }

    @Override
    public void onActionProviderVisibilityChanged(boolean visible) {
        // Callbacks that arrive before setHost, or after a null holder was set, are ignored.
        if (this.host != null) {
            ActionItemState actionItemState = this.host.config.itemState;
            actionItemState.visible = true;
            actionItemState.notifyChanged(true);
        }
    }

    @Override
    public void setHost(ConfigHolder configHolder) {
        this.host = configHolder;
        this.provider.setVisibilityListener(this);
    }
}
