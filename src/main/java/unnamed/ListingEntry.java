package unnamed;

import java.util.Vector;

/**
 * An event listing: a title and a body text, its start and end times in milliseconds, and the
 * reward cards grouped by name (categoryNames[k] names itemGroups[k]).
 */
public class ListingEntry {
    public String[] texts = new String[2];
    public long startMillis;
    public long endMillis;
    public String[] itemNames;
    public Vector categoryNames = new Vector();
    public Vector itemGroups = new Vector();

    /**
     * The event's start and end times.
     */
    public String getDescription() {
        return PlatformStringTable.startPrefix + CommonUtils.formatDateTime(startMillis) + ", "
                + PlatformStringTable.endPrefix + CommonUtils.formatDateTime(endMillis);
    }

    /**
     * Upcoming before the start, ongoing until the end, then ended; each text carries its colour
     * tag.
     */
    public String getDurationStatus() {
        long now = CommonUtils.getAdjustedTime();
        if (now < startMillis) {
            return PlatformStringTable.upcomingStatus;
        }
        if (now < endMillis) {
            return PlatformStringTable.ongoingStatus;
        }
        return PlatformStringTable.endedStatus;
    }
}
