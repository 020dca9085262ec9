/*
 * Shows a tabbed board of card slots while the screen's selected index is 1: a ButtonPanel chooses
 * page 0 (player equipment) or page 1 (costume), and each page has five slot groups laid out over
 * one 16-entry card array. buildSprites registers one touch region per group with ids 1010 to
 * 1014, and onSpriteEvent maps those ids and the tapped item back to the same array index that
 * drawCells uses. The tapped position is kept in each group's hitItem; setSelection clears every
 * group first, so only one slot is highlighted at a time. The recycle methods move cards back into
 * the player's array chosen by each card's fusionCount, at index sourceId.
 */
package unnamed;

import java.util.Vector;

public class BoardScreen extends GridMenuScreen {
   /**
    * Width, height and spacing of every slot cell; five cells make 160 px, which is the x gap
    * between the two column groups.
    */
   public int cellSize = 32;
   /**
    * Page tabs; selection.index picks which page's cells, which card array and which sprites are
    * used everywhere below.
    */
   public ButtonPanel controller;
   public HeaderBar controlListener;
   /**
    * Outer index is the page, inner index the slot group; only rows 0 and 1 are filled, and any
    * further rows stay null, which setSelection skips.
    */
   public SlotButton[][] cells;
   public int selectedIndex;

   public BoardScreen(BaseScreen var1, String[] var2) {
      super(var1, var2);
      // The horizontal position stays, the window moves 10 down from its current y
      // position.
      this.setPosition(this.x, this.y + 10);
      // onSpriteEvent treats an event whose id is 500 as a page switch on this panel.
      ResourceEntry var3 = new ResourceEntry(500);
      var3.strings = new String[]{PlatformStringTable.defaultTitle};
      this.controller = new ButtonPanel(var3, this.x, 1, 26, 87, 6 + this.getRowHeight(), 33, this);
      // Left x for all slot groups sits 61 px right of the panel's right edge.
      int var4 = this.controller.contentLeft() + 8 + 53;
      this.cells = new SlotButton[PlatformStringTable.characterTabs.length][];
      this.cells[0] = new SlotButton[5];
      // Group 0 is a column of five cells starting at y 57, so its cells span y 57 to 217; groups
      // 1 and 2 below use the same cell size.
      this.cells[0][0] = new SlotButton((byte)1, var4, 57, this.cellSize, 5 * this.cellSize, this.cellSize, 5, 1);
      this.cells[0][1] = new SlotButton((byte)1, var4 + 160, 57, this.cellSize, 5 * this.cellSize, this.cellSize, 5, 1);
      // Group 2 is a row of four cells at y 57 + 4*32 = 185; groups 3 and 4 are single cells one
      // row higher (y 153), at x + 32 and x + 128.
      this.cells[0][2] = new SlotButton((byte)1, var4 + this.cellSize, 57 + 4 * this.cellSize, 4 * this.cellSize, this.cellSize, this.cellSize, 1, 4);
      this.cells[0][3] = new SlotButton((byte)1, var4 + this.cellSize, 57 + 3 * this.cellSize, this.cellSize, this.cellSize, this.cellSize, 1, 1);
      this.cells[0][4] = new SlotButton((byte)1, var4 + 4 * this.cellSize, 57 + 3 * this.cellSize, this.cellSize, this.cellSize, this.cellSize, 1, 1);
      this.cells[1] = new SlotButton[5];
      // Page 1 repeats page 0's geometry, so the slots stay in place when the page changes.
      this.cells[1][0] = new SlotButton((byte)1, var4, 57, this.cellSize, 5 * this.cellSize, this.cellSize, 5, 1);
      this.cells[1][1] = new SlotButton((byte)1, var4 + 160, 57, this.cellSize, 5 * this.cellSize, this.cellSize, 5, 1);
      this.cells[1][2] = new SlotButton((byte)1, var4 + this.cellSize, 57 + 4 * this.cellSize, 4 * this.cellSize, this.cellSize, this.cellSize, 1, 4);
      this.cells[1][3] = new SlotButton((byte)1, var4 + this.cellSize, 57 + 3 * this.cellSize, this.cellSize, this.cellSize, this.cellSize, 1, 1);
      this.cells[1][4] = new SlotButton((byte)1, var4 + 4 * this.cellSize, 57 + 3 * this.cellSize, this.cellSize, this.cellSize, this.cellSize, 1, 1);
   }

