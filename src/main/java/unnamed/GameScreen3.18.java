package unnamed;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

public class GameScreen3 extends BaseScreen {
    public ExpandablePanel chatButton;
    public BattleState battleState;
    public boolean alwaysInRange;
    public static boolean keepAlivePending;
    public int fatigueLevel;
    public static Image sceneBuffer;
    public ExpandablePanel footerPanel;
    public ActionButton backgroundWidget;
    public ExpandablePanel statusPanel;
    public ActionButton expandIcon;
    public ActionButton inventoryWidget;
    public ExpandablePanel dialogPanel;
    public ActionButton chatInput;
    public ExpandablePanel listPanel;
    public ActionButton clientSettings;
    public ChatManager gameState;
    public MenuItem2[] lanes;
    public ActionButton accountId;
    public ActionButton helpButton;
    public ActionButton combatSettings;
    public ActionButton badgeIcon;
    public ActionButton closeButton2;
    public ExpandablePanel confirmPanel;
    public ActionButton cancelButton;
    public ExpandablePanel bottomPanel;
    public static boolean cacheFlushPending;
    public Actor camera;
    public static Hashtable imageCache;
    public Vector messageQueue;
    public int effectCount2;
    public Vector overlayItems;
    public Vector actionQueue2 = new Vector<>();
    public int frameCounter;
    public long startTime;
    public boolean anyMobAlerted;
    public boolean inGame;
    public Vector widgetList;

