/*
 * Dialog window listing stored String pairs, one scrollable row per entry, each row with its own
 * small button. Pressing a row button (id 3000 plus row) removes that entry, rewrites the whole
 * list to the "arr_acc" record, and schedules a close with no selection once the list is empty.
 * Tapping a row itself (slot 1002) schedules a close with that row selected. update counts
 * closeCountdown down and, on reaching zero, refreshes and sends event 1014 to the delegate with
 * the chosen entry or null. buildSprites supplies touch targets only for buttons lying fully
 * inside the visible list.
 */
package unnamed;

import java.util.Vector;

public class ItemListWidget extends BaseWindow {
   public Vector items;
   public ScrollWidget layout;
   public ActionButton[] itemViews;
   public ScrollWidget[] itemSprites;
   /**
    * Updates left before the result is reported; 0 means idle, and any positive value blocks
    * further input.
    */
   public int closeCountdown;
   /**
    * Index into items sent on close, or -1 to send null.
    */
   public int selectedIndex;

   @Override
   public void onSpriteEvent(LayoutInfo info, int px, int py) {
      // Ignoring input during the countdown stops a second tap from removing or selecting again
      // before the close fires.
      if (this.closeCountdown <= 0) {
         // ids 3000..3999 belong to the per-row buttons, offset by the row index
         if (4000 > info.left & info.left >= 3000) {
            // For example id 3002 removes the third entry, and later entries shift down by one.
            this.items.remove(info.left - 3000);
            AssetReader reader = null;

            try {
               try {
                  AssetReader newReader = new AssetReader();
                  reader = newReader;
                  int size = this.items.size();
                  // Record layout is a short entry count followed by the two encoded strings of
                  // each entry, in list order.
                  newReader.stream.writeShort(size);

                  for (int i = 0; i < this.items.size(); ++i) {
                     String[] entry = (String[])this.items.elementAt(i);
                     newReader.writeString(CommonUtils.encodeString(entry[0]));
                     newReader.writeString(CommonUtils.encodeString(entry[1]));
                  }

                  newReader.save("arr_acc");
               } catch (Exception e) {
                  // Write failures are swallowed, so the in-memory removal stands even when saving
                  // fails.
                  CommonUtils.noOp();
               }
            } finally {
               // reader is set only after construction succeeds, so nothing is closed if the
               // constructor throws.
               if (reader != null) {
                  reader.close();
               }

            }

            // An emptied list closes with selectedIndex -1, which makes update dispatch null.
            if (this.items.size() == 0) {
               this.closeCountdown = 4;
               this.selectedIndex = -1;
            }
         } else if (info.left == 1002) {
            // hitItem is the tapped row from the list's slot; a negative value means no row was
            // hit and the tap is ignored.
            int index = info.parentInfo.hitItem;
            if (index >= 0) {
               this.closeCountdown = 4;
               this.selectedIndex = index;
               return;
            }
         }

      }
   }

   /**
    * Draws the titled box, then, clipped to the list, each visible row's background strip, label
    * and button.
    */
   @Override
   public void draw(Canvas2 canvas) {
      drawBox(canvas, this.x, this.y, this.width, this.height, PlatformStringTable.accountLabel, (byte)2, this.compact);
      beginClip(canvas, this.layout);
      int originX = canvas.translateX;
      int originY = canvas.translateY;

      for (int row = 0; row < this.layout.itemCount; ++row) {
         if (this.layout.isInRange(row)) {
            String[] entry;
            try {
               entry = (String[])this.items.elementAt(row);
               // Rows are spaced by itemSize; with 26, row 2 starts at y 53 and its text sits at y
               // 64.
               int rowY = row * this.layout.itemSize + 1;
               int rowWidth = this.layout.width;
               drawSprite(canvas, 0, rowY, rowWidth, 24, -13, 84, 5, 1, 1);
               int textX;
               int textY = row * this.layout.itemSize + 12;
               // The pending row's text is drawn one pixel right and one down from the others.
               if (row == this.layout.pendingItem) {
                  textY++;
                  textX = 9;
               } else {
                  textX = 8;
               }

               // The label is wrapped to the list width minus 60 to leave room for the button;
               // only the first line is drawn, with "..." added when it was cut.
               String[] lines = TextRenderer.splitLines(TextRenderer.slotZero, entry[0], this.layout.width - 60);
               if (!lines[0].equals(entry[0])) {
                  TextRenderer.drawLine(TextRenderer.slotZero, canvas, lines[0] + "...", textX, textY, 0, -1);
               } else {
                  TextRenderer.drawLine(TextRenderer.slotZero, canvas, lines[0], textX, textY, 0, -1);
               }

               // Button positions are relative to the list origin, so the canvas is moved to the
               // button before drawing it and moved back afterwards.
               translateBack(canvas, this.itemViews[row].x + originX, this.itemViews[row].y + originY);
               this.itemViews[row].draw(canvas);
               translateBack(canvas, originX, originY);
            } catch (Exception e) {
            }
         }
      }

      this.endClip(canvas);
   }

