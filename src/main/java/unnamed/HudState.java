/*
 * Tracks a hint cursor and draws it over the game screen. drawIfNotInMenu looks up the ready unit,
 * or failing that the ground item, whose id matches the screen's animation id. It calls
 * drawHintOverlay only when that target does not overlap the client view and fatigueLevel is at
 * most 0. drawHintOverlay draws an optional fading sprite and a jittering marker at the cursor.
 * trackTarget keeps the cursor position and a signature of the action mode and sub-mode.
 */
package unnamed;

public class HudState {
   public int cursorX;
   public int cursorY;
   public boolean drawEnabled;
   public float fadeAlpha;
   public boolean flashing;
   public int frameCounter = 1;
   public int lastCode;
   public int lastSub;
   public int lastTarget;
   public int size;
   /**
    * Read once when the object is built, so later changes to the screen width are not seen here.
    */
   public final int barMax = GameClient.getInstance().screenWidth;

   public void drawIfNotInMenu(Canvas2 canvas) {
      GameScreen3 screen = GameScreen3.getInstance();
      Monster monster = screen.findReadyUnit(screen.getAnimationId());
      boolean onScreen;
      if(monster != null) {
         onScreen = CommonUtils.rectanglesOverlap(monster.getLeft(), monster.getTop(), monster.getRight(), monster.width, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom);
      } else {
         GroundItem item = screen.findGroundItem(screen.getAnimationId());
         onScreen = item != null && CommonUtils.rectanglesOverlap(item.getTop(), item.getLeft(), item.getBottom(), item.width, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom);
      }

      boolean visible = onScreen && screen.currentScreen instanceof GameScreen3;

      if(!visible && GameScreen3.getInstance().fatigueLevel <= 0) {
         this.drawHintOverlay(canvas);
      }

   }

   public void drawHintOverlay(Canvas2 canvas) {
      boolean onGameScreen = this.drawEnabled && (GameClient.getInstance().currentScreen instanceof GameScreen3 || GameClient.getInstance().currentScreen instanceof SecondaryScreen);

      // Because of short-circuiting, handleChatCommand runs only when the earlier checks pass, and
      // its result also gates the drawing.
      if(onGameScreen && GameScreen3.getInstance().handleChatCommand()) {
         GameScreen3 screen = GameScreen3.getInstance();
         WidgetGroup group = screen.focusItem;
         if(!(group != null && group instanceof ChoiceMenu && screen.actionMode != 10)) {
            if(this.flashing) {
               // Alpha falls as fadeAlpha rises, e.g. 0.25 gives 75. The sprite is centred by half
               // its size, e.g. size 20 at (100, 50) starts at (90, 40). canvas.alpha is then set
               // back to 1 for later draws.
               canvas.setAlpha((int)((1.0F - this.fadeAlpha) * 100.0F));
               int x = this.cursorX;
               int size = this.size;
               ObjectIconCache.drawSprite(canvas, 66, 0, x - size / 2, this.cursorY - size / 2, size * GameClient.getInstance().scale, this.size * GameClient.getInstance().scale, 0, 0, 50, 50, 0);
               canvas.alpha = 1.0F;
            }

            int x;
            int y;
            // the marker shifts by one pixel every three frames
            if(GameClient.getInstance().frameCounter % 6 >= 3) {
               // Counter values 3 to 5 of each six give the (1, 1) offset, e.g. 9 % 6 = 3 shifts
               // and 7 % 6 = 1 does not.
               x = this.cursorX + 1;
               y = this.cursorY + 1;
            } else {
               x = this.cursorX;
               y = this.cursorY;
            }

            ObjectIconCache.blitSprite(canvas, 419, 0, x, y, (byte)20);
         }
      }

   }

   public void trackTarget(int x, int y) {
      if(GameClient.getInstance().isHighResDevice()) {
         return;
      }

      // The signature is actionMode + x + actionSubMode, e.g. 2 + 100 + 1 = 103. It is stored only
      // when it differs, the mode is at most 5, and either the mode or sub-mode changed or, with
      // both unchanged, the cursor moved on both axes.
      if(this.lastTarget != GameScreen3.getInstance().actionMode + x + GameScreen3.getInstance().actionSubMode && GameScreen3.getInstance().actionMode <= 5
            && (GameScreen3.getInstance().actionMode != this.lastCode || GameScreen3.getInstance().actionSubMode != this.lastSub || GameScreen3.getInstance().actionMode == this.lastCode
            && GameScreen3.getInstance().actionSubMode == this.lastSub && this.cursorX != x && this.cursorY != y)) {
         this.lastTarget = GameScreen3.getInstance().actionMode + x + GameScreen3.getInstance().actionSubMode;
         this.lastCode = GameScreen3.getInstance().actionMode;
         this.lastSub = GameScreen3.getInstance().actionSubMode;
      }

      this.cursorX = x;
      this.cursorY = y;
   }
}
