/*
 * Keeps scroll state and draws the scrollbar for a list of same-size items. setLayout or
 * applyLayout fix the scroll bounds, touch input moves the item index position, and update eases
 * the pixel offset scrollPos toward that item each frame. A touch starts with beginTouch, which
 * records lastPos and the item under the finger. scrollBy turns drag distance into a new position,
 * and updateHit reports a tap in hitItem only if the position did not change. draw shifts the
 * canvas by scrollPos before items are painted.
 */
package unnamed;

/**
 * Orientation 1 scrolls vertically using height and y; orientation 0 scrolls horizontally using
 * width and x. position is an item index and scrollPos a pixel offset.
 */
public class ScrollWidget extends GameUiRenderer {
    public byte orientation;
    /**
     * The largest scrollPos in pixels; each layout clamps it to at least 0.
     */
    public int maxScroll;
    /**
     * The smallest scrollPos: 0 when the items fit, otherwise minus direction times one item.
     */
    public int minScroll;
    public int itemSize;
    public int scrollPos;
    /**
     * The index of the tapped item after updateHit, or -1 if there was no tap.
     */
    public int hitItem = -1;
    /**
     * The item under the touch start point, recorded by beginTouch; -1 when cleared.
     */
    public int pendingItem = -1;
    /**
     * The leftover sub-pixel part of the easing, counted in sixteenths and kept between 0 and 15.
     */
    public int fraction;
    public int position;
    public int targetPos;
    public int delta;
    public int itemCount;
    /**
     * The position when the current touch began; consumeMove sets it back to -1.
     */
    public int lastPos = -1;
    /**
     * The scrollbar track length in pixels, taken from height by the constructors.
     */
    public int trackLength;
    public boolean wide;
    /**
     * The number of extra item steps allowed past each end when content overflows; both
     * constructors pass 1.
     */
    public int direction;
    public int color = -12369085;
    public int color2;
    public boolean touchActive;
    public boolean dragEnabled;
    public long lastUpdateTime;
    public int offsetX;
    public int offsetY;

    /**
     * count is stored as itemSize, the pixel size of one item, and itemSize2 as itemCount, which
     * is how setLayout reads them.
     */
    public ScrollWidget(byte orientation2, int posX2, int posY, int width, int height, int count, int itemSize2) {
        if (GameClient.getInstance() == null)
            throw null;
        color2 = 0xFFFCEDC1;
        orientation = orientation2;
        this.x = (short) posX2;
        this.y = (short) posY;
        this.width = (short) width;
        this.height = (short) height;
        // orientation and the bounds must be set before this call, because setLayout branches on
        // orientation and compares the total size with height or width.
        setLayout(1, count, itemSize2);
        trackLength = height - 20;
    }

    /**
     * For the vertical case, count becomes itemSize in pixels and itemSize2 becomes itemCount; the
     * horizontal case passes both to applyLayout in the same order.
     */
    public void setLayout(int direction2, int count, int itemSize2) {
        direction = direction2;
        if (orientation == 1) {
            itemSize = count;
            itemCount = itemSize2;
            int size = count * itemSize2;
            if (height < size) {
                // On overflow, scrolling may start one direction-step before the first item.
                // maxScroll rounds up to a whole item and then adds one step. With 40 px items, 7
                // items and height 190: overflow 90, then 120, then 160.
                minScroll = -(direction2 * count);
                maxScroll = size - height;
                if (maxScroll % count != 0) {
                    maxScroll = ((count * (maxScroll / count)) + count);
                }
                maxScroll += direction * count;
            } else {
                // When the items fit, size - height is zero or negative, and the clamp below turns
                // it into 0.
                minScroll = 0;
                maxScroll = size - height;
            }
            if (maxScroll < 0) {
                maxScroll = 0;
            }
        } else if (orientation == 0) {
            applyLayout(count, itemSize2);
        }
    }

