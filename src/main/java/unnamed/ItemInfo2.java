/*
 * A simple holder for a name, a text renderer and a value, with capacity set to 50 when
 * constructed.
 */
package unnamed;

public class ItemInfo2 {
      public TextRenderer kind;
    public String name;
    public int value;
      public int capacity;

    public ItemInfo2(TextDialog2 delegate, String name, TextRenderer renderer, int value) {
         
         this.kind = renderer;
         this.name = name;
         this.value = value;
         this.capacity = 50;
      }
   }
