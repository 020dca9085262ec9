/*
 * Provides the inbox tab of a mail compose screen for messages held in GameScreen3's dialogQueue.
 * createItemControls sizes one check box and one row sprite per queued message, and every loop
 * indexes these arrays in step with dialogQueue. buildSprites places hit sprites for visible rows,
 * and onSpriteEvent dispatches on the sprite's action id: 1001 to 1005 come from buttons and the
 * list, 2001 to 2003 from confirm callbacks, and 8000 plus i from row i's check box. Deletions are
 * sent as packet 0x58 with a count and message ids.
 */
package unnamed;

import java.util.Vector;

public class MessageListScreen extends MailComposeScreen {
    public ToggleItem selectAllBox;
    public ToggleItem[] checkBoxes;
    public ScrollWidget list;
    public ScrollWidget[] rowSprites;
    /**
     * When false, draw paints a plain box with the inbox title instead of super.draw, and
     * buildSprites drops the first sprite from super.
     */
    public boolean hasHeader = true;

    public MessageListScreen(BaseScreen par) {
        super(par, new String[] { PlatformStringTable.inboxLabel });

        delegate = par;
        setSize(320, 222);
        compact = false;

        // Action 1000 is handled in onAction, which checks or clears every row.
        selectAllBox = addItem(5, 34, PlatformStringTable.selectAllLabel, 1000);
        itemVectors[0].addElement(selectAllBox);

        // Each button goes into tab 0's item vector, and its action id is dispatched in
        // onSpriteEvent.
        GameUiRenderer delete = addGraphic(68, 31, PlatformStringTable.deleteButton, this, 1001, 7);
        delete.setSize(55, 20);
        itemVectors[0].addElement(delete);

        // Id 1002 runs submitMarked, which collects read, unlocked messages regardless of check
        // boxes.
        GameUiRenderer markRead = addGraphic(128, 31, PlatformStringTable.deleteReadLabel, this, 1002, 7);
        markRead.setSize(55, 20);
        itemVectors[0].addElement(markRead);

        // Id 1004 only asks for confirmation; the confirm callback id 2003 sends the delete-all
        // request.
        GameUiRenderer markUnread = addGraphic(188, 31, PlatformStringTable.deleteAllLabel, this, 1004, 7);
        markUnread.setSize(55, 20);
        itemVectors[0].addElement(markUnread);

        createItemControls();

        selectIndex(0);
    }

    public void createItemControls() {
        // Item count is the queue size at this moment, so rows added to dialogQueue later have no
        // check box or row sprite until this runs again.
        list = new ScrollWidget((byte) 1, 4, 54, (width - 8) - 5, 150, 30, GameScreen3.getInstance().dialogQueue.size());

        checkBoxes = new ToggleItem[GameScreen3.getInstance().dialogQueue.size()];
        rowSprites = new ScrollWidget[GameScreen3.getInstance().dialogQueue.size()];
        for (int i = 0; i < GameScreen3.getInstance().dialogQueue.size(); i++) {
            // Check box y is i times list.itemSize plus 7, the same offset draw uses for the row's
            // subject text.
            checkBoxes[i] = new ToggleItem(1, (list.itemSize * i) + 7, "", this, 0);
            // Row sprites are sized to their check box; their x and y are set later in
            // buildSprites.
            rowSprites[i] = new ForwardingLayout((byte) 1, 0, 0, checkBoxes[i].width, checkBoxes[i].height, checkBoxes[i].height, 1, list);
        }
    }