    public void updateHit(int hitX, int hitY) {
        touchActive = false;

        // Clamping first means the value compared with lastPos is in range, the same way
        // beginTouch stored it.
        clampPosition();
        if (lastPos != position) {
            hitItem = -1;
        } else {
            if (orientation == 1) {
                // A tap must end on the item it began on: with scrollPos 80, hitY 25 and itemSize
                // 40, the item is (80+25)/40 = 2.
                if (itemSize != 0 && pendingItem < itemCount && pendingItem == (scrollPos + hitY) / itemSize) {
                    hitItem = pendingItem;
                }
            } else if (orientation == 0) {
                if (itemSize != 0 && pendingItem < itemCount && pendingItem == (scrollPos + hitX) / itemSize) {
                    hitItem = pendingItem;
                }
            }
        }
        if (hitItem >= 0) {
            SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
        }
    }

    /**
     * Paints the vertical scrollbar in window coordinates only when the items overflow height. The
     * canvas translation is saved, reset through the window's translateBack, and restored at the
     * end.
     */
    public void drawItem(Canvas2 g2, GameUiRenderer window, int layoutX, boolean filled) {
        SceneNode activeWindow = ((SpriteBase) window).parentRect;
        // offsetX and offsetY change only when the parent is a BaseWindow; otherwise the earlier
        // values stay and drawScrollbar uses them too.
        if (activeWindow instanceof BaseWindow) {
            offsetX = activeWindow.x;
            offsetY = activeWindow.y;
        }
        if (orientation == 1 && itemCount * itemSize > height) {
            int px = g2.translateX;
            int py = g2.translateY;
            int windowX = window.x;
            int windowY = window.y;
            window.translateBack(g2, 0, 0);
            // The thumb position is a fraction of maxScroll minus one item, clamped so the thumb
            // stays on the track. For example, scrollPos 60, maxScroll 160, itemSize 40 and
            // trackLength 170 give 0.5 (the cap is about 0.765), so the thumb offset is 85.
            float pos = ((float) scrollPos) / ((float) (maxScroll - itemSize));
            if (pos < 0.0f) {
                pos = 0.0f;
            }
            if (pos > 1.0f - (((float) itemSize) / ((float) trackLength))) {
                pos = 1.0f - (((float) itemSize) / ((float) trackLength));
            }
            int thumbOffset = (int) (((float) trackLength) * pos);
            if (thumbOffset < 0) {
                thumbOffset = 0;
            }
            System.currentTimeMillis();
            // When filled is true, the whole track is painted in color before the thumb.
            if (filled) {
                g2.setColor(color);
                g2.fillRect((((x + windowX) + width) - 5) + layoutX + offsetX, windowY + y + getPadding() + offsetY, 2, trackLength);
            }
            g2.setColor(color2);
            // The thumb is 2 px wide and itemSize long, placed 5 px inside the right edge and
            // inset by getPadding from the top.
            g2.fillRect((((x + windowX) + width) - 5) + layoutX + offsetX, windowY + y + thumbOffset + getPadding() + offsetY, 2, itemSize);
            translateBack(g2, px, py);
        }
    }

    /**
     * Works like the other constructor, but wide shortens the track by 6 instead of 20 and makes
     * getPadding return 3 instead of 10.
     */
    public ScrollWidget(byte orientation2, int posX2, int posY, int width, int height, int count, int itemSize2, boolean wide) {
        if (GameClient.getInstance() == null)
            throw null;
        color2 = 0xFFFCEDC1;
        orientation = orientation2;
        this.x = (short) posX2;
        this.y = (short) posY;
        this.width = (short) width;
        this.height = (short) height;
        setLayout(1, count, itemSize2);
        this.wide = wide;
        trackLength = wide ? height - 6 : height - 20;
    }

