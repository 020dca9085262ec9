package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.FloatArray;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The game's 2D drawing context over the SpriteBatch and ShapeRenderer that GameScreen5 begins and
 * ends each frame. Positions are game pixels: they are moved by translateX/Y and multiplied by
 * GameClient.scaleLevel to give camera pixels (the camera points y down). Image and icon sizes
 * passed to the draw methods are already camera pixels. Anchor bits: 1 horizontal centre, 2
 * vertical centre, 8 right, 32 bottom, otherwise left and top. A transform turns an image
 * clockwise by that many degrees; a negative one also mirrors it. Colours are ARGB; small negative
 * codes are palette entries (see resolve).
 */
public class Canvas2 {
    /**
     * Set by the world screen after a long time without input; nothing is drawn while it is set.
     */
    public static boolean pausedByIdle;
    public static boolean uiHidden;

    /**
     * Fonts by size in percent of the default font at the game scale.
     */
    private static Hashtable fonts = new Hashtable();
    private static GlyphLayout layout = new GlyphLayout();
    /**
     * The default font at its own size, made on the render thread and kept across reset, for
     * measuring text on any thread.
     */
    private static volatile BitmapFont measureFont;

    private static final String VERTEX = "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "    v_color = a_color;\n"
            + "    v_color.a = v_color.a * (255.0 / 254.0);\n"
            + "    v_texCoords = a_texCoord0;\n"
            + "    gl_Position = u_projTrans * a_position;\n"
            + "}\n";
    // Hue shift (fraction of a turn), gray amount, brightness factor, then a mix towards u_mix.rgb
    // by u_mix.a.
    private static final String FRAGMENT = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform float u_hue;\n"
            + "uniform float u_gray;\n"
            + "uniform float u_brightness;\n"
            + "uniform vec4 u_mix;\n"
            + "vec3 toHsv(vec3 c) {\n"
            + "    vec4 k = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n"
            + "    vec4 p = mix(vec4(c.bg, k.wz), vec4(c.gb, k.xy), step(c.b, c.g));\n"
            + "    vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));\n"
            + "    float d = q.x - min(q.w, q.y);\n"
            + "    return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + 1.0e-10)), d / (q.x + 1.0e-10), q.x);\n"
            + "}\n"
            + "vec3 toRgb(vec3 c) {\n"
            + "    vec3 p = abs(fract(c.xxx + vec3(1.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0);\n"
            + "    return c.z * mix(vec3(1.0), clamp(p - 1.0, 0.0, 1.0), c.y);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "    vec3 hsv = toHsv(c.rgb);\n"
            + "    vec3 rgb = toRgb(vec3(fract(hsv.x + u_hue), hsv.yz));\n"
            + "    rgb = mix(rgb, vec3(dot(rgb, vec3(0.299, 0.587, 0.114))), u_gray);\n"
            + "    gl_FragColor = vec4(mix(rgb * u_brightness, u_mix.rgb, u_mix.a), c.a);\n"
            + "}\n";

    public GameScreen5 screen;
    public ShapeRenderer shapeRenderer;
    /**
     * Made once option 18 is above 1; GameScreen5 then begins neither the batch nor the shape
     * renderer, so nothing is drawn.
     */
    public ShapeRenderer altRenderer;
    private GameSpriteBatch batch;

    public int translateX;
    public int translateY;
    /**
     * The last clip given to setClip, in game pixels relative to the translation at that time.
     */
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    /**
     * True while this canvas holds one level of the ScissorStack.
     */
    public boolean clipping;
    public int color = -1;
    public float alpha = 1.0F;
    /**
     * Mirrors every image drawn while set.
     */
    public boolean mirrored;
    // Set by the drawing code around some draws; ObjectIconCache reads flipped back, and none of
    // them changes how this canvas draws.
    public boolean flipped;
    public boolean highlighted;
    public boolean shadowed;
    public boolean iconMode;
    public boolean batchSprites;
    public boolean rotate;

    private boolean drawingShapes;
    private float hue;
    private float gray;
    private float brightness = 1.0F;
    private int mixColor = -1;
    private float mixAmount;
    private FloatArray alphaStack = new FloatArray();
    private Vector tintStack = new Vector();
    private Vector glowStack = new Vector();
    private Color tmp = new Color();

    public Canvas2(GameScreen5 screen) {
        this.screen = screen;
        batch = new GameSpriteBatch();
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        if (measureFont == null) {
            measureFont = new BitmapFont(true);
        }
    }

    public GameSpriteBatch getBatch() {
        return batch;
    }

    public void initAltRenderer() {
        altRenderer = new ShapeRenderer();
    }

