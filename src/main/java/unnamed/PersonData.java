/*
 * Copies the display fields of a ShareInfo into its own fields: title becomes label, url becomes
 * key, visible becomes isImportant, and pinned becomes isLocked.
 */
package unnamed;

import androidx.core.graphics.drawable.IconCompat;

public class PersonData {
    public PersonData(ShareInfo ShareInfo) {
        label = ShareInfo.title;
        icon = ShareInfo.icon;
        key = ShareInfo.url;
        subtitle = ShareInfo.subtitle;
        isImportant = ShareInfo.visible;
        isLocked = ShareInfo.pinned;
    }

    public CharSequence label;
    public String subtitle;
    public String key;
    public IconCompat icon;
    public boolean isImportant;
    public boolean isLocked;
}
