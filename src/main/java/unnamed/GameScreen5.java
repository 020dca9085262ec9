/*
 * Runs the game loop through libGDX's Screen callbacks. render calls renderFrame, which ticks
 * counters, updates the current screen, and draws it and the HUD through the Canvas2 batch and
 * shape renderer. It then frees queued textures and expired images and sleeps to pace the frame
 * before the Stage acts and draws. setupStage, called from the constructor, builds the camera,
 * Canvas2, viewport, Stage and input chain, and must run before any frame. pause and resume mute
 * and restore sound and the tracks held in GameScreen3's diplomacyList.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Vector;

public class GameScreen5 implements Screen {

    /**
     * Textures queued here are removed and disposed one at a time at the end of the next
     * renderFrame until the queue is empty.
     */
    public static Vector texturesToDispose = new Vector();
    /**
     * Holds Image entries; renderFrame drops each one created more than 10000 ms before the frame
     * started.
     */
    public static Vector timedResources = new Vector();
    /**
     * Start of the current 5-second window in which renderFrame counts frames.
     */
    public static long lastFpsTime;
    public OrthographicCamera camera;
    public Canvas2 game;
    public InputMultiplexer inputMux;
    /**
     * Wall-clock time of the last touch forwarded by onTouchInput or of the last resume.
     */
    public static long lastInputTime;
    public int screenWidth;
    public int screenHeight;
    // Set on touch down, cleared when the touch is handed to the screen.
    public boolean touchActive;
    public GridPoint2 touchPoint = new GridPoint2();
    /**
     * When true, the next renderFrame clears it and calls game.reset() before any other work.
     */
    public static boolean pendingSetup = false;
    /**
     * Set by pause on non-desktop platforms and cleared by resume.
     */
    public boolean backgrounded = false;
    /**
     * Frames counted since lastFpsTime; reset when each 5-second window closes.
     */
    public static int frameCount;
    public Stage stage;
    public TilePosition loader;

    public Viewport viewport;

    public GameScreen5() {
        // Exceptions from setupStage are swallowed, so camera, game or stage can stay null if it
        // fails partway.
        try {
            setupStage(true);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
        loader = new TilePosition();
    }

    /**
     * Picks a scale from the screen size: mobile uses six size steps, and every other platform
     * uses 1 or 2. For example, Android at 1920x1200 gives 5, high density lowers it to 4, and
     * isRunning keeps 4. If option 2 is 0, the applied scale becomes 3.
     */
    public void updateScaleLevel() {
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
            if (screenWidth >= 2560 && screenHeight >= 1440) {
                GameClient.getInstance().scaleLevel = 6;
            } else if (screenWidth >= 1920 && screenHeight >= 1200) {
                GameClient.getInstance().scaleLevel = 5;
            } else if (screenWidth >= 1280 && screenHeight >= 960) {
                GameClient.getInstance().scaleLevel = 4;
            } else if (screenWidth >= 960 && screenHeight >= 720) {
                GameClient.getInstance().scaleLevel = 3;
            } else if (screenWidth >= 640 && screenHeight >= 480) {
                GameClient.getInstance().scaleLevel = 2;
            } else {
                GameClient.getInstance().scaleLevel = 1;
            }
        } else {
            if (screenWidth < 640 || screenHeight < 480) {
                GameClient.getInstance().scaleLevel = 1;
            } else {
                GameClient.getInstance().scaleLevel = 2;
            }
        }
        // The high-density step lowers the scale by one but never below 1.
        if (Settings.getInstance().isHighDensity() && GameClient.getInstance().scaleLevel > 1) {
            GameClient.getInstance().scaleLevel--;
        }
        // isRunning keeps the scale before the option-2 changes and the cap of 4. getScaledWidth,
        // getScaledHeight and setupStage's viewport divide by it.
        GameClient.getInstance().isRunning = GameClient.getInstance().scaleLevel;

        // At a raw level of 3, option 2 values 0 or 3 drop the applied scale to 2. At raw levels 4
        // to 6, only value 0 drops it to 3.
        if (GameClient.getInstance().isRunning == 3 && (Settings.getInstance().getOption(2) == 0 || Settings.getInstance().getOption(2) == 3)) {
            GameClient.getInstance().scaleLevel = 2;
        } else if ((GameClient.getInstance().isRunning == 4 || GameClient.getInstance().isRunning == 5 || GameClient.getInstance().isRunning == 6) && Settings.getInstance().getOption(2) == 0) {
            GameClient.getInstance().scaleLevel = 3;
        }
        // Caps the applied scale at 4, so raw levels 5 and 6 draw at 4 unless option 2 lowered
        // them further.
        if (GameClient.getInstance().scaleLevel > 4) {
            GameClient.getInstance().scaleLevel = 4;
        }
    }

    /**
     * Runs one frame: updates state, draws when requested, releases expired
     * textures and sleeps to hold the frame rate.
     *
     * @param flag whether to draw the frame
     */
    public final void renderFrame(boolean flag) {
        // Frame start time, used for image expiry and for working out the sleep.
        long l = System.currentTimeMillis();


        try {
            if (pendingSetup == true) {
                pendingSetup = false;
                game.reset();
            }

            GameClient.getInstance().frameCounter++;
            GameClient.getInstance().tickCount++;

            // Cleared every frame before the current screen updates.
            GameClient.getInstance().hud.drawEnabled = false;


            camera.update();

            try {
                // updateScreen runs every frame, even when flag is false or the game is paused.
                // Its exceptions are swallowed so the frame continues.
                if (GameClient.getInstance().currentScreen != null) {
                    GameClient.getInstance().currentScreen.updateScreen();
                }
            } catch (Exception e) {
                CommonUtils.noOp();
            }


            if (flag) {
                if (game.isPaused() == false) {


                    Gdx.gl.glClearColor(0f, 0f, 0f, 1);
                    Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

                    Gdx.gl.glEnable(GL20.GL_BLEND);


                    // Line width follows the applied scale level.
                    Gdx.gl20.glLineWidth(GameClient.getInstance().scaleLevel);


                    try {
                        game.getBatch().setProjectionMatrix(game.screen.camera.combined);
                        game.shapeRenderer.setProjectionMatrix(game.screen.camera.combined);
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }


                    // Option 18 selects the alternative renderer instead of batch and shape renderer
                    try {
                        // When option 18 is above 1, the batch and shape renderer are never begun.
                        // The closing block after the HUD must therefore take the same branch so
                        // that it never ends renderers that were not begun.
                        if (Settings.getInstance().getOption(18) > 1) {
                            if (game.altRenderer == null) {
                                game.initAltRenderer();
                            }
                        } else {
                            game.getBatch().begin();
                            game.getBatch().enableBlending();
                            game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
                        }
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }


                    // beginFrame and the full-screen viewport are applied before the overlay and
                    // again before the HUD. The HUD therefore starts from the full screen whatever
                    // the overlay changed.
                    game.beginFrame();
					game.setViewport(0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
                    Canvas2 renderContext = game;
                    try {
                        if (GameClient.getInstance().currentScreen != null) {
                            GameClient.getInstance().currentScreen.drawOverlay(renderContext);
                        }
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }

                    game.beginFrame();
                    game.setViewport(0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);


                    HudState hudState = GameClient.getInstance().hud;
                    // Flash animation: a frameCounter of 1 steps to 2. At 2, size shrinks by a
                    // sixth each frame until it is clamped to 65 and the counter becomes 3. The
                    // counter then climbs to 5, where size shrinks by a fifteenth and fadeAlpha
                    // rises as (65 - size) / 30. For example, size 50 gives 0.5. At 35 the alpha
                    // reaches 1, flashing stops and the counter resets to 1.
                    if (hudState.flashing == true) {

                        if (hudState.frameCounter == 2) {
                            hudState.size -= hudState.size / 6;
                            if (hudState.size < 65) {
                                hudState.size = 65;
                                hudState.frameCounter = 3;
                            }

                        } else if (hudState.frameCounter == 5) {
                            hudState.size -= hudState.size / 15;
                            hudState.fadeAlpha = (65 - hudState.size) / 30f;
                            if (hudState.size < 35) {
                                hudState.size = 35;
                                hudState.flashing = false;
                                hudState.frameCounter = 1;
                            }
                        } else {
                            hudState.frameCounter++;
                        }
                    }
                    GameClient.getInstance().hud.drawIfNotInMenu(game);


                    try {
                        if (Settings.getInstance().getOption(18) > 1) {
                            if (game.altRenderer == null) {
                                game.initAltRenderer();
                            }
                        } else {
                            // After the batch ends, a pushed scissor rectangle is flushed before
                            // it is popped, so batched draws are clipped by it.
                            game.clipping = false;
                            game.getBatch().end();
                            game.shapeRenderer.end();
                            if (!game.isScissorStackEmpty()) {
                                game.getBatch().flush();
                                ScissorStack.popScissors();
                            }
                        }
                    } catch (Exception ignored) {}


                }


                else {

                    // While paused, the frame only clears the color buffer, and the screen and HUD
                    // are not drawn.
                    Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

                }
            }


            // Each failing dispose is ignored; the texture has already been removed, so the loop
            // still ends.
            while (texturesToDispose.size() > 0) {
                try {
                    Texture tex = ((Texture) texturesToDispose.remove(0));
                    tex.dispose();
                } catch (Exception e) {
                    CommonUtils.emptyHook();
                }
            }


            // Walks backwards, so removing an entry does not shift the ones still to be checked.
            for (int i = timedResources.size() - 1; i >= 0; i--) {
                try {
                    final Image image = (Image) timedResources.get(i);
                    if (l - image.createdAt > 10000) {
                        timedResources.remove(image);

                        // Disposing & cleaning
                        if (image.source != null) {
                            try {
                                image.texture.dispose();
                            } catch (Exception ignored) {}
                            image.texture = null;
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.emptyHook();
                }
            }

        } catch (Exception e) {
            CommonUtils.noOp();
        }

        // Drains sendSuspendDepth by one per frame, never below 0.
        if (NetworkClient.sendSuspendDepth > 0) {
            NetworkClient.sendSuspendDepth--;
        }

        frameCount++;
        long now = System.currentTimeMillis();
        // Every 5 seconds, frames beyond 200 (above 40 per second) are added to sendSuspendDepth.
        // For example, 260 frames adds 60, which the per-frame decrement then drains over the next
        // 60 frames.
        if (now - lastFpsTime > 5000L) {
            if (frameCount > 200) {
                NetworkClient.sendSuspendDepth += frameCount - 200;
            }
            lastFpsTime = now;
            frameCount = 0;
        }
        // Aims for 30 ms per frame. If the work took 12 ms, it sleeps 18 ms, and it always sleeps
        // at least 1 ms.
        int sleepMs = 30 - (int) (now - l);
        if (sleepMs < 1) {
            sleepMs = 1;
        }

        CommonUtils.sleepQuietly(sleepMs);

        if (ArrCache.isAvailable()) {
            SteamLoader.PFmTXCG();
        }

    }

    /**
     * Records the input time and clears touchActive before forwarding the touch.
     */
    public void onTouchInput(int x, int y) {
        // touchActive is cleared before forwarding, so it stays false even if onTouch throws.
        try {
            lastInputTime = System.currentTimeMillis();
            touchActive = false;
            if (GameClient.getInstance().currentScreen != null) {
                GameClient.getInstance().currentScreen.onTouch(x, y);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Disposing of Sounds
     */
    @Override
    public void dispose() {
        // Releases only sound and music.
        SoundManager soundManager = SoundManager.getInstance();
        soundManager.releaseSounds();
        soundManager.releaseMusic();
    }

    public int getScaledWidth() {
        // Both branches divide by isRunning, because in the else branch scaleLevel equals it. For
        // example, a width of 1920 at isRunning 4 gives 480.
        return GameClient.getInstance().scaleLevel != GameClient.getInstance().isRunning ? screenWidth / GameClient.getInstance().isRunning : screenWidth / GameClient.getInstance().scaleLevel;
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        SoundManager soundManager = SoundManager.getInstance();
        // Mutes sound and pauses both music streams, then releases each diplomacy track from last
        // to first.
        soundManager.muted = true;
        try {
            if (soundManager.primaryMusic != null) {
                soundManager.primaryMusic.pause();
            }
            soundManager.pauseSecondaryMusic();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
        if (GameScreen3.getInstance().diplomacyList.size() > 0) {
            for (int i = (GameScreen3.getInstance().diplomacyList.size() - 1); i >= 0; i--) {
                final MusicTrack musicTrack = (MusicTrack) GameScreen3.getInstance().diplomacyList.get(i);
                musicTrack.release();
            }
        }
        // On platforms other than desktop, the screen is marked backgrounded. On all of those
        // except iOS, an UpdateLoop thread is also started with this screen.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            backgrounded = true;
            if (Gdx.app.getType() != Application.ApplicationType.iOS) {
                new Thread(new UpdateLoop(this)).start();
            }
        }
    }

    @Override
    public void render(float f) {


        // Runs the full game frame first, then the Stage, whose act delta is capped at 1/30 s.
        renderFrame(true);


        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();

    }

    @Override
    public void resize(int i, int j) {
        // Ignores the new size and reuses the screenWidth and screenHeight stored by setupStage,
        // centering the camera.
        stage.getViewport().update(screenWidth, screenHeight, true);
    }

    @Override
    public void resume() {
        backgrounded = false;
        // Unmutes, marks secondary music as not playing, restarts primary music when setting 1 is
        // enabled, and restarts each diplomacy track.
        SoundManager soundManager = SoundManager.getInstance();
        soundManager.muted = false;
        soundManager.secondaryPlaying = false;

        try {
            if (Settings.getInstance().isEnabled(1)) {

                soundManager.startPrimaryMusic();
            }

            if (GameScreen3.getInstance().diplomacyList.size() > 0) {
                for (int i = (GameScreen3.getInstance().diplomacyList.size() - 1); i >= 0; i--) {
                    final MusicTrack musicTrack = (MusicTrack) GameScreen3.getInstance().diplomacyList.get(i);
                    musicTrack.startPlayback();
                }
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
        // Resets the input clock so idle time spent in the background is not counted.
        lastInputTime = System.currentTimeMillis();
    }

    @Override
    public void show() {

    }

    public int getScaledHeight() {
        // Always divides by isRunning, like getScaledWidth.
        return GameClient.getInstance().scaleLevel != GameClient.getInstance().isRunning ? screenHeight / GameClient.getInstance().isRunning : screenHeight / GameClient.getInstance().scaleLevel;
    }

    /**
     * Order matters here. updateScaleLevel needs screenWidth and screenHeight, the viewport needs
     * scaleLevel and isRunning, and the Stage needs Canvas2's batch.
     */
    public void setupStage(boolean isReset) {
        try {
            screenWidth = Gdx.graphics.getWidth();
            screenHeight = Gdx.graphics.getHeight();
            int gutter = (int) new Vector2().x;
            screenWidth -= gutter * 2;
            camera = new OrthographicCamera(screenWidth, screenHeight);
            camera.setToOrtho(true, screenWidth, screenHeight);
            game = new Canvas2(this);
            updateScaleLevel();
            Canvas2.configure(isReset);
            if (Gdx.app.getType() != Application.ApplicationType.iOS) {
                // Viewport size is screen size times scaleLevel over isRunning, minus the
                // remainder by isRunning. For example, a width of 1920 at scaleLevel 3 and
                // isRunning 4 gives 1440 - 0 = 1440. On iOS the remainder is not subtracted.
                viewport = new ScalingViewport(Scaling.fill, screenWidth * GameClient.getInstance().scaleLevel / GameClient.getInstance().isRunning - screenWidth % GameClient.getInstance().isRunning, screenHeight * GameClient.getInstance().scaleLevel / GameClient.getInstance().isRunning - screenHeight % GameClient.getInstance().isRunning, camera);
            } else {
                viewport = new ScalingViewport(Scaling.fill, screenWidth * GameClient.getInstance().scaleLevel / GameClient.getInstance().isRunning, screenHeight * GameClient.getInstance().scaleLevel / GameClient.getInstance().isRunning, camera);
            }
            ((ScalingViewport) viewport).fixedWidth = gutter;
            stage = new Stage((ScalingViewport) viewport, game.getBatch());
            inputMux = new InputMultiplexer();
            // InputHandler is added before the Stage, so it sees each event first, with x offset
            // by minus the gutter.
            inputMux.addProcessor(new InputHandler(this, -gutter, 0));
            inputMux.addProcessor(stage);
            Gdx.input.setInputProcessor(inputMux);
            // Back and menu keys are captured so the system does not act on them.
            Gdx.input.setCatchBackKey(true);
            Gdx.input.setCatchMenuKey(true);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public static void runFrame(GameScreen5 screen, boolean flag) {
        // Static entry point that runs one frame of the given screen.
        screen.renderFrame(flag);
    }


}