    public boolean isPaused() {
        return pausedByIdle;
    }

    public boolean isScissorStackEmpty() {
        return ScissorStack.peekScissors() == null;
    }

    /**
     * Starts a frame (or the HUD part of it) from the origin, without effects, in normal blending.
     */
    public void beginFrame() {
        translateX = 0;
        translateY = 0;
        alphaStack.clear();
        tintStack.clear();
        glowStack.clear();
        resetState();
        setBlend(0);
    }

    public void setViewport(int x, int y, int width, int height) {
        setClip(x, y, width, height);
        translate(x, y);
    }

    /**
     * Drops the loaded fonts, so they are made again at the current scale, and lets the text
     * renderer measure its line heights again.
     */
    public static void reset() {
        for (Iterator i = fonts.values().iterator(); i.hasNext(); ) {
            ((BitmapFont) i.next()).dispose();
        }
        fonts.clear();
        TextRenderer.resetContexts();
    }

    public static void configure(boolean isReset) {
        if (isReset) {
            reset();
        }
    }

    public static void flush() {
        reset();
    }

    // ---- fonts

    /**
     * The libGDX default font (15 px) made for a y-down camera, scaled to percent of its size at
     * the game scale.
     */
    private static BitmapFont font(float percent) {
        Float key = Float.valueOf(percent);
        BitmapFont font = (BitmapFont) fonts.get(key);
        if (font == null) {
            font = new BitmapFont(true);
            font.getData().setScale(unit() * percent / 100.0F);
            font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            fonts.put(key, font);
        }
        return font;
    }

    public static BitmapFont getFont() {
        return font(100.0F);
    }

    /**
     * Ids of the text renderer slots give the default font; larger values are a size in percent.
     */
    public static BitmapFont getFont(int id) {
        return id >= 0 && id < TextRenderer.instances.length ? font(100.0F) : font(id);
    }

    /**
     * A size of 30 is the default font.
     */
    public static BitmapFont getFont(float size) {
        return font(size * 100.0F / 30.0F);
    }

    public static BitmapFont loadFont(float size) {
        return getFont(size);
    }

    public static BitmapFont fontForSize(float size) {
        return getFont(size);
    }

    public static BitmapFont getSizedFont(int percent) {
        return font(percent);
    }

    /**
     * Width in camera pixels. Text is also measured off the render thread (TextRenderer.resetContexts
     * runs on the data loader's), and a GlyphLayout takes its runs from libGDX's pools, which are not
     * thread-safe: so each layout, drawn or measured, is made while holding Canvas2.class.
     */
    public static synchronized int getTextWidth(int fontId, String text) {
        BitmapFont measure = measureFont;
        if (measure == null) {
            return (int) Math.ceil(new GlyphLayout(getFont(fontId), text).width);
        }
        return (int) Math.ceil(new GlyphLayout(measure, text).width * measureScale(fontId));
    }

    public static synchronized int getTextHeight(int fontId, String text) {
        BitmapFont measure = measureFont;
        if (measure == null) {
            return (int) Math.ceil(new GlyphLayout(getFont(fontId), text).height);
        }
        return (int) Math.ceil(new GlyphLayout(measure, text).height * measureScale(fontId));
    }

    private static float measureScale(int fontId) {
        float percent = fontId >= 0 && fontId < TextRenderer.instances.length ? 100.0F : fontId;
        return unit() * percent / 100.0F;
    }

    // ---- colours

    /**
     * Palette codes -2 to -31 give the UI colours (panel, bar, selection...); any other value is
     * already an ARGB colour and comes back unchanged.
     */
    public static int resolve(int code) {
        switch (code) {
            case -10:
                return 0xFF5A3C1E;
            case -11:
                return 0xFF2B3A55;
            case -12:
                return 0xFF1F2B40;
            case -13:
                return 0xFF35552A;
            case -17:
                return 0xFF6B4A1A;
            case -18:
                return 0xFF263248;
            case -24:
                return 0xFF141C28;
            case -26:
                return 0xFF4A6FA5;
            case -28:
                return 0xFF5C2A2A;
            case -29:
                return 0xFF33415C;
            default:
                return code < -1 && code > -32 ? 0xFF2B3A55 : code;
        }
    }

    public int paletteColor(int code) {
        return resolve(code);
    }

    public int argb(int code) {
        return resolve(code);
    }

    public int createRgb(int code) {
        return resolve(code);
    }

    public int indexedColor(int code) {
        return resolve(code);
    }

    public int resolveColor(int code) {
        return resolve(code);
    }

    public int getColor(int code) {
        return resolve(code);
    }

