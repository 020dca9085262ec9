package unnamed;

import java.util.Vector;

/**
 * The on-screen movement stick of the world screen (GameScreen3.camera). While a touch that began
 * on it is held, every update turns the touch into an angle in degrees (0 right, 90 up, counted
 * anticlockwise) and sends actionId to the listener's processInput. The screen draws the stick's
 * background icon itself; the stick draws its knob.
 */
public class Camera2 extends SpriteBase {
    public String label;
    public int actionId;
    public int backIcon;
    public int knobIcon;
    public int angle;
    public boolean active;
    public boolean held;
    public int knobX;
    public int knobY;
    /** Set by Player when it starts a move of its own (a jump or a drop). */
    public boolean follow;

    public Camera2(int x, int y, int w, int h, String label, SceneNode listener, int actionId, int backIcon, int knobIcon) {
        this.x = (short) x;
        this.y = (short) y;
        this.label = label;
        this.parentRect = listener;
        this.actionId = actionId;
        this.backIcon = backIcon;
        this.knobIcon = knobIcon;
        // The background icon is 60 by 60; a zero size takes that.
        setSize(w > 0 ? w : 60, h > 0 ? h : 60);
    }

    public void activate() {
        this.active = true;
    }

    /** Ends the current hold; the stick sends nothing until it is touched again. */
    public void stop() {
        this.held = false;
        centerOnTarget();
    }

    /** Puts the knob back in the middle. */
    public void centerOnTarget() {
        this.knobX = 0;
        this.knobY = 0;
    }

    /** The view options changed: the stick starts again from rest. */
    public void updateView() {
        stop();
    }

    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        if (dirty || hidden) {
            return v;
        }
        v.addElement(new LayoutInfo(actionId, 0, 0, width, height, null, this));
        return v;
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        // The release of the touch ends the hold.
        stop();
    }

    @Override
    public void update() {
        BaseScreen screen = GameClient.getInstance().currentScreen;
        if (!active || screen == null || screen.touchInfo == null || screen.touchInfo.config != this) {
            if (held) {
                stop();
            }
            return;
        }
        held = true;
        int dx = screen.touchX - (getAbsoluteX() + width / 2);
        int dy = screen.touchY - (getAbsoluteY() + height / 2);
        int radius = width / 2;
        double length = Math.sqrt(dx * dx + dy * dy);
        if (length > radius) {
            dx = (int) (dx * radius / length);
            dy = (int) (dy * radius / length);
        }
        knobX = dx;
        knobY = dy;
        if (dx == 0 && dy == 0) {
            return;
        }
        // Screen y grows downwards, so it is negated to count the angle anticlockwise.
        int a = (int) Math.round(Math.toDegrees(Math.atan2(-dy, dx)));
        angle = a < 0 ? a + 360 : a % 360;
        parentRect.processInput(actionId, this);
    }

    @Override
    public void draw(Canvas2 canvas) {
        if (hidden) {
            return;
        }
        Image knob = ObjectIconCache.getIconSprite(knobIcon);
        canvas.drawImage(knob, 0, 0, knob.width, knob.height, 0, width / 2 + knobX, height / 2 + knobY, 3);
        canvas.resetState();
    }
}
