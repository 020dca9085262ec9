/*
 * Base screen that draws the background image centred on screen followed by five moving effects,
 * and moves those effects on each update. draw() also counts down MainGame's statusCode, calling
 * GameClient.finishStatus and skipping the rest of the frame when it reaches zero. LoaderScreen
 * instances get only the background. Sprite code 2002 exits the app; no other code is handled.
 */
package unnamed;

import java.util.Vector;

/** Screen that draws the background and moving effects. */
public class SpriteLayer extends BaseScreen {

	public MovingEntity2 effects[] = new MovingEntity2[5];

	public void onIdle() {
	}

	/** Draws the highlight. */
	public void drawHighlight(Canvas2 d, int xPos, int yPos) {
		Image i = MainGame.imageB;
		if (i != null) {
			// The highlight is drawn at a quarter of the image size times the client scale, so a
			// 200-wide image at scale 2 draws 100 wide.
			int width = i.width;
			d.drawRegion(i, 0, 0, width, i.height, 0, xPos, yPos, width / 4 * GameClient.getInstance().scale,
					i.height / 4 * GameClient.getInstance().scale, 33);
		}
	}

	/** Draws a frame. */
	@Override
	public void draw(Canvas2 d) {
		try {
			// statusCode drops by one on each drawn frame; the frame on which it reaches 0 draws
			// nothing.
			if (MainGame.getInstance().statusCode > 0) {
				MainGame.getInstance().statusCode--;
				if (MainGame.getInstance().statusCode == 0) {
					GameClient.getInstance().finishStatus();
					return;
				}
			}
			if (MainGame.imageA != null) { // 배경 그려주는 부분
				d.drawRegion(MainGame.imageA, 0, 0, MainGame.imageA.width,
						MainGame.imageA.height, 0, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight / 2, GameClient.getInstance().backgroundWidth,
						GameClient.getInstance().backgroundHeight, 3);
			}
			if (this instanceof LoaderScreen) {
				return;
			}
			for (int i = 0; i < this.effects.length; i++) {
				this.effects[i].draw(d);
			}
		} catch (Exception _ex) {
		}
	}

	/** Constructor. */
	public SpriteLayer() {
		for (int i = 0; i < this.effects.length; i++) {
			this.effects[i] = new MovingEntity2(2, 1, 0, 1, i, this.effects.length, GameClient.getInstance().screenWidth,
					GameClient.getInstance().screenHeight);
		}
		// Setting 18 is capped at 1 whenever a SpriteLayer is constructed.
		if (Settings.getInstance().getValue(18) > 1)
			Settings.getInstance().setValue(18, 1);
	}

	/** Sprites. */
	@Override
	public Vector buildSprites() {
		return new Vector();
	}

	/** Sprite events. */
	@Override
	public void onSpriteEvent(LayoutInfo f, int touchX, int touchY) {
		if (f.left == 2002) {
			MainGame.getInstance().exitApp();
		}
	}

	/** Menu item handler. */
	@Override
	public void onAction(int code, Object obj, GameUiRenderer g) {
	}

	/** Message handler. */
	@Override
	public void onMessage(int code, Object obj) {
	}

	/** Updates state. */
	@Override
	public void update() {
		try {

			for (int i = 0; i < this.effects.length; i++) {
				this.effects[i].move();
			}
		} catch (Exception _ex) {
			CommonUtils.noOp(); // ignored
		}
	}

	@Override
	public void onHide() {
	}

	@Override
	public void updateLayout() {
	}

	@Override
	public void onEnter() {
	}
}