   public void drawCells(Canvas2 var1, Card[] var2) {
      Card var3 = null;

      try {
         // first column shows the even slots
         for(int var4 = 0; var4 < this.cells[this.controller.selection.index][0].itemCount; ++var4) {
            // Item i of this column takes card 2*i, for example i = 3 gives card 6.
            if (var4 == 0) {
               var3 = var2[0];
            } else if (var4 == 1) {
               var3 = var2[2];
            } else if (var4 == 2) {
               var3 = var2[4];
            } else if (var4 == 3) {
               var3 = var2[6];
            } else if (var4 == 4) {
               var3 = var2[8];
            }

            short var5 = this.cells[this.controller.selection.index][0].x;
            short var6 = this.cells[this.controller.selection.index][0].y;
            // The cell's y is its item index times itemSize plus the group's top, for example 3 *
            // 32 + 57 = 153 on page 0; a cell is highlighted when its index equals the group's
            // hitItem.
            GameUiRenderer.drawItemText(var1, var5, this.cells[this.controller.selection.index][0].itemSize * var4 + var6, var3, var4 == this.cells[this.controller.selection.index][0].hitItem, PlatformStringTable.equipSlotsList[var4]);
            // A 25 by 25 overlay, inset 2 px, is drawn on cells whose card is not in pendingTiles
            // while tiles are not loaded; onSpriteEvent opens a popup only in the opposite case.
            if (!tilesLoaded && !pendingTiles.contains(var3)) {
               int var7 = this.cells[this.controller.selection.index][0].x + 2;
               short var8 = this.cells[this.controller.selection.index][0].y;
               int var9 = TextHelpers.multiplyAddTwo(this.cells[this.controller.selection.index][0].itemSize, var4, var8, 2);
               PixmapUtils.drawScaled(var1, -13, 0, var7, var9, 25, 25);
            }
         }

         // second column shows the odd slots
         for(int var4 = 0; var4 < this.cells[this.controller.selection.index][1].itemCount; ++var4) {
            if (var4 == 0) {
               var3 = var2[1];
            } else if (var4 == 1) {
               var3 = var2[3];
            } else if (var4 == 2) {
               var3 = var2[5];
            } else if (var4 == 3) {
               var3 = var2[7];
            } else if (var4 == 4) {
               var3 = var2[9];
            }

            short var5 = this.cells[this.controller.selection.index][1].x;
            short var6 = this.cells[this.controller.selection.index][1].y;
            GameUiRenderer.drawItemText(var1, var5, this.cells[this.controller.selection.index][1].itemSize * var4 + var6, var3, var4 == this.cells[this.controller.selection.index][1].hitItem, PlatformStringTable.accessorySlotsList[var4]);
            if (!tilesLoaded && !pendingTiles.contains(var3)) {
               int var7 = this.cells[this.controller.selection.index][1].x + 2;
               short var8 = this.cells[this.controller.selection.index][1].y;
               int var9 = TextHelpers.multiplyAddTwo(this.cells[this.controller.selection.index][1].itemSize, var4, var8, 2);
               PixmapUtils.drawScaled(var1, -13, 0, var7, var9, 25, 25);
            }
         }

         // Group 2 runs horizontally, so x advances by cellSize per item while y stays fixed,
         // covering cards 10 to 13.
         for(int var4 = 0; var4 < this.cells[this.controller.selection.index][2].itemCount; ++var4) {
            if (var4 == 0) {
               var3 = var2[10];
            } else if (var4 == 1) {
               var3 = var2[11];
            } else if (var4 == 2) {
               var3 = var2[12];
            } else if (var4 == 3) {
               var3 = var2[13];
            }

            short var5 = this.cells[this.controller.selection.index][2].x;
            GameUiRenderer.drawItemText(var1, this.cellSize * var4 + var5, this.cells[this.controller.selection.index][2].y, var3, var4 == this.cells[this.controller.selection.index][2].hitItem, PlatformStringTable.sealPetOptions[var4]);
            if (!tilesLoaded && !pendingTiles.contains(var3)) {
               short var6 = this.cells[this.controller.selection.index][2].x;
               int var7 = TextHelpers.multiplyAddTwo(this.cellSize, var4, var6, 2);
               PixmapUtils.drawScaled(var1, -13, 0, var7, this.cells[this.controller.selection.index][2].y + 2, 25, 25);
            }
         }

         // Groups 3 and 4 hold one card each (indices 14 and 15); they are highlighted only when
         // their hitItem is 0.
         Card var10 = var2[14];
         GameUiRenderer.drawItemText(var1, this.cells[this.controller.selection.index][3].x, this.cells[this.controller.selection.index][3].y, var10, this.cells[this.controller.selection.index][3].hitItem == 0, PlatformStringTable.labelsC[0]);
         if (!tilesLoaded && !pendingTiles.contains(var10)) {
            PixmapUtils.drawScaled(var1, -13, 0, this.cells[this.controller.selection.index][3].x + 2, this.cells[this.controller.selection.index][3].y + 2, 25, 25);
         }

         Card var11 = var2[15];
         GameUiRenderer.drawItemText(var1, this.cells[this.controller.selection.index][4].x, this.cells[this.controller.selection.index][4].y, var2[15], this.cells[this.controller.selection.index][4].hitItem == 0, PlatformStringTable.labelsC[1]);
         if (!tilesLoaded && !pendingTiles.contains(var11)) {
            PixmapUtils.drawScaled(var1, -13, 0, this.cells[this.controller.selection.index][4].x + 2, this.cells[this.controller.selection.index][4].y + 2, 25, 25);
         }

         Player var12 = Player.getPlayer();
         // The animation phase flips between 0 and 1 every 8 client ticks.
         var12.drawEffectList(var1, 160, 130, Player.getPlayer().buildEffectList(var2, false), GameClient.getInstance().tickCount / 8 % 2, Player.getPlayer().animFrame, false);
         Player var13 = Player.getPlayer();
         var13.drawNameLabel(var1, 160, 80, 2);
      } catch (Exception var14) {
         CommonUtils.noOp();
      }
   }