    /**
     * With flag true it only asks for confirmation, whose callback id 2001 re-enters with flag
     * false to send the packet.
     */
    public void submitSelected(boolean flag) {
        Vector vector = new Vector();
        int locked = 0;
        for (int i = 0; i < GameScreen3.getInstance().dialogQueue.size(); i++) {
            Dialog2 d = (Dialog2)GameScreen3.getInstance().dialogQueue.elementAt(i);
            if (checkBoxes[i].checked) {
                if (!d.isLocked())
                    vector.add(d);
                else
                    locked++;
            }
        }

        // One locked message among the checked rows aborts the whole request, e.g. three checked
        // with one locked shows the warning and deletes none of them.
        if (locked > 0) {
            GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.cannotDeleteAttachedMailMsg, -65536);
            return;
        } else if (vector.size() <= 0) {
            GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.noMailToDeleteMsg, -65536);
            return;
        }

        if (flag) {
            GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.deleteMailConfirmMsg, 2001, this);
            return;
        }

        sendMessages(vector);
    }

    @Override
    public void onSpriteEvent(LayoutInfo slot, int x, int y) {
        super.onSpriteEvent(slot, x, y);

        if (getSelectedIndex() == 0) {
            // slot.left carries the action id given to the sprite.
            switch (slot.left) {
                // Deletes the checked rows, so any locked message among them blocks this deletion.
                case 1001: submitSelected(true); break;
                case 1002: submitMarked(true); break;
                // Switches to the compose tab with empty reply fields.
                case 1003: replyTo(null); break;
                case 1004: delegate.showConfirm(PlatformStringTable.deleteAll, 2003, this); break;
                case 1005:
                    // A negative hitItem means no row was hit and nothing happens.
                    int sel = slot.parentInfo.hitItem;

                    if (sel >= 0) {
                        try {
                            Dialog2 d = (Dialog2) GameScreen3.getInstance().dialogQueue.elementAt(sel);

                            // Opens the message popup 30 pixels right of the tap.
                            focusItem = GameUiRenderer.createWidgetPopup(this, x + 30, y, 0, d);

                            // The read flag is set locally before packet 0x60 goes out, so later
                            // opens of the same message send nothing.
                            if (!d.read) {
                                d.read = true;

                                Packet p2 = new Packet((byte) 0x60);
                                p2.writeShort(d.id);
                                p2.sendIfConnected();
                            }
                        } catch (Exception ex) {
                            // Any failure, such as sel past the end of dialogQueue, is ignored.
                            CommonUtils.noOp();
                        }
                    }
                    break;
                case 2001: submitSelected(false); break;
                case 2002: submitMarked(false); break;
                case 2003: try {
                    Packet packet = Packet.createRequest((byte) -50);
                    packet.sendIfConnected();
                } catch (Exception ex) {
                } break;
            }

            // Ids 8000 to 8999 come from row check boxes, e.g. 8003 toggles row 3.
            if (slot.left >= 8000 && slot.left < 9000) {
                int i = slot.left - 8000;
                checkBoxes[i].checked = !checkBoxes[i].checked;

                int c = 0;
                for (int j = 0; j < checkBoxes.length; j++)
                    if (checkBoxes[j].checked)
                        c++;

                // Keeps select-all in step: checked only when every row is checked after this
                // toggle.
                if (c == checkBoxes.length)
                    selectAllBox.checked = true;
                else
                    selectAllBox.checked = false;
            }
        }
    }

    /**
     * With flag true it asks for confirmation with callback id 2002, which re-enters with flag
     * false and sends.
     */
    public void submitMarked(boolean flag) {
        Vector vector = new Vector();
        for (int i = 0; i < GameScreen3.getInstance().dialogQueue.size(); i++) {
            Dialog2 d = (Dialog2)GameScreen3.getInstance().dialogQueue.elementAt(i);
            if (d.read && !d.isLocked())
                vector.add(d);
        }

        // Locked messages are skipped silently here, so all-locked read mail counts as nothing to
        // delete.
        if (vector.size() <= 0) {
            GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.noMailToDeleteMsg, -65536);
            return;
        }

        if (flag)
            GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.deleteMailConfirmMsg, 2002, this);
        else
            sendMessages(vector);
    }

    @Override
    public Vector buildSprites() {
        Vector v = super.buildSprites();

        try {
            if (!hasHeader)
                v.removeElementAt(0);

            if (getSelectedIndex() == 0) {
                for (int i = 0; i < rowSprites.length; i++) {
                    int posX = list.x + checkBoxes[i].x;
                    // Subtracting scrollPos moves row hit areas with the list's scroll.
                    int posY = list.y + checkBoxes[i].y - list.scrollPos;

                    // Both the top-left and bottom-right corners must lie inside the list, so a
                    // row cut off at either edge gets no hit sprite.
                    if (CommonUtils.isPointInRect(list.x, list.y, list.x + list.width, list.y + list.height, posX, posY)
                     && CommonUtils.isPointInRect(list.x, list.y, list.x + list.width, list.y + list.height, posX + checkBoxes[i].width, posY + checkBoxes[i].height)) {
                        rowSprites[i].x = (short)posX;
                        rowSprites[i].y = (short)posY;

                        // The id 8000 plus i is what onSpriteEvent turns back into row index i.
                        v.addElement(rowSprites[i].createSlot(8000 + i, this));
                    }
                }

                // The list's own slot yields id 1005, whose hitItem picks the message to open.
                v.addElement(list.createSlot(1005, this));
            }
        } catch (Exception e) {
            // On failure, the sprites added so far are still returned.
            CommonUtils.noOp();
        }

        return v;
    }

    @Override
    public void onAction(int slot, Object obj, GameUiRenderer v) {
        if (getSelectedIndex() == 0) {
            if (slot == 1000) {
                int c = 0;
                for (int j = 0; j < checkBoxes.length; j++)
                    if (checkBoxes[j].checked)
                        c++;

                // If every box is already checked, all are cleared; otherwise all are checked,
                // e.g. 2 of 3 checked makes all 3 checked.
                boolean flag = c != checkBoxes.length;
                for (int j = 0; j < checkBoxes.length; j++)
                    checkBoxes[j].checked = flag;
            }
        }
    }

    @Override
    public void draw(Canvas2 g) {
        try {
            // Saved so the translation can be restored after the header title is drawn at the
            // screen's own position.
            int transX = g.translateX;
            int transY = g.translateY;

            if (hasHeader)
                super.draw(g);
            else {
                drawBox(g, x, y, width, height, "", (byte) 2, compact);

                translateBack(g, x, y);
                TextRenderer.drawCell(TextRenderer.slotTwo, g, PlatformStringTable.inboxLabel, width / 2, 15, 2, -2560, 0);
                translateBack(g, transX, transY);
            }

            if (getSelectedIndex() == 0) {
                // Rows are drawn between drawClippedSprite and endClip, which must stay paired.
                drawClippedSprite(g, list);

                for (int i = 0; i < checkBoxes.length; i++) {
                    try {
                        Dialog2 d2 = (Dialog2)GameScreen3.getInstance().dialogQueue.elementAt(i);

                        // Only rows inside the list's visible range are painted.
                        if (list.isInRange(i)) {
                            drawSprite(g, 20, i * list.itemSize, list.width - 20, list.itemSize - 1,  -13, 84, 5, 1, 1);

                            // The hit row gets the highlighted background; the pending row's
                            // subject is drawn 1 pixel right and down of the normal position.
                            if (i == list.hitItem) {
                                drawSpriteEx(g, 20, i * list.itemSize, list.width - 20, list.itemSize - 1,  -13, 84, 5, 1, 1, true);
                                TextRenderer.drawCell(TextRenderer.slotZero, g, d2.subject, 60, (list.itemSize * i) + 7, 0, -1, 0xff633600);
                            } else if (i == list.pendingItem) {
                                TextRenderer.drawCell(TextRenderer.slotZero, g, d2.subject, 61, (list.itemSize * i) + 8, 0, -1, 0xff633600);
                            } else
                                TextRenderer.drawCell(TextRenderer.slotZero, g, d2.subject, 60, (list.itemSize * i) + 7, 0, -1, 0xff633600);

                            if (d2.read) {
                                ObjectIconCache.blitSprite(g, 418, 0, 40, (list.itemSize * i) + (list.itemSize / 2) - 1, 3);
                            } else
                                ObjectIconCache.blitSprite(g, 83, 0, 40, (list.itemSize * i) + (list.itemSize / 2) - 1, 3);

                            TextRenderer.drawCell(TextRenderer.slotZero, g, d2.sender, 60, (list.itemSize * i) + 20, 0, -22360, 0xff633600);
                            // Remaining time is d2.timestamp minus the adjusted time divided by
                            // 1000, e.g. timestamp 1000 at adjusted time 400000 gives 600.
                            TextRenderer.drawCell(TextRenderer.slotOne, g, PlatformStringTable.remainingPrefix + CommonUtils.formatLongDuration((int)(d2.timestamp - (CommonUtils.getAdjustedTime() / 1000L))), list.width - 6, (list.itemSize * i) + 20, 1, -6488, 0xff633600);

                            if (d2.isLocked())
                                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.lockedStatus, -8 + list.width, (list.itemSize * i) + 8, 1, -2560, 0xff633600);

                            // The current translation is re-read so the check box can be drawn at
                            // its offset and the translation restored afterwards.
                            transX = g.translateX;
                            transY = g.translateY;
                            translateBack(g, checkBoxes[i].x + transX, checkBoxes[i].y + transY);
                            checkBoxes[i].draw(g);
                            translateBack(g, transX, transY);
                        }
                    } catch (Exception ex) {
                    }
                }

                endClip(g);

                // The total counts the whole queue, not only the visible or checked rows.
                TextRenderer.drawLine(TextRenderer.slotZero, g, PlatformStringTable.totalPrefix + GameScreen3.getInstance().dialogQueue.size() + " " + PlatformStringTable.messages, 12, height - 11, 0, -1);

                list.offsetX = -8;
                list.offsetY = -10;
                list.draw(g);
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void update() {
        try {
            super.update();

            if (getSelectedIndex() == 0) {
                list.animateScroll();

                for (int i = 0; i < checkBoxes.length; i++) {
                    // A check box stays pinned while its row sprite has a pending item, i.e.
                    // pendingItem is not -1.
                    rowSprites[i].animateScroll();

                    if (rowSprites[i].pendingItem != -1)
                        checkBoxes[i].pinned = true;
                    else
                        checkBoxes[i].pinned = false;
                }
            } else {
                // Tabs other than the inbox refresh their tiles instead.
                refreshTiles();
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void sendMessages(Vector vector) {
        try {
            // Body is a short count followed by one short id per message, in vector order.
            Packet packet = new Packet((byte) 0x58);
            packet.writeShort(vector.size());

            for (int i = 0; i < vector.size(); i++) {
                Dialog2 d = (Dialog2)vector.elementAt(i);
                packet.writeShort(d.id);
            }

            packet.sendIfConnected();
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void onMessage(int j, Object o) {
    }

    public void replyTo(Dialog2 dialog) {
        hasHeader = true;

        // Switches to the second-to-last tab, where the reply fields live.
        selectIndex(lastIndex() - 1);

        if (dialog != null) {
            // The sender goes into subjectField and the subject into nameField.
            subjectField.setText(dialog.sender);

            // The check looks anywhere in the subject, so "Fw: Re: x" is left unchanged rather
            // than prefixed again.
            if (!dialog.subject.contains("Re: "))
                nameField.setText(TextHelpers.startBuilderWith("Re: ").append(dialog.subject).toString());
            else
                nameField.setText(dialog.subject);
        }
    }

    @Override
    public void adoptTiles(Card[] cardT) {
        // Only non-null cards that are not selected are queued in pendingTiles.
        for (int i = 0; i < cardT.length; i++)
            if (cardT[i] != null && !cardT[i].selected)
                pendingTiles.add(cardT[i]);
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
    }
}
