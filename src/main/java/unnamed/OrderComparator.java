/*
 * Orders ScheduleEntry objects by ascending startSeconds, subtracting the second from the first.
 */
package unnamed;

import java.util.Comparator;

public class OrderComparator implements Comparator {
   @Override
   public int compare(Object a, Object b) {
      ScheduleEntry eventA = (ScheduleEntry)a;
      ScheduleEntry eventB = (ScheduleEntry)b;
      return eventA.startSeconds - eventB.startSeconds;
   }
}