   /**
    * Returns the array the caller should work on: the inventory by default, or equipment or
    * costume while index 1 is selected. In that case it stores 2 (equipment) or 3 (costume) in
    * var1.fusionCount and writes var1's slotType into sourceId of every non-null card of the
    * returned array. recycleItems reads these two fields to pick the array and index a card
    * returns to.
    */
   public Card[] getItemsForMode(Card var1) {
      Card[] var3 = Player.getPlayer().inventory;
      int var4 = getSelectedIndex();
      int var2 = 0;
      if (var4 == 1) {
         if (this.controller.selection.index == 0) {
            var3 = Player.getPlayer().equipment;
            var4 = 2;
         } else {
            var3 = Player.getPlayer().costume;
            var4 = 3;
         }

         var1.fusionCount = var4;

         while(var2 < var3.length) {
            if (var3[var2] != null) {
               var3[var2].sourceId = var1.getCardData().slotType;
            }

            ++var2;
         }
      } else if (var4 == this.lastIndex()) {
         var1.fusionCount = 0;
      }

      return var3;
   }

   @Override
   public void onSpriteEvent(LayoutInfo var1, int var2, int var3) {
      try {
         super.onSpriteEvent(var1, var2, var3);
         if (getSelectedIndex() == 1) {
            Card[] var4 = Player.getPlayer().equipment;
            if (this.controller.selection.index == 1) {
               var4 = Player.getPlayer().costume;
            }

            Card var5 = null;
            int var6 = var1.left;
            if (var6 != 500) {
               switch(var6) {
               case 1010:
                  // setSelection receives hitItem before it clears the groups, so the tapped group
                  // keeps its value while every other group goes to -1.
                  this.setSelection(var1.parentInfo, var1.parentInfo.hitItem);
                  switch(var1.parentInfo.hitItem) {
                  case 0:
                     var5 = var4[0];
                     break;
                  case 1:
                     var5 = var4[2];
                     break;
                  case 2:
                     var5 = var4[4];
                     break;
                  case 3:
                     var5 = var4[6];
                     break;
                  case 4:
                     var5 = var4[8];
                     break;
                  default:
                     return;
                  }
                  break;
               case 1011:
                  this.setSelection(var1.parentInfo, var1.parentInfo.hitItem);
                  switch(var1.parentInfo.hitItem) {
                  case 0:
                     // The second column maps item i to odd card 2*i + 1, for example item 4 to
                     // card 9.
                     var5 = var4[1];
                     break;
                  case 1:
                     var5 = var4[3];
                     break;
                  case 2:
                     var5 = var4[5];
                     break;
                  case 3:
                     var5 = var4[7];
                     break;
                  case 4:
                     var5 = var4[9];
                     break;
                  default:
                     return;
                  }
                  break;
               case 1012:
                  this.setSelection(var1.parentInfo, var1.parentInfo.hitItem);
                  switch(var1.parentInfo.hitItem) {
                  case 0:
                     var5 = var4[10];
                     break;
                  case 1:
                     var5 = var4[11];
                     break;
                  case 2:
                     var5 = var4[12];
                     break;
                  case 3:
                     var5 = var4[13];
                     break;
                  default:
                     return;
                  }
                  break;
               case 1013:
                  this.setSelection(var1.parentInfo, var1.parentInfo.hitItem);
                  var5 = var4[14];
                  break;
               case 1014:
                  this.setSelection(var1.parentInfo, var1.parentInfo.hitItem);
                  var5 = var4[15];
                  break;
               default:
                  break;
               }
            } else if (var1.parentInfo.hitItem >= 0) {
               this.controller.selectPage(var1.parentInfo.hitItem);
            }

            // The popup opens when all tiles are loaded or the card is pending; after a page
            // switch the card is still null, so the popup opens only when tiles are loaded.
            if (tilesLoaded || var5 != null && pendingTiles.contains(var5)) {
               this.focusItem = GameUiRenderer.createGridItemPopup(var1, this, var5);
            }
         }
      } catch (Exception var7) {
         CommonUtils.noOp();
      }
   }

