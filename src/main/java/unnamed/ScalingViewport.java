/*
 * A libGDX Viewport whose screen rectangle is found by applying its Scaling to the world size for
 * the current screen size. update places that rectangle, using plain centring for y, then applies
 * it to the camera. A positive fixedWidth replaces the computed x position.
 */
package unnamed;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ScalingViewport extends Viewport {
    public int fixedWidth;
    public Scaling scaling;

    public ScalingViewport(Scaling scaling2, float worldWidth, float worldHeight, Camera camera) {
        this.scaling = scaling2;
        setWorldSize(worldWidth, worldHeight);
        setCamera(camera);
    }

    @Override
    public void setScreenBounds(int screenX, int screenY, int screenWidth, int screenHeight) {
        super.setScreenBounds(screenX, screenY, screenWidth, screenHeight);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        // Scaling.apply returns the world size fitted to the screen under the chosen rule, and the
        // result is rounded to whole pixels.
        Vector2 scaled = this.scaling.apply(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);
        // The x offset comes from TextHelpers.subtractDivideAdd using the screen width, the
        // viewport width, 2 and the current screen x.
        int viewportWidth2 = TextHelpers.subtractDivideAdd(screenWidth, viewportWidth, 2, getScreenX());
        // Vertical centring: with screenHeight 1080 and viewportHeight 900, y is 90.
        int viewportHeight2 = (screenHeight - viewportHeight) / 2;
        int fw = this.fixedWidth;
        // Despite its name, fixedWidth overrides the x position, not the width, and only when it
        // is above zero.
        if (fw > 0) {
            viewportWidth2 = fw;
        }
        super.setScreenBounds(viewportWidth2, viewportHeight2, viewportWidth, viewportHeight);
        // Viewport.apply sets the GL viewport to these bounds and updates the camera, centring it
        // when centerCamera is true.
        apply(centerCamera);
    }
}
