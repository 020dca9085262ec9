/*
 * Plain data holder for a title, icon, subtitle and url, plus visible and pinned flags.
 */
package unnamed;

import androidx.core.graphics.drawable.IconCompat;

public class ShareInfo {
    public CharSequence title;
    public boolean visible;
    public IconCompat icon;
    public boolean pinned;
    public String subtitle;
    public String url;
}
