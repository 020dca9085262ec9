/*
 * Drop-down list widget. A collapsed button shows the current item's icon, and an event opens a
 * scrollable list built from the model's strings and icon ids. Opening creates the scroll once and
 * positions it around the current item. Picking a row writes it back as the model id and closes
 * the list, and drawing renders the open list clipped to the scroll's area. While
 * pendingCloseTicks is above zero, events are ignored.
 */
package unnamed;

public class MenuScreen extends ScrollListWidget {

    /**
     * The third argument is not passed to the superclass; it is the minimum menu width, widened
     * below to fit the widest label. listHeight is padding times rows minus one padding, so
     * padding 20 and 5 rows give 80.
     */
    public MenuScreen(int i, int i2, int i3, int i4, int i5, ResourceEntry menuItemSpec, SceneNode screen, boolean z) {
        super(i, i2, i4, i5, menuItemSpec, screen, 1, z);
        this.labels = new String[menuItemSpec.strings.length];
        this.x = (short) i;
        this.y = (short) i2;
        this.menuWidth = i3;
        this.listHeight = (this.padding * i5) - this.padding;
        // Widen the menu so that every label fits
        for (int i6 = 0; i6 < this.labels.length; i6++) {
            this.labels[i6] = "";
            // Each label needs its measured width plus 30. With a minimum of 100 and a label
            // measuring 85, the menu becomes 115 wide. The labels themselves start blank.
            int textWidth = TextRenderer.measureCells(TextRenderer.slotZero, menuItemSpec.strings[i6]) + 30;
            if (textWidth > i3) {
                i3 = textWidth;
            }
        }
        this.menuWidth = i3;
    }

    @Override
    public void onSpriteEvent(LayoutInfo x, int i, int i2) {
        if (this.pendingCloseTicks <= 0) {
            try {
                switch (x.left) {
                default:
                    return;
                case -1000:
                    this.expanded = true;
                    resize(this.menuWidth, this.listHeight);
                    // The scroll is built only once. Side 0 places it at y 21, below the button.
                    // Side 1 starts it listHeight+2 above y 21.
                    if (this.scroll == null) {
                        if (this.side == 0) {
                            this.scroll = new ScrollWidget((byte) 1, 0, 21, this.menuWidth, this.listHeight - this.padding, this.padding, this.model.strings.length);
                        } else if (this.side == 1) {
                            this.scroll = new ScrollWidget((byte) 1, 0, (21 - this.listHeight) - 2, this.menuWidth, this.listHeight - this.padding, this.padding, this.model.strings.length);
                        }
                    }
                    // Scroll only when the current item is out of the visible range
                    if (this.scroll.position >= 0 && this.scroll.position < this.model.strings.length) {
                        // The kept window is visibleRows/2 + 1 rows either side of the current id.
                        // With 6 visible rows and id 10, positions 6 to 14 keep the scroll, and
                        // anything else recentres it on 10. An out-of-range position always
                        // recentres.
                        if (!(this.scroll.position > this.model.id + (this.visibleRows / 2) + 1 || this.scroll.position < this.model.id - ((this.visibleRows / 2) + 1))) {
                            this.scroll.hitItem = this.model.id;
                            return;
                        }
                    }
                    this.scroll.setPositionClamped(this.model.id);
                    this.scroll.hitItem = this.model.id;
                    return;
                case -1002:
                    if (x.parentInfo.hitItem >= 0) {
                        // The close delay of 4 blocks further events through the check at the top
                        // while it stays above zero.
                        this.pendingCloseTicks = 4;
                        // The picked row becomes the current item and the list closes.
                        this.model.id = this.scroll.hitItem;
                        this.expanded = false;
                        // Rows 7 and 2 also post a note message to the game screen; other rows
                        // close without a message.
                        if (this.scroll.hitItem == 7) {
                            GameScreen3.getInstance().showMessage(PlatformStringTable.serverChatFeeNote, -260976);
                            return;
                        } else if (this.scroll.hitItem == 2) {
                            GameScreen3.getInstance().showMessage(PlatformStringTable.chatCostNote, -16711681);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                case -1001:
                    resetScroll();
                    return;
                }
            } catch (Exception unused) {
            }
        }
    }

    public byte getLevelIcon() {
        // Model ids 0 to 6 map to themselves, 7 maps to 8, and 8 or more map to 9, so id 12 gives
        // 9.
        if (this.model.id >= 8) {
            return 9;
        }
        if (this.model.id >= 7) {
            return 8;
        }
        return (byte) this.model.id;
    }

    @Override
    public void drawContent(Canvas2 s) {
        // An id outside the icon table is reset to 0 before indexing, so an out-of-range id falls
        // back to the first icon.
        if (this.model.id < 0 || this.model.id >= this.model.shortValues.length) {
            this.model.id = 0;
        }
        short s2 = this.model.shortValues[this.model.id];
        if (hasFlag(0)) {
            s.setAlpha(30);
        }
        ObjectIconCache.blitSprite(s, s2, 0, getVisibleWidth() - 1, 2, 24);
        s.resetAlpha();
        if (this.expanded) {
            // The open list draws its background over the scroll area, then clips so rows outside
            // the scroll window are cut off. endClip runs after the try, so the clip is ended even
            // when a row throws.
            drawSprite(s, this.scroll.x, this.scroll.y, this.scroll.width, this.scroll.height, s.paletteColor(-11), 84, 5, 1, 1);
            beginClip(s, this.scroll);
            try {
                for (int i = 0; i < this.model.strings.length; i++) {
                    if (this.scroll.isVisible(i)) {
                        if (i == this.scroll.hitItem) {
                            PixmapUtils.drawScaled(s, -26, 0, 2, (this.scroll.itemSize * i) + 1, this.scroll.width - 4, this.scroll.itemSize - 2);
                        }
                        // The pending row's icon and text are drawn one pixel right and one pixel
                        // lower than the other rows'.
                        if (i == this.scroll.pendingItem) {
                            ObjectIconCache.blitSprite(s, this.model.shortValues[i], 0, 11, (this.scroll.itemSize * i) + 1 + (this.scroll.itemSize / 2), 3);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, s, this.model.strings[i], 26, ((this.scroll.itemSize * i) + 0) + (this.scroll.itemSize / 2), 0, -1, -11184811);
                        } else {
                            ObjectIconCache.blitSprite(s, this.model.shortValues[i], 0, 10, (this.scroll.itemSize * i) + (this.scroll.itemSize / 2), 3);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, s, this.model.strings[i], 25, ((this.scroll.itemSize * i) - 1) + (this.scroll.itemSize / 2), 0, -1, -11184811);
                        }
                        // Only row 2 carries the marker. frameCounter/10 % 4 + 752 picks sprites
                        // 752 to 755, each held 10 frames, so frameCounter 57 shows 753.
                        if (i == 2) {
                            // Four-frame animated marker
                            ObjectIconCache.blitSprite(s, ((GameClient.getInstance().frameCounter / 10) % 4) + 752, 0, this.scroll.width - 3, (this.scroll.itemSize * i) + 2 + (this.scroll.itemSize / 2) - 3, 10);
                        }
                    }
                }
            } catch (Exception unused) {
                int length = this.model.shortValues.length;
                int length2 = this.model.strings.length;
            }
            endClip(s);
        }
    }
}
