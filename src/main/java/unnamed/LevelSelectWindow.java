/*
 * Window with a spinning wheel and two four-slot item columns. Pressing 1001 starts a spin and
 * sends packet -11. update then advances the wheel by scrollSpeed each frame and, once activeSlot
 * is non-negative, slows it every fourth frame until it halts inside that slot's arc. While the
 * wheel is still, update copies the staged values into the shown ones, picks the button label from
 * mode7 and rebuilds up to eight cards from levelCount. draw renders items5[0..3] in the left
 * column and items5[4..7] in the right.
 */
package unnamed;

import java.util.Vector;

public class LevelSelectWindow extends BaseWindow {


  public int activeSlot;
  public int previousCount;
  public int levelIndex;
  public int mode7;
  public int nextMode;
  public int levelCount;
  public int pendingCount;
  public int nextLevelCount;
  public int scrollSpeed;
  public boolean scrolling;
  public Card[] items5;
  public ActionButton titleLabel;
  public SlotButton[] scrollBars;
  public int scrollOffset;
  public int frameCounter;
  /**
   * Five arcs splitting the wheel's 0 to 360 offset range; activeSlot indexes into them.
   */
  public Coordinates[] slots;
  /**
   * Subtracted from scrollOffset in the stop test, shifting where inside an arc the wheel halts.
   */
  public int randomOffset;
  public int itemHeight;


  public LevelSelectWindow(BaseScreen parent) {
    slots = (new Coordinates[] {new Coordinates(this, 0, 72), new Coordinates(this, 73, 144), new Coordinates(this, 145, 216),
        new Coordinates(this, 217, 288), new Coordinates(this, 289, 360)});
    scrollOffset = 0;
    scrollSpeed = 50;
    frameCounter = 0;
    randomOffset = 0;
    itemHeight = 32;
    items5 = new Card[8];
    scrollBars = new SlotButton[2];
    mode = 1;
    delegate = parent;
    compact = false;
    setSize(250, 230);
    titleLabel = addGraphic(width / 2 - 30, height - 36, PlatformStringTable.buttonLabels[1], this, 1001, -8);
    // Each column shows four items 32 pixels tall in a 128-pixel strip; the right column starts at
    // x 203 when the width is 250.
    scrollBars[0] = new SlotButton((byte) 1, 14, 51, itemHeight, itemHeight * 4, itemHeight, 4, 1);
    scrollBars[1] = new SlotButton((byte) 1, width - 8 - 7 - itemHeight, 51, itemHeight, itemHeight * 4, itemHeight, 4, 1);
    // Sends packet -10 as soon as the window opens, if connected.
    Packet v = new Packet((byte) -10);
    v.sendIfConnected();
  }

  @Override
  public Vector buildSprites() {
    Vector result = super.buildSprites();
    // Ids 5001 and 5002 route column taps to onSpriteEvent.
    result.addElement(scrollBars[(0)].createSlot(5001, this));
    result.addElement(scrollBars[(1)].createSlot(5002, this));
    return result;
  }

  @Override
  public void onMessage(int id, Object data) {

  }

  @Override
  public void onAction(int id, Object value, GameUiRenderer callback) {

  }

  @Override
  public void draw(Canvas2 g) {
    drawBox(g, x, y, width, height, PlatformStringTable.buttonLabels[0], (byte) 2, false);
    if (mode >= 2) {
      int x = g.translateX;
      int y = g.translateY;
      drawSpriteAt(g, 6, 33, width - 12, height - 12 - 15 - 12, -11, 55, 56);
      translateBack(g, x, y);
    }
    g.highlighted = true;
    // The wheel sprite's frame follows scrollOffset.
    ObjectIconCache.blitSprite(g, 306, scrollOffset, (width - 8) / 2 + 4, 114, 3);
    g.highlighted = false;
    ObjectIconCache.blitSprite(g, 301, 0, (width - 8) / 2 + 4, 117, 33);
    TextRenderer.drawLine(TextRenderer.slotZero, g, PlatformStringTable.levelText + levelIndex, 15, height - 40, 0, -1);
    if (mode7 > 0) {
      // Shown only when mode7 is positive; previousCount must then be a valid index into
      // serverEntries.
      TextRenderer.drawLine(TextRenderer.slotZero, g, PlatformStringTable.chaseLabel + GameClient.getInstance().serverEntries[(previousCount)].name, 15, height - 28, 0, -1);
      TextRenderer.drawLine(TextRenderer.slotZero, g, PlatformStringTable.lastAttackLabel + levelCount, 15, height - 16, 0, -1);
    }
    drawClippedSprite(g, scrollBars[(0)]);
    int i = 0;
    while (i < scrollBars[(0)].itemCount) {
      GameUiRenderer.drawItemLabelled(g, 2, 1 + (scrollBars[(0)].itemSize * i), items5[(i)], i == scrollBars[(0)].hitItem, PlatformStringTable.labelText);
      ++i;
    }
    drawSprite(g);
    drawClippedSprite(g, scrollBars[(1)]);
    i = 0;
    while (i < scrollBars[(1)].itemCount) {
      // The right column reads items5 from index 4.
      GameUiRenderer.drawItemLabelled(g, 2, 1 + (scrollBars[(1)].itemSize * i), items5[(i + 4)], i == scrollBars[(1)].hitItem, PlatformStringTable.labelText);
      ++i;
    }
    drawSprite(g);
    translateBack(g, x + 4, y + 62 - 33);
  }

