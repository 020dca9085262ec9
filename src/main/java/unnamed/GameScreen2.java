/*
 * Shows a preview panel that replays a chosen action. It builds a separate player that shares the
 * real player's inventory, equipment and costume, places a one-HP monster to its right, and starts
 * a SkillCast between them. Each update steps the cast and the sprite, particle and projectile
 * lists that the cast fills, then rebuilds drawList sorted by TilePosition.comparator, and draw
 * paints that list and two buttons. Button 2001 removes the panel and clears the static instance,
 * and button 2002 replays when no cast exists. On a SaveSlotScreen, some styles replay on their
 * own and a shared tutorial sprite can take the monster's place.
 */
package unnamed;

import java.util.Collections;
import java.util.Vector;

public class GameScreen2 extends WidgetGroup {

    /**
     * Built in the constructor. It shares inventory, equipment and costume references with the
     * player that was passed in, so changes to those objects show in both.
     */
    public Player player;
    /**
     * The target the cast is aimed at. It is drawn unless the tutorial panel replaces it.
     */
    public Monster chatView;
    /**
     * The action that attachState replays. Its styleIndex picks the sound, auto-retry eligibility
     * and the fade setting.
     */
    public MenuItem2 gameState;

    /** The screen this preview is shown on; button 2001 removes the preview from it. */
    public SceneNode screen;

    /**
     * Index-aligned with buttons and used for visibility updates and for building event slots.
     */
    public ScrollWidget[] buttonViews;
    public ActionButton[] buttons;

    /**
     * Shared by every instance. It is created only when null and the screen is a SaveSlotScreen,
     * and after that it is only advanced and repositioned.
     */
    public static EffectSprite tutorialPanel;

    /** Projectiles stepped each tick until they arrive */
    public Vector projectiles;

    /** Animated sprites that spawn effect particles */
    public Vector playerSprites;

    /** Particles handed over by sprites */
    public Vector effectSprites;

    /**
     * Cleared, refilled and sorted on each update. draw only reads it.
     */
    public Vector drawList;

    /**
     * Counts update calls. Auto-retry waits until it passes 20.
     */
    public int tickCount;

    /** Number of times the action was restarted automatically */
    public int retryCount;

    /**
     * Holds the most recently constructed panel. Sprite particles are handed to this instance's
     * effectSprites, and button 2001 sets it back to null.
     */
    public static GameScreen2 instance;

    public GameScreen2(int x, int y, int width, int height,
            SceneNode screen, MenuItem2 selectedAction, Player playerRef) {

        this.projectiles = new Vector();
        this.playerSprites = new Vector();
        this.effectSprites = new Vector();
        this.drawList = new Vector();
        this.buttons = new ActionButton[2];

        GameScreen2.instance = this;
        this.screen = screen;

        this.x = (short) x;
        this.y = (short) y;
        this.width = (short) width;
        this.height = (short) height;

        // The player is created with Integer.MIN_VALUE. The passed player's effects are added
        // element by element, unlike the three shared references.
        Player localPlayer = new Player(Integer.MIN_VALUE);
        this.player = localPlayer;
        localPlayer.inventory = playerRef.inventory;
        localPlayer.equipment = playerRef.equipment;
        localPlayer.costume = playerRef.costume;
        localPlayer.stance = 1;
        localPlayer.rankIndex = 1;
        localPlayer.effects.addAll(playerRef.effects);

        Monster chatViewMob = new Monster(0xd5);
        this.chatView = chatViewMob;
        chatViewMob.sizeClass = 3;
        chatViewMob.hp = 1;
        chatViewMob.maxHp = 1;

        // The player is placed 75 left of centre and 50 below it; for width 300 and height 200,
        // set receives (75, 150). The monster goes 150 to the right of the player's tile position,
        // on the same row.
        this.player.set(width / 2 - 75, height / 2 + 50);
        this.chatView.setPosition(this.player.tileX + 150, this.player.tileY);

        this.gameState = selectedAction;
        // The close button sits at the top-right corner. The replay button is centred near the
        // bottom and resized to 40x23.
        this.buttons[0] = new ActionButton(width - 22, -2, "", screen, 2001, 0x34);
        this.buttons[1] = new ActionButton(width / 2 - 10, height - 32, PlatformStringTable.replayLabel, screen, 2002, 7);
        this.buttons[1].setSize(40, 23);

        // createLayouts must run after both buttons exist, because buttonViews is index-aligned
        // with buttons.
        this.buttonViews = super.createLayouts(this.buttons);
        // Starts the first playback immediately, which also plays its sound.
        this.attachState(selectedAction);

        if (this.screen instanceof SaveSlotScreen && tutorialPanel == null) {
            tutorialPanel = new EffectSprite(0x1cc, 0, 0, 2);
        }
    }

