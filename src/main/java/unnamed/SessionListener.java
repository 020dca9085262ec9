/*
 * Declares callbacks taking ActionItemState, ActionParams and event objects: activation, attaching
 * to a Context, error reports, play and select checks, a readiness query and an enable switch.
 */
package unnamed;

import android.content.Context;

public interface SessionListener {
    void setActive(final ActionItemState activity, final boolean active);

    void attach(final Context ctx, final ActionItemState activity);

    void onError(final ItemSelectionListener error);

    boolean canPlay(final ActionItemState activity, final ActionParams status);

    boolean handleEvent(final SubMenuBuilder event);

    boolean isReady();

    void setEnabled(final boolean enabled);

    boolean canSelect(final ActionItemState activity, final ActionParams title);
}
