/*
 * Builds a side menu window, 220 units wide and as tall as the screen, whose rows are the strings
 * of a ResourceEntry and whose actions are picked by that entry's matching shortValues codes.
 * buildSprites registers touch regions whose ids (1100 to 1103) come back into onSpriteEvent, and
 * the confirm dialogs it opens report back through the same method with ids 2001 to 2003. draw
 * paints the frame, a header that depends on mode4, and every row. update closes the window once
 * the closing flag is set and undoRecord is null.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

import java.util.Vector;

public class MainMenuScreen2 extends BaseWindow {
   public ResourceEntry menu;
   /**
    * 0 loads and shows the header image with the status text; 1 shows the player's class icon,
    * level, id and experience progress.
    */
   public int mode4;
   public ScrollWidget menuList;
   /**
    * Formatted once in the constructor, so later changes to statusValue are not shown until a new
    * window is built.
    */
   public String statusText;
   /**
    * Set by the outside-tap and header-tap handlers; update performs the actual close on a later
    * frame.
    */
   public boolean closing = false;
   /**
    * Only loaded when mode4 is 0, so it stays null in mode 1 or if loading throws; it is released
    * in checkTutorial.
    */
   public Image headerImage;

   public MainMenuScreen2(BaseScreen screen, ResourceEntry menu, int mode4) {
      this.delegate = screen;
      this.menu = menu;
      this.mode4 = mode4;
      this.setPosition(0, 0);
      this.setSize(220, GameClient.getInstance().screenHeight);
      this.scrollStep(this.width, (byte)1);
      this.addGraphic(this.width - 28, 8, "", this, 1102, 6).setPosition(this.width - 28, 8);
      // Row height is based on at most ten rows; an empty strings array would make itemCount 0 and
      // the division below would throw.
      int itemCount = menu.strings.length;
      if (itemCount > 10) {
         itemCount = 10;
      }

      // The 50 units above the list are left for the header, e.g. height 400 with 6 strings gives
      // rows of (400 - 50) / 6 = 58 and a list 348 tall.
      int itemSize = (this.height - 50) / itemCount;
      this.menuList = new ScrollWidget((byte)1, 2, 50, this.width - 4, itemCount * itemSize, itemSize, itemCount);
      this.mode = 2;
      this.statusText = CommonUtils.formatWithDots(GameClient.getInstance().statusValue);
      if (mode4 == 0) {
         try {
            // The image is scaled by uiScale / 4, so a uiScale of 2 halves it; any exception is
            // swallowed, leaving headerImage as it was when the failure happened.
            this.headerImage = ImageLoader.load(PixmapUtils.openReader("/4.png").getData());
            this.headerImage = PixmapUtils.resizePixmap(this.headerImage, this.headerImage.width * GameClient.getInstance().uiScale / 4, this.headerImage.height * GameClient.getInstance().uiScale / 4);
         } catch (Exception e) {
            ;
         } catch (Throwable e) {
            throw e;
         }
      }

   }

   @Override
   public void onSpriteEvent(LayoutInfo event, int x, int y) {
      // All touch and confirm events are ignored while undoRecord is non-null.
      if (this.undoRecord == null) {
         switch(event.left) {
         case 1100:
            // The tapped row index selects a code from shortValues, so the action depends on the
            // code stored for that row, not on the row's position.
            int selected = this.menuList.hitItem;
            boolean handled = true;
            BaseScreen owner;
            // Codes with no case, such as 8, reach default, which leaves the window open.
            switch(this.menu.shortValues[selected]) {
            case 0:
               owner = this.delegate;
               owner.openWindow(new SettingsScreen3(owner));
               break;
            case 1:
               owner = this.delegate;
               // The confirm result returns to this method as event 2001, which clears the image
               // cache.
               owner.showConfirm(PlatformStringTable.clearCachePrompt, 2001, this);
               break;
            case 2:
               owner = this.delegate;
               owner.openWindow(new OptionsScreen(owner, false));
               break;
            case 3:
               try {
                  Gdx.net.openURI("https://game.example");
               } catch (Exception e) {
                  CommonUtils.noOp();
               }
               break;
            case 4:
               try {
                  Gdx.net.openURI("https://www.facebook.com/examplegame");
               } catch (Exception e) {
                  CommonUtils.noOp();
               }
               break;
            case 5:
               owner = this.delegate;
               owner.showConfirm(PlatformStringTable.logoutSwitchAccountMsg, 2003, this);
               break;
            case 6:
               owner = this.delegate;
               owner.showConfirm(PlatformStringTable.restartPrompt, 2002, this);
               break;
            case 7:
               GameScreen3.getInstance().sendCommandByte(72);
               break;
            case 9:
               owner = this.delegate;
               owner.openWindow(new BuddyListScreen(GameScreen3.getInstance()));
               break;
            case 10:
               GameScreen3.getInstance().sendCommandByte(54);
               break;
            case 11:
               owner = this.delegate;
               owner.openWindow(new InputDialogB(owner));
               break;
            case 12:
               // The shared settings screen is reloaded and reset to its first page before it is
               // opened.
               SettingsScreen settings = SettingsScreen.getInstance();
               settings.loadSettings();
               settings.syncButtonStates();
               settings.buttonPanel.selectPage(0);
               settings.pageState = 0;
               settings.setSize(settings.width, settings.height);
               this.delegate.openWindow(settings);
               GameScreen3.getInstance().gameState.flush();
               break;
            case 13:
               // Clears the items of the scene node found by that title and sets the loader and
               // game status flags instead of opening a window.
               this.delegate.findSceneNode(PlatformStringTable.targetWindowTitle).items.clear();
               LoaderScreen.forceUpdate = true;
               MainGame.getInstance().statusCode = 50;
               break;
            case 14:
               owner = this.delegate;
               owner.openWindow(new InputDialogB(owner));
               break;
            default:
               handled = false;
            }

            // Only a recognized code closes the menu; the confirm cases close it at once even
            // though their answer arrives later as 2001 to 2003.
            if (handled) {
               this.close();
            }
            break;
         case 1102:
            // Region 1102 covers the whole screen, so a tap that reaches it starts the close; the
            // window is moved off to the left here and removed in update.
            this.closing = true;
            this.setPosition(-this.width, 0);
            this.scrollStep(-this.width / 2, (byte)0);
            break;
         case 1103:
            this.closing = true;
            this.setPosition(-this.width, 0);
            this.scrollStep(-this.width / 2, (byte)0);
            (new Packet((byte)-95)).sendIfConnected();
            GameScreen3.getInstance().openWindow(new PlayerStatsScreen(GameScreen3.getInstance(), Player.getPlayer(), GameScreen3.getInstance().lanes));
            SoundManager.getInstance().playSoundAtFullVolume(1);
            break;
         case 2001:
            ImageLoader.clearCache();
            break;
         case 2002:
            MainGame.getInstance().restartApp();
            break;
         case 2003:
            // Resets the counter and replaces the current screen with a new login screen.
            GameClient.resetCounter = 0;
            SpriteLayer loginLayer = LoginScreen.createScreen();
            loginLayer.setOrigin(1000);
            GameClient.getInstance().setScreen(loginLayer);
            break;
         default:
            break;
         }

      }
   }

   @Override
   public void draw(Canvas2 canvas) {
      int imageResource = 643;
      int inputX = 0;
      int InputY = 0;
      int baseWidth = 3;
      ObjectIconCache.drawSprite(canvas, imageResource, inputX, InputY, baseWidth, (this.width - baseWidth) * GameClient.getInstance().uiScale, (this.height - baseWidth) * GameClient.getInstance().uiScale, 30, 30, this.width - baseWidth, 170, 20);
      short frameWidth = this.width;
      short frameHeight = this.height;
      // The canvas translation is saved before the frame edges are drawn at the origin and is
      // restored afterwards.
      int savedOriginX = canvas.translateX;
      int savedOriginY = canvas.translateY;
      canvas.translate(0, 0);
      imageResource = 646;
      int scaleHeight = 20;
      int scaleWidth = 20;
      int offset = 0;
      PixmapUtils.drawScaled(canvas, imageResource, 0, 0, offset, frameWidth - scaleWidth, scaleHeight);
      PixmapUtils.drawScaled(canvas, 645, -360, frameWidth - scaleWidth, scaleHeight, scaleWidth, frameHeight - scaleHeight);
      ObjectIconCache.blitSprite(canvas, 644, -360, frameWidth, offset, 24);
      translateBack(canvas, savedOriginX, savedOriginY);
      canvas.resetColor();
      TextRenderer font;
      String text;
      int textX;
      int textY;
      if (this.mode4 == 1) {
         GameClient.getInstance().classIcons[Player.getPlayer().spriteIndex].draw(canvas, 33, 23);
         TextRenderer.drawCell(TextRenderer.slotOne, canvas, PlatformStringTable.levelPrefix + Player.getPlayer().level, 63, 10, 0, -2560, -10275328);
         TextRenderer.drawCell(TextRenderer.slotOne, canvas, PlatformStringTable.characterPrefix + Player.getPlayer().id, 63, 25, 0, -2560, -10275328);
         long remainingExp = Player.getPlayer().experience;

         int expLevel;
         // Subtracts each level's requirement in turn while enough experience remains, e.g. a
         // table starting 100, 200 with 250 experience gives expLevel 1 and 150 left, so percent
         // is 150 * 100 / 200 = 75.
         for(expLevel = 0; expLevel < GameClient.getInstance().xpTable.length && remainingExp >= GameClient.getInstance().xpTable[expLevel]; ++expLevel) {
            remainingExp -= GameClient.getInstance().xpTable[expLevel];
         }

         long scaledExp = 56 * remainingExp;
         int percent = 0;

         // past the last table entry or on an empty step the percentage stays 0
         try {
            long barWidth = scaledExp / GameClient.getInstance().xpTable[expLevel];
            percent = (int)(remainingExp * 100L / GameClient.getInstance().xpTable[expLevel]);
         } catch (Exception e) {
         }

         font = TextRenderer.slotOne;
         text = PlatformStringTable.levelText + expLevel + " + " + percent + "%";
         textX = 63;
         textY = 40;
      } else {
         // The mode 0 header pairs the loaded image with the title and formatted status text.
         canvas.drawPixmap(this.headerImage, 15, 10);
         TextRenderer.drawCell(TextRenderer.slotOne, canvas, PlatformStringTable.headerTitle, 52, 17, 0, -2560, -10275328);
         font = TextRenderer.slotOne;
         text = PlatformStringTable.statusPrefix + this.statusText;
         textX = 52;
         textY = 32;
      }

      TextRenderer.drawCell(font, canvas, text, textX, textY, 0, -2560, -10275328);
      // Rows are drawn inside the list's clip; endClip runs once every string is drawn, just
      // before returning.
      this.beginClip(canvas, this.menuList);
      // Kept so row positions inside the clip can be turned into the screen positions that the hud
      // pointer needs.
      int listOriginY = canvas.translateY;
      int index = 0;

      while(true) {
         if (index >= this.menu.strings.length) {
            this.endClip(canvas);
            return;
         }

         TextRenderer itemFont;
         int itemX;
         int itemY;
         int itemSize;
         // The pressed row is drawn one unit further right than the other rows.
         if (index == this.menuList.pendingItem) {
            itemFont = TextRenderer.slotTwo;
            text = this.menu.strings[index];
            itemX = this.width / 2 + 1;
            itemSize = this.menuList.itemSize;
            itemY = TextHelpers.multiplyAddTwo(itemSize, index, itemSize / 2, 1);
         } else {
            itemFont = TextRenderer.slotTwo;
            text = this.menu.strings[index];
            itemX = this.width / 2;
            itemSize = this.menuList.itemSize;
            // Text is centered in its row, e.g. rows of 43 put row 2 at 43 * 2 + 21 = 107.
            itemY = itemSize * index + itemSize / 2;
         }

         TextRenderer.drawCell(itemFont, canvas, text, itemX, itemY, 2, -1, -10275328);
         // A separator graphic is drawn under every row, one unit below the row's top.
         PixmapUtils.drawScaled(canvas, 5, 0, 13, this.menuList.itemSize * index + 1, this.menuList.width - 30, 20);
         // In mode 1 an extra icon marks the second row while hasTradeStatus is set.
         if (index == 1 && this.mode4 == 1 && GameScreen3.getInstance().hasTradeStatus) {
            itemSize = this.menuList.itemSize;
            ObjectIconCache.blitSprite(canvas, 713, 0, this.width / 2 + 50, itemSize * index + itemSize / 2 - 2, 20);
         }

         // Points the hud at the row with code 12 or 10 only when the game's action mode and sub
         // mode match that row and undoRecord is null or needs no update.
         if (this.menu.shortValues[index] == 12 && GameScreen3.getInstance().actionMode == 0 && GameScreen3.getInstance().actionSubMode == 1 && (this.undoRecord == null || !this.undoRecord.needsUpdate()) || this.menu.shortValues[index] == 10 && GameScreen3.getInstance().actionMode == 14 && GameScreen3.getInstance().actionSubMode == 0 && (this.undoRecord == null || !this.undoRecord.needsUpdate())) {
            GameClient.getInstance().hud.trackTarget(this.width / 2 + 20, this.menuList.itemSize * index + (this.menuList.itemSize / 2 + listOriginY) + 1);
            GameClient.getInstance().hud.drawEnabled = true;
         }

         ++index;
      }
   }

   @Override
   public void onMessage(int type, Object data) {
   }

   @Override
   public Vector buildSprites() {
      Vector vector = new Vector();
      // The list region reports 1100, which onSpriteEvent resolves through hitItem.
      vector.add(this.menuList.createSlot(1100, this));
      vector.add(new LayoutInfo(1103, 15, 5, 58, 48, null, this));
      // Region 1101 covers the window itself and has no handler, so it does nothing in
      // onSpriteEvent.
      vector.add(new LayoutInfo(1101, 0, 0, this.width, this.height, null, this));
      vector.add(new LayoutInfo(1102, 0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight, null, this));
      return vector;
   }

   @Override
   public void onAction(int type, Object data, GameUiRenderer callback) {
   }

   @Override
   public void update() {
      // A close requested by a tap is put off until undoRecord is null.
      if (this.closing && this.undoRecord == null) {
         this.close();
      }

      // The list is stepped every frame, including the frame on which the window closes.
      this.menuList.animateScroll();
   }

   @Override
   public void checkTutorial() {
      // The header image is only present in mode 0, hence the null check before disposing it.
      if (this.headerImage != null) {
         this.headerImage.dispose();
      }

      super.checkTutorial();
   }
}
