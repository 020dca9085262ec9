/*
 * Mutable holder for a FrameData array, which stays null until assigned.
 */
package unnamed;

public class ItemArrayHolder2 {
   public FrameData[] items;
}