    @Override
    public void draw(Canvas2 canvas) {
        // The canvas translation is read before drawing so that drawChildren can offset the
        // buttons by it.
        int offsetX = canvas.translateX;
        int offsetY = canvas.translateY;
        int fatigueLevel = GameScreen3.getInstance().fatigueLevel;

        // Fatigue level 2 switches the background to a different frame argument.
        super.drawSprite(canvas, this.x, this.y, this.width, this.height,
                (fatigueLevel == 2) ? -0x6f : -0xb, 0x54, 5, 1, 1);

        for (int i = 0; i < this.drawList.size(); ++i) {
            ((Entity) this.drawList.get(i)).draw(canvas);
        }

        super.drawChildren(canvas, this.buttons, offsetX, offsetY);
    }

    @Override
    public void update() {
        ++this.tickCount;

        super.updateVisibility(this.buttons, this.buttonViews);
        this.drawList.clear();
        this.player.update();

        if (this.screen instanceof SaveSlotScreen) {
            // On a SaveSlotScreen the monster's counter is reset to 0 on every tick, just before
            // it updates.
            this.chatView.counter = 0;
        }

        this.chatView.update();

        // A running cast is stepped and may push entries into projectiles and playerSprites. With
        // no cast, a SaveSlotScreen may start one automatically.
        SkillCast dialog = this.player.skillCast;
        if (dialog != null) {
            dialog.update(this.projectiles, this.playerSprites);
        } else if (this.screen instanceof SaveSlotScreen && this.retryCount < 2
                && this.tickCount > 20) {

            // Restart the action automatically for these styles
            int styleIndex = gameState.styleIndex;
            // Only these four styles replay, at most twice (retryCount 0 and 1) and only after 20
            // ticks. The new cast is forced to state 8 before its first step.
            if (styleIndex == 3 || styleIndex == 8 || styleIndex == 0x0f
                    || styleIndex == 0x15) {

                ++this.retryCount;
                this.attachState(this.gameState);

                SkillCast newDialog = this.player.skillCast;
                newDialog.state = 8;
                newDialog.update(this.projectiles, this.playerSprites);
            }
        }

        // The loop runs backwards so that removing a finished sprite does not skip the next one.
        for (int i = this.playerSprites.size() - 1; i >= 0; --i) {
            Message3 sprite = (Message3) this.playerSprites.elementAt(i);
            if (sprite == null) {
                continue;
            }

            byte timer = ++sprite.counter;
            int period = sprite.period;

            // When counter reaches period it wraps to 0 and one repeat is used up. A repeatCount
            // already at 0 stays 0.
            if (period > 0 && timer >= period) {
                sprite.counter = 0;
                byte repeatCount = sprite.repeatCount;

                if (repeatCount > 0) {
                    sprite.repeatCount = (byte) (repeatCount - 1);
                }
            }

            // For each template part a particle is built on every tick, but it is kept only on the
            // tick where counter equals the part's frame. Mirrored sprites subtract dx instead of
            // adding it.
            for (int j = 0; j < sprite.getTemplate().parts.length; ++j) {
                EffectSprite particle;

                if (sprite.mirrored) {
                    particle = new EffectSprite(sprite.getTemplate().parts[j].spriteId,
                            sprite.tileX - sprite.getTemplate().parts[j].dx,
                            sprite.tileY + sprite.getTemplate().parts[j].dy);
                } else {
                    particle = new EffectSprite(sprite.getTemplate().parts[j].spriteId,
                            sprite.tileX + sprite.getTemplate().parts[j].dx,
                            sprite.tileY + sprite.getTemplate().parts[j].dy);
                }

                particle.flipped = sprite.mirrored;

                if (sprite.counter == sprite.getTemplate().parts[j].frame) {
                    sprite.effects.addElement(particle);
                }

                // period grows to cover the longest-running part. For example, a part at frame 4
                // with a 6-entry animation raises a lower period to 10.
                if (sprite.getTemplate().parts[j].frame
                        + particle.getAnimation().entries.length > sprite.period) {
                    sprite.period = sprite.getTemplate().parts[j].frame
                            + particle.getAnimation().entries.length;
                }
            }

            // Looping sprites animate their own particles and drop the dead ones. Other sprites
            // pass their particles to the shared effectSprites list while repeats remain, then
            // clear them either way.
            if (sprite.looping) {
                for (int j = sprite.effects.size(); --j >= 0;) {
                    EffectSprite particle = (EffectSprite) sprite.effects.elementAt(j);
                    particle.advanceFrame();
                    if (particle.isDead()) {
                        sprite.effects.removeElement(particle);
                    }
                }
            } else {
                if (sprite.repeatCount != 0) {
                    GameScreen2.instance.effectSprites.addAll(sprite.effects);
                }
                sprite.effects.clear();
            }

            if (!(this.screen instanceof SaveSlotScreen)) {
                int styleIndex = gameState.styleIndex;
                // Only outside a SaveSlotScreen, styles 0x1e to 0x24 set fadeLevel to 0x5f when
                // the current player holds card 0x88.
                if (styleIndex >= 0x1e && styleIndex <= 0x24) {
                    Player current = Player.getPlayer();
                    if (current.findCardById(0x88) != null) {
                        sprite.fadeLevel = 0x5f;
                    }
                }
            }

            if (sprite.isFinished()) {
                this.playerSprites.removeElement(sprite);
            }
        }

        // Each particle advances one frame per tick and is removed once dead.
        for (int i = this.effectSprites.size() - 1; i >= 0; --i) {
            EffectSprite particle = (EffectSprite) this.effectSprites.get(i);

            if (!(this.screen instanceof SaveSlotScreen)) {
                int styleIndex = gameState.styleIndex;
                if (styleIndex >= 0x1e && styleIndex <= 0x24) {
                    Player current = Player.getPlayer();
                    if (current.findCardById(0x88) != null) {
                        particle.angle = 0x5f;
                    }
                }
            }

            if (particle != null) {
                particle.advanceFrame();
            }

            if (particle.isDead()) {
                this.effectSprites.remove(particle);
            }
        }

        // Each projectile moves one step and is dropped as soon as updateArrival returns true.
        for (int i = this.projectiles.size() - 1; i >= 0; --i) {
            Creature projectile = (Creature) this.projectiles.elementAt(i);
            projectile.step();

            if (projectile.updateArrival()) {
                this.projectiles.removeElement(projectile);
            }
        }

        // The draw list is filled in this order: player, then monster or tutorial panel, then
        // particles, sprites and projectiles. The sort that follows sets the final drawing order.
        this.drawList.add(this.player);

        if (!(this.screen instanceof SaveSlotScreen)
                || GameScreen2.tutorialPanel == null) {

            this.drawList.add(this.chatView);
        } else {
            // While the tutorial panel is alive it is drawn 200 to the right of and 40 above the
            // player, in place of the monster. It keeps advancing either way.
            if (GameScreen2.tutorialPanel.isDead()) {
                this.drawList.add(this.chatView);
            } else {
                GameScreen2.tutorialPanel.set(this.player.tileX + 200, this.player.tileY - 40);
                this.drawList.add(GameScreen2.tutorialPanel);
            }
            GameScreen2.tutorialPanel.advanceFrame();
        }

        this.drawList.addAll(this.effectSprites);
        this.drawList.addAll(this.playerSprites);
        this.drawList.addAll(this.projectiles);

        Collections.sort(this.drawList, TilePosition.comparator);
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int a, int b) {
        // event.left carries the action id that buildSprites passed to createSlot.
        int buttonId = event.left;

        switch (buttonId) {
            case 2001:
                this.screen.removeItem(this);
                GameScreen2.instance = null;
                break;

            case 2002:
                // Replay starts only when the player has no current cast.
                if (this.player.skillCast == null) {
                    this.attachState(this.gameState);
                }
                break;
        }
    }

    /**
     * Replaces any current cast with a new one from the panel's player to the monster, and plays
     * the style's sound.
     */
    public final void attachState(MenuItem2 action) {
        Player pc = this.player;
        pc.skillCast = new SkillCast(action, pc, this.chatView);
        SoundManager.getInstance().playEffect(action.styleIndex, true);
    }

    @Override
    public Vector buildSprites() {
        Vector events = new Vector();

        // Only buttons neither hidden nor dirty produce slots. One area event 3000 is always added, 10
        // narrower than the screen.
        for (int i = 0; i < this.buttons.length; ++i) {
            if (this.buttons[i] != null && !this.buttons[i].hidden
                    && !this.buttons[i].dirty) {

                events.addElement(this.buttonViews[i]
                        .createSlot(this.buttons[i].actionId, this));
            }
        }

        events.addElement(new LayoutInfo(3000, this.x, this.y,
                this.width - 10, this.height, null, this));

        return events;
    }
}