  @Override
  public void update() {
    if (scrolling) {
      titleLabel.dirty = true;
      ++frameCounter;
      scrollOffset += scrollSpeed;
      // Wraps at 360, so at speed 50 the offset runs 0, 50, ..., 350 and then goes to 0 rather
      // than 40.
      if (scrollOffset >= 360) {
        scrollOffset = 0;
      }
      // Slowing waits until activeSlot is set; each spin starts it at -1.
      if ((frameCounter % 4 == 0) && activeSlot >= 0) {
        // Speed drops by 5 every fourth frame. From 50 it reaches 5 after nine drops; the tenth
        // would give 0, so it is clamped at 5, and from then on every fourth frame tests for a
        // stop.
        if ((scrollSpeed -= 5) < 5) {
          scrollSpeed = 5;
          Coordinates k = slots[(activeSlot)];
          // For example, arc 73 to 144 with randomOffset 20 stops on a checked frame whose offset
          // lies between 93 and 144.
          if (scrollOffset - randomOffset >= k.start && scrollOffset <= k.end) {
            scrolling = false;
          }
        }
      }
    } else {
      // Staged values take effect only while the wheel is still, so new results appear after a
      // spin ends.
      previousCount = pendingCount;
      levelCount = nextLevelCount;
      mode7 = nextMode;
      titleLabel.dirty = false;
      if (mode7 == 1) {
        titleLabel.label = PlatformStringTable.pleaseWaitLabel;
      } else if (mode7 == 0) {
        titleLabel.label = PlatformStringTable.readyLabel;
        if (levelIndex == 0) {
          titleLabel.dirty = true;
        }
      } else if (mode7 == 2) {
        titleLabel.label = PlatformStringTable.startLabel;
      }
      // Cards accumulate by thresholds. levelCount 3 gives 164 (carrying 3), 364, 265, 4 and 217,
      // which is five cards, so the right column shows one; 6 or more gives all eight.
      Vector v = new Vector();
      if (levelCount >= 1) {
        v.add(new Card(164, true, levelCount));
      }
      if (levelCount > 1) {
        v.add(new Card(364, true));
        v.add(new Card(265, true));
        v.add(new Card(4, true));
      }
      if (levelCount > 2) {
        v.add(new Card(217, false));
      }
      if (levelCount > 3) {
        v.add(new Card(218, false));
      }
      if (levelCount > 4) {
        v.add(new Card(219, false));
      }
      if (levelCount > 5) {
        v.add(new Card(7, false));
      }
      int i = 0;
      // Slots beyond the list are nulled so cards from an earlier list do not linger.
      while (i < items5.length) {
        if (i < v.size()) {
          items5[i] = (Card) v.elementAt(i);
        } else {
          items5[i] = null;
        }
        ++i;
      }
    }
  }

  @Override
  public void onSpriteEvent(LayoutInfo e, int x, int y) {
    Card item;
    switch (e.left) {
      case 1001:
        // A new spin starts only when mode7 is below 2, but packet -11 is sent either way.
        if (mode7 < 2) {
          scrolling = true;
          scrollSpeed = 50;
          scrollOffset = 0;
          activeSlot = -1;
          // Fresh random lag for this spin's stop test.
          randomOffset = CommonUtils.randomInRange(5, 50);
          scrollBars[0].hitItem = scrollBars[1].hitItem = -1;
        }
        Packet v = new Packet((byte) -11);
        v.sendIfConnected();
        break;
      case 5001:
        // Selecting in one column clears the other column's selection.
        scrollBars[(1)].hitItem = -1;
        if (e.parentInfo.hitItem < 0) {
          break;
        }
        item = items5[(scrollBars[(0)].hitItem)];
        focusItem = GameUiRenderer.createGridItemPopup(e, this, item);
        break;
      case 5002:
        scrollBars[(0)].hitItem = -1;
        if (e.parentInfo.hitItem < 0) {
          break;
        }
        // Right-column hits map to items5 starting at index 4.
        item = items5[(scrollBars[(1)].hitItem + 4)];
        focusItem = GameUiRenderer.createGridItemPopup(e, this, item);
        break;
    }
  }

}
