/*
 * A timed schedule slot with a day, label and priority; start and end are seconds since midnight,
 * and isActiveNow checks them against the current time.
 */
package unnamed;

import java.util.Comparator;

public class ScheduleEntry
{
	public int startSeconds;
	public int endSeconds;
	public int day;
	public String label;
	public int priority;
	/**
	 * A shared comparator for ordering entries.
	 */
	public static Comparator ORDER = new OrderComparator();

	public ScheduleEntry()
	{

	}

	// Times are given as "hh:mm" and kept as seconds since midnight
	public ScheduleEntry(int d, String l, String start, String end, int occ, int pri)
	{
		String[] part = start.split(":");
		// For "09:30" this gives 3600*9 + 60*30 = 34200; any seconds part is ignored, and text
		// without ':' throws.
		startSeconds = 3600 * Integer.parseInt(part[0]) + 60 * Integer.parseInt(part[1]);
		part = end.split(":");
		endSeconds = 3600 * Integer.parseInt(part[0]) + 60 * Integer.parseInt(part[1]);
		day = d;
		label = l;
		priority = pri;
	}

	public boolean isActiveNow()
	{
		return CommonUtils.isWithinDayRange(startSeconds, endSeconds);
	}
}