    public int getSprite(int code) {
        return resolve(code);
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void setFillColor(int rgb) {
        color = 0xFF000000 | rgb;
    }

    /**
     * The colour also tints the images drawn after it.
     */
    public void setTint(int argb) {
        color = argb;
    }

    public void setDimmed() {
        color = 0xFF808080;
    }

    public void resetColor() {
        color = -1;
    }

    public void resetPaint() {
        color = -1;
    }

    public void resetTint() {
        color = -1;
    }

    // ---- alpha, in percent

    public void setAlpha(int percent) {
        alpha = percent / 100.0F;
    }

    public void setAlpha(float percent) {
        alpha = percent / 100.0F;
    }

    public void setAlphaLevel(int percent) {
        setAlpha(percent);
    }

    public void setOpacity(float percent) {
        setAlpha(percent);
    }

    public void setOpacity(int percent) {
        setAlpha(percent);
    }

    /**
     * The current alpha in percent plus delta.
     */
    public int adjustAlpha(int delta) {
        return Math.round(alpha * 100.0F) + delta;
    }

    public void pushAlpha(int percent) {
        alphaStack.add(alpha);
        setAlpha(percent);
    }

    public void popAlpha() {
        alpha = alphaStack.size > 0 ? alphaStack.pop() : 1.0F;
    }

    public void pushState(int percent) {
        pushAlpha(percent);
    }

    public void popState() {
        popAlpha();
    }

    public void resetAlpha() {
        alpha = 1.0F;
    }

    // ---- effects

    /**
     * Back to white, full alpha and no effects.
     */
    public void resetState() {
        color = -1;
        alpha = 1.0F;
        hue = 0;
        gray = 0;
        brightness = 1.0F;
        mixAmount = 0;
        applyEffects();
    }

    public void restoreState() {
        resetState();
    }

    public void save() {
        resetState();
    }

    public void restore() {
        resetState();
    }

    /**
     * The arguments are not used: a layer starts and ends with the state reset.
     */
    public void beginLayer(int x, int y) {
        resetState();
    }

    public void endLayer() {
        resetState();
    }

    public void setHueShift(float degrees) {
        hue = degrees;
        applyEffects();
    }

    public void setHueShift(int degrees) {
        setHueShift((float) degrees);
    }

    public void setTintShift(float degrees) {
        setHueShift(degrees);
    }

    public void setDefaultShift() {
        setHueShift(0.0F);
    }

    public void resetShift() {
        setHueShift(0.0F);
    }

    /**
     * Shifts the hue of what is drawn next; see rotateRaw for the other kind of value.
     */
    public void rotate(float degrees) {
        setHueShift(degrees);
    }

    public void rotate(int degrees) {
        setHueShift((float) degrees);
    }

    /**
     * Values outside -180..180 are a glow colour.
     */
    public void rotateRaw(int argb) {
        setMix(argb, 0.5F);
    }

    public void resetRotation() {
        hue = 0;
        setMix(-1, 0);
    }

    /**
     * A value from -180 to 180 shifts the hue; any other value is a colour that tints. popTint
     * undoes it.
     */
    public void pushTint(int value) {
        tintStack.add(new int[]{color, Float.floatToIntBits(hue), mixColor, Float.floatToIntBits(mixAmount)});
        if (value >= -180 && value <= 180) {
            hue = value;
            applyEffects();
        } else {
            color = value;
        }
    }

    public void pushHueShift(int degrees) {
        tintStack.add(new int[]{color, Float.floatToIntBits(hue), mixColor, Float.floatToIntBits(mixAmount)});
        setHueShift((float) degrees);
    }

    public void pushWhiteTint() {
        tintStack.add(new int[]{color, Float.floatToIntBits(hue), mixColor, Float.floatToIntBits(mixAmount)});
        setMix(-1, 1.0F);
    }

    public void popTint() {
        int[] saved = tintStack.isEmpty() ? new int[]{-1, 0, -1, 0} : (int[]) tintStack.remove(tintStack.size() - 1);
        color = saved[0];
        hue = Float.intBitsToFloat(saved[1]);
        setMix(saved[2], Float.intBitsToFloat(saved[3]));
    }

    public void pushGlow(int argb) {
        glowStack.add(new int[]{mixColor, Float.floatToIntBits(mixAmount)});
        setMix(argb, 0.5F);
    }

    public void popGlow() {
        int[] saved = glowStack.isEmpty() ? new int[]{-1, 0} : (int[]) glowStack.remove(glowStack.size() - 1);
        setMix(saved[0], Float.intBitsToFloat(saved[1]));
    }

    public void beginGray() {
        gray = 1.0F;
        applyEffects();
    }

    public void endGray() {
        gray = 0;
        applyEffects();
    }

    public void beginHighlight(int percent) {
        setMix(-1, percent / 100.0F);
    }

    public void endHighlight() {
        setMix(-1, 0);
    }

    /**
     * The hit flash: brightens by factor and mixes amount of white in. resetState ends it.
     */
    public void setBrightness(float factor, float amount) {
        brightness = factor;
        setMix(-1, amount);
    }

    public void flash(float factor, float amount) {
        setBrightness(factor, amount);
    }

    public void scale(float factor, float amount) {
        setBrightness(factor, amount);
    }

    /**
     * 0 is normal alpha blending, anything else adds the colours.
     */
    public void setBlend(int mode) {
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, mode == 0 ? GL20.GL_ONE_MINUS_SRC_ALPHA : GL20.GL_ONE);
    }

