package unnamed;

/**
 * Puts another entity into the screen's draw list at this proxy's position, drawn offsetY lower.
 */
public class RenderProxy extends Entity {
    public Entity target;
    public int offsetY;
    public int layer;

    public RenderProxy(int layer) {
        this.layer = layer;
    }

    @Override
    public int getLayer() {
        return layer;
    }

    @Override
    public void draw(Canvas2 canvas) {
        canvas.translate(0, offsetY);
        target.draw(canvas);
        canvas.translate(0, -offsetY);
    }

    @Override
    public void drawOverlay(Canvas2 canvas) {
        canvas.translate(0, offsetY);
        target.drawOverlay(canvas);
        canvas.translate(0, -offsetY);
    }
}
