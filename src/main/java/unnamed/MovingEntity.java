/*
 * Animates a card sprite. setPath places it at the to point and makes the from point its goal.
 * Each update steps tileX/tileY toward that goal, fades the sprite in when looping, and removes it
 * from the GameScreen3 buffList on arrival or when the cooldown reaches 1. draw and getName read
 * the owner Card, so owner must be set before either runs.
 */
package unnamed;

/**
 * Card sprite that slides from tileX/tileY back to startX/startY in steps of about a sixth of the
 * distance, drawn semi-transparent.
 */
public class MovingEntity extends Entity {

	public byte alpha = 70;

	public short startX, startY, stepX, stepY;
	public boolean looping;
	public int spawnCount, cooldown;

	public int[] frames = {41, 42, 43};
	public int frameIndex;
	public Card owner;

	/**
	 * Each step is a sixth of that axis's distance, at least 1; e.g. a distance of 100 gives a
	 * step of 16, which leaves 4 after six updates and snaps to the goal on the seventh.
	 */
	public void setPath(int fromX, int fromY, int toX, int toY) {
		startX = (short) fromX;
		startY = (short) fromY;
		tileX = (short) toX;
		tileY = (short) toY;
		int dx = CommonUtils.absInt(fromX - toX);
		int dy = CommonUtils.absInt(fromY - toY);
		stepX = (short) (dx / 6);
		stepY = (short) (dy / 6);
		if (stepX < 1) stepX = 1;
		if (stepY < 1) stepY = 1;
	}

	public MovingEntity() {
		frameIndex = 0;
		cooldown = 0;
		setSize(25, 25);
		// Overrides the height from setSize, so getTop sits 17 px above tileY.
		height = 17;
	}

	public int getLayer() {
		return 3;
	}

	public String getHpText() {
		return null;
	}

	public String getMpText() {
		return null;
	}

	public int getBottom() {
		return tileY;
	}

	public String getName() {
		return owner.getName();
	}

	public void draw(Canvas2 canvas) {
		Card.drawCardEffect(canvas, tileX, tileY, alpha, (byte)33, owner.getCardData(), owner.level);
		if (owner.getCardData().id == 224) {
			ObjectIconCache.blitSprite(canvas, frames[frameIndex], 0, tileX, tileY, 33);
		}
	}

	public void update() {
		if (cooldown > 0) {
			cooldown--;
			if (cooldown == 1) {
				GameScreen3.getInstance().buffList.remove(this);
			}
		}
		short newX = tileX;
		if (newX != startX) {
			int absDiff = CommonUtils.absInt(tileX - startX);
			// Within one step of the goal the coordinate snaps to it, so it never overshoots.
			if (absDiff < stepX) {
				newX = startX;
			} else {
				newX = (short) (tileX > startX ? tileX - stepX : tileX + stepX);
			}
		}
		tileX = newX;
		short newY = tileY;
		if (newY != startY) {
			int absDiff = CommonUtils.absInt(tileY - startY);
			if (absDiff < stepY) {
				newY = startY;
			} else {
				newY = (short) (tileY > startY ? tileY - stepY : tileY + stepY);
			}
		}
		tileY = newY;
		if (looping) {
			if (tileX == startX && tileY == startY) {
				GameScreen3.getInstance().buffList.remove(this);
			} else {
				// Starting from 70, this reaches the 100 cap after six updates, and the cap keeps
				// the byte in range.
				alpha += 5;
				if (alpha > 100) alpha = 100;
			}
		}
		if (owner != null && owner.getCardData().id == 224) {
			// Card 224 advances to its next overlay frame every third tick, wrapping after the
			// last.
			if (GameClient.getInstance().tickCount % 3 == 0) {
				frameIndex++;
				if (frameIndex >= frames.length) frameIndex = 0;
			}
		}
	}

	public void drawSelection(Canvas2 canvas) {
		if (GameScreen3.getInstance().currentTarget == null) return;
		if (GameScreen3.getInstance().currentTarget.equals(this)) {
			// The name is drawn 8 px above the top and the effect 20 px above it.
			TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, owner.getName(), tileX, tileY - height - 8, 2, 0xFF01FEE9, 0xFF000000);
			GameScreen3.getInstance().effectSet.setPosition(tileX, tileY - height - 20);
			GameScreen3.getInstance().effectSet.draw(canvas);
		}
	}

	public int getTop() {
		return tileY - height;
	}

	public int getLeft() {
		return tileX - width / 2;
	}

	public int getRight() {
		return tileX + width / 2;
	}
}