    @Override
    public void render(Canvas2 g) {
        try {
            MainGame.getInstance().applyWindowMode();
            
            // statusCode counts down once per rendered frame. Only the step from 1 to 0 fires
            // handleTimeout, and that frame draws nothing else. Zero or negative values are left
            // untouched.
            if (MainGame.getInstance().statusCode > 0) {
                MainGame.getInstance().statusCode--;
                if (MainGame.getInstance().statusCode == 0) {
                    GameClient.getInstance().handleTimeout();
                    return;
                }
            }
            trimCaches();
            // A non-empty image cache has all its pixmaps disposed on every frame that finds
            // entries in it.
            if (GameScreen3.imageCache != null && GameScreen3.imageCache.size() > 0) {
                GameScreen3.imageCache.size();
                PixmapUtils.disposeAllPixmaps(imageCache);
            }
            // One-shot flush: the flag is cleared only after all three loops finish. If an
            // exception escapes to the outer catch first, the flag stays set and the flush runs
            // again next frame.
            if (GameScreen3.cacheFlushPending) {
                for (int i = 0; i < GameClient.getInstance().itemIdList.size(); ++i) {
                    final short n2 = (Short) GameClient.getInstance().itemIdList.elementAt(i);
                    if (ObjectIconCache.charSprites.get(n2) != null) {
                        ImageLoader.disposeImage((Image) ObjectIconCache.charSprites.remove(n2));
                    }
                }
                // Tree sprites are only released here and stay in the map. The next loop removes
                // and disposes just the entries belonging to queued units.
                for (final Short n2 : (Set<Short>) ObjectIconCache.treeSprites.keySet()) {
                    ImageLoader.releaseImage((Image) ObjectIconCache.treeSprites.get(n2));
                }
                for (int j = 0; j < this.actionQueue2.size(); ++j) {
                    final MapUnit mobelement = (MapUnit) this.actionQueue2.get(j);
                    if (mobelement.getTemplate().count > 0) {
                        // Each unit's removal is guarded separately, so one failing entry does not
                        // stop the rest of the flush.
                        try {
                            ImageLoader.disposeImage((Image) ObjectIconCache.treeSprites.remove(mobelement.slotIndex));
                        } catch (Exception ex) {
                        }
                    }
                }
                GameScreen3.cacheFlushPending = false;
            }
            // The battle view is drawn with no scroll offset, before the world translation is
            // applied.
            this.translateView(g, 0, 0);
            if (battleState != null) {
                battleState.render(g);
                // The battle view is shown alone for 3000 ms of adjusted time after startTime.
                // After that it is dropped and normal drawing resumes in the same frame.
                if (CommonUtils.getAdjustedTime() - startTime < 3000) {
                    return;
                }
                this.battleState = null;
            }

            // A handled chat command also ends any battle view. Otherwise a pending keep-alive
            // suppresses the rest of the frame.
            if (handleChatCommand()) {
                this.battleState = null;
            } else if (GameScreen3.keepAlivePending) {
                return;
            }

            if (this.fatigueLevel == 2) {
                g.setColor(-7812062);
                g.fillRect(0, 0, this.width, this.height);
            }

            // World entities are drawn shifted by the client scroll, so their coordinates stay in
            // map space.
            translateView(g, -GameClient.getInstance().scrollX, -GameClient.getInstance().scrollY);
            for (int m = 0; m < this.widgetList.size(); ++m) {
                final Entity panel6 = (Entity) this.widgetList.elementAt(m);
                if (panel6 instanceof EffectSprite) {
                    ((EffectSprite) panel6).drawIfVisible(g);
                } else if (panel6.hidden) {
                    panel6.drawOverlay(g);
                } else {
                    if (panel6 instanceof MapUnit && ((MapUnit) panel6).slotIndex == 0) {
                        final MapUnit unit = (MapUnit) panel6;
                    }
                    panel6.draw(g);
                }
            }
            // Overlays get a second pass after every body is drawn, so no later entity covers an
            // earlier entity's overlay.
            for (int n5 = 0; n5 < this.widgetList.size(); ++n5) {
                final Entity alertData = (Entity) this.widgetList.elementAt(n5);
                alertData.drawOverlay(g);
            }
            // The effect layer is drawn only while an animation id above 0 is set.
            if (this.getAnimationId() > 0) {
                GameClient.getInstance().effectLayer.draw(g);
            }
            ChatUi.render(g);
            // Build the cached HUD overlay once, when this screen is on top and nothing else is queued
            if ((getInstance().fatigueLevel == 0 && !GameClient.getInstance().sceneBuilt && this.screenStack.lastElement().equals(this)) && GameUiRenderer.drawQueue.size() == 0) {
                // The flag is set before building, so the overlay is built once and reused until
                // something clears sceneBuilt. An exception later in this block still leaves it
                // set, so this branch does not retry the build.
                GameClient.getInstance().sceneBuilt = true;
                // The previous buffer is disposed before it is replaced.
                ImageLoader.disposeImage(GameScreen3.sceneBuffer);

                // All HUD geometry below is in logical units and is multiplied by SCALE to address
                // the pixmap. The buffer is the screen size times SCALE.
                GameScreen3.sceneBuffer = ImageLoader.createImage(this.width * GameClient.getInstance().SCALE, this.height * GameClient.getInstance().SCALE);

                final Pixmap renderingPixmap = GameScreen3.sceneBuffer.getPixmap();
                // The buffer is cleared to fully transparent, so only the HUD pixels cover the
                // scene when it is blitted.
                renderingPixmap.setColor(new Color(0f, 0f, 0f, 0f));
                renderingPixmap.fill();

                int _sublineYOffset = CommonUtils.scaleForDevice(14);

                SettingsScreen.getInstance();

                int _d2 = CommonUtils.scaleForDevice(20);

                // Vertical position of the button row near the bottom edge. For example, with
                // screenHeight 320 and scaleForDevice returning 20 and 14 unchanged, it is 320 -
                // 10 - 7 - 2 = 301.
                int _paddingX = GameClient.getInstance().screenHeight - _d2 / 2 - _sublineYOffset / 2 - 2;

                int _sublinePaddingX = CommonUtils.scaleForDevice(16);
                closeButton2.setSize(18, 18);

                GameClient.getInstance().isTrialMode();
                expandIcon.setSize(18, 18);

                accountId.setSize(18, 18);

                gameState.setPosition(gameState.x, _paddingX);
                gameState.setSize(gameState.width, _sublinePaddingX);
                gameState.refresh();

                GameClient.getInstance().isTrialMode();
                // Button layout is relative to the chat bar: expandIcon 18 units left of it,
                // closeButton2 38 left, accountId 1 right of its end, helpButton 20 right of its
                // end.
                expandIcon.setPosition(gameState.x - 18, _paddingX);

                accountId.setPosition(gameState.x + gameState.width + 1, _paddingX);
                closeButton2.setPosition(gameState.x - 38, _paddingX);
                helpButton.setPosition(gameState.x + gameState.width + 20, _paddingX);

                renderingPixmap.setColor(CommonUtils.argbToColor(-1288424396L));
                renderingPixmap.setBlending(Pixmap.Blending.SourceOver);

                GameClient.getInstance().isTrialMode();
                // Backing strips behind the side buttons. The 40-wide strip on the left spans both
                // left buttons, and each right-hand strip is 20 wide.
                renderingPixmap.fillRectangle((gameState.x - 40) * GameClient.getInstance().SCALE, (_paddingX - 2) * GameClient.getInstance().SCALE, 40 * GameClient.getInstance().SCALE, (_sublinePaddingX + 5) * GameClient.getInstance().SCALE);
                renderingPixmap.fillRectangle((gameState.x + gameState.width) * GameClient.getInstance().SCALE, (_paddingX - 2) * GameClient.getInstance().SCALE, 20 * GameClient.getInstance().SCALE, (_sublinePaddingX + 5) * GameClient.getInstance().SCALE);
                GameClient.getInstance().isTrialMode();
                renderingPixmap.fillRectangle((gameState.x + gameState.width + 19) * GameClient.getInstance().SCALE, (_paddingX - 2) * GameClient.getInstance().SCALE, 20 * GameClient.getInstance().SCALE, (_sublinePaddingX + 5) * GameClient.getInstance().SCALE);
                renderingPixmap.setBlending(Pixmap.Blending.None);
                // Blending None writes the fill colour and alpha directly over the chat bar area
                // instead of mixing it with what is underneath.
                renderingPixmap.fillRectangle((gameState.x - 1) * GameClient.getInstance().SCALE, (gameState.y - 2) * GameClient.getInstance().SCALE, (gameState.width + 2) * GameClient.getInstance().SCALE, (gameState.height + 5) * GameClient.getInstance().SCALE);

                ColorCodes.getDark();

                renderingPixmap.setColor(CommonUtils.argbToColor(-137821));
                renderingPixmap.setBlending(Pixmap.Blending.SourceOver);

                GameClient.getInstance().isTrialMode();
                renderingPixmap.drawRectangle((gameState.x - 39) * GameClient.getInstance().SCALE, (_paddingX - 1) * GameClient.getInstance().SCALE, 39 * GameClient.getInstance().SCALE, (_sublinePaddingX + 3) * GameClient.getInstance().SCALE);
                renderingPixmap.drawRectangle((gameState.x + gameState.width) * GameClient.getInstance().SCALE, (_paddingX - 1) * GameClient.getInstance().SCALE, 19 * GameClient.getInstance().SCALE, (_sublinePaddingX + 3) * GameClient.getInstance().SCALE);
                GameClient.getInstance().isTrialMode();
                renderingPixmap.drawRectangle((gameState.x + gameState.width + 19) * GameClient.getInstance().SCALE, (_paddingX - 1) * GameClient.getInstance().SCALE, 19 * GameClient.getInstance().SCALE, (_sublinePaddingX + 3) * GameClient.getInstance().SCALE);
                renderingPixmap.drawRectangle(gameState.x * GameClient.getInstance().SCALE, (gameState.y - 1) * GameClient.getInstance().SCALE, gameState.width * GameClient.getInstance().SCALE, (gameState.height + 3) * GameClient.getInstance().SCALE);

                renderingPixmap.setBlending(Pixmap.Blending.SourceOver);

                GameClient.getInstance().isTrialMode();
                // The vertical line at x - 19 splits the left strip between its two buttons.
                renderingPixmap.drawLine((gameState.x - 19) * GameClient.getInstance().SCALE, (_paddingX - 1) * GameClient.getInstance().SCALE, (gameState.x - 19) * GameClient.getInstance().SCALE, (_paddingX + _sublinePaddingX + 1) * GameClient.getInstance().SCALE);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(17).getPixmap(), 0, 0, 44 * GameClient.getInstance().SCALE, 44 * GameClient.getInstance().SCALE, backgroundWidget.x * GameClient.getInstance().SCALE, backgroundWidget.y * GameClient.getInstance().SCALE, backgroundWidget.width * GameClient.getInstance().SCALE, backgroundWidget.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);

                // background to chat/menu bar
                GameClient.getInstance().isTrialMode();
                renderingPixmap.setColor(CommonUtils.argbToColor(g.resolveColor(-24)));
                // The chat/menu bar colour is resolved through the canvas palette, not given as a
                // literal ARGB value.
                renderingPixmap.fillRectangle((chatInput.x + 3) * GameClient.getInstance().SCALE, (chatInput.y - 3) * GameClient.getInstance().SCALE, (chatInput.width - 4) * GameClient.getInstance().SCALE, (chatInput.height + 4) * GameClient.getInstance().SCALE);

                // Two one-pixel rows under the bar, offset 2 units to the right, continue the
                // bar's background below it.
                renderingPixmap.fillRectangle((chatInput.x + 3 + 2) * GameClient.getInstance().SCALE, (chatInput.y - 3 + chatInput.height + 4) * GameClient.getInstance().SCALE, (chatInput.width - 4) * GameClient.getInstance().SCALE, 1 * GameClient.getInstance().SCALE);
                renderingPixmap.fillRectangle((chatInput.x + 3 + 2) * GameClient.getInstance().SCALE, (chatInput.y - 3 + chatInput.height + 4 + 1) * GameClient.getInstance().SCALE, (chatInput.width - 4) * GameClient.getInstance().SCALE, 1 * GameClient.getInstance().SCALE);

                Image lcC = ObjectIconCache.getIconSprite(15);
                // The corner sprites are rotated 270 degrees before being clipped into the bar's
                // corners.
                PixmapUtils.drawPixmapClipped(renderingPixmap, Image.rotate(lcC, 0, 0, lcC.getWidth(), lcC.getHeight(), 270).getPixmap(), 0, 0, 6 * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, (chatInput.x + 2) * GameClient.getInstance().SCALE, (chatInput.height - 3) * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                Image rcC = ObjectIconCache.getIconSprite(16);
                PixmapUtils.drawPixmapClipped(renderingPixmap, rcC.getPixmap(), 0, 0, 6 * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, (chatInput.x + 2 + 6) * GameClient.getInstance().SCALE, (chatInput.height + 8 - 6) * GameClient.getInstance().SCALE, chatInput.width * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);
                PixmapUtils.drawPixmapClipped(renderingPixmap, Image.rotate(rcC, 0, 0, rcC.getWidth(), rcC.getHeight(), 270).getPixmap(), 0, 0, 6 * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, (chatInput.x + 2) * GameClient.getInstance().SCALE, (-1) * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, chatInput.height * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(73).getPixmap(), 0, 0, 12 * GameClient.getInstance().SCALE, 12 * GameClient.getInstance().SCALE, (closeButton2.x + 3) * GameClient.getInstance().SCALE, (closeButton2.y + 3) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(12) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(12) * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(ObjectIconCache.toShort(676)).getPixmap(), 0, 0, 25 * GameClient.getInstance().SCALE, 25 * GameClient.getInstance().SCALE, badgeIcon.x * GameClient.getInstance().SCALE, badgeIcon.y * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(25) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(25) * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                GameClient.getInstance().isTrialMode();
                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(711).getPixmap(), 0, 0, 12 * GameClient.getInstance().SCALE, 12 * GameClient.getInstance().SCALE, (accountId.x + 3) * GameClient.getInstance().SCALE, (accountId.y + 3) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(12) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(12) * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                MainGame.getInstance().getMargin();

                GameClient.getInstance().isRunning();

                // The camera background is drawn only while option 12 is 0.
                if (Settings.getInstance().getOption(12) == 0) {
                    PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(20).getPixmap(), 0, 0, 60 * GameClient.getInstance().SCALE, 60 * GameClient.getInstance().SCALE, camera.x * GameClient.getInstance().SCALE, camera.y * GameClient.getInstance().SCALE, camera.width * GameClient.getInstance().SCALE, camera.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);
                }

                PixmapUtils.drawPercent(renderingPixmap, ObjectIconCache.getIconSprite(combatSettings.iconId).getPixmap(), combatSettings.x * GameClient.getInstance().SCALE, combatSettings.y * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(100), Pixmap.Blending.None);

                Image cIc = ObjectIconCache.getIconSprite(helpButton.iconId);

                // The help icon is drawn centred on the button, and onto the Image rather than its
                // pixmap.
                PixmapUtils.drawPixmapAligned(GameScreen3.sceneBuffer, cIc, (helpButton.x + helpButton.width / 2) * GameClient.getInstance().SCALE, (helpButton.y + helpButton.height / 2) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(100), 3);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(554).getPixmap(), 0, 0, 25 * GameClient.getInstance().SCALE, 25 * GameClient.getInstance().SCALE, inventoryWidget.x * GameClient.getInstance().SCALE, inventoryWidget.y * GameClient.getInstance().SCALE, inventoryWidget.width * GameClient.getInstance().SCALE, inventoryWidget.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(554).getPixmap(), 0, 0, 25 * GameClient.getInstance().SCALE, 25 * GameClient.getInstance().SCALE, cancelButton.x * GameClient.getInstance().SCALE, cancelButton.y * GameClient.getInstance().SCALE, cancelButton.width * GameClient.getInstance().SCALE, cancelButton.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);
                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(660).getPixmap(), 0, 0, 25 * GameClient.getInstance().SCALE, 25 * GameClient.getInstance().SCALE, clientSettings.x * GameClient.getInstance().SCALE, clientSettings.y * GameClient.getInstance().SCALE, clientSettings.width * GameClient.getInstance().SCALE, clientSettings.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);

                GameClient.getInstance().isTrialMode();
                // Expand indicator, turned upside down while the chat bar is flipped
                Image expandImg = ObjectIconCache.getIconSprite(expandIcon.iconId);
                // A flipped chat bar shows its expand icon rotated by 180 degrees.
                if (gameState.isFlipped()) {
                    expandImg = Image.rotate(expandImg, 0, 0, expandImg.getWidth(), expandImg.getHeight(), 180);
                }
                PixmapUtils.drawPixmapClipped(renderingPixmap, expandImg.getPixmap(), 0, 0, expandImg.getWidth() * GameClient.getInstance().SCALE, expandImg.getHeight() * GameClient.getInstance().SCALE, (expandIcon.x + 3) * GameClient.getInstance().SCALE, (expandIcon.y + 3) * GameClient.getInstance().SCALE, 12 * GameClient.getInstance().SCALE, 12 * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                for (int p = 0; p < listPanel.timerItems.size(); ++p) {
                    final ActionButton si = (ActionButton) listPanel.timerItems.get(p);
                    // Null and hidden timer items are skipped.
                    if (si != null) {
                        if (!si.hidden) {
                            PixmapUtils.drawAligned(renderingPixmap, ObjectIconCache.getIconSprite(si.iconId).getPixmap(), si.x * GameClient.getInstance().SCALE, si.y * GameClient.getInstance().SCALE, 20, Pixmap.Blending.SourceOver);
                        }
                    }
                }

                final Pixmap mPxmp = ObjectIconCache.getIconSprite(34).getPixmap();
                PixmapUtils.drawPixmapAt(renderingPixmap, mPxmp, GameClient.getInstance().SCALE * 0, GameClient.getInstance().SCALE * 0, CommonUtils.scaleForDevice(90) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(34) * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                // The avatar sprite is looked up through the current player's slotIndex, which
                // must be a valid index into avatarSlots.
                PixmapUtils.drawPixmapAt(renderingPixmap, ObjectIconCache.getIconSprite(GameClient.getInstance().avatarSlots[Player.getCurrentPlayer().slotIndex].spriteId).getPixmap(), GameClient.getInstance().SCALE * 1, GameClient.getInstance().SCALE * 1, GameClient.getInstance().SCALE * 26, GameClient.getInstance().SCALE * 26, Pixmap.Blending.SourceOver);

                ObjectIconCache.saveIconCache();

                ImageLoader.releaseImage(GameScreen3.sceneBuffer);
            }
            // Java binds && tighter than ||, so this branch runs either when this screen is on top
            // or when the stack holds exactly two screens and the top one is a VietnameseKeyboard.
            if (this.screenStack.size() > 0 && this.screenStack.lastElement().equals(this) || (screenStack.size() == 2 && screenStack.lastElement() instanceof VietnameseKeyboard)) {
                // The current translation is saved so the panels below can be drawn with the world
                // offset restored.
                final int mgx = g.getTranslateX();
                final int mgy = g.getTranslateY();
                this.translateView(g, 0, 0);
                // HUD drawing happens only at fatigueLevel 0. At level 2 the screen was already
                // flooded with a solid colour before world drawing.
                if (getInstance().fatigueLevel == 0) {
                    g.drawImage(GameScreen3.sceneBuffer, 0, 0);
                    // Only one status line is shown, in priority order: mob alert, then bonus,
                    // then the in-game hint. All three sit 74 units above the bottom edge, centred
                    // horizontally.
                    if (this.anyMobAlerted) {
                        TextRenderer.drawCursor(TextRenderer.slotZero, g, PlatformStringTable.warnLabel, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight - 74, 2, -32576, 4, 1);
                    } else if (Player.getCurrentPlayer().hasBonus()) {
                        TextRenderer.drawCursor(TextRenderer.slotZero, g, PlatformStringTable.infoLabel, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight - 74, 2, -2560, 4, 1);
                    } else if (SettingsScreen.getInstance().isInGame() && !this.alwaysInRange) {
                        TextRenderer.drawCursor(TextRenderer.slotZero, g, PlatformStringTable.hintLabel, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight - 74, 2, -16711808, 4, 1);
                    }
                }
                if (getInstance().fatigueLevel == 0) {
                    drawLevelProgress(g);
                    // The world translation is restored before the panels are drawn.
                    this.translateView(g, mgx, mgy);
                    bottomPanel.draw(g);
                    dialogPanel.draw(g);
                    listPanel.draw(g);
                    chatButton.draw(g);
                    footerPanel.draw(g);
                    statusPanel.draw(g);
                    confirmPanel.draw(g);
                }
            }
        } catch (Exception ex2) {
            // Any exception ends drawing for this frame at the point of failure, and the next
            // frame starts over from the top.
            CommonUtils.noOp();
        }
    }
}