    private void setMix(int argb, float amount) {
        mixColor = argb;
        mixAmount = amount;
        applyEffects();
    }

    /**
     * Images use the batch's own shader while no effect is on, else ShaderManager.tintShader with
     * the effect values.
     */
    private void applyEffects() {
        if (!batch.isDrawing()) {
            return;
        }
        if (hue == 0 && gray == 0 && brightness == 1.0F && mixAmount == 0) {
            batch.setShader(null);
            return;
        }
        if (ShaderManager.tintShader == null) {
            ShaderManager.tintShader = new ShaderProgram(VERTEX, FRAGMENT);
        }
        ShaderProgram shader = ShaderManager.tintShader;
        batch.flush();
        batch.setShader(shader);
        shader.bind();
        shader.setUniformf("u_hue", hue / 360.0F);
        shader.setUniformf("u_gray", gray);
        shader.setUniformf("u_brightness", brightness);
        Color.argb8888ToColor(tmp, mixColor);
        shader.setUniformf("u_mix", tmp.r, tmp.g, tmp.b, mixAmount);
    }

    // ---- clip and translation

    public void translate(int x, int y) {
        translateX += x;
        translateY += y;
    }

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    /**
     * Replaces the clip (one ScissorStack level held by this canvas).
     */
    public void setClip(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
        if (batch.isDrawing()) {
            batch.flush();
        }
        if (shapeRenderer.isDrawing()) {
            shapeRenderer.flush();
        }
        if (clipping) {
            ScissorStack.popScissors();
        }
        Rectangle scissors = new Rectangle();
        screen.viewport.calculateScissors(batch.getTransformMatrix(), new Rectangle(px(x), py(y), width * unit(), height * unit()), scissors);
        clipping = ScissorStack.pushScissors(scissors);
    }

    public void clipRect(int x, int y, int width, int height) {
        setClip(x, y, width, height);
    }

    // ---- shapes

    public void fillRect(int x, int y, int width, int height) {
        if (useShapes(ShapeRenderer.ShapeType.Filled, color)) {
            shapeRenderer.rect(px(x), py(y), width * unit(), height * unit());
        }
    }

    public void drawRegion(int x, int y, int width, int height) {
        fillRect(x, y, width, height);
    }

    public void drawRect(int x, int y, int width, int height) {
        if (useShapes(ShapeRenderer.ShapeType.Line, color)) {
            shapeRenderer.rect(px(x), py(y), width * unit(), height * unit());
        }
    }

    public void drawFrame(int x, int y, int width, int height) {
        drawRect(x, y, width, height);
    }

    /**
     * Ids that have no sprite are filled in their palette colour; width and height are camera
     * pixels.
     */
    public void drawSpecialIcon(Canvas2 g, int id, int x, int y, int width, int height) {
        if (useShapes(ShapeRenderer.ShapeType.Filled, resolve(id))) {
            shapeRenderer.rect(px(x), py(y), width, height);
        }
    }

    // ---- images

    public void drawImage(Image image, int x, int y) {
        if (image != null) {
            draw(image, 0, 0, image.width, image.height, 0, false, x, y, image.width, image.height, 20);
        }
    }

    public void drawPixmap(Image image, int x, int y) {
        drawImage(image, x, y);
    }

    /**
     * Draws a part of the image at its own size.
     */
    public void drawImage(Image image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y, int anchor) {
        boolean quarter = Math.abs(transform) % 180 == 90;
        draw(image, srcX, srcY, srcWidth, srcHeight, transform, false, x, y, quarter ? srcHeight : srcWidth, quarter ? srcWidth : srcHeight, anchor);
    }

