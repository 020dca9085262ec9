/*
 * Positions this scroll widget's x/y as a drag handle bound to an Actor target. The constructor
 * records the starting x/y, and scrollBy places the handle at that origin plus an offset, clamps
 * it, then keeps it within 33 px of the target's pivot centre. beginTouch feeds scrollBy, after a
 * one-time repositioning of the target when setting 12 is 2. updateHit confirms item taps only
 * when the widget did not move.
 */
package unnamed;

public class DragController extends ScrollWidget {

	public Actor target;
	public short startX, startY;
	/**
	 * Direction from the target's pivot centre to the handle, as last set by scrollBy.
	 */
	public int lastAngle;

	public void beginTouch(int touchX, int touchY) {
		// Setting initialized makes this branch run once per target.
		if (Settings.getInstance().getSetting(12) == 2 && !target.initialized) {
			target.initialized = true;
			int cardCenterX = target.posX + target.originalWidth / 2;
			int cardCenterY = target.posY + target.originalHeight / 2;
			target.setSize(target.originalWidth, target.originalHeight);
			target.setPosition(target.homeLeft, target.homeTop);
			// Centres the target on its old centre plus the touch offset; e.g. centre 100, touch
			// 20 and width 40 give posX 100 + 20 - 20 = 100.
			target.setPosition(cardCenterX + touchX - target.width / 2,
				cardCenterY + touchY - target.height / 2);
			target.selector.anchorX = target.width / 2;
			target.selector.anchorY = target.height / 2;
			// A zero offset puts the handle back at its origin and re-applies the clamps against
			// the moved target.
			scrollBy(0, 0);
			// Adding viewX/viewY turns the target's screen centre into map coordinates.
			GameScreen3.getInstance().onMapClick(
				target.posX + target.width / 2 + GameClient.getInstance().viewX,
				target.posY + target.height / 2 + GameClient.getInstance().viewY, false);
		} else {
			scrollBy(touchX - target.width / 2, touchY - target.height / 2);
		}
	}

