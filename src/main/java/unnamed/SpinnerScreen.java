/*
 * Shows a centred rotating sprite as an overlay and closes itself through its delegate after ten
 * seconds. The constructor removes the focus items of the context and of its current screen, sets
 * mode 4 and a 100 by 100 size, removes its own close button and records the start time from
 * CommonUtils.getAdjustedTime. update advances the angle by one step per call, and draw uses that
 * angle only after a delay counted in draw calls.
 */
package unnamed;

public class SpinnerScreen extends BaseScreen2 {
    public long startTime;
    public int angle;
    public int animFrame;

    public SpinnerScreen(BaseScreen context) {
        context.removeItem(context.focusItem);
        SceneNode current = context.currentScreen;
        if (current != null) {
            current.removeItem(current.focusItem);
        }

        this.mode = 4;
        this.delegate = context;
        this.setSize(100, 100);
        this.removeItem(this.closeButton);
        this.angle = 0;
        this.startTime = CommonUtils.getAdjustedTime();
    }

    @Override
    public void update() {
        // give up waiting after ten seconds
        if (CommonUtils.getAdjustedTime() - this.startTime > 10000L) {
            this.delegate.closeScreen(this);
        } else {
            // Nine poses, from 0 to 320 in steps of 40; reaching 360 wraps back to 0.
            this.angle += 40;
            if (this.angle >= 360) {
                this.angle = 0;
            }
        }

    }

    @Override
    public void onAction(int action, Object data, GameUiRenderer callback) {
    }

    @Override
    public void draw(Canvas2 canvas) {
        // animFrame counts draw calls. Calls 1 to 10 draw nothing, calls 11 to 15 draw sprite 459
        // at angle 0, and later calls draw it mirrored at the current angle.
        if (this.animFrame < 10) {
            ++this.animFrame;
        } else if (this.animFrame < 15) {
            ++this.animFrame;
            canvas.save();
            canvas.setOpacity(65.0F);
            canvas.setBlend(0);
            canvas.setClip(0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
            ObjectIconCache.blitSprite(canvas, 459, 0, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight / 2, 3);
            canvas.alpha = 1.0F;
        } else {
            canvas.save();
            canvas.setOpacity(65.0F);
            canvas.setBlend(0);
            canvas.setClip(0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
            canvas.alpha = 1.0F;
            canvas.mirrored = true;
            ObjectIconCache.blitSprite(canvas, 459, this.angle, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight / 2, 3);
            canvas.mirrored = false;
        }

    }

    @Override
    public void onMessage(int messageType, Object data) {
    }
}
