package unnamed;

import java.util.Vector;

/**
 * An object placed in the world. Animates through its frame table and draws
 * at its position.
 */
public class GroundItem extends Entity {
    // Index of the current frame in this item's frame list
    public byte currentFrame;
    // Index into the GameClient headers table
    public short typeId;
    // Popups attached to this item
    public Vector effects = new Vector();
    // Counts down while drawing; on even values the item is drawn scaled
    public int hitFlashTimer;
    // Optional text panel shown above the item
    public SpeechBubble speechBubble;
    // Index into the current state's row of the frame table
    public byte tickIndex;

    /**
     * Constructs a fully initialised world item at the given position.
     *
     * @param state animation / render state byte
     * @param type index into the headers table
     * @param x horizontal position
     * @param y vertical position
     */
    public GroundItem(byte state, int type, int x, int y) {
        // The x argument goes to the y field and y to x, as in EffectSprite.
        this.state = state;
        this.typeId = (short) type;
        this.tileY = (short) x;
        this.tileX = (short) y;
        // For boss types, getData() already sets the size from the chosen header before this call.
        this.setSize(this.getData().columns, this.getData().rows);
        // direction is 3 or 2, each with equal chance.
        this.direction = CommonUtils.randomBelow(2) == 0 ? (byte) 3 : (byte) 2;
        // Type 28 starts with an EffectSprite attached.
        if(type == 28) {
            effects.addElement(new EffectSprite(182, 0, 0, -1));
        }
    }

    @Override
    public void draw(Canvas2 g2) {
        try {
            // State 6 means hidden; update() also stops early in this state.
            if(state == 6) {
                return;
            }

            if (CommonUtils.isInGameScreen()) {
                return;
            }

            // The timer drops once per draw, so a value of 4 draws scaled at 4 and 2 and plain at
            // 3 and 1.
            if (this.hitFlashTimer > 0) {
                if (this.hitFlashTimer % 2 == 0) {
                    g2.scale(1.2F, 0.5F);
                }

                --this.hitFlashTimer;
            }

            ItemArrayHolder2 holder = this.getData().items[this.currentFrame];

            if (this.typeId == 72) {
                // Type 72 takes its frame from the header chosen by layoutWidth2, using this
                // item's currentFrame index.
                holder = GameClient.getInstance().headers[GameScreen3.getInstance().layoutWidth2].items[this.currentFrame];
            }

            boolean mirror = this.isFacingLeft();
            // Bosses and types 47 and 48 are always mirrored, whatever the facing.
            boolean flipped = this.isBoss() || this.typeId == 47 || this.typeId == 48;
            if (flipped) {
                mirror = true;
            }

            for (int i = 0; i < holder.items.length; i++) {
                // Type 72 is never mirrored. Headers with height 235 always are.
                if (this.typeId == 72) {
                    ObjectIconCache.drawCharSprite(g2, holder.items[i].spriteId, CommonUtils.decodeRotation(holder.items[i].rotation), this.tileY + holder.items[i].offsetX, this.tileX + holder.items[i].offsetY - 2, 33);
                } else if (!mirror && this.getData().height != 235 && this.typeId != 72) {
                    ObjectIconCache.drawCharSprite(g2, holder.items[i].spriteId, CommonUtils.decodeRotation(holder.items[i].rotation), this.tileY + holder.items[i].offsetX, this.tileX + holder.items[i].offsetY - 2, 33);
                } else {
                    ObjectIconCache.drawCharSprite(g2, holder.items[i].spriteId, CommonUtils.mapRotationAlt(holder.items[i].rotation), this.tileY - holder.items[i].offsetX, this.tileX + holder.items[i].offsetY - 2, 33);
                }
            }

            // restoreState runs after every draw, scaled or not.
            g2.restoreState();

            if (this.typeId == 48) {
                // Type 48 shows buttonWidth as a whole number 29 above its position.
                String montstr = "" + (int) GameScreen3.getInstance().buttonWidth;
                TextRenderer.drawCellAt(TextRenderer.slotZero, g2, montstr, this.tileY, this.tileX - 29, 2, -2560, -10275328);
            }
        }
        catch(Exception x) {
        }
    }

