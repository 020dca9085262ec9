/*
 * Static helpers and a base widget class for the game UI. The static initializer starts three
 * worker threads. processQueues either drains pendingQueue and downloadQueue on the calling thread
 * or restarts the threads, then notifies lock. Pending entries whose cached image is missing or
 * too small are moved onto downloadQueue, and downloads are cached to disk before being decoded
 * into each entry's image map. The popup factories build a panel, keep it inside the screen in the
 * target's coordinates, and add it to the target. drawItem paints an item slot with its glow
 * effects, and the instance methods are empty hooks plus frame-drawing helpers that save and
 * restore the canvas translation.
 */
package unnamed;

import java.util.Vector;

public class GameUiRenderer extends TilePosition {
    public short x;
    public short y;
    public short width;
    public short height;
    public KeyNavigator keyListener = new KeyNavigator();
    /**
     * drawBox passes this as the fill sprite type, and drawFrame replaces the value 61 with -24
     * before drawing.
     */
    public int borderSprite = 61;
    public int type = 0;

    public static Vector drawQueue = new Vector();
    /**
     * Entries waiting for a cache lookup in processCachedLoad; misses move to downloadQueue.
     */
    public static Vector pendingQueue = new Vector();
    /**
     * Entries to fetch over the network in downloadAndStore.
     */
    public static Vector downloadQueue = new Vector();

    /**
     * processQueues calls notify on this monitor at the end of every call.
     */
    public static Object lock = new Object();
    public static Object ioLock = new Object();
    /**
     * Set by startThreads; processQueues calls startThreads again only while this is false.
     */
    public static boolean started;

    static {
        // Runs on first use of the class, so touching any static member starts the three threads.
        startThreads();
    }

    /**
     * Each call starts three new threads; only the check in processQueues guards against repeating
     * it.
     */
    public static void startThreads() {
        started = true;
        new Thread(new LoadWorker()).start();
        new Thread(new QueueWorker()).start();
        new Thread(new QueueWorker2()).start();
    }

    public static void processQueues() {
        // Pending entries are drained first because processCachedLoad can append to downloadQueue,
        // and the second loop then fetches those in the same call. For example, with scale 32, a
        // cached image of 16 by 16 is re-queued and downloaded before this method returns.
        if (KeyState.hasExtraCount()) {
            while (pendingQueue.size() > 0) {
                processCachedLoad((DownloadEntry) pendingQueue.remove(0));
            }
            while (downloadQueue.size() > 0) {
                downloadAndStore((DownloadEntry) downloadQueue.remove(0));
            }
        } else if (!started) {
            startThreads();
        }
        // Wakes at most one thread waiting on lock, whichever branch ran above.
        synchronized (lock) {
            lock.notify();
        }
    }

    // Uses the cached image when it is large enough for the current scale, otherwise queues a download.
    public static void processCachedLoad(DownloadEntry download) {
        Image image = null;
        try {
            image = ImageLoader.loadCached(download.fileName);
            // The test is strict: with scale 32, an image of exactly 32 by 32 still goes to
            // download, while 33 by 32 is kept.
            if (image != null && (image.width > GameClient.getInstance().scale || image.height > GameClient.getInstance().scale)) {
                download.imageMap.put(download.key, image);
            } else {
                downloadQueue.add(download);
            }
        } catch (Exception ex) {
        } finally {
            // Every image that loaded is added, including one that was too small and re-queued.
            if (image != null) {
                GameScreen3.getInstance().loadedImages.add(image);
            }
        }
    }

    public static void downloadAndStore(DownloadEntry download) {
        Image image = null;
        try {
            // Until the game is ready the entry is dropped, not put back on a queue.
            if (!GameClient.getInstance().isGameReady()) {
                return;
            }
            // The region index is shifted by one in the URL, so a path that resolves to 0 is
            // fetched as baseUrl + accessToken + "1/" + path.
            byte[] data = ImageLoader.downloadBytes(
                    GameClient.getInstance().baseUrl + GameClient.getInstance().accessToken + (GameClient.getInstance().resolveRegion(download.path) + 1) + "/" + download.path,
                    null, null, new int[1], new int[1], 2
            );
            // A failed download leaves both the cache and the image map untouched.
            if (data == null) {
                return;
            }
            // The raw downloaded bytes are cached before CommonUtils.reverseHeader is applied to
            // them.
            ImageLoader.saveToCache(download.fileName, data);
            // Small map files that arrive while MapScreen2 is showing are only cached. Instead of
            // being decoded, they reset that screen's pendingMapMode to 0 and clear its first map
            // view. Every other file is decoded and stored under the entry's key.
            if (!download.fileName.startsWith("mapsmall_") || !(GameScreen3.getInstance().currentScreen instanceof MapScreen2)) {
                CommonUtils.reverseHeader(data);
                image = ImageLoader.decodeImage(data);
                download.imageMap.put(download.key, image);
                return;
            }
            MapScreen2 mapPanel = (MapScreen2) GameScreen3.getInstance().currentScreen;
            mapPanel.pendingMapMode = 0;
            mapPanel.mapViews[0] = null;
        } catch (Exception ex) {
        } finally {
            if (image != null) {
                GameScreen3.getInstance().loadedImages.add(image);
            }
        }
    }

