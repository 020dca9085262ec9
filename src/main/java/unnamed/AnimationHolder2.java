/*
 * Wraps one effect sprite as a layer-4 entity with no bounds or text. updateTarget steps the
 * sprite and, once it reports dead, drops it and takes this holder out of its group.
 */
package unnamed;

public class AnimationHolder2 extends Entity {
	public EffectSprite target;
	/** The owner's list of animations that holds this holder. */
	public java.util.Vector group;
	@Override
	public void draw(Canvas2 c)
	{
		if (target != null) {
			target.draw(c);
		}
		// Alpha is reset to full opacity even when no sprite was drawn, so later draws on the
		// canvas start opaque.
		c.alpha = 1;
	}

	@Override
	public void drawOverlay(Canvas2 c) {
	}

	/** Advances the held effect by one frame. */
	public void update() {
		if (target != null) {
			target.advanceFrame();
		}
	}

	@Override
	public int getRight() {
		return 0;
	}

	@Override
	public int getBottom() {
		return 0;
	}

	@Override
	public String getHpText() {
		return null;
	}

	@Override
	public String getMpText() {
		return null;
	}

	@Override
	public int getLeft() {
		return 0;
	}

	@Override
	public int getLayer() {
		return 4;
	}

	@Override
	public int getTop() {
		return 0;
	}

	@Override
	public String getTitle() {
		return null;
	}

	public void updateTarget() {
		if (target != null) {
			target.advanceFrame();
			if (target.isDead()) {
				target = null;
				// Removing this holder from the group stops further updates, since the cleared
				// target leaves nothing to draw.
				group.remove(this);
			}
		}
	}
}
