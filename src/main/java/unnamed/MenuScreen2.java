/*
 * Dialog for choosing a quantity for a card: an input box starting at 1, three graphics that
 * lower, raise or reset it, and an OK button that sends the value. Graphic events arrive through
 * onSpriteEvent keyed by the ids 1001 to 1004 given when they were added; the other callbacks do
 * nothing.
 */
package unnamed;

import java.util.Vector;

public class MenuScreen2 extends BaseWindow {
public InputBox slider;
public Card card;

public MenuScreen2(BaseScreen screen, Card card) {
  super();
  this.mode = 2;
  this.delegate = screen;
  this.card = card;
  this.compact = false;
  this.setSize(205, 120);

  this.addItem(slider = new InputBox(54, 43, 80, "", this, 1000, 2, -1));
  slider.maxLength = 10;
  slider.minValue = 1;
  slider.setValue("1");
  // The reset target is one less than the card's scaled quantity.
  slider.defaultValue = card.getScaledQuantity() - 1;
  this.addItem(slider);

  this.addGraphic(46 + 92, 46, "", this, 1001, 58);
  this.addGraphic(46 + 112, 46, "", this, 1002, 57);
  this.addGraphic(46 + 132, 46, "", this, 1004, 244);

  ActionButton b = this.addCenterButton(PlatformStringTable.okLabel, 1003);
  b.setIndent(-8);
  b.setPosition(b.x - 27, b.y);
  b = this.addCenterButton(PlatformStringTable.closeLabel, -7);
  b.setIndent(-8);
  b.setPosition(b.x + 40, b.y);
}

@Override
public void processInput(int type, Object data) {
  // NOP
}

@Override
public void onAction(int actionType, Object actionData, GameUiRenderer callback) {
  // NOP
}

@Override
public void reset() {
  // NOP
}

@Override
public void onMessage(int msgType, Object msgData) {
  // NOP
}

@Override
public void onSpriteEvent(LayoutInfo sprite, int eventType, int keyCode) {
  // The event's left field carries the id passed to addGraphic or addCenterButton, which selects
  // the action.
  switch (sprite.left) {
    case 1001: {
      int value = slider.getIntValue() - 1;
      // Decrement stops at 1, so the value cannot fall below 1 through this button.
      if (value < 1) {
        value = 1;
      }

      slider.setIntValue(value);
      break;
    }
    case 1002: {
      // Increment has no upper check here.
      slider.setIntValue(slider.getIntValue() + 1);
      break;
    }
    // The window is refreshed first, then packet 118 carries the card's source id and the chosen
    // quantity; a send failure is swallowed and the dialog gives no error.
    case 1003:
      this.refresh();
      try {
        Packet packet = new Packet((byte) 118);
        packet.writeShort(card.sourceId);
        packet.writeInt(slider.getIntValue());
        packet.sendIfConnected();
      } catch (Exception e) {
        CommonUtils.noOp();
      }
      break;
    case 1004: {
      slider.setIntValue(slider.defaultValue);
      break;
    }
  }
}

@Override
public Vector buildSprites() {
  super.buildSprites();
  Vector local = new Vector();
  // A single layout entry covering the whole window is returned, discarding whatever the base call
  // built.
  local.addElement(new LayoutInfo(0, 0, 0, width, height, overlay, this));
  return local;
}

@Override
public void draw(Canvas2 canvas) {
  this.drawSpriteAt(canvas, 0, 0, this.width, this.height, -18, 55, 56);
  TextRenderer.drawCellAt(TextRenderer.slotTwo, canvas, PlatformStringTable.titleLabel, 9, 20, 0, 0xFFFFFFFF, 0xFF000000);
  TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.descriptionLabel, 9, 55, 0, 0xFF3D79CD, 0xFF000000);
}

@Override
public int getRowHeight() {
  return 5;
}
}