    /**
     * Returns null without changing the target when card is null. Coordinates are in the target's
     * space, so the screen's right edge is at screenWidth - target.x and its left edge at
     * -target.x.
     */
    public static SelectionPopup createItemPopup(SceneNode target, int x, int y, int spacing, Card card) {
        if (card == null) {
            return null;
        }
        UnitMenuPanel panel = new UnitMenuPanel(x, y, 1044, target, card);
        // When the panel would pass the right edge, it flips to the left of x. For example, with
        // screenWidth 480, target.x 0, width 100, spacing 32 and panel.x at 420, it moves to 420 -
        // 32 - 3 - 100 = 285. Otherwise, if it sits left of x - spacing / 2, it is placed just
        // left of x.
        if (panel.x > GameClient.getInstance().screenWidth - panel.width - target.x) {
            panel.x = (short) (x - spacing - 3 - panel.width);
        } else if (panel.x < x - spacing / 2) {
            panel.x = (short) (x - (panel.width + 3));
        }
        // The left clamp runs after the flip, so a flipped panel never starts left of the screen.
        // y is clamped only at the bottom, so a panel taller than the screen ends up starting
        // above it.
        if (panel.x < -target.x) {
            panel.x = (short) -target.x;
        }
        if (panel.y > GameClient.getInstance().screenHeight - panel.height - target.y) {
            panel.y = (short) (GameClient.getInstance().screenHeight - panel.height - target.y);
        }
        // The popup is offset 32 left of and 32 below x and y, and it wraps the adjusted panel.
        SelectionPopup popup = new SelectionPopup(x - 32, y + 32, panel);
        // The new popup takes the place of the one open before.
        target.removeItem(target.focusItem);
        target.addItem(popup);
        return popup;
    }

    /**
     * Unlike createItemPopup, a right overflow clamps to the edge instead of flipping, and the
     * open popup is not removed first. The left test then runs as a separate check, so a clamped
     * panel can still be moved left of x.
     */
    public static SelectionPopup createInfoPopup(SceneNode target, int x, int y, int spacing, CacheEntry cacheEntry) {
        if (cacheEntry == null) {
            return null;
        }
        UnitMenuPanel panel = new UnitMenuPanel(x, y, 1044, target, cacheEntry);
        if (panel.x > GameClient.getInstance().screenWidth - panel.width - target.x) {
            panel.x = (short) (GameClient.getInstance().screenWidth - panel.width - target.x);
        }
        if (panel.x < x - spacing / 2) {
            panel.x = (short) (x - (panel.width + 3));
        }
        if (panel.x < -target.x) {
            panel.x = (short) -target.x;
        }
        if (panel.y > GameClient.getInstance().screenHeight - panel.height - target.y) {
            panel.y = (short) (GameClient.getInstance().screenHeight - panel.height - target.y);
        }
        SelectionPopup popup = new SelectionPopup(x - 32, y + 32, panel);
        target.addItem(popup);
        return popup;
    }

    /**
     * Only clamps to the screen edges; there is no null check and no flip to the left.
     */
    public static ChoiceMenu createResourcePopup(SceneNode target, int x, int y, ResourceEntry resourceEntry) {
        ChoiceMenu menu = new ChoiceMenu(x, y, target, resourceEntry);
        if (menu.x > GameClient.getInstance().screenWidth - menu.width - target.x) {
            menu.x = (short) (GameClient.getInstance().screenWidth - menu.width - target.x);
        }
        if (menu.x < -target.x) {
            menu.x = (short) -target.x;
        }
        if (menu.y > GameClient.getInstance().screenHeight - menu.height - target.y) {
            menu.y = (short) (GameClient.getInstance().screenHeight - menu.height - target.y);
        }
        target.addItem(menu);
        return menu;
    }

    /**
     * Flips left whenever the panel starts left of x itself, not of x - spacing / 2. Here spacing
     * is only passed to the ListPanel constructor.
     */
    public static ListPanel createTextPopup(String title, SceneNode target, int x, int y, int spacing) {
        ListPanel panel = new ListPanel(x, y, spacing, target, title);
        if (panel.x > GameClient.getInstance().screenWidth - panel.width - target.x) {
            panel.x = (short) (GameClient.getInstance().screenWidth - panel.width - target.x);
        }
        if (panel.x < x) {
            panel.x = (short) (x - (panel.width + 3));
        }
        if (panel.x < -target.x) {
            panel.x = (short) -target.x;
        }
        if (panel.y > GameClient.getInstance().screenHeight - panel.height - target.y) {
            panel.y = (short) (GameClient.getInstance().screenHeight - panel.height - target.y);
        }
        target.addItem(panel);
        return panel;
    }

