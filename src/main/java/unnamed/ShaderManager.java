/*
 * Holds the shared libGDX shader programs in static fields and releases them through disposeAll.
 * Each field is handled in its own try block, so an exception from one dispose does not stop the
 * rest from being released. Null fields are skipped, so calling disposeAll again after a full pass
 * does nothing further.
 */
package unnamed;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderManager {
    public static ShaderProgram spriteShader;
    public static ShaderProgram colorShader;
    public static ShaderProgram maskShader;
    public static ShaderProgram outlineShader;
    public static ShaderProgram tintShader;
    public static ShaderProgram blurShader;
    public static ShaderProgram fontShader;
    public static ShaderProgram fogShader;
    public static ShaderProgram grayShader;

    /**
     * Programs are released in field order.
     */
    public static void disposeAll() {
        try {
            if (spriteShader != null) {
                spriteShader.dispose();
            }
            // Cleared after disposal so a later call does not dispose the same program twice. If
            // dispose throws, this assignment is skipped and the field keeps its reference.
            spriteShader = null;
        } catch (Exception e) {
        }
        try {
            if (colorShader != null) {
                colorShader.dispose();
            }
            colorShader = null;
        } catch (Exception e) {
        }
        try {
            if (maskShader != null) {
                maskShader.dispose();
            }
            maskShader = null;
        } catch (Exception e) {
        }
        try {
            if (outlineShader != null) {
                outlineShader.dispose();
            }
            outlineShader = null;
        } catch (Exception e) {
        }
        try {
            if (tintShader != null) {
                tintShader.dispose();
            }
            tintShader = null;
        } catch (Exception e) {
        }
        try {
            if (blurShader != null) {
                blurShader.dispose();
            }
            blurShader = null;
        } catch (Exception e) {
        }
        try {
            if (fontShader != null) {
                fontShader.dispose();
            }
            fontShader = null;
        } catch (Exception e) {
        }
        try {
            if (fogShader != null) {
                fogShader.dispose();
            }
            fogShader = null;
        } catch (Exception e) {
        }
        try {
            if (grayShader != null) {
                grayShader.dispose();
            }
            grayShader = null;
        } catch (Exception e) {
        }
    }
}
