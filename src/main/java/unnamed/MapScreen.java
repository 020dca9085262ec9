/*
 * Shows a 3-column grid of numbered cells, one per SlotInfo. Each cell's text color comes from its
 * slot's value, and the cell whose index matches GameScreen3.buttonWidth is framed as current.
 * readSlots replaces the slots from a packet and rebuilds the board. Tapping any other cell sends
 * a packet of type -7 holding that cell's index. update scrolls the board, and draw paints it
 * clipped inside a titled box with a legend underneath.
 */
package unnamed;

import java.util.Vector;

public class MapScreen extends BaseScreen2 {
   public SlotButton board;
   public SlotInfo[] slots;

   public MapScreen(BaseScreen context) {
      this.delegate = context;
      this.setSize(180, 150);
      this.compact = false;
      // Nine empty slots are used until readSlots supplies the real count.
      this.slots = new SlotInfo[9];

      for(int i = 0; i < this.slots.length; ++i) {
         this.slots[i] = new SlotInfo(0);
      }

      // The board must exist before update or draw runs, because both use it.
      this.rebuildBoard();
      SoundManager.getInstance().playSoundAtFullVolume(1);
   }

   @Override
   public void update() {
      this.board.animateScroll();
   }

   @Override
   public void onMessage(int what, Object data) {
   }

   @Override
   public void draw(Canvas2 canvas) {
      this.drawBox(canvas, this.x, this.y, this.width, this.height, PlatformStringTable.zoneBoardLabel, (byte)2, this.compact);
      this.beginClip(canvas, this.board);
      int index = 0;

      // index counts every row and column position, visible or not, so it stays equal to the slot
      // order. Cells at or past slots.length are skipped.
      for(int row = 0; row < this.board.itemCount; ++row) {
         for(int col = 0; col < this.board.columns; ++col) {
            if (this.board.isInRange(row) && index < this.slots.length) {
               ScrollWidget grid = this.board;
               int itemSize = grid.itemSize;
               int cellX = col * itemSize + 1;
               int cellY = itemSize * row + 1;
               boolean hit;
               if (index == grid.hitItem) {
                  hit = true;
               } else {
                  hit = false;
               }

               int frameSize = this.board.itemSize - 2;
               // The cell whose index equals GameScreen3.buttonWidth, which readSlots loads, is drawn as
               // the current one.
               ObjectIconCache.drawFrame(canvas, cellX, cellY, frameSize, frameSize, index == GameScreen3.getInstance().buttonWidth);
               if (hit) {
                  frameSize = this.board.itemSize - 2;
                  PixmapUtils.drawScaled(canvas, 40, 0, cellX, cellY, frameSize, frameSize);
               }

               int color = this.slots[index].value;
               // Values 1 and 2 each pick their own text color. 0 or any other value uses -1.
               if (color == 1) {
                  color = -2560;
               } else if (color == 2) {
                  color = -65536;
               } else {
                  color = -1;
               }

               TextRenderer renderer = TextRenderer.slotOne;
               StringBuilder label = new StringBuilder();
               label.append("");
               label.append(index);
               int half = this.board.itemSize / 2;
               // The label is centred in the cell. With itemSize 32 and the cell at (33, 1), it is
               // drawn at (48, 15).
               TextRenderer.drawCellAt(renderer, canvas, label.toString(), cellX + half - 1, half + cellY - 2, 2, color, -16777216);
            }

            ++index;
         }
      }

      this.endClip(canvas);
      ScrollWidget content = this.board;
      // The scrollbar offsets are set just before the scrollbar is drawn.
      content.offsetX = -8;
      content.offsetY = -10;
      content.drawScrollbar(canvas);
      TextRenderer.drawTextWidth(TextRenderer.slotFive, canvas, PlatformStringTable.zoneColorLegend, this.width / 2, this.height - 12, 2, -1, -10275328);
   }

   @Override
   public Vector buildSprites() {
      Vector events = super.buildSprites();
      events.addElement(this.board.createSlot(5001, this));
      return events;
   }

   @Override
   public void onAction(int action, Object data, GameUiRenderer callback) {
   }

   @Override
   public void onSpriteEvent(LayoutInfo event, int a, int b) {
      // 5001 is the id given to the board's slot in buildSprites.
      if (event.left == 5001) {
         int index = event.parentInfo.hitItem;
         // A hitItem below 0 means no cell was hit. Tapping the current cell sends nothing.
         if (index >= 0) {
            try {
               if (index != GameScreen3.getInstance().buttonWidth) {
                  GameScreen3.keepAlivePending = true;
                  Packet packet = new Packet((byte)-7);
                  packet.output.stream.writeByte(index);
                  packet.sendIfConnected();
               }
            } catch (Exception e) {
               CommonUtils.noOp();
            }
         }

      }
   }

   public void rebuildBoard() {
      byte style = 1;
      SlotInfo[] current = this.slots;
      // The row count is CommonUtils.ceilDiv of the slot count by 3, and the last argument gives 3
      // columns.
      this.board = new SlotButton(style, 42, 33, 96, 96, 32, CommonUtils.ceilDiv(current.length, 3), 3);
      // Scrolls to the row that holds the current cell, its index divided by 3; for example, index
      // 7 gives row 2.
      this.board.setPositionClamped(GameScreen3.getInstance().buttonWidth / 3);
   }

   public void readSlots(Packet packet) {
      try {
         // Packet layout: slot count, current index, one short that is read and ignored, then a
         // count of (slot, value) pairs. Slots not listed keep value 0.
         short count = packet.readShort();
         GameScreen3.getInstance().buttonWidth = packet.readShort();
         packet.readShort();
         SlotInfo[] newSlots = new SlotInfo[count];

         for(int i = 0; i < count; ++i) {
            newSlots[i] = new SlotInfo(0);
         }

         short valueCount = packet.readShort();

         for(int i = 0; i < valueCount; ++i) {
            int slot = packet.readShort();
            // A slot number outside 0 to count-1 throws, the exception is swallowed and the old
            // slots remain. buttonWidth has already been updated by that point.
            newSlots[slot].value = packet.readShort();
         }

         // The slots are replaced only after the whole packet has been parsed.
         this.slots = newSlots;
         this.rebuildBoard();
      } catch (Exception e) {
         CommonUtils.noOp();
      }

   }
}
