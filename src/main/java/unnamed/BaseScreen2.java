/*
 * A window-style scene node that sizes itself and centers on screen, keeps a close button placed
 * for its mode, and offers helpers for a row of bottom buttons. dispatchEvent sorts incoming ids:
 * a few reserved negative ids close, go back, open or refresh the login screen, or pass to the
 * delegate, and any other id goes to the source sprite's parent. refresh re-runs layout and the
 * tutorial checks, then closes the window. The delegate and GameClient's current screen must be
 * set before these events arrive.
 */
package unnamed;

import java.util.Vector;

public abstract class BaseScreen2 extends SceneNode {  
    public CameraScroller overlay;
    public BaseScreen delegate;
    public boolean compact = false;
    public ActionButton closeButton;
    /** How far the window may be dragged past the left and top edges. */
    public int marginX;
    public int marginY;
 
    @Override
    public void processInput(int id, Object data) {
   }

    @Override
    public void onResume() {
    }

    @Override
    public void onAction(int eventType, Object target, GameUiRenderer caller) {
    }

    @Override
    public void onMessage(int eventType, Object data) {
    }

    public int getContentWidth() {
      // For example, a width of 200 gives 192.
      return this.width - 8;
   }

    @Override
    public void dispatchEvent(int id, Object data, GameUiRenderer source) {
      // The cast runs before the switch, so a source that is not a SpriteBase throws
      // ClassCastException for every id, including the reserved ones.
      SpriteBase sprite = (SpriteBase)source;
      switch(id) {
      case -11:
         this.close();
         return;
      case -10:
         MainGame.getInstance().onBackEvent();
         return;
      case -9:
         // If the login screen is already showing, it is refreshed rather than replaced.
         if (GameClient.getInstance().currentScreen instanceof LoginScreen) {
            this.refresh();
            return;
         }
         BaseScreen screen = LoginScreen.createScreen();
         screen.setOrigin(1000);
         GameClient.getInstance().setScreen(screen);
         return;
      case -8:
      case -6:
      case -5:
      case -4:
      case -3:
      case -1:
         // These ids go to the delegate unchanged, so delegate must be non-null here.
         this.delegate.dispatchEvent(id, data, source);
         return;
      case -7:
         this.refresh();
         return;
      default:
         // Without data, a bare LayoutInfo at 0,0 is built so the parent gets a sprite event rather
         // than an action.
         if (data == null) {
            sprite.parentRect.onSpriteEvent(new LayoutInfo(id, 0, 0, 0, 0, (ScrollWidget)null, source), 0, 0);
         } else {
            sprite.parentRect.onAction(id, data, source);
         }
      }
   }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
   }

    public ToggleItem addItem(int x, int y, String text, int id) {
      return this.addLabel(x, y, text, this, id);
   }

    /** Closes this window. */
    public void close() {
        // Removal is done by the current screen, not by this node.
        GameClient.getInstance().currentScreen.closeScreen(this);
    }

    public int getRowHeight() {
      return 29;
   }

    public final void placeCloseButton(ActionButton button) {
      int x;
      int y;
      // Mode 2 uses the same spot createCloseButton starts from. Otherwise the button is
      // right-aligned with an 8 px inset, e.g. width 200 and button width 30 give (162, 11).
      if (this.mode == 2) {
         x = this.width - 14;
         y = -7;
      } else {
         x = this.width - 8 - button.width;
         y = 11;
      }

      button.setPosition(x, y);
   }

    public ActionButton createCloseButton() {
      // Whatever the starting spot, placeCloseButton repositions the button at once, so the mode
      // decides where it ends up.
      ActionButton button = this.addGraphic(this.width - 14, -7, "", this, -7, 6);
      this.placeCloseButton(button);
      return button;
   }

    /**
     * Width and height are narrowed to short. Centering a 200x100 panel on an 800x480 screen
     * places it at (300, 190). The close button is created on the first call and only repositioned
     * on later calls.
     */
    public void setSize(int newWidth, int newHeight) {
      this.width = (short)newWidth;
      this.height = (short)newHeight;
      // center the panel on the screen
      this.setPosition(GameClient.getInstance().screenWidth / 2 - newWidth / 2, GameClient.getInstance().screenHeight / 2 - newHeight / 2);
      ActionButton button = this.closeButton;
      if (button == null) {
         this.closeButton = this.createCloseButton();
      } else {
         this.placeCloseButton(button);
      }
   }

    public int getPanelTop() {
      // For example, a height of 300 gives 267, or 236 when compact.
      return !this.compact ? this.height - 33 : this.height - 64;
   }

    /**
     * The three bottom buttons share the row at height - 29. With a width of 200, the center
     * button sits at x 63, the right at 105 and the left at 35.
     */
    public ActionButton addCenterButton(String text, int id) {
      return this.addGraphic(this.width / 2 - 37, this.height - 29, text, this, id, 7);
   }

    public ActionButton addRightButton(String text, int id) {
      return this.addGraphic(this.width / 2 + 5, this.height - 29, text, this, id, -8);
   }

    public ActionButton addLeftButton(String text, int id) {
      return this.addGraphic(this.width / 2 - 65, this.height - 29, text, this, id, -8);
   }

    public void checkTutorial() {
      try {
         // Command 92 is sent only when the selected slot has type 43 and either sub-mode 0 is
         // paired with a settings or schedule screen, or sub-mode 1 with a game board screen. Any
         // exception is swallowed, so this check never interrupts the caller.
         if (GameScreen3.getInstance().getSelectedSlot() != null && GameScreen3.getInstance().getSelectedSlot().type == 43 && (GameScreen3.getInstance().actionSubMode == 0 && (this instanceof SettingsScreen || this instanceof ScheduleScreen) || GameScreen3.getInstance().actionSubMode == 1 && this instanceof GameBoardScreen)) {
            GameScreen3.getInstance().sendCommandByte(92);
         }
      } catch (Exception e) {
      }

   }

    public void refresh() {
      this.updateLayout();
      this.checkTutorial();
      this.delegate.checkTutorial(this.mode);
      // Closing comes last, after layout and both tutorial checks have run.
      this.close();
      if (GameClient.getInstance().currentScreen.activeScene.mode == 0) {
         GameClient.getInstance().needsRefresh = false;
      }

   }

    @Override
    public Vector buildSprites() {
      // The overlay is built once, so its width stays at the window width of the first call and
      // later resizes leave it unchanged.
      if (this.overlay == null) {
         this.overlay = new CameraScroller((byte)0, 0, 0, this.width, 28, 1, 1);
         this.overlay.camera = this;
      }

      Vector sprites = new Vector();
      sprites.addElement(new LayoutInfo(-9999, 0, 0, this.overlay.width, this.overlay.height, this.overlay, this));
      if (this.compact) {
         // Compact windows get a second strip that starts 32 px above the bottom edge.
         sprites.addElement(new LayoutInfo(-9999, 0, this.height - 32, this.overlay.width, this.height, this.overlay, this));
      }

      return sprites;
   }

    public BaseScreen2() {
      // With mode 3, placeCloseButton takes its right-aligned branch until mode is set to 2.
      this.mode = 3;
   }
}