    // Eases scrollPos toward the snapped target using a 4-bit fixed-point remainder.
    public void animateScroll() {
        try {
            // position is clamped to whole items between minScroll and maxScroll, then targetPos
            // is that item's pixel offset, clamped again to the bounds.
            if (position < minScroll / itemSize) {
                position = minScroll / itemSize;
            }
            if (position > maxScroll / itemSize) {
                position = maxScroll / itemSize;
            }
            targetPos = itemSize * position;
            if (targetPos < minScroll) {
                targetPos = minScroll;
            }
            if (targetPos > maxScroll) {
                targetPos = maxScroll;
            }
            if (scrollPos != targetPos) {
                // Each step covers a quarter of the gap: delta is four times the gap, and the
                // remainder is kept in sixteenths. With a gap of 100, fraction becomes 400 and
                // scrollPos moves 25. With a gap of 1, the fraction adds up 4, 8, 12, 16 and moves
                // one pixel on the fourth call, so small gaps still close.
                delta = (targetPos - scrollPos) << 2;
                fraction += delta;
                scrollPos += fraction >> 4;
                fraction &= 15;
                lastUpdateTime = System.currentTimeMillis();
            }
        } catch (Exception ignored) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void update() {
        animateScroll();
    }

    /**
     * Clears hitItem, stores the clamped position as lastPos, and records the item under the touch
     * point. If itemSize is 0, pendingItem keeps its old value.
     */
    public void beginTouch(int x, int y) {
        hitItem = -1;
        clampPosition();
        lastPos = position;
        if (orientation == 1 && itemSize != 0) {
            pendingItem = (scrollPos + y) / itemSize;
        } else if (orientation == 0 && itemSize != 0) {
            pendingItem = (scrollPos + x) / itemSize;
        }
    }

    /**
     * Moves the canvas to the widget plus drawX/drawY, clips to clipW by clipH, then shifts by
     * -scrollPos along the scroll axis, so items drawn at unscrolled offsets appear scrolled.
     */
    public void draw(Canvas2 g, int drawX, int drawY, int clipW, int clipH) {
        translateBack(g, x + drawX, y + drawY);
        g.setClip(0, 0, clipW, clipH);
        if (orientation == 1) {
            g.translate(0, -scrollPos);
        } else if (orientation == 0) {
            g.translate(-scrollPos, 0);
        }
    }

    /**
     * Builds a LayoutInfo that spans the widget's rectangle and passes this widget and the
     * callback.
     */
    public LayoutInfo createSlot(int centerX, GameUiRenderer callback) {
        return new LayoutInfo(centerX, x, y, x + width, y + height, this, callback);
    }

    /**
     * Accepts item indexes from one before position to one past the last visible item. With height
     * 190, itemSize 40 and position 3, four items are visible and 2 to 8 pass. If itemSize is 0,
     * the division here throws.
     */
    public boolean isInRange(int pos) {
        int visible = (orientation == 1 ? height : width) / itemSize;
        return position - 1 <= pos && pos <= position + 1 + visible;
    }

    /**
     * Same as createSlot, but the rectangle is moved by dx and dy.
     */
    public LayoutInfo createSlotAt(int centerX, int dx, int dy, GameUiRenderer callback) {
        return new LayoutInfo(centerX, x + dx, y + dy, x + dx + width, y + dy + height, this, callback);
    }

    /**
     * Draws the scrollbar in widget coordinates: the track sits 10 px past the right edge and 20
     * px below y (y clamped to 0), moved by the offsets from the last drawItem.
     */
    public void drawScrollbar(Canvas2 g2) {
        if (orientation == 1 && itemCount * itemSize > height) {
            float pos = ((float) scrollPos) / ((float) (maxScroll - itemSize));
            if (pos < 0.0f) {
                pos = 0.0f;
            }
            if (pos > 1.0f - (((float) itemSize) / ((float) trackLength))) {
                pos = 1.0f - (((float) itemSize) / ((float) trackLength));
            }
            int posY = this.y;
            if (posY < 0) {
                posY = 0;
            }
            int thumbY = (int) (((float) posY) + (pos * ((float) trackLength)));
            if (thumbY < 0) {
                thumbY = 0;
            }
            g2.setColor(color);
            g2.fillRect(x + width + 10 + offsetX, posY + 20 + offsetY, 2, trackLength);
            g2.setColor(color2);
            g2.fillRect(x + width + 10 + offsetX, thumbY + 20 + offsetY, 2, itemSize);
        }
    }

    public LayoutInfo createSlotWithData(int centerX, GameUiRenderer callback, Object data) {
        return new LayoutInfo(centerX, x, y, x + width, y + height, this, callback, data);
    }

    public void relayout(int newTotal) {
        // Keeps direction and the item size and changes only the item count, passing itemSize
        // where setLayout expects the pixel size.
        setLayout(direction, itemSize, newTotal);
    }

    public boolean isVisible(int check) {
        // check is a pixel offset; this is true from one item above scrollPos to one item past the
        // visible height.
        return scrollPos - itemSize <= check && check <= scrollPos + itemSize + height;
    }

    public void resetTouch() {
        // Cancels a tap but leaves lastPos alone, so consumeMove can still report a move.
        clampPosition();
        pendingItem = -1;
        hitItem = pendingItem;
    }

    /**
     * Reports whether position changed since beginTouch, then sets pendingItem and lastPos to -1,
     * so a later updateHit finds no tap.
     */
    public boolean consumeMove() {
        int last = lastPos;
        int cur = position;
        pendingItem = -1;
        lastPos = pendingItem;
        return last != cur;
    }

    /**
     * step is the pixel size of one item and total is the item count.
     */
    public void applyLayout(int step, int total) {
        itemSize = step;
        itemCount = total;
        int size = total * step;
        // This is the horizontal counterpart of setLayout's overflow rule, using width.
        if (size <= width) {
            minScroll = 0;
            maxScroll = size - width;
        } else {
            minScroll = -(direction * step);
            maxScroll = size - width;
            if (maxScroll % step != 0) {
                maxScroll = ((step * (maxScroll / step)) + step);
            }
            maxScroll += direction * step;
        }
        if (maxScroll < 0) {
            maxScroll = 0;
        }
    }

    /**
     * Sets position from lastPos minus the drag distance in items, scaling the drag up for items
     * larger than 30 px. With itemSize 50 the divisor is 30 - 10 = 20, so a 40 px drag becomes 100
     * px, or 2 items. The factor stops growing at 55 px, where the divisor is 18. position is not
     * clamped here.
     */
    public void scrollBy(int newLastPosY, int newPositionY) {
        touchActive = true;
        int s = itemSize;
        if (s > 30) {
            if (s > 55) {
                s = 55;
            }
            int d = 30 - (s - 30) / 2;
            if (d < 1) {
                d = 1;
            }
            newLastPosY = (newLastPosY * s) / d;
            newPositionY = (newPositionY * s) / d;
        }
        if (orientation == 1 && itemSize != 0) {
            // The vertical case reads the second argument and the horizontal case the first. A
            // positive drag lowers position.
            position = lastPos - (newPositionY / itemSize);
        } else if (orientation == 0) {
            if (itemSize != 0) {
                position = lastPos - (newLastPosY / itemSize);
            }
        }
    }

    public void setPositionClamped(int position2) {
        try {
            position = position2;
            clampPosition();
        } catch (Exception ignored) {
            CommonUtils.noOp();
        }
    }

    public final int getPadding() {
        // The track's inset below y in drawItem: 3 for wide widgets, 10 otherwise.
        return wide ? 3 : 10;
    }

    public void clampPosition() {
        try {
            // The upper bound is maxScroll/itemSize - 1, so maxScroll 160 with itemSize 40 allows
            // 0 to 3. If that bound is negative, the check below sets position to 0. If itemSize
            // is 0, the exception is swallowed.
            if (position > (maxScroll / itemSize) - 1) {
                position = (maxScroll / itemSize) - 1;
            }
            if (position < 0) {
                position = 0;
            }
        } catch (Exception ignored) {
            CommonUtils.noOp();
        }
    }
}
