/*
 * Groups sprite items into a panel that animates between an open size (baseWidth, baseHeight) and
 * a collapsed size, using one DelayedValueTracker for width and one for height. collapse() and
 * expand() start an animation by setting state 2 or 1; alignItems() advances the trackers each
 * frame and calls setOpen() to settle once they finish. While the trackers run, draw() clips the
 * items to the current width and height, keeping the edges chosen by type2 fixed. The last item in
 * items (the first one added) is drawn last and outside that clip, and it can be moved to an
 * anchor point with the other items following it. Depending on mode, draw() also renders a cached
 * image, a timer overlay, a player effect row or a status HUD.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Blending;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Vector;

public class ExpandablePanel extends GameUiRenderer {
    /**
     * Selects what draw renders: 1 a cached two-frame strip, 3 a cached image of ActionButton
     * icons (mode 3 also has a 125x25 collapsed size), 4 the status HUD when type2 is 0, 5 timers,
     * 6 player effects.
     */
    public byte mode;
    /**
     * 0 when settled, 1 while expanding, 2 while collapsing; setOpen always puts it back to 0.
     */
    public byte state;
    /**
     * SpriteBase children. addItem inserts at the front, so the last element is the earliest added
     * item, and draw renders it last and outside the clip.
     */
    public Vector items = new Vector<>();
    public java.util.Vector ringItems;
    public java.util.Vector timerItems;
    public int angleStep;
    /**
     * layoutRadial stores originX in angle, originY in centerX, distance in centerY and the start
     * angle in radius, and reads angle and centerX back as the origin.
     */
    public int angle, centerX, centerY, radius;
    /**
     * Open size used by expand and setOpen(true); recalcBounds and setBaseSize set it, and
     * collapse copies the current size into it.
     */
    public short baseWidth;
    public short baseHeight;
    /**
     * Picks which edges stay fixed while the clip shrinks in draw; the value 0 together with mode
     * 4 also turns on the status HUD.
     */
    public byte type2;
    public boolean open = true;
    /**
     * Width tracker; draw treats the panel as animating while either this tracker or vSlider
     * needsUpdate.
     */
    public DelayedValueTracker hSlider;
    public DelayedValueTracker vSlider;
    /**
     * Set by collapse and expand and cleared by setOpen; it lets draw keep drawing a panel that is
     * not open while it animates.
     */
    public boolean pending = false;
    public boolean autoCollapse;
    public boolean shown;
    /**
     * Move the last item toward a target x and y; both are non-null only from setAnchors until
     * alignItems sees both of them finish.
     */
    public DelayedValueTracker leftAnchor, rightAnchor;
    /**
     * Prebuilt image for modes 1 and 3, created in draw on first use; alignItems clears it in mode
     * 3 when an animation settles, so it is rebuilt with the new button visibility.
     */
    public Image cache;
    /**
     * clipX through clipScale hold the canvas translation, clip origin and clip size saved by
     * applyClip, which draw restores before drawing the last item.
     */
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    public int maxWidth;
    public int clipScale;

    /**
     * Per-frame step: advances the size trackers, settles the open state when they finish, and
     * moves the other items along with an anchored last item.
     */
    public void alignItems() {
        boolean hFinished = this.hSlider.advance();
        boolean vFinished = this.vSlider.advance();
        // Settles once one tracker reports true on this advance and the other has nothing left to
        // do, so the size lands whichever axis ends last.
        if (hFinished && !this.vSlider.needsUpdate() || vFinished && !this.hSlider.needsUpdate()) {
            boolean expanded;
            if (this.state == 1) {
                expanded = true;
            } else {
                expanded = false;
            }

            // state 1 means an expansion was running, so the panel settles open; any other state
            // settles it closed.
            this.setOpen(expanded);
            if (this.mode == 3) {
                this.cache = null;
            }
        }

        // Anchor movement only runs while the panel is neither showing nor busy with a size
        // animation.
        if (this.leftAnchor != null && this.rightAnchor != null && !this.isShowing() && !this.isBusy()) {
            SpriteBase lastItem = this.getLastItem();
            // With no items, or the last item pressed, the anchors stay set and this is retried
            // next frame.
            if (lastItem == null || lastItem.hasFlag(0)) {
                return;
            }

            // The last item's position is recorded before the anchors move it, so every other item
            // can be shifted by the same delta. For example, if the last item goes from (50, 20)
            // to (56, 18), every other item moves by (+6, -2).
            short lastX = lastItem.x;
            short lastY = lastItem.y;
            this.leftAnchor.advance();
            this.rightAnchor.advance();
            int deltaX = lastItem.x - lastX;
            int deltaY = lastItem.y - lastY;

            for (int index = 0; index < this.items.size(); ++index) {
                SpriteBase item = (SpriteBase) this.items.elementAt(index);
                if (!item.equals(lastItem)) {
                    item.setPosition(item.x + deltaX, item.y + deltaY);
                }
            }

            // The bounds follow the moved items, so the clip and the base size stay in step with
            // them.
            this.recalcBounds();
            // Once both anchors finish they are dropped, which ends the movement, and the panel
            // calls expand if setAnchors asked for it.
            if (!this.leftAnchor.needsUpdate() && !this.rightAnchor.needsUpdate()) {
                this.leftAnchor = null;
                this.rightAnchor = null;
                if (this.autoCollapse) {
                    this.expand();
                }
            }
        }

    }

    /**
     * Draws the panel and puts the canvas translation back on exit. While a size animation runs it
     * clips to the current width and height, and it restores the clip before the last item, so
     * that item is not clipped.
     */
    public void draw(Canvas2 canvas) {
        int savedX = canvas.translateX;
        int savedY = canvas.translateY;
        boolean animating;
        if (!this.hSlider.needsUpdate() && !this.vSlider.needsUpdate()) {
            animating = false;
        } else {
            animating = true;
        }

        // Clip by type2: cases 1 and 3 keep the right edge at x + baseWidth, cases 2 and 3 keep
        // the bottom edge at y + baseHeight, cases 4 and 5 use the full base width, case 6 uses
        // the full base height with the right edge fixed, and case 7 the full base height from the
        // left. For example, x=10, baseWidth=100, width=40 in case 1 clips from 70 to 110.
        if (animating) {
            int clipLeft;
            int clipTop;
            int clipW;
            int clipH;
            switch (this.type2) {
                case 0:
                    clipLeft = this.x;
                    clipTop = this.y;
                    clipW = this.width;
                    clipH = this.height;
                    this.applyClip(canvas, clipLeft, clipTop, clipW, clipH);
                    break;
                case 1:
                    clipLeft = this.x + this.baseWidth - this.width;
                    clipTop = this.y;
                    clipW = this.width;
                    clipH = this.height;
                    this.applyClip(canvas, clipLeft, clipTop, clipW, clipH);
                    break;
                case 2:
                    clipLeft = this.x;
                    clipTop = this.y + this.baseHeight - this.height;
                    clipW = this.width;
                    clipH = this.height;
                    this.applyClip(canvas, clipLeft, clipTop, clipW, clipH);
                    break;
                case 3:
                    clipLeft = this.x + this.baseWidth - this.width;
                    clipTop = this.y + this.baseHeight - this.height;
                    clipW = this.width;
                    clipH = this.height;
                    this.applyClip(canvas, clipLeft, clipTop, clipW, clipH);
                    break;
                case 4:
                    clipLeft = this.x;
                    clipTop = this.y;
                    clipW = this.baseWidth;
                    clipH = this.height;
                    this.applyClip(canvas, clipLeft, clipTop, clipW, clipH);
                    break;
                case 5:
                    clipLeft = this.x;
                    clipTop = this.y + this.baseHeight - this.height;
                    clipW = this.baseWidth;
                    clipH = this.height;
                    this.applyClip(canvas, clipLeft, clipTop, clipW, clipH);
                    break;
                case 6:
                    clipLeft = this.x + this.baseWidth - this.width;
                    clipTop = this.y;
                    clipW = this.width;
                    clipH = this.baseHeight;
                    this.applyClip(canvas, clipLeft, clipTop, clipW, clipH);
                    break;
                case 7:
                    clipLeft = this.x;
                    clipTop = this.y;
                    clipW = this.width;
                    clipH = this.baseHeight;
                    this.applyClip(canvas, clipLeft, clipTop, clipW, clipH);
                    break;
                default:
                    break;
            }
        }

        // Status panel: player bars, current target and map timers
        if (this.mode == 4 && this.type2 == 0) {
            // The HUD is drawn at absolute 0,0, not at the panel position.
            this.translateBack(canvas, 0, 0);
            int barWidth = CommonUtils.scaleForDevice(58);
            int barHeight = CommonUtils.scaleForDevice(8);
            int barX = CommonUtils.scaleForDevice(28);
            int hpY = CommonUtils.scaleForDevice(4);
            // scaleByHp maps the player's health onto the 58-unit bar, and a zero width draws
            // nothing; the mana bar is placed 12 units below the health bar.
            int hpWidth = Player.getPlayer().scaleByHp(barWidth);
            if (hpWidth > 0) {
                PixmapUtils.drawScaled(canvas, 30, 0, barX, hpY, hpWidth, barHeight);
            }

            int barTop = CommonUtils.scaleForDevice(4);
            int mpWidth = Player.getPlayer().scaleByMp(barWidth);
            if (mpWidth > 0) {
                PixmapUtils.drawScaled(canvas, 31, 0, barX, CommonUtils.scaleForDevice(12) + barTop, mpWidth, barHeight);
            }

            // For members with an active entry or a running effect, a frame alternates between two
            // sprite ids every 12 frames, a 24-frame cycle.
            if (Player.getPlayer().membership != 0 && (GameScreen3.getInstance().activeIndex > 0 || GameScreen3.getInstance().effectCount2 > 0)) {
                PixmapUtils.drawFrame(canvas, GameClient.getInstance().frameCounter % 24 < 12 ? 713 : 75, 0, CommonUtils.scaleForDevice(5), CommonUtils.scaleForDevice(5), CommonUtils.scaleForDevice(100), (byte) 3);
            }

            // Title and level text are centred (alignment 2) on the middle of the bar, at barX
            // plus half the bar width.
            int textX = barWidth / 2 + barX;
            TextRenderer.drawWithFont(Canvas2.getFont(78), canvas, Player.getPlayer().getTitle(), textX, CommonUtils.scaleForDevice(4) + barTop, 2, -1, -10275328);
            TextRenderer.drawWithFont(Canvas2.getFont(78), canvas, Player.getPlayer().getLevelText(), textX, CommonUtils.scaleForDevice(16) + barTop, 2, -1, -10275328);
            // A wait label is centred on screen while network sends are suspended.
            if (NetworkClient.sendSuspendDepth > 0) {
                TextRenderer.drawCell(TextRenderer.slotOne, canvas, PlatformStringTable.pleaseWaitLabel, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight / 2, 2, -16711681, -10275328);
            }

            // Any exception while drawing the target frame is swallowed, so the countdown and
            // schedule lines below still draw.
            try {
                if (GameScreen3.getInstance().currentTarget != null) {
                    int targetBarWidth = CommonUtils.scaleForDevice(58);
                    int targetBarHeight = CommonUtils.scaleForDevice(8);
                    int frameX = CommonUtils.scaleForDevice(130);
                    // Player targets get both scaled bars and a tier sprite picked through
                    // tierColors by typeId.
                    if (GameScreen3.getInstance().currentTarget instanceof Player) {
                        PixmapUtils.drawSprite(canvas, 34, 0, frameX, 0, CommonUtils.scaleForDevice(100));
                        int targetBarX = CommonUtils.scaleForDevice(28) + frameX;
                        Player targetPlayer = (Player) GameScreen3.getInstance().currentTarget;
                        if (targetPlayer.scaleByHp(targetBarWidth) > 0) {
                            PixmapUtils.drawScaled(canvas, 30, 0, targetBarX, CommonUtils.scaleForDevice(4) + 0, targetPlayer.scaleByHp(targetBarWidth), targetBarHeight);
                        }

                        if (targetPlayer.scaleByMp(targetBarWidth) > 0) {
                            PixmapUtils.drawScaled(canvas, 31, 0, targetBarX, CommonUtils.scaleForDevice(16) + 0, targetPlayer.scaleByMp(targetBarWidth), targetBarHeight);
                        }

                        TextRenderer.drawWithFont(Canvas2.getFont(70), canvas, GameScreen3.getInstance().currentTarget.getName(), targetBarX + CommonUtils.scaleForDevice(17), CommonUtils.scaleForDevice(29) + 0, 2, -1, -10275328);
                        TextRenderer.drawWithFont(Canvas2.getFont(78), canvas, GameScreen3.getInstance().currentTarget.getTitle(), targetBarX + targetBarWidth / 2, CommonUtils.scaleForDevice(8) + 0, 2, -1, -10275328);
                        TextRenderer.drawWithFont(Canvas2.getFont(78), canvas, GameScreen3.getInstance().currentTarget.getLevelText(), targetBarX + targetBarWidth / 2, CommonUtils.scaleForDevice(20) + 0, 2, -1, -10275328);
                        PixmapUtils.drawSprite(canvas, GameClient.getInstance().tierColors[targetPlayer.typeId].x, 0, targetBarX - 27, 1, CommonUtils.scaleForDevice(100));
                    } else if (GameScreen3.getInstance().currentTarget instanceof GroundItem) {
                        PixmapUtils.drawSprite(canvas, 34, 0, frameX, 0, CommonUtils.scaleForDevice(100));
                        GroundItem groundItem = (GroundItem) GameScreen3.getInstance().currentTarget;
                        int targetBarX = CommonUtils.scaleForDevice(28) + frameX;
                        PixmapUtils.drawScaled(canvas, 30, 0, targetBarX, CommonUtils.scaleForDevice(4) + 0, targetBarWidth, targetBarHeight);
                        PixmapUtils.drawScaled(canvas, 31, 0, targetBarX, CommonUtils.scaleForDevice(16) + 0, targetBarWidth, targetBarHeight);
                        TextRenderer.drawWithFont(Canvas2.getFont(70), canvas, GameScreen3.getInstance().currentTarget.getName(), targetBarX + CommonUtils.scaleForDevice(17), CommonUtils.scaleForDevice(29) + 0, 2, -1, -10275328);
                        TextRenderer.drawWithFont(Canvas2.getFont(78), canvas, GameScreen3.getInstance().currentTarget.getTitle(), targetBarX + targetBarWidth / 2, CommonUtils.scaleForDevice(8) + 0, 2, -1, -10275328);
                        TextRenderer.drawWithFont(Canvas2.getFont(78), canvas, GameScreen3.getInstance().currentTarget.getLevelText(), targetBarX + targetBarWidth / 2, CommonUtils.scaleForDevice(20) + 0, 2, -1, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.levelNames[groundItem.typeId % 5 + 1 - 1], targetBarX - CommonUtils.scaleForDevice(14), CommonUtils.scaleForDevice(14) + 0, 2, CommonUtils.colorForIndex(groundItem.typeId % 5 + 1), -11184811);
                    } else if (GameScreen3.getInstance().currentTarget instanceof Monster && ((Monster) GameScreen3.getInstance().currentTarget).unitData().unitType != 10) {
                        Monster monster = (Monster) GameScreen3.getInstance().currentTarget;
                        PixmapUtils.drawSprite(canvas, 34, 0, frameX, 0, CommonUtils.scaleForDevice(100));
                        int targetBarX = CommonUtils.scaleForDevice(28) + frameX;
                        if (monster.scaleByHealth(targetBarWidth) > 0) {
                            PixmapUtils.drawScaled(canvas, 30, 0, targetBarX, CommonUtils.scaleForDevice(4) + 0, monster.scaleByHealth(targetBarWidth), targetBarHeight);
                        }

                        PixmapUtils.drawScaled(canvas, 32, 0, targetBarX, 0 + CommonUtils.scaleForDevice(16), targetBarWidth, targetBarHeight);
                        // Settings.isEnabled chooses drawCellAt instead of the font-based draw for
                        // the monster name.
                        if (Settings.getInstance().isEnabled()) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, GameScreen3.getInstance().currentTarget.getName(), targetBarX + CommonUtils.scaleForDevice(17), CommonUtils.scaleForDevice(29) + 0, 2, -1, -10275328);
                        } else {
                            TextRenderer.drawWithFont(Canvas2.getFont(70), canvas, GameScreen3.getInstance().currentTarget.getName(), targetBarX + CommonUtils.scaleForDevice(17), CommonUtils.scaleForDevice(29) + 0, 2, -1, -10275328);
                        }

                        TextRenderer.drawWithFont(Canvas2.getFont(78), canvas, GameScreen3.getInstance().currentTarget.getTitle(), targetBarX + targetBarWidth / 2, CommonUtils.scaleForDevice(8) + 0, 2, -1, -10275328);
                        TextRenderer.drawWithFont(Canvas2.getFont(78), canvas, GameScreen3.getInstance().currentTarget.getLevelText(), targetBarX + targetBarWidth / 2, CommonUtils.scaleForDevice(20) + 0, 2, -1, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.levelNames[monster.stepSize - 1], targetBarX - CommonUtils.scaleForDevice(14), CommonUtils.scaleForDevice(14) + 0, 2, CommonUtils.colorForIndex(monster.stepSize), -11184811);
                    }
                }
            } catch (Exception e) {
            }

            int textLeft = MainGame.getInstance().getSafeAreaMargin() + 5;
            int textY;
            if (GameScreen3.getInstance().isRangedType() && GameScreen3.getInstance().partyCount != 0) {
                // Seconds left are (partyCount minus the ms since lastUpdateMillis) / 1000,
                // clamped at 0. For example, partyCount 90000 with 30500 ms elapsed gives 59.
                int secondsLeft = (int) ((GameScreen3.getInstance().partyCount - (CommonUtils.getAdjustedTime() - GameScreen3.getInstance().lastUpdateMillis)) / 1000L);
                if (secondsLeft < 0) {
                    secondsLeft = 0;
                }

                // threshold is 0 for typeId 4, 2 for 5 and 21, and 1 otherwise; when boundaryCount
                // reaches it, the countdown uses the second duration label instead of
                // countdownLabel.
                int threshold = 0;
                if (GameScreen3.getInstance().getCurrentItem().typeId == 4) {
                    threshold = 0;
                } else if (GameScreen3.getInstance().getCurrentItem().typeId == 5 || GameScreen3.getInstance().getCurrentItem().typeId == 21) {
                    threshold = 2;
                } else {
                    threshold = 1;
                }

                textY = 60;
                // typeIds 19 and 20 use a format string per stage for boundaryCount 2 to 6, with
                // the duration filled in by replaceHashes; other counts fall back to the plain
                // countdown.
                if (GameScreen3.getInstance().getCurrentItem().typeId != 19 && GameScreen3.getInstance().getCurrentItem().typeId != 20) {
                    if (GameScreen3.getInstance().boundaryCount >= threshold) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.durationLabels[1] + CommonUtils.formatDuration(secondsLeft), textLeft, 60, 0, -1, -16777216);
                    } else {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.countdownLabel + CommonUtils.formatDuration(secondsLeft), textLeft, 60, 0, -1, -16777216);
                    }
                } else if (GameScreen3.getInstance().boundaryCount >= 2 && GameScreen3.getInstance().boundaryCount <= 6) {
                    if (GameScreen3.getInstance().boundaryCount == 2) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.replaceHashes(PlatformStringTable.stageTwoFormat, CommonUtils.formatDuration(secondsLeft)), textLeft, 60, 0, -1, -16777216);
                    } else if (GameScreen3.getInstance().boundaryCount == 3) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.replaceHashes(PlatformStringTable.stageThreeFormat, CommonUtils.formatDuration(secondsLeft)), textLeft, 60, 0, -1, -16777216);
                    } else if (GameScreen3.getInstance().boundaryCount == 4) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.replaceHashes(PlatformStringTable.stageFourFormat, CommonUtils.formatDuration(secondsLeft)), textLeft, 60, 0, -1, -16777216);
                    } else if (GameScreen3.getInstance().boundaryCount == 5) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.replaceHashes(PlatformStringTable.stageFiveFormat, CommonUtils.formatDuration(secondsLeft)), textLeft, 60, 0, -1, -16777216);
                    } else if (GameScreen3.getInstance().boundaryCount == 6) {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.replaceHashes(PlatformStringTable.stageSixFormat, CommonUtils.formatDuration(secondsLeft)), textLeft, 60, 0, -1, -16777216);
                    }
                } else {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.countdownLabel + CommonUtils.formatDuration(secondsLeft), textLeft, 60, 0, -1, -16777216);
                }

                // For these typeIds a target line goes 11 units below the countdown, which moves
                // textY to 71; without a countdown textY is 50.
                if (GameScreen3.getInstance().getCurrentItem().typeId == 6 || GameScreen3.getInstance().getCurrentItem().typeId == 17 || GameScreen3.getInstance().getCurrentItem().typeId == 4 || GameScreen3.getInstance().getCurrentItem().typeId == 8 || GameScreen3.getInstance().getCurrentItem().typeId == 5 || GameScreen3.getInstance().getCurrentItem().typeId == 19 || GameScreen3.getInstance().getCurrentItem().typeId == 20 || GameScreen3.getInstance().getCurrentItem().typeId == 21) {
                    textY = textY + 11;
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.targetLabel + CommonUtils.formatTarget(GameScreen3.getInstance().pendingTarget2), textLeft, textY, 0, -1, -16777216);
                }
            } else {
                textY = 50;
            }

            ScheduleEntry currentEntry = ScheduleScreen.findCurrentEntry();
            // Members see the current schedule entry's remaining time, unless its label already
            // contains the current item's name, compared case-insensitively.
            if (Player.getPlayer().membership > 0 && currentEntry != null && !currentEntry.label.toLowerCase().contains(GameScreen3.getInstance().getCurrentItem().name.toLowerCase())) {
                String label = currentEntry.label + PlatformStringTable.dash;
                int endSeconds = currentEntry.endSeconds;
                // End time is given in seconds after local midnight
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(CommonUtils.getAdjustedTime());
                // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the
                // calendar is set to today's midnight, milliseconds kept, before endSeconds is
                // added.
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                calendar.setTimeInMillis(endSeconds * 1000L + calendar.getTimeInMillis());
                long now = CommonUtils.getAdjustedTime();
                int remaining = (int) (calendar.getTimeInMillis() - now) / 1000;
                // A negative remaining time leaves the text at "0".
                String timeText = "0";
                // Formats as h:mm, m:ss or 00:ss: 3725 gives 1:02, 75 gives 1:15 and 9 gives
                // 00:09.
                if (remaining >= 3600) {
                    int hours = remaining / 3600;
                    int minutes = remaining % 3600 / 60;
                    if (minutes > 60) {
                        minutes /= 60;
                    }

                    if (minutes != 0) {
                        timeText = hours + ":" + (minutes < 10 ? "0" + minutes : String.valueOf(minutes));
                    } else {
                        timeText = hours + ":00";
                    }
                } else if (remaining >= 60) {
                    int minutes = remaining / 60;
                    int seconds = remaining % 60;
                    if (seconds != 0) {
                        timeText = minutes + ":" + (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
                    } else {
                        timeText = minutes + ":00";
                    }
                } else if (remaining >= 0) {
                    int seconds = remaining % 60;
                    timeText = "00:" + (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
                }

                label = label + timeText;
                // The text uses the alternate color for 6 out of every 16 frames.
                int blinkPhase = GameClient.getInstance().frameCounter % 16;
                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, label, textLeft, textY + 11, 0, blinkPhase >= 10 ? -2560 : -1, -16777216);
            }
        }

        // The panel body draws when it is open, or when mode is 3 or an animation is pending and
        // the panel has a positive width or y.
        if ((this.mode == 3 || this.pending) && (this.width > 0 || this.y > 0) || this.open) {
            // Cached images and overlays are placed relative to the panel origin shifted by the
            // client's scheduleOffset.
            this.translateBack(canvas, this.x + GameClient.getInstance().scheduleOffset.x, this.y + GameClient.getInstance().scheduleOffset.y);
            byte currentMode = this.mode;
            if (currentMode != 1) {
                if (currentMode == 3) {
                    // The mode 3 image is built once at 175x45 device units times the client
                    // scale, cleared to transparent, with each ActionButton icon copied at its
                    // offset from the panel origin; hidden buttons are included only while open,
                    // expanding or animating width. Exceptions while building it are swallowed.
                    if (this.cache == null) {
                        try {
                            this.cache = Image.create(CommonUtils.scaleForDevice(175) * GameClient.getInstance().scale, CommonUtils.scaleForDevice(45) * GameClient.getInstance().scale);
                            Pixmap pixmap = this.cache.pixmap;
                            pixmap.setColor(new Color(0.0F, 0.0F, 0.0F, 0.0F));
                            pixmap.fill();

                            for (int index = 0; index < this.items.size(); ++index) {
                                if (this.items.get(index) instanceof ActionButton) {
                                    ActionButton button = (ActionButton) this.items.get(index);
                                    if (!button.hidden || this.open || this.hSlider.needsUpdate() || this.state == 1) {
                                        Image icon = ObjectIconCache.getIconSprite(button.iconId);
                                        PixmapUtils.drawPixmapSimple(pixmap, icon.pixmap, (button.x - this.x) * GameClient.getInstance().scale, (button.y - this.y) * GameClient.getInstance().scale, Blending.None);
                                    }
                                }
                            }

                            ImageLoader.register(this.cache);
                        } catch (Exception e) {
                        }
                    }

                    canvas.drawImage(this.cache, 0, 0);
                }
            } else {
                // The mode 1 image is 74x14 device units times the scale and holds two copies of a
                // 36x14 region of icon 18; the second copy differs only in an x of 38 times the
                // scale, which leaves a 2-unit gap. The image is drawn 16 units in.
                if (this.cache == null) {
                    this.cache = Image.create(CommonUtils.scaleForDevice(74) * GameClient.getInstance().scale, CommonUtils.scaleForDevice(14) * GameClient.getInstance().scale);
                    Pixmap pixmap = this.cache.pixmap;
                    pixmap.setColor(new Color(0.0F, 0.0F, 0.0F, 0.0F));
                    pixmap.fill();
                    Image frame = ObjectIconCache.getIconSprite(18);
                    Pixmap framePixmap = frame.pixmap;
                    PixmapUtils.drawPixmapClipped(pixmap, framePixmap, 0, 0, GameClient.getInstance().scale * 36, GameClient.getInstance().scale * 14, 0, 0, GameClient.getInstance().scale * 36, GameClient.getInstance().scale * 14, Blending.None);
                    PixmapUtils.drawPixmapClipped(pixmap, framePixmap, 0, 0, GameClient.getInstance().scale * 36, GameClient.getInstance().scale * 14, GameClient.getInstance().scale * 38, 0, GameClient.getInstance().scale * 36, GameClient.getInstance().scale * 14, Blending.None);
                    if (this.cache != null) {
                        ImageLoader.register(this.cache);
                    }
                }

                canvas.drawImage(this.cache, 16, 0);
            }

            // The last item is drawn separately, on top of everything else
            for (int index = 0; index < this.items.size() - 1; ++index) {
                SpriteBase item = (SpriteBase) this.items.elementAt(index);
                int itemX = item.getAbsoluteX();
                int itemY = item.getAbsoluteY();
                this.translateBack(canvas, itemX, itemY);
                item.draw(canvas);
            }

            this.translateBack(canvas, this.x + GameClient.getInstance().scheduleOffset.x, this.y + GameClient.getInstance().scheduleOffset.y);
            byte overlayMode = this.mode;
            // Mode 5 draws the timer overlay and mode 6 lays out the player's effects; other modes
            // add nothing here.
            if (overlayMode != 5) {
                if (overlayMode == 6) {
                    int effectX = CommonUtils.scaleForDevice(MainGame.getInstance().getSafeAreaMargin() + 3);
                    int effectY = CommonUtils.scaleForDevice(40);

                    // Effects are laid out left to right, 18 units apart, starting at the
                    // safe-area margin plus 3.
                    for (int index = 0; index < Player.getPlayer().effects.size(); ++index) {
                        EffectActor effect = (EffectActor) Player.getPlayer().effects.elementAt(index);
                        effect.drawProgress(canvas, effectX, effectY);
                        // Each effect is also given the position it was drawn at, through set.
                        effect.set(effectX, effectY);
                        effectX += 18;
                    }
                }
            } else {
                this.drawTimers(canvas);
            }
        }

        // Restores the translation and clip saved by applyClip, so only the items drawn above were
        // clipped.
        if (this.hSlider.needsUpdate() || this.vSlider.needsUpdate()) {
            this.translateBack(canvas, this.clipX, this.clipY);
            canvas.clipRect(this.clipWidth, this.clipHeight, this.maxWidth, this.clipScale);
        }

        // The last item is drawn on top; an empty panel skips it.
        SpriteBase lastItem = this.getLastItem();
        if (lastItem != null) {
            this.translateBack(canvas, lastItem.getAbsoluteX(), lastItem.getAbsoluteY());
            lastItem.draw(canvas);
        }

        // Puts back the translation that was read on entry.
        this.translateBack(canvas, savedX, savedY);
    }

    /**
     * Points the item's animation field at this panel, inserts it at the front, and recomputes the
     * bounds; because of the front insert, the earliest added item stays last.
     */
    public void addItem(SpriteBase item) {
        item.animation = this;
        this.items.insertElementAt(item, 0);
        this.recalcBounds();
    }

    /**
     * Takes an explicit open size and sets both trackers straight to it, with no animation
     * (remainder, delta and state are zeroed). A running expansion or collapse is finished at once
     * through setOpen; a closed panel shrinks to the collapsed size, but its trackers still hold
     * the new open size.
     */
    public void setBaseSize(short newWidth, short newHeight) {
        this.width = newWidth;
        this.height = newHeight;
        this.hSlider.remainder = 0;
        this.hSlider.delta = 0;
        this.hSlider.state = 0;
        this.hSlider.startValue = newWidth;
        this.hSlider.currentValue = newWidth;
        this.vSlider.remainder = 0;
        this.vSlider.delta = 0;
        this.vSlider.state = 0;
        this.vSlider.startValue = newHeight;
        this.vSlider.currentValue = newHeight;
        this.baseWidth = newWidth;
        this.baseHeight = newHeight;
        byte currentState = this.state;
        if (currentState == 2) {
            this.setOpen(false);
        } else if (currentState == 1) {
            this.setOpen(true);
        } else if (this.open) {
            this.hSlider.remainder = 0;
            this.hSlider.delta = 0;
            this.hSlider.state = 0;
            this.hSlider.startValue = newWidth;
            this.hSlider.currentValue = newWidth;
            this.vSlider.remainder = 0;
            this.vSlider.delta = 0;
            this.vSlider.state = 0;
            this.vSlider.startValue = newHeight;
            this.vSlider.currentValue = newHeight;
        } else {
            this.resetSize();
            this.hSlider.remainder = 0;
            this.hSlider.delta = 0;
            this.hSlider.state = 0;
            this.hSlider.startValue = newWidth;
            this.hSlider.currentValue = newWidth;
            this.vSlider.remainder = 0;
            this.vSlider.delta = 0;
            this.vSlider.state = 0;
            this.vSlider.startValue = newHeight;
            this.vSlider.currentValue = newHeight;
        }
    }

    /**
     * Places ringItems around (originX, originY): the first at startAngle and each next one
     * angleStep further. Table entries are used as thousandths, so each offset is entry * distance
     * / 1000. The indexes stay within 0..90 only while every angle is within 0..360.
     */
    public void layoutRadial(java.util.Vector ringItems, int originX, int originY, int distance, int startAngle, int angleStep) {
        this.ringItems = ringItems;
        this.angle = originX;
        this.centerX = originY;
        this.centerY = distance;
        this.radius = startAngle;
        this.angleStep = angleStep;

        int offsetX;
        for (int index = 0; index < this.ringItems.size(); ++index) {
            SpriteBase item = (SpriteBase) this.ringItems.elementAt(index);
            // Signs per range, where q is the angle minus the range start: above 270 +x from index
            // 90-q and +y from q; above 180 -x from q and +y from 90-q; above 90 -x from 90-q and
            // -y from q; otherwise +x from the angle and -y from 90 minus it.
            if (startAngle > 270) {
                int quadrantAngle = startAngle - 270;
                offsetX = 0 + Creature.cosTable[90 - quadrantAngle] * distance / 1000;
                int offsetY = 0 + Creature.cosTable[quadrantAngle] * distance / 1000;
                item.x = (short) (offsetX + this.angle);
                item.y = (short) (offsetY + this.centerX);
            } else if (startAngle > 180) {
                int quadrantAngle = startAngle - 180;
                offsetX = 0 - Creature.cosTable[quadrantAngle] * distance / 1000;
                int offsetY = 0 + Creature.cosTable[90 - quadrantAngle] * distance / 1000;
                item.x = (short) (offsetX + this.angle);
                item.y = (short) (offsetY + this.centerX);
            } else if (startAngle > 90) {
                int quadrantAngle = startAngle - 90;
                offsetX = 0 - Creature.cosTable[90 - quadrantAngle] * distance / 1000;
                int offsetY = 0 - Creature.cosTable[quadrantAngle] * distance / 1000;
                item.x = (short) (offsetX + this.angle);
                item.y = (short) (offsetY + this.centerX);
            } else {
                offsetX = 0 + Creature.cosTable[startAngle] * distance / 1000;
                int offsetY = 0 - Creature.cosTable[90 - startAngle] * distance / 1000;
                item.x = (short) (offsetX + this.angle);
                item.y = (short) (offsetY + this.centerX);
            }

            // Items are centred on the computed point: a 20x10 item at (130, 80) gets its top-left
            // at (120, 75).
            item.setPosition(item.x - item.width / 2, item.y - item.height / 2);
            startAngle += this.angleStep;
        }

        this.recalcBounds();
    }

    /**
     * Draws a fill bar and the seconds remaining over each timer item, pairing timerItems with
     * GameScreen3.listItems by index; hidden items and items beyond that list are skipped.
     */
    public final void drawTimers(Canvas2 canvas) {
        canvas.save();
        if (this.timerItems != null) {
            for (int index = 0; index < this.timerItems.size(); ++index) {
                SpriteBase item = (SpriteBase) this.timerItems.elementAt(index);
                int itemX = item.getAbsoluteX();
                int itemY = item.getAbsoluteY();
                this.translateBack(canvas, itemX, itemY);
                if (index < GameScreen3.getInstance().listItems.size() && !item.hidden) {
                    MenuItem2 entry = (MenuItem2) GameScreen3.getInstance().listItems.elementAt(index);
                    float timeLeft = (float) ((int) (entry.deadline - CommonUtils.getAdjustedTime()));
                    // step is entry.height / 30 in integer math, so progress counts the thirtieths
                    // left: height 3000 with 1250 ms left gives 12.5, drawn as 12. Expired entries
                    // or a zero step give 31, which draws no bar.
                    float step = (float) (entry.height / 30);
                    float progress;
                    if (timeLeft <= 0.0F || step == 0.0F) {
                        progress = 31.0F;
                    } else {
                        progress = timeLeft / step;
                    }

                    canvas.setColor(-7812062);
                    if (progress <= 30.0F && progress > 0.0F) {
                        int fullHeight = GameClient.getInstance().scale * 30;
                        int filled = (int) progress;
                        ObjectIconCache.drawSprite(canvas, 102, 0, 1, 31, fullHeight, filled * GameClient.getInstance().scale, 0, 30 - filled, 30, filled, 36);
                    }

                    canvas.restore();
                    if (entry.deadline - CommonUtils.getAdjustedTime() > 0.0F) {
                        BitmapFont font = Canvas2.getFont(75);
                        // Shows the seconds with two decimals, rounded half up: 1234 ms gives
                        // 1.23.
                        float seconds = (entry.deadline - CommonUtils.getAdjustedTime()) / 1000.0F;
                        TextRenderer.drawWithFont(font, canvas, String.valueOf((new BigDecimal(Float.toString(seconds))).setScale(2, RoundingMode.HALF_UP)), 14, 15, 2, -1, -16777216);
                    }
                }
            }
        }

        // Leaves the canvas at the panel origin, as draw expects after the overlay.
        this.translateBack(canvas, this.x + GameClient.getInstance().scheduleOffset.x, this.y + GameClient.getInstance().scheduleOffset.y);
    }

    /**
     * Saves the current translation, clip origin and clip size into fields for draw to restore,
     * then clips to clipW x clipH at the absolute point (left, top). The size is capped at the
     * current clip size, so 400 against a 320-wide clip becomes 320; only the size is capped, not
     * the position.
     */
    public final void applyClip(Canvas2 canvas, int left, int top, int clipW, int clipH) {
        this.clipX = canvas.translateX;
        this.clipY = canvas.translateY;
        this.clipWidth = canvas.clipX + 0;
        this.clipHeight = canvas.clipY + 0;
        this.maxWidth = canvas.clipWidth;
        this.clipScale = canvas.clipHeight;
        clipW = clipW > this.maxWidth ? this.maxWidth : clipW;
        clipH = clipH > this.clipScale ? this.clipScale : clipH;
        // Cancels the current translation so that left and top are absolute.
        canvas.translate(-canvas.translateX, -canvas.translateY);
        canvas.translate(left, top);
        canvas.clipRect(0, 0, clipW, clipH);
    }

    /**
     * The width tracker is built with id 2 and the height tracker with id 3, both from the current
     * width and height; mode stays 0, which draws neither a cached image nor an overlay.
     */
    public ExpandablePanel(GameScreen3 screen, byte type2) {
        this.hSlider = new DelayedValueTracker(this, (byte) 2, this.width);
        this.vSlider = new DelayedValueTracker(this, (byte) 3, this.height);
        this.type2 = type2;
    }

    /**
     * Same as the two-argument form, plus a draw mode cast to byte.
     */
    public ExpandablePanel(GameScreen3 screen, byte type2, int mode) {
        this.hSlider = new DelayedValueTracker(this, (byte) 2, this.width);
        this.vSlider = new DelayedValueTracker(this, (byte) 3, this.height);
        this.type2 = type2;
        this.mode = (byte) mode;
    }

    /**
     * Sets x and y to the minimum item corner and width and height to the furthest item edge from
     * that corner, then makes that the open size. Width and height start from resetSize and only
     * grow, so mode 3 never goes below 125x25. For example, items (10,5) 20x10 and (40,0) 15x30
     * give x 10, y 0, width 45 and height 30; with no items the position is 0,0.
     */
    public final void recalcBounds() {
        this.height = 0;
        this.width = 0;
        this.y = 0;
        this.x = 0;
        this.resetSize();

        for (int index = 0; index < this.items.size(); ++index) {
            SpriteBase item = (SpriteBase) this.items.elementAt(index);
            if (index == 0) {
                this.x = item.x;
                this.y = item.y;
            } else {
                if (item.x < this.x) {
                    this.x = item.x;
                }

                if (item.y < this.y) {
                    this.y = item.y;
                }
            }
        }

        for (int index = 0; index < this.items.size(); ++index) {
            SpriteBase item = (SpriteBase) this.items.elementAt(index);
            if (item.x + item.width - this.x > (int) this.width) {
                this.width = (short) (item.x + item.width - this.x);
            }

            if (item.y + item.height - this.y > (int) this.height) {
                this.height = (short) (item.y + item.height - this.y);
            }
        }

        // The new size becomes the open size. A running animation is settled at once according to
        // state; otherwise a closed panel goes back to its collapsed size.
        this.hSlider.reset(this.width);
        this.vSlider.reset(this.height);
        this.baseWidth = this.width;
        this.baseHeight = this.height;
        byte currentState = this.state;
        if (currentState == 2) {
            this.setOpen(false);
        } else if (currentState == 1) {
            this.setOpen(true);
        } else {
            if (this.open) {
                this.hSlider.reset(this.width);
            } else {
                this.resetSize();
                this.hSlider.reset(this.width);
            }

            this.vSlider.reset(this.height);
        }

    }

    /**
     * Collapsed size: 125x25 in mode 3, and 0x0 otherwise.
     */
    public final void resetSize() {
        if (this.mode == 3) {
            this.width = 125;
            this.height = 25;
        } else {
            this.height = 0;
            this.width = 0;
        }

    }

    /**
     * Expanding counts as showing and collapsing counts as not showing; when settled (state 0) it
     * reports open.
     */
    public boolean isShowing() {
        byte currentState = this.state;
        return currentState > 0 ? currentState == 1 : this.open;
    }

    /**
     * With no animation running, keeps the current size as the open size, starts collapsing (state
     * 2) and aims the trackers at the collapsed size for alignItems to advance. Called during an
     * animation, it snaps the panel closed instead.
     */
    public void collapse() {
        this.pending = true;
        if (!this.hSlider.needsUpdate() && !this.vSlider.needsUpdate()) {
            this.baseWidth = this.width;
            this.baseHeight = this.height;
            this.state = 2;
            if (this.mode == 3) {
                this.hSlider.reset(125);
                this.vSlider.reset(25);
            } else {
                this.hSlider.reset(0);
                this.vSlider.reset(0);
            }

        } else {
            this.setOpen(false);
            this.resetSize();
            this.hSlider.reset(this.width);
            this.vSlider.reset(this.height);
        }
    }

    /**
     * Null when the panel is empty; otherwise the earliest added item.
     */
    public SpriteBase getLastItem() {
        return this.items.size() > 0 ? (SpriteBase) this.items.lastElement() : null;
    }

    /**
     * Starts moving the last item toward (anchorX, anchorY) through trackers 0 and 1, which
     * alignItems advances. The other items, except the screen's actionButton, are hidden unless
     * collapseAfter is true.
     */
    public void setAnchors(int anchorX, int anchorY, boolean collapseAfter) {
        this.autoCollapse = collapseAfter;
        SpriteBase lastItem = this.getLastItem();
        this.leftAnchor = new DelayedValueTracker(lastItem, (byte) 0, anchorX);
        this.rightAnchor = new DelayedValueTracker(lastItem, (byte) 1, anchorY);

        for (int index = 0; index < this.items.size(); ++index) {
            SpriteBase item = (SpriteBase) this.items.elementAt(index);
            if (!item.equals(lastItem) && !item.equals(GameScreen3.getInstance().actionButton)) {
                item.setHidden(collapseAfter ^ true);
            }
        }

    }

    /**
     * Busy while either tracker still runs or an expand or collapse is in progress.
     */
    public boolean isBusy() {
        return this.hSlider.needsUpdate() || this.vSlider.needsUpdate() || this.state > 0;
    }

    /**
     * Mirror of collapse: when idle it starts expanding (state 1) with both trackers aimed at the
     * base size; during an animation it snaps open at the base size.
     */
    public void expand() {
        this.pending = true;
        if (!this.hSlider.needsUpdate() && !this.vSlider.needsUpdate()) {
            this.state = 1;
            this.hSlider.reset(this.baseWidth);
        } else {
            this.setOpen(true);
            this.width = this.baseWidth;
            this.height = this.baseHeight;
            this.hSlider.reset(this.width);
        }

        this.vSlider.reset(this.baseHeight);
    }

    /**
     * Settles the panel: clears state and pending, sets width and height to the base or the
     * collapsed size, and resets both trackers to that size. alignItems, setBaseSize, recalcBounds
     * and the snap paths of collapse and expand all end here.
     */
    public void setOpen(boolean opened) {
        this.open = opened;
        this.state = 0;
        this.pending = false;
        if (opened) {
            this.width = this.baseWidth;
            this.height = this.baseHeight;
            this.hSlider.reset(this.width);
        } else {
            this.resetSize();
            this.hSlider.reset(this.width);
        }

        this.vSlider.reset(this.height);
    }
}
