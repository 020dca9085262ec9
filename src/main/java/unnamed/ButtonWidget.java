/*
 * Draws the widget's sprite at its own position and size; when pressed it sets a canvas colour,
 * draws with other sprite arguments, then restores the canvas.
 */
package unnamed;

public class ButtonWidget extends GameUiRenderer {
   public void drawButton(Canvas2 canvas, boolean pressed) {
      if(pressed) {
         canvas.setColor(-895587014);
         this.drawSprite(canvas, this.x, this.width, this.height, this.y, -24, 84, 5, 1, 1);
         canvas.restore();
      } else {
         this.drawSprite(canvas, this.x, this.width, this.height, this.y, -24, 22, 23, 0, 0);
      }
   }
}