    /**
     * A flip also shifts the view by spacing, to x - width - spacing - 3.
     */
    public static OptionListView createLabelPopup(String title, SceneNode target, int x, int y, int spacing) {
        OptionListView view = new OptionListView(x, y, target, title);
        if (view.x > GameClient.getInstance().screenWidth - view.width - target.x) {
            view.x = (short) (GameClient.getInstance().screenWidth - view.width - target.x);
        }
        if (view.x < x - spacing / 2) {
            view.x = (short) (x - (view.width + spacing + 3));
        }
        if (view.x < -target.x) {
            view.x = (short) -target.x;
        }
        if (view.y > GameClient.getInstance().screenHeight - view.height - target.y) {
            view.y = (short) (GameClient.getInstance().screenHeight - view.height - target.y);
        }
        target.addItem(view);
        return view;
    }

    /**
     * Returns null for a null card or when no item is hit.
     */
    public static SelectionPopup createSlotPopup(LayoutInfo layoutInfo, SceneNode target, Card card) {
        if (card == null) {
            return null;
        }
        // The cast throws ClassCastException if parentInfo is not a SlotButton.
        SlotButton slot = (SlotButton) layoutInfo.parentInfo;
        if (slot.hitItem >= 0) {
            // The scroll position is clamped before it is read for the cell offset.
            slot.clampPosition();
            // Orientation 0 takes the cell from itemCount (rows) and scrolls along x; otherwise it uses
            // columns and scrolls along y. A negative scroll counts as 0. With 4 columns, index 6
            // and scroll 1, the cell is (2, 0). Zero columns or rows throws ArithmeticException.
            int x = slot.hitItem % slot.columns;
            int y = slot.hitItem / slot.columns - (slot.position < 0 ? 0 : slot.position);
            if (slot.orientation == 0) {
                x = slot.hitItem % slot.itemCount - (slot.position < 0 ? 0 : slot.position);
                y = slot.hitItem / slot.itemCount;
            }
            // The popup is anchored one itemSize right of the cell's left edge.
            return createItemPopup(target, slot.x + x * slot.itemSize + slot.itemSize, slot.y + y * slot.itemSize, slot.itemSize, card);
        }
        return null;
    }

    public static SelectionPopup createGridItemPopup(LayoutInfo layoutInfo, SceneNode target, Card card) {
        if (card == null) {
            return null;
        }
        SlotButton slot = (SlotButton) layoutInfo.parentInfo;
        // Besides the null card, an index outside the grid is also rejected. With itemCount 3 and
        // columns 4, only hitItem 0 to 11 opens a popup.
        if (slot.hitItem >= 0 && slot.hitItem < slot.itemCount * slot.columns) {
            slot.clampPosition();
            int y = slot.hitItem / slot.columns - (slot.position < 0 ? 0 : slot.position);
            int x = slot.hitItem % slot.columns;
            if (slot.orientation == 0) {
                x = slot.hitItem % slot.itemCount - (slot.position < 0 ? 0 : slot.position);
                y = slot.hitItem / slot.itemCount;
            }
            return createItemPopup(target, slot.x + x * slot.itemSize + slot.itemSize, slot.y + y * slot.itemSize, slot.itemSize, card);
        }
        return null;
    }

    public static void drawItemSimple(Canvas2 canvas, int x, int y, Card card, boolean highlighted) {
        // No label sprite and no text.
        drawItem(canvas, x, y, card, highlighted, -1, null);
    }

    public static void drawItemWithIcon(Canvas2 canvas, int x, int y, Card card, boolean highlighted, int labelSprite) {
        drawItem(canvas, x, y, card, highlighted, labelSprite, null);
    }

    public static void drawItemOnly(Canvas2 canvas, int x, int y, Card card, boolean highlighted) {
        // Makes the same call as drawItemSimple.
        drawItem(canvas, x, y, card, highlighted, -1, null);
    }

    public static void drawItemText(Canvas2 canvas, int x, int y, Card card, boolean highlighted, String text) {
        drawItem(canvas, x, y, card, highlighted, -1, text);
    }

    public static void drawItemLabelled(Canvas2 canvas, int x, int y, Card card, boolean highlighted, String label) {
        // Makes the same call as drawItemText.
        drawItem(canvas, x, y, card, highlighted, -1, label);
    }

