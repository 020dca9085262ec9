/*
 * Holds one slot's label, text style and count, with maxValue starting at 50.
 */
package unnamed;

public class ItemSlot
{
   public String label;
   public TextRenderer style;
   public int count;
   public int maxValue;

   public ItemSlot(MessageQueue queue, String label, TextRenderer style, int count) {
      this.style = style;
      this.label = label;
      this.count = count;
      this.maxValue = 50;
   }
}