	public void scrollBy(int deltaX, int deltaY) {
		x = (short) (startX + deltaX);
		y = (short) (startY + deltaY);
		// The screen clamps keep a 10 px margin from each edge, and they run before the 150 px
		// caps, so a cap wins if the two conflict.
		if (x < 10 - target.posX) {
			x = (short) (10 - target.posX);
		}
		if (x > GameClient.getInstance().screenWidth - target.posX - 10) {
			x = (short) (GameClient.getInstance().screenWidth - target.posX - 10);
		}
		if (y < 10 - target.posY) {
			y = (short) (10 - target.posY);
		}
		if (y > GameClient.getInstance().screenHeight - target.posY - 10) {
			y = (short) (GameClient.getInstance().screenHeight - target.posY - 10);
		}
		// Travel from the origin is capped only to the right and upward.
		if (x > startX + 150) {
			x = (short) (startX + 150);
		}
		if (y < startY - 150) {
			y = (short) (startY - 150);
		}
		TilePosition pos = TilePosition.of(target.pivotX + target.width / 2, target.pivotY + target.height / 2);
		int dx = x - pos.tileX;
		int dy = pos.tileY - y;
		// keep the handle within 33 px of the target's centre, moving either the handle or the target
		if (CommonUtils.euclideanDistance(x, y, pos.tileX, pos.tileY) > 33) {
			int angle = Creature.angleBetween(dx, dy);
			int offsetX, offsetY;
			// Each branch folds the angle into 0–90 within its quadrant and uses cosTable[90 - a]
			// as the sine, with entries divided by 1000 so they are read as thousandths. The signs
			// then place the 33 px offset in that quadrant.
			if (angle > 270) {
				angle = angle - 270;
				offsetX = 33 * Creature.cosTable[90 - angle] / 1000;
				offsetY = 33 * Creature.cosTable[angle] / 1000;
				// Mode 1 drags the target's pivot along after the handle; other modes pull the
				// handle back to 33 px from the fixed pivot.
				if (Settings.getInstance().getSetting(12) == 1) {
					target.pivotX = (short) (x - offsetX - target.width / 2);
					target.pivotY = (short) (y - offsetY - target.height / 2);
				} else {
					x = (short) (target.pivotX + offsetX + target.width / 2);
					y = (short) (target.pivotY + offsetY + target.height / 2);
				}
			} else {
				if (angle > 180) {
					angle = angle - 180;
					offsetX = 33 * Creature.cosTable[angle] / 1000;
					offsetY = 33 * Creature.cosTable[90 - angle] / 1000;
					if (Settings.getInstance().getSetting(12) == 1) {
						target.pivotX = (short) (x + offsetX - target.width / 2);
						target.pivotY = (short) (y - offsetY - target.height / 2);
					} else {
						x = (short) (target.pivotX - offsetX + target.width / 2);
						y = (short) (target.pivotY + offsetY + target.height / 2);
					}
				} else {
					if (angle > 90) {
						angle = angle - 90;
						offsetX = 33 * Creature.cosTable[90 - angle] / 1000;
						offsetY = 33 * Creature.cosTable[angle] / 1000;
						if (Settings.getInstance().getSetting(12) == 1) {
							target.pivotX = (short) (x + offsetX - target.width / 2);
							target.pivotY = (short) (y + offsetY - target.height / 2);
						} else {
							x = (short) (target.pivotX - offsetX + target.width / 2);
							y = (short) (target.pivotY - offsetY + target.height / 2);
						}
					} else {
						offsetX = 33 * Creature.cosTable[angle] / 1000;
						offsetY = 33 * Creature.cosTable[90 - angle] / 1000;
						if (Settings.getInstance().getSetting(12) == 1) {
							target.pivotX = (short) (x - offsetX - target.width / 2);
							target.pivotY = (short) (y + offsetY - target.height / 2);
						} else {
							x = (short) (target.pivotX + offsetX + target.width / 2);
							y = (short) (target.pivotY - offsetY + target.height / 2);
						}
					}
				}
			}
			// Runs in both modes, so tilePos matches the pivot.
			target.tilePos.set(target.pivotX, target.pivotY);
		}
		TilePosition pivot = TilePosition.of(target.pivotX + target.width / 2, target.pivotY + target.height / 2);
		lastAngle = Creature.angleBetween(x - pivot.tileX, pivot.tileY - y);
	}

	public void updateHit(int touchX, int touchY) {
		super.updateHit(touchX, touchY);
		clampPosition();
		if (!CommonUtils.isPointInRect(0, 0, width, height, touchX, touchY)) {
			hitItem = -1;
			pendingItem = -1;
		} else {
			// A position change since the press means the gesture was a scroll, not a tap.
			if (lastPos != position) {
				hitItem = -1;
			} else {
				if (orientation == 1 && itemSize != 0) {
					// The item under the touch is (scrollPos + touch) / itemSize; e.g. scrollPos
					// 30 and touch 50 with size 40 give item 2, which must match the pending item.
					if (pendingItem < itemCount && pendingItem == (scrollPos + touchY) / itemSize) {
						hitItem = pendingItem;
					}
				} else {
					if (orientation == 0 && itemSize != 0) {
						if (pendingItem < itemCount && pendingItem == (scrollPos + touchX) / itemSize) {
							hitItem = pendingItem;
						}
					}
				}
			}
		}
		if (hitItem >= 0) {
			SoundManager.getInstance().playSoundAtFullVolume(0);
		}
	}

	public DragController(byte orientation, int x, int y, int width, int height, int itemCount, int itemSize, Actor target) {
		super(orientation, x, y, width, height, itemCount, itemSize);
		// Captured after the superclass sets x/y; every scrollBy offset is added to this origin.
		startX = this.x;
		startY = this.y;
		this.target = target;
	}
}