    /**
     * Draws a slot background at (x, y). For an empty slot it adds an optional label sprite and
     * text; for a card it adds glow effects, a count, a selection mark and a value or name label,
     * then an optional highlight on top. It writes level, cachedAlt and lastStage back into the
     * card between frames.
     */
    public static void drawItem(Canvas2 canvas, int x, int y, Card card, boolean highlighted, int labelSprite, String label) {
        ObjectIconCache.blitSprite(canvas, 53, 0, x, y, 0);
        if (labelSprite >= 0 && card == null) {
            ObjectIconCache.blitSprite(canvas, labelSprite, 0, x + 14, y + 14, 3);
        }
        if (card == null && label != null) {
            // Only the first two words are drawn. "Empty slot here" shows "Empty" at y + 10 and
            // "slot" at y + 18, while a single word is centred at y + 14.
            String[] parts = CommonUtils.split(label, " ");
            if (parts.length < 2) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, parts[0], x + 14, y + 14, 2, -1, -10275328);
            } else {
                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, parts[0], x + 14, y + 10, 2, -1, -10275328);
                TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, parts[1], x + 14, y + 18, 2, -1, -10275328);
            }
        }
        // Saved so the translation can be restored exactly after the card's drawing.
        int originalX = canvas.translateX;
        int originalY = canvas.translateY;
        if (card != null) {
            // The original terms cancel, so this moves the origin by (x + 14, y + 15) to the
            // slot's centre.
            canvas.translate(originalX - originalX + x + 14, originalY - originalY + y + 15);
            // Pick the glow level from the item id or from the values of its sub items.
            if (card.getCardData() != null) {
                // These three ids get level 8 whatever their category. Category 12 ids not listed
                // keep their current level.
                if (card.cardId == 296 || card.cardId == 295 || card.cardId == 297) {
                    card.level = (byte) 8;
                } else if (card.getCardData().category == 12) {
                    if (card.cardId == 125) {
                        card.level = (byte) 2;
                    } else if (card.cardId == 126 || card.cardId == 127) {
                        card.level = (byte) 3;
                    } else if (card.cardId == 128) {
                        card.level = (byte) 5;
                    } else if (card.cardId == 129) {
                        card.level = (byte) 8;
                    } else if (card.cardId == 130) {
                        card.level = (byte) 10;
                    } else if (card.cardId == 131) {
                        card.level = (byte) 12;
                    } else if (card.cardId == 132) {
                        card.level = (byte) 14;
                    } else if (card.cardId == 133) {
                        card.level = (byte) 16;
                    } else if (card.cardId == 535) {
                        card.level = (byte) 17;
                    } else if (card.cardId == 345) {
                        card.level = (byte) 19;
                    } else if (card.cardId == 124) {
                        card.level = (byte) 18;
                    }
                } else if (card.getCardData().category == 13) {
                    // The glow level is the sum of the first two effect values divided by 200.
                    // Values 500 and 300 give 800 / 200 = level 4. Fewer than two effects throws,
                    // and that is not caught here. A quotient above 127 wraps in the byte cast.
                    int total = 0;
                    Item3[] items = card.parseEffects();
                    if (items != null) {
                        for (int i = 0; i < 2; i++) {
                            total += items[i].getValue();
                        }
                    }
                    card.level = (byte) (total / 200);
                }
            }
            // lastStage is drawn before the card effect and cachedAlt after it, so they layer
            // below and above it.
            if (card.lastStage != null) {
                card.lastStage.advanceFrame();
                card.lastStage.draw(canvas);
            }
            if (card.getCardData() != null) {
                Card.drawCardEffect(canvas, 0, 0, 100, (byte) 3, card.getCardData(), card.level);
            }
            // Both effects are created on the first draw, or again after a level below 4 cleared
            // them. The angles set here are replaced by the block below in the same call, so for
            // levels 17 and 18 the values below are the ones drawn.
            if (card.cachedAlt == null) {
                card.cachedAlt = new EffectSprite(0, 0, 0, -1);
                card.lastStage = new EffectSprite(0, 0, 0, -1);
                if (card.level >= 4) {
                    card.cachedAlt.typeId = 223;
                    card.lastStage.typeId = 224;
                    if (card.level >= 4 && card.level <= 5) {
                        card.cachedAlt.angle = 8;
                        card.lastStage.angle = 8;
                    } else if (card.level >= 6 && card.level <= 7) {
                        card.cachedAlt.angle = 0;
                        card.lastStage.angle = 0;
                    } else if (card.level >= 8 && card.level <= 9) {
                        card.cachedAlt.angle = -31;
                        card.lastStage.angle = -31;
                    } else if (card.level >= 10 && card.level <= 11) {
                        card.cachedAlt.angle = -71;
                        card.lastStage.angle = -14;
                    } else if (card.level >= 12 && card.level <= 13) {
                        card.cachedAlt.angle = 70;
                        card.lastStage.angle = 70;
                    } else if (card.level >= 14 && card.level <= 15) {
                        card.cachedAlt.angle = -120;
                        card.lastStage.angle = 71;
                    } else if (card.level == 16) {
                        card.cachedAlt.angle = -71;
                        card.lastStage.angle = 72;
                    } else if (card.level == 17) {
                        card.cachedAlt.angle = 50;
                        card.lastStage.angle = -50;
                    } else if (card.level == 18) {
                        card.cachedAlt.angle = -2560;
                        card.lastStage.angle = -16711681;
                    } else if (card.level >= 19) {
                        card.cachedAlt.angle = 9703355;
                        card.lastStage.angle = -16711681;
                    }
                }
                // Start both effects at a random point of their animation.
                int count = CommonUtils.randomBelow(36);
                while (count-- > 0) {
                    card.cachedAlt.advanceFrame();
                }
                count = CommonUtils.randomBelow(36);
                while (count-- > 0) {
                    card.lastStage.advanceFrame();
                }
            }
            // Runs every frame, so a level change re-styles existing effects. At level 18,
            // lastStage switches to type 222 with angle 0.
            if (card.level >= 4) {
                card.cachedAlt.typeId = 223;
                card.lastStage.typeId = 224;
                if (card.level >= 4 && card.level <= 5) {
                    card.cachedAlt.angle = 8;
                    card.lastStage.angle = 8;
                } else if (card.level >= 6 && card.level <= 7) {
                    card.cachedAlt.angle = 0;
                    card.lastStage.angle = 0;
                } else if (card.level >= 8 && card.level <= 9) {
                    card.cachedAlt.angle = -31;
                    card.lastStage.angle = -31;
                } else if (card.level >= 10 && card.level <= 11) {
                    card.cachedAlt.angle = -71;
                    card.lastStage.angle = -14;
                } else if (card.level >= 12 && card.level <= 13) {
                    card.cachedAlt.angle = 70;
                    card.lastStage.angle = 70;
                } else if (card.level >= 14 && card.level <= 15) {
                    card.cachedAlt.angle = -120;
                    card.lastStage.angle = 71;
                } else if (card.level == 16) {
                    card.cachedAlt.angle = -71;
                    card.lastStage.angle = 72;
                } else if (card.level == 17) {
                    card.cachedAlt.angle = -16606212;
                    card.lastStage.angle = -50;
                } else if (card.level == 18) {
                    card.cachedAlt.angle = -16711936;
                    card.lastStage.typeId = 222;
                    card.lastStage.angle = 0;
                } else if (card.level >= 19) {
                    card.cachedAlt.angle = 9703355;
                    card.lastStage.angle = -16711681;
                }
            } else {
                // Below level 4 both effects are dropped, so nothing glows. If the level later
                // rises, a new pair is made with fresh random starting frames.
                card.cachedAlt = null;
                card.lastStage = null;
            }
            if (card.cachedAlt != null) {
                card.cachedAlt.advanceFrame();
                card.cachedAlt.draw(canvas);
            }
        }
        // This gives an absolute move back to the translation saved before the card branch,
        // however far it moved.
        canvas.translate(-canvas.translateX + originalX, -canvas.translateY + originalY);
        if (card != null) {
            // Counts of 0 or 1 show no number.
            int amount = card.getScaledQuantity();
            if (amount > 1) {
                // Counts of a million or more are shortened with K, of a billion or more with M.
                String amountText;
                // For example, 1,500,000,000 shows as formatNumber(1500) + "M", and 2,500,000
                // shows as formatNumber(2500) + "K".
                if (amount >= 1000000000) {
                    amountText = CommonUtils.formatNumber(amount / 1000000) + "M";
                } else if (amount < 1000000) {
                    amountText = CommonUtils.formatNumber(amount);
                } else {
                    amountText = CommonUtils.formatNumber(amount / 1000) + "K";
                }
                TextRenderer.drawCell(TextRenderer.slotZero, canvas, amountText, x + 27, y + 23, 1, -1, -10275328);
            }
            if (card.selected) {
                PixmapUtils.drawStretched(canvas, 44, 0, x + 3, y + 3, 6, 7);
            }
            // A card with no data throws here and is silently skipped, so it gets no label. Icons
            // 388 to 390 and 319 show the value prefix with the value truncated to an int; card
            // ids 501 to 510 show the name.
            try {
                if ((card.getCardData().iconId >= 388 && card.getCardData().iconId <= 390) || card.getCardData().iconId == 319) {
                    TextRenderer.drawCell(TextRenderer.slotZero, canvas, PlatformStringTable.valuePrefix + (int) card.getCardData().value, x + 17, y + 4, 2, -6488, -10275328);
                } else if (card.cardId >= 501 && card.cardId <= 510) {
                    TextRenderer.drawCell(TextRenderer.slotZero, canvas, card.getCardData().name, x + 17, y + 4, 2, -6488, -10275328);
                }
            } catch (Exception ex) {
            }
        }
        if (highlighted) {
            // The highlight is drawn last, above the count and labels.
            ObjectIconCache.blitSprite(canvas, 40, 0, x, y, 0);
        }
    }

    /**
     * Draws only the icon, not the text. The text width measured with slotFive places the icon 5
     * px to its right. Odd ids 1, 3 and 5 add sprite 44 a further 10 px right, and ids outside 0
     * to 7 draw nothing.
     */
    public static void drawStatusIcon(Canvas2 canvas, int x, int y, String text, byte iconId) {
        int textWidth = TextRenderer.measureCells(TextRenderer.slotFive, text);
        int rightX = x + textWidth + 5;
        switch (iconId) {
            case 0:
            case 1:
                ObjectIconCache.blitSprite(canvas, 35, 0, rightX, y - 6, 0);
                break;
            case 2:
            case 3:
                ObjectIconCache.blitSprite(canvas, 25, 0, rightX, y - 6, 0);
                break;
            case 4:
            case 5:
                ObjectIconCache.blitSprite(canvas, 234, 0, rightX - 3, y - 5, 0);
                break;
            case 6:
                ObjectIconCache.blitSprite(canvas, 377, 0, rightX - 3, y - 6, 0);
                break;
            case 7:
                ObjectIconCache.blitSprite(canvas, 325, 0, rightX - 3, y - 6, 0);
                break;
        }
        if (iconId == 1 || iconId == 3 || iconId == 5) {
            ObjectIconCache.blitSprite(canvas, 44, 0, rightX + 10, y, 0);
        }
    }

    public static ItemDialogScreen createWidgetPopup(SceneNode target, int x, int y, int spacing, Dialog2 dialog) {
        ItemDialogScreen screen = new ItemDialogScreen(x, y, spacing, target, dialog);
        if (screen.x > GameClient.getInstance().screenWidth - screen.width - target.x) {
            screen.x = (short) (GameClient.getInstance().screenWidth - screen.width - target.x);
        }
        if (screen.x < -target.x) {
            screen.x = (short) -target.x;
        }
        if (screen.y > GameClient.getInstance().screenHeight - screen.height - target.y) {
            screen.y = (short) (GameClient.getInstance().screenHeight - screen.height - target.y);
        }
        // Only one dialog of this kind stays open.
        for (int i = target.items.size(); --i >= 0; ) {
            // Walking backwards keeps the indices still to be visited valid as items are removed.
            // The cast assumes every child is a SpriteBase.
            SpriteBase item = (SpriteBase) target.items.get(i);
            if (item instanceof ItemDialogScreen) {
                target.removeItem(item);
            }
        }
        target.addItem(screen);
        return screen;
    }

    public void setPosition(int x, int y) {
        // Values outside the short range wrap.
        this.x = (short) x;
        this.y = (short) y;
    }

    public void reset() {
    }

    public void setSize(int width, int height) {
        this.width = (short) width;
        this.height = (short) height;
    }

    public int getAbsoluteX() {
        // Returns the stored x with no parent offset, and beginClip and endClip treat it as the
        // screen origin.
        return x;
    }

    public int getAbsoluteY() {
        return y;
    }

    /** Per-frame logic. */
    public void update() {
    }

    /** Draws at the current translation, which is this element's own origin. */
    public void draw(Canvas2 canvas) {
    }

    /** The touchable sprites of this element, as LayoutInfo rectangles in its own coordinates. */
    public Vector buildSprites() {
        return new Vector();
    }

    /** A sprite built by buildSprites was tapped at (x, y). */
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The window is closed. */
    public void onHide() {
    }

    /** Lays the widgets out again after a change. */
    public void updateLayout() {
    }

    public void drawSprite(Canvas2 canvas) {
    }

    public void drawClippedSprite(Canvas2 canvas, ScrollWidget layout) {
    }

    public void translateBack(Canvas2 canvas, int x, int y) {
        // Undoing the whole current translation first makes (x, y) absolute, not relative to any
        // nesting.
        canvas.translate(-canvas.translateX, -canvas.translateY);
        canvas.translate(x, y);
    }

    public void fillRect(Canvas2 canvas, int x, int y, int width, int height, int outerColor, int innerColor) {
        // The outline's colour is forced opaque by setting the alpha byte. It starts 2 px inside
        // the fill and is width - 5 by height - 5.
        canvas.color = outerColor;
        canvas.fillRect(x, y, width, height);
        canvas.color = 0xFF000000 | innerColor;
        canvas.drawRect(x + 2, y + 2, width - 5, height - 5);
    }

    /**
     * Draws at absolute (x, y) and restores the caller's translation afterwards. The frame is
     * drawn 2 px taller than height.
     */
    public void drawBox(Canvas2 canvas, int x, int y, int width, int height, String text, byte style, boolean hasClose) {
        int originalX = canvas.translateX;
        int originalY = canvas.translateY;
        translateBack(canvas, x, y);
        try {
            drawSprite(canvas, 0, 0, width, height + 2, borderSprite, 22, 23, 0, 0);
        } catch (Exception ex) {
            // Plain colored box when the frame sprites cannot be drawn.
            canvas.setColor(-8044263);
            canvas.fillRect(0, 0, width, height);
            canvas.setColor(-10275328);
            canvas.fillRect(1, 1, width - 2, height - 2);
            canvas.setColor(-4101081);
            canvas.fillRect(2, 2, width - 4, height - 4);
            canvas.setColor(-2200046);
            canvas.fillRect(2, 2, width - 4, 25);
            canvas.setColor(-199529);
            canvas.fillRect(2, 26, width - 4, 1);
            // The sprite at the top-left corner is drawn only in this fallback, and only when
            // hasClose is false.
            if (!hasClose) {
                ObjectIconCache.blitSprite(canvas, 24, 0, -1, -1, 0);
            }
            canvas.resetState();
        }
        // The title banner is 78 px wide and centred on width / 2, with the text centred at y 13
        // inside it. A null text throws here.
        if (style == 2 && text.length() > 0) {
            int centerX = width / 2;
            PixmapUtils.drawStretched(canvas, 78, 0, centerX - 39, 3, 78, 20);
            TextRenderer.drawCellAt(TextRenderer.slotOne, canvas, text, centerX, 13, 2, -8765942, 0);
        }
        canvas.resetState();
        translateBack(canvas, originalX, originalY);
    }

    /** Draws into the layout's area only, scrolled by its position. */
    public void beginClip(Canvas2 canvas, ScrollWidget layout) {
        layout.draw(canvas, getAbsoluteX(), getAbsoluteY(), layout.width, layout.height);
    }

    /** Back to this widget's origin, clipped to the whole screen. */
    public void endClip(Canvas2 canvas) {
        translateBack(canvas, getAbsoluteX(), getAbsoluteY());
        // The translation is at this widget's origin, so the clip starting at minus that origin
        // covers the whole screen.
        canvas.setClip(-getAbsoluteX(), -getAbsoluteY(), GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
    }

    /** Frame around a scroll layout's area, in the current translation. */
    public void drawPanelFrame(Canvas2 canvas, ScrollWidget layout) {
        // The frame extends 3 px beyond the layout's area on every side.
        drawSpriteAt(canvas, layout.x - 3, layout.y - 3, layout.width + 6, layout.height + 6, -11, 84, 5);
    }

    public void drawPanel(Canvas2 canvas, int x, int y, int width, int height, int sprite) {
        // The last argument is used as the alpha, and the canvas state is reset after drawing.
        canvas.setAlpha(sprite);
        drawSpriteAt(canvas, x, y, width, height, -12, 380, -12);
        canvas.resetState();
    }

    public void drawHeader(Canvas2 canvas, int x, int y, int width, int height) {
        // Uses the canvas alpha adjusted by -30.
        drawPanel(canvas, x, y, width, height, canvas.adjustAlpha(-30));
    }

    public void drawSpriteAt(Canvas2 canvas, int x, int y, int width, int height, int spriteType, int backgroundSprite, int borderSpriteId) {
        // Uses a padding of 3 on both axes.
        drawSprite(canvas, x, y, width, height, spriteType, backgroundSprite, borderSpriteId, 3, 3);
    }

    public void drawSprite(Canvas2 canvas, int x, int y, int width, int height, int spriteType, int backgroundSprite, int borderSpriteId, int paddingX, int paddingY) {
        drawSpriteEx(canvas, x, y, width, height, spriteType, backgroundSprite, borderSpriteId, paddingX, paddingY, false);
    }

    public void drawSpriteEx(Canvas2 canvas, int x, int y, int width, int height, int spriteType, int backgroundSprite, int borderSpriteId, int paddingX, int paddingY, boolean outlined) {
        // Type -29 always gets a frame with background 84, border 5 and padding 1.
        if (spriteType == -29) {
            drawFrame(canvas, x, y, width, height, spriteType, 84, 5, 1, 1, 0);
            return;
        }
        // Frames under 30 px high with background 84 and border 5 are drawn by
        // ObjectIconCache.drawFrame. This is the only path that uses outlined.
        if (height < 30 && backgroundSprite == 84 && borderSpriteId == 5) {
            ObjectIconCache.drawFrame(canvas, x, y, width, height, outlined);
            return;
        }
        // Background 55 with border 56 is redrawn as 84 and 5 with padding 1, keeping the sprite
        // type. The height test above has already run, so a short frame remapped here still goes
        // through drawFrame.
        if (backgroundSprite == 55 && borderSpriteId == 56) {
            paddingX = 1;
            paddingY = 1;
            backgroundSprite = 84;
            borderSpriteId = 5;
        } else if (spriteType == -11 && backgroundSprite == 22 && borderSpriteId == 23 && paddingX == 1 && paddingY == 1) {
            paddingX = 1;
            paddingY = 1;
            spriteType = 61;
            backgroundSprite = 84;
            borderSpriteId = 5;
        } else if (spriteType == 61 && backgroundSprite == 22 && borderSpriteId == 23 && paddingX == 1 && paddingY == 1) {
            // This combination is drawn 2 px taller.
            drawFrame(canvas, x, y, width, height + 2, 61, 22, 23, paddingX, paddingY, 0);
            return;
        }
        drawFrame(canvas, x, y, width, height, spriteType, backgroundSprite, borderSpriteId, paddingX, paddingY, 0);
    }

    public void drawFrame(Canvas2 canvas, int x, int y, int width, int height, int spriteType, int backgroundSprite, int borderSpriteId, int paddingX, int paddingY, int outerPadding) {
        int offset = 0;
        int adjustedY = y;
        int adjustedHeight = height;
        // Background 22 shifts the edges outward by 4 and skips the top 24 px, so the frame starts
        // 24 lower and is 24 shorter. Background 84 adds 1 to the horizontal padding.
        if (backgroundSprite == 22) {
            offset = 4;
            adjustedY += 24;
            adjustedHeight -= 24;
        } else if (backgroundSprite == 84) {
            paddingX++;
        }
        if (spriteType == 61) {
            spriteType = -24;
        }
        // Corner sizes come from sprite widths at the current scale. A border with a special id
        // reuses the corner width. If either size is 0, nothing is drawn and the translation is
        // never changed.
        int cornerWidth = ObjectIconCache.getClientSprite(backgroundSprite).width / GameClient.getInstance().scale;
        int cornerHeight = !ObjectIconCache.isSpecialId(borderSpriteId)
                ? ObjectIconCache.getClientSprite(borderSpriteId).width / GameClient.getInstance().scale
                : cornerWidth;
        if (cornerWidth == 0 || cornerHeight == 0) {
            return;
        }
        int originalX = canvas.translateX;
        int originalY = canvas.translateY;
        canvas.translate(x, adjustedY);
        // Fill, then the four stretched edges, then the four corners.
        if (spriteType == 643) {
            ObjectIconCache.drawSprite(canvas, spriteType, -360, paddingX, paddingY, 0, 0, 0, 0, width - paddingX * 2, adjustedHeight - paddingY * 2, 20);
        } else {
            PixmapUtils.drawStretched(canvas, spriteType, outerPadding, paddingX, paddingY, width - paddingX * 2, adjustedHeight - paddingY * 2);
        }
        // Edges are stretched between the corners. For example, a 24 px corner sprite at scale 2
        // gives cornerWidth 12, so a 100 wide frame with offset 0 has a top edge from x 12 that is
        // 76 long.
        PixmapUtils.drawStretched(canvas, borderSpriteId, 0, cornerWidth - offset, -offset, width - cornerWidth * 2 + offset * 2, cornerHeight);
        PixmapUtils.drawStretched(canvas, borderSpriteId, 180, cornerWidth - offset, adjustedHeight - cornerHeight + offset, width - cornerWidth * 2 + offset * 2, cornerHeight);
        PixmapUtils.drawStretched(canvas, borderSpriteId, -90, -offset, cornerWidth - offset, cornerHeight, adjustedHeight - cornerWidth * 2 + offset * 2);
        PixmapUtils.drawStretched(canvas, borderSpriteId, 90, width - cornerHeight + offset, cornerWidth - offset, cornerHeight, adjustedHeight - cornerWidth * 2 + offset * 2);
        // The corners are drawn after the edges so they cover the edge ends.
        ObjectIconCache.blitSprite(canvas, backgroundSprite, 0, -offset, -offset, 20);
        ObjectIconCache.blitSprite(canvas, backgroundSprite, -360, width + offset, -offset, 24);
        ObjectIconCache.blitSprite(canvas, backgroundSprite, -180, -offset, adjustedHeight + offset, 36);
        ObjectIconCache.blitSprite(canvas, backgroundSprite, 180, width + offset, adjustedHeight + offset, 40);
        // Restores the absolute translation saved before the frame was drawn.
        translateBack(canvas, originalX, originalY);
    }
}