    public GroundItem() {
    }

    /**
     * Returns the minutes elapsed since the spawn time, capped at
     * cursorIndex + 5.
     */
    public static int getRemainingMinutes() {
        // Cap is cursorIndex + 5. With cursorIndex 0 and 7 minutes elapsed, the result is 5.
        int maxDays = GameScreen3.getInstance().cursorIndex + 5;
        // Integer division truncates, so 119 seconds count as 1 minute.
        int elapsed = (CommonUtils.currentUnixSeconds() - GameScreen3.getInstance().spawnTime) / 60;
        return elapsed <= maxDays ? elapsed : maxDays;
    }

    public int getBottomEdge() {
        return this.tileX + this.width;
    }

    @Override
    public String getMpText() {
        return this.getData().offset + "/" + this.getData().offset;
    }

    @Override
    public int getRight() {
        return this.tileX;
    }

    /**
     * Returns the header data for this item's type.
     * For boss types (49..54) the index is advanced by {@link #getRemainingMinutes()},
     * capped at 54, and the item's size is updated from the chosen header.
     */
    public ResourceHeader getData() {
        if (this.isBoss()) {
            // Bosses step through headers as minutes pass. With typeId 50 and 6 minutes, 56 is
            // capped to 54.
            int resource = this.typeId + this.getRemainingMinutes();
            if (resource > 54) {
                resource = 54;
            }

            ResourceHeader resource_data = GameClient.getInstance().headers[resource];
            // Each call resizes the item, so a boss's size follows the header in use.
            this.setSize(resource_data.columns, resource_data.rows);
            return resource_data;
        } else {
            return GameClient.getInstance().headers[this.typeId];
        }
    }

    @Override
    public String getName() {
        if (this.typeId == 72) {
            return GameScreen3.getInstance().nameLabel;
        } else {
            return this.getData().label;
        }
    }

    @Override
    public int getLayer() {
        return this.typeId != 47 && this.typeId != 48 ? 3 : 4;
    }

    public boolean isBoss() {
        return this.typeId >= 49 && this.typeId <= 54;
    }

    @Override
    public int getTop() {
        return this.tileY - this.height / 2;
    }

    /**
     * Advances the animation frame.
     */
    public void update() {
        try {
            // Type 72 shows the name label and is hidden while that label is empty
            if (this.typeId == 72) {
                // This runs before the state-6 check, so type 72 can become visible again once the
                // label is set.
                if (GameScreen3.getInstance().nameLabel.length() > 0) {
                    this.state = 0;
                } else {
                    this.state = 6;
                }
            }

            // These defaults are written into the shared header entry, so every item of the same
            // type sees them.
            if (this.getData().offset <= 0) {
                this.getData().offset = 100;
            }

            if (this.getData().count <= 0) {
                this.getData().count = 100;
            }

            if (this.state == 6) {
                return;
            }

            // Drop the panel once placeAt reports it is done
            if (this.speechBubble != null) {
                // The panel is repositioned each tick and dropped once placeAt returns true.
                if (this.speechBubble.placeAt(this.getCenterX(), this.tileX - this.width + 2)) {
                    this.speechBubble = null;
                }
            }

            ++this.tickIndex;

            // tickIndex wraps to 0 at the end of the frame table for the current state.
            if (this.tickIndex >= this.getData().tableData[this.state].length) {
                this.tickIndex = 0;
            }

            this.currentFrame = this.getData().tableData[this.state][this.tickIndex];

            // Iterating backwards keeps removals from skipping the next popup.
            for (int i = this.effects.size() - 1; i >= 0; --i) {
                EffectSprite popup = (EffectSprite) this.effects.elementAt(i);
                popup.advanceFrame();
                if (popup.isDead()) {
                    this.effects.removeElement(popup);
                }
            }
        }
        catch (Exception e) {

        }
    }

