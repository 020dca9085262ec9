package unnamed;

/**
 * Tip shown over a tapped cell of the lucky wheel board (LuckyWheelScreen): a box of the given
 * width holding the cell's sprite, drawn the way the board draws it. The screen places it beside
 * the tap and closes it like its other popups.
 */
public class MobTooltip extends WidgetGroup {
    public int spriteId;

    public MobTooltip(int x, int y, int width, SceneNode owner, int spriteId) {
        this.parentRect = owner;
        this.spriteId = spriteId;
        setPosition(x, y);
        setSize(width, 44);
    }

    /** Placeholder art: a dark box with a light frame around the sprite. */
    @Override
    public void draw(Canvas2 canvas) {
        canvas.setColor(0xE0202020);
        canvas.fillRect(0, 0, width, height);
        canvas.setColor(0xFFFCEDC1);
        canvas.drawRect(0, 0, width - 1, height - 1);
        ObjectIconCache.blitSprite(canvas, spriteId, 0, width / 2, height / 2, 3);
    }
}