    public void drawRegion(Image image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y, int anchor) {
        drawImage(image, srcX, srcY, srcWidth, srcHeight, transform, x, y, anchor);
    }

    public void drawImageAt(Image image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y, int anchor) {
        drawImage(image, srcX, srcY, srcWidth, srcHeight, transform, x, y, anchor);
    }

    /**
     * Draws a part of the image stretched over width x height camera pixels (the size on screen,
     * after the turn).
     */
    public void drawImage(Image image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y, int width, int height, int anchor) {
        draw(image, srcX, srcY, srcWidth, srcHeight, transform, false, x, y, width, height, anchor);
    }

    public void drawRegion(Image image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y, int width, int height, int anchor) {
        draw(image, srcX, srcY, srcWidth, srcHeight, transform, false, x, y, width, height, anchor);
    }

    public void drawImageRegion(Image image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y, int width, int height, int anchor) {
        draw(image, srcX, srcY, srcWidth, srcHeight, transform, false, x, y, width, height, anchor);
    }

    public void drawImageRegionFlipped(Image image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y, int width, int height, int anchor) {
        draw(image, srcX, srcY, srcWidth, srcHeight, transform, true, x, y, width, height, anchor);
    }

    private void draw(Image image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, boolean mirror, int x, int y, int width, int height, int anchor) {
        if (image == null || !useBatch()) {
            return;
        }
        Texture texture = image.prepare();
        if (texture == null) {
            return;
        }
        int degrees = Math.abs(transform) % 360;
        mirror = mirror ^ transform < 0 ^ mirrored;
        float left = px(x);
        float top = py(y);
        if ((anchor & 8) != 0) {
            left -= width;
        } else if ((anchor & 1) != 0) {
            left -= width / 2.0F;
        }
        if ((anchor & 32) != 0) {
            top -= height;
        } else if ((anchor & 2) != 0) {
            top -= height / 2.0F;
        }
        // The quad is turned about the centre of the box, so a quarter turn swaps its sides.
        boolean quarter = degrees == 90 || degrees == 270;
        float quadWidth = quarter ? height : width;
        float quadHeight = quarter ? width : height;
        Color.argb8888ToColor(tmp, color);
        tmp.a *= alpha;
        batch.setColor(tmp);
        // Mirroring happens before the turn in the batch, so the turn goes the other way.
        batch.draw(texture, left + (width - quadWidth) / 2.0F, top + (height - quadHeight) / 2.0F, quadWidth / 2.0F, quadHeight / 2.0F,
                quadWidth, quadHeight, 1.0F, 1.0F, mirror ? -degrees : degrees, srcX, srcY, srcWidth, srcHeight, mirror, true);
    }

    // ---- text

    /**
     * Anchor 1 puts the right end of the text at x, 2 its centre; y is the top. The last argument
     * is 0 at every caller and is not used.
     */
    public void drawText(int fontId, BitmapFont font, String text, int x, int y, int anchor, int argb, float unused) {
        if (font == null || text == null || !useBatch()) {
            return;
        }
        Color.argb8888ToColor(tmp, argb);
        tmp.a *= alpha;
        font.setColor(tmp);
        synchronized (Canvas2.class) {
            layout.setText(font, text);
            float left = px(x);
            if (anchor == 1) {
                left -= layout.width;
            } else if (anchor == 2) {
                left -= layout.width / 2.0F;
            }
            font.draw(batch, layout, left, py(y));
        }
    }

    // ---- helpers

    /**
     * Camera pixels per game pixel: the viewport GameScreen5 builds is the screen size times
     * scaleLevel over isRunning, and the game screen is the screen size over isRunning.
     */
    private static int unit() {
        return GameClient.getInstance().scaleLevel;
    }

    private float px(int x) {
        return (x + translateX) * unit();
    }

    private float py(int y) {
        return (y + translateY) * unit();
    }

    /**
     * Switches to the batch after shapes: they are drawn first and the batch's shader is bound
     * again. False when the batch has not been begun.
     */
    private boolean useBatch() {
        if (!batch.isDrawing()) {
            return false;
        }
        if (drawingShapes) {
            shapeRenderer.flush();
            batch.getShader().bind();
            drawingShapes = false;
        }
        return true;
    }

    private boolean useShapes(ShapeRenderer.ShapeType type, int argb) {
        if (!batch.isDrawing() || !shapeRenderer.isDrawing()) {
            return false;
        }
        if (!drawingShapes) {
            batch.flush();
            drawingShapes = true;
        }
        shapeRenderer.set(type);
        Color.argb8888ToColor(tmp, argb);
        tmp.a *= alpha;
        shapeRenderer.setColor(tmp);
        return true;
    }
}