    @Override
    public int getBottom() {
        return this.tileY + this.height / 2;
    }

    @Override
    public String getHpText() {
        return this.getData().count + "/" + this.getData().count;
    }

    @Override
    public int getLeft() {
        return this.tileX - this.width;
    }

    public void snapToTile() {
        if (this.state != 6) {
            // Only the x field is snapped to the tile's tileY; setPosition then runs even in state
            // 6.
            TilePosition tile = Player.tileAt(this.tileY, this.tileX);
            if (tile != null) {
                this.tileX = tile.tileY;
            }
        }

        this.setPosition(this.tileY, this.tileX);
    }

    @Override
    public void drawOverlay(Canvas2 g2) {
        // Height 235 headers, type 48 and positive fatigue show no labels, marker or bubble.
        if (this.getData().height != 235 && this.typeId != 48 && GameScreen3.getInstance().fatigueLevel <= 0) {
            if (this.state == 4 || this.state == 6) {
                return;
            }

            // Each label is placed 10 above the previous one, starting just above the item's top.
            int labelY = this.tileX - this.width + 2;
            int nameColor = this.equals(GameScreen3.getInstance().currentTarget) ? -6488 : -1;
            // Types 0 and 1 get no text, but the target marker and bubble still draw.
            if (this.typeId >= 2) {
                if (this.typeId == 72) {
                    TextRenderer.drawText(g2, GameScreen3.getInstance().nameLabel, this.tileY, labelY -= 10, 2, -1);
                    TextRenderer.drawCursor(TextRenderer.slotFour, g2, this.getData().label, this.tileY, labelY -= 10, 2, -16648198, 3, 0);
                } else {
                    String text;
                    if (this.isBoss()) {
                        text = this.getData().label + PlatformStringTable.levelText + (GameScreen3.getInstance().cursorIndex + 1);
                        TextRenderer.drawText(g2, text, this.tileY, labelY -= 10, 2, nameColor);

                        // Cap matches getRemainingMinutes(). With cap 5 and 200 seconds elapsed,
                        // 100 seconds remain.
                        int cap = GameScreen3.getInstance().cursorIndex + 5;
                        int minutes = getRemainingMinutes();
                        text = PlatformStringTable.dayPrefix + minutes + "/" + cap;
                        TextRenderer.drawText(g2, text, this.tileY, labelY -= 10, 2, -2560);

                        // Seconds left until the elapsed minutes reach the cap
                        int secondsLeft = cap * 60 - (CommonUtils.currentUnixSeconds() - GameScreen3.getInstance().spawnTime);
                        if (secondsLeft < 0) {
                            secondsLeft = 0;
                        }

                        // The countdown is hidden once the elapsed minutes reach the cap.
                        if (minutes < cap) {
                            text = CommonUtils.formatShortDuration(secondsLeft);
                            TextRenderer.drawText(g2, text, this.tileY, labelY -= 10, 2, -16711681);
                        }
                    } else {
                        TextRenderer.drawText(g2, this.getData().label, this.tileY, labelY -= 10, 2, nameColor);
                    }

                    if (this.getData().title.length() > 0) {
                        TextRenderer.drawText(g2, this.getData().title, this.tileY, labelY -= 10, 2, -16711681);
                    }
                }
            }

            if (GameScreen3.getInstance().currentTarget != null && GameScreen3.getInstance().currentTarget.equals(this)) {
                // The target marker goes 10 above the last label drawn.
                GameScreen3.getInstance().effectSet.set(this.tileY, labelY -= 10);
                GameScreen3.getInstance().effectSet.draw(g2);
            }

            if (this.speechBubble != null) {
                this.speechBubble.draw(g2);
            }
        }
    }
}