   @Override
   public Vector buildSprites() {
      Vector var1 = super.buildSprites();
      if (getSelectedIndex() == 1) {
         var1.addElement(this.controller.eventRegion());
         int var2 = this.controller.selection.index;
         if (var2 == 0 || var2 == 1) {
            for(var2 = 0; var2 < this.cells[this.controller.selection.index].length; ++var2) {
               var1.addElement(this.cells[this.controller.selection.index][var2].createSlot(var2 + 1010, this));
            }
         }
      }

      return var1;
   }

   @Override
   public void draw(Canvas2 var1) {
      try {
         super.draw(var1);
         if (getSelectedIndex() == 1) {
            this.controller.paint(var1, 61);
            this.controller.translateBack(var1, this.x, this.y);
            int var2 = this.controller.selection.index;
            if (var2 != 0) {
               if (var2 == 1) {
                  this.drawCells(var1, Player.getPlayer().costume);
               }
            } else {
               this.drawCells(var1, Player.getPlayer().equipment);
            }
         }

      } catch (Exception var4) {
         CommonUtils.noOp();
      }
   }

   @Override
   public int getState() {
      // Reports state 0 while the board (index 1) is showing and the stored state otherwise.
      return getSelectedIndex() == 1 ? 0 : this.state;
   }

   /**
    * Sets hitItem to -1 on every slot button of every non-null page row, then gives var1 the
    * hitItem var2, so at most one group shows a highlight.
    */
   private void setSelection(ScrollWidget var1, int var2) {
      int var4 = 0;

      while(true) {
         SlotButton[][] var3 = this.cells;
         if (var4 >= var3.length) {
            var1.hitItem = var2;
            return;
         }

         if (var3[var4] != null) {
            for(int var5 = 0; var5 < this.cells[var4].length; ++var5) {
               if (this.cells[var4][var5] != null) {
                  this.cells[var4][var5].hitItem = -1;
               }
            }
         }

         ++var4;
      }
   }

   public void recycleFirstItem(Card[] var1) {
      // Only entry 0 is moved: it goes back to the player's array for its fusionCount at index
      // sourceId, and the slot is then cleared; a null array or empty first slot does nothing.
      if (var1 != null && var1[0] != null) {
         Card[] var2 = Player.getPlayer().getCardArray(var1[0].fusionCount);
         var2[var1[0].sourceId] = var1[0];
         var1[0] = null;
      }
   }

   /**
    * Does the same for every non-null entry, leaving all of var1's slots null.
    */
   public void recycleItems(Card[] var1) {
      if (var1 != null) {
         for(int var2 = 0; var2 < var1.length; ++var2) {
            if (var1[var2] != null) {
               Card[] var3 = Player.getPlayer().getCardArray(var1[var2].fusionCount);
               var3[var1[var2].sourceId] = var1[var2];
               var1[var2] = null;
            }
         }
      }

   }
}
