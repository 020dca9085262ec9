/*
 * Orders FriendEntry objects with online entries first, then by name in descending compareTo order
 * within each group.
 */
package unnamed;

import java.util.Comparator;

public class ItemComparator implements Comparator
{
   // FriendEntry
   @Override
   public int compare(Object obj, Object obj2)
   {
      FriendEntry o1 = (FriendEntry) obj;
      FriendEntry o2 = (FriendEntry) obj2;
      
      boolean newb_o2 = o2.online;

      if (newb_o2 == o1.online)
         return o2.name.compareTo(o1.name);
      else return ((newb_o2) ? 1 : -1);
   }
}