   @Override
   public void onAction(int id, Object data, GameUiRenderer callback) {
   }

   @Override
   public void onMessage(int id, Object data) {
   }

   /**
    * Builds a 200 by 200 window; each button sits at x width minus 52 (148 here), is sized 30 by
    * 18 and carries id 3000 plus its index, and gets a forwarding layout copying its bounds for
    * hit testing.
    */
   public ItemListWidget(Vector items, BaseScreen screen, int selectedIndex) {
      this.delegate = screen;
      this.selectedIndex = selectedIndex;
      this.compact = false;
      this.setSize(200, 200);
      this.items = items;
      this.layout = new ScrollWidget((byte)1, 10, 34, this.width - 18, 156, 26, items.size());
      this.itemViews = new ActionButton[items.size()];
      this.itemSprites = new ScrollWidget[items.size()];

      for (int i = 0; i < this.itemViews.length; ++i) {
         this.itemViews[i] = new ActionButton(this.width - 52, this.layout.itemSize * i + 4, PlatformStringTable.upLabel, this, i + 3000, 15);
         this.itemViews[i].setSize(30, 18);
         ActionButton view = this.itemViews[i];
         this.itemSprites[i] = new ForwardingLayout((byte)1, view.x, view.y, view.width, view.height, view.height, 1, this.layout);
      }
   }

   /**
    * Adds a touch target per fully visible row button, then the list slot itself.
    */
   @Override
   public Vector buildSprites() {
      Vector sprites = super.buildSprites();

      for (int i = 0; i < this.itemViews.length; ++i) {
         ScrollWidget layout = this.layout;
         short left = layout.x;
         int spriteX = left + this.itemViews[i].x;
         short top = layout.y;
         // Converts the button's list-relative position to screen coordinates, subtracting the
         // current scroll offset.
         int spriteY = this.itemViews[i].y + top - layout.scrollPos;
         // only rows whose button lies fully inside the visible list area get a touch target
         if (CommonUtils.isPointInRect(left, top, layout.width + left, top + layout.height, spriteX, spriteY)) {
            layout = this.layout;
            short left2 = layout.x;
            short top2 = layout.y;
            // The second test checks the bottom-right corner; with both corners inside, the whole
            // button is visible.
            if (CommonUtils.isPointInRect(left2, top2, layout.width + left2, top2 + layout.height, this.itemViews[i].width + spriteX, spriteY + this.itemViews[i].height)) {
               // The forwarding layout is moved to the button's current screen position so its hit
               // box follows scrolling.
               this.itemSprites[i].x = (short)spriteX;
               this.itemSprites[i].y = (short)spriteY;
               sprites.addElement(new LayoutInfo(i + 3000, this.itemSprites[i].x, this.itemSprites[i].y, this.itemSprites[i].x + this.itemSprites[i].width, this.itemSprites[i].y + this.itemSprites[i].height, this.itemSprites[i], this));
            }
         }
      }

      // The list slot uses id 1002, which routes row taps to the selection branch of
      // onSpriteEvent.
      sprites.addElement(this.layout.createSlot(1002, this));
      return sprites;
   }

   @Override
   public void update() {
      this.layout.animateScroll();
      int countdown = this.closeCountdown;
      // The dispatch fires only on the step that reaches zero; a countdown of 4 fires on the
      // fourth update.
      if (countdown > 0 && (this.closeCountdown = countdown - 1) == 0) {
         this.refresh();
         if (this.selectedIndex == -1) {
            this.delegate.dispatchEvent(1014, (Object)null, this);
         } else {
            // The entry's String array itself is passed as the event data.
            this.delegate.dispatchEvent(1014, this.items.get(this.selectedIndex), this);
         }
      }

      for (int i = 0; i < this.itemViews.length; ++i) {
         this.itemViews[i].update();
         this.itemViews[i].update();
         // A button is hidden only while its forwarding layout has a pending item.
         if (this.itemSprites[i].pendingItem != -1) {
            this.itemViews[i].hidden = true;
         } else {
            this.itemViews[i].hidden = false;
         }
      }

   }

   @Override
   public void checkTutorial() {
      super.checkTutorial();
   }
}
