/*
 * Sorts CacheEntry objects for a ShopScreen2. When the owner's player.end is zero, entries go in
 * ascending order of their card data url string. Otherwise they are ordered by the UTC timestamp
 * parsed from each entry's title.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Orders entries by name, or in the other sort mode by timestamp, newest first.
 */
public class EntryComparator implements Comparator {

    public final ShopScreen2 screen;

    public EntryComparator(ShopScreen2 owner) {
        this.screen = owner;
    }

    @Override
    public int compare(Object l, Object r) {
        int modeVal = 0;
        CacheEntry ev1 = (CacheEntry) l;
        CacheEntry ev2 = (CacheEntry) r;
        if (screen.player.end == 0) {
            modeVal = ev1.payload.getCardData().url.compareTo(ev2.payload.getCardData().url);
        } else {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date d1 = fmt.parse(ev1.title);
                // The arguments are reversed, so a later l comes before an earlier r. A title that
                // fails to parse makes the pair compare equal.
                modeVal = fmt.parse(ev2.title).compareTo(d1);
            } catch (Exception e) {
                e.printStackTrace();
                modeVal = 0;
            }
        }

        return modeVal;
    }

}
