/*
 * Tracks one touch against an array of LayoutInfo hit boxes. pick starts a gesture: it records the
 * anchor point, selects the first non-null box containing it, stamps that box's time and passes
 * the local point to the box's parentInfo. drag and release then work on the selected index, so
 * pick must run first. While selected is -1, their array access throws and the empty catch blocks
 * make the call do nothing. drag drops the selection when the point leaves the box and reports the
 * item once the movement reaches tolerance. release returns the item if the point is still inside
 * its box and clears the selection.
 */
package unnamed;

public class TouchSelector {
    public int anchorY;
    /**
     * Index into items of the box under the current touch, or -1 when there is none.
     */
    public short selected = -1;
    public TilePosition secondary;
    /**
     * Distance on either axis from the anchor that drag needs before it reports movement; 5 by
     * default.
     */
    public int tolerance = 5;
    public int anchorX;
    public TilePosition primary;
    public LayoutInfo[] items;

    public short pick(int x, int y) {
        // Cleared first so that a touch outside every box returns -1.
        this.selected = -1;
        this.anchorX = x;
        this.anchorY = y;
        for (short i = 0; i < this.items.length; i = (short) (i + 1)) {
            if (this.items[i] == null) {
                continue;
            }
            if (!CommonUtils.isPointInRect(this.items[i].right, this.items[i].top, this.items[i].bottom, this.items[i].baseline, x, y)) {
                // Boxes checked before the hit get their timestamp reset; boxes after it keep
                // theirs, since the loop stops at the first hit.
                this.items[i].timestamp = 0;
                continue;
            }
            this.selected = i;
            this.items[i].timestamp = CommonUtils.getAdjustedTime();
            if (this.items[i].parentInfo == null) {
                break;
            }
            // When the box is not the same size as its parentInfo (bottom - right against width,
            // baseline - top against height), the local point is shifted by deltaWidth and
            // deltaHeight and dragging is enabled. For example, right 100, deltaWidth 20 and x 130
            // give 130 - (100 - 20) = 50. A box the size of its parent uses x - right, here 30,
            // with dragging disabled.
            if (!(this.items[i].bottom - this.items[i].right == this.items[i].parentInfo.width && this.items[i].baseline - this.items[i].top == this.items[i].parentInfo.height)) {
                this.items[i].parentInfo.beginTouch(x - (this.items[i].right - this.items[i].deltaWidth), y - (this.items[i].top - this.items[i].deltaHeight));
                this.items[i].parentInfo.dragEnabled = true;
                break;
            }
            this.items[i].parentInfo.beginTouch(x - this.items[i].right, y - this.items[i].top);
            this.items[i].parentInfo.dragEnabled = false;
            break;
        }
        return this.selected;
    }

    public LayoutInfo drag(int x, int y) {
        LayoutInfo touchHit = null;
        try {
            // With selected at -1 this index throws and the catch returns null, so a drag without
            // a prior hit in pick does nothing.
            if (this.items[this.selected] != null) {
                // Leaving the box sends the final local point to parentInfo.updateHit, using the
                // same offset rule as pick, and then drops the selection, so later drag and
                // release calls see -1.
                if (!CommonUtils.isPointInRect(this.items[this.selected].right, this.items[this.selected].top, this.items[this.selected].bottom, this.items[this.selected].baseline, x, y)) {
                    if (this.items[this.selected].parentInfo != null) {
                        if (this.items[this.selected].bottom - this.items[this.selected].right == this.items[this.selected].parentInfo.width && this.items[this.selected].baseline - this.items[this.selected].top == this.items[this.selected].parentInfo.height) {
                            this.items[this.selected].parentInfo.updateHit(x - this.items[this.selected].right, y - this.items[this.selected].top);
                        } else {
                            this.items[this.selected].parentInfo.updateHit(x - (this.items[this.selected].right - this.items[this.selected].deltaWidth), y - (this.items[this.selected].top - this.items[this.selected].deltaHeight));
                        }
                    }
                    this.items[this.selected].timestamp = 0;
                    this.selected = -1;
                } else if (CommonUtils.absInt(x - this.anchorX) >= this.tolerance || CommonUtils.absInt(y - this.anchorY) >= this.tolerance) {
                    touchHit = this.items[this.selected];
                    if (this.items[this.selected].parentInfo != null) {
                        this.items[this.selected].parentInfo.scrollBy(x - this.anchorX, y - this.anchorY);
                    }
                }
            }
        } catch (Exception e) {
        }
        return touchHit;
    }

    public LayoutInfo release(int x, int y) {
        LayoutInfo touchHit = null;
        try {
            // If the selected slot holds an item, its parent gets updateHit on release even when
            // the point is outside the box.
            if (this.items[this.selected] != null) {
                if (this.items[this.selected].parentInfo != null) {
                    if (this.items[this.selected].bottom - this.items[this.selected].right == this.items[this.selected].parentInfo.width && this.items[this.selected].baseline - this.items[this.selected].top == this.items[this.selected].parentInfo.height) {
                        this.items[this.selected].parentInfo.updateHit(x - this.items[this.selected].right, y - this.items[this.selected].top);
                    } else {
                        this.items[this.selected].parentInfo.updateHit(x - (this.items[this.selected].right - this.items[this.selected].deltaWidth), y - (this.items[this.selected].top - this.items[this.selected].deltaHeight));
                    }
                }
                // The item is returned only when the release point is inside its box.
                if (CommonUtils.isPointInRect(this.items[this.selected].right, this.items[this.selected].top, this.items[this.selected].bottom, this.items[this.selected].baseline, x, y)) {
                    touchHit = this.items[this.selected];
                }
                this.items[this.selected].timestamp = 0;
            }
            // Also reached when the slot is null, so the selection is cleared. If selected was
            // already -1, the earlier index throws and this line is skipped, but the value is
            // already -1.
            this.selected = -1;
        } catch (Exception e) {
        }
        return touchHit;
    }

    public void moveSelected(ScrollWidget currentTouchScroll, int x, int y) {
        try {
            // An explicit scroll widget is used ahead of the selected item's parent; either one
            // receives the offset from the original anchor.
            if (currentTouchScroll != null) {
                currentTouchScroll.scrollBy(x - this.anchorX, y - this.anchorY);
            } else if (this.items[this.selected] != null && this.items[this.selected].parentInfo != null) {
                this.items[this.selected].parentInfo.scrollBy(x - this.anchorX, y - this.anchorY);
            }
        } catch (Exception e) {
        }
    }
}
