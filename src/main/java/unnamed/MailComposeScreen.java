/*
 * Composes and sends a mail. The name, recipient and body text, an amount and an attached card go
 * out together in packet 87, once the player's unbound silver covers the amount plus a fee of 10.
 * A most-recent-first list of recipients is read from a per-player store in the constructor,
 * offered through a dropdown button and written back by saveRecipients(). The compose controls
 * live in the row at lastIndex() - 1, and onSpriteEvent, buildSprites, draw and update act on them
 * only while that row is selected. checkTutorial() puts an attached card back into the player's
 * inventory.
 */
package unnamed;

import java.util.Vector;

/**
 * Mail compose panel with name, subject and message fields, an amount and an attached card. A
 * fixed fee of 10 applies. It acts only while getSelectedIndex() equals lastIndex() - 1.
 */
public class MailComposeScreen extends GridMenuScreen {

    /**
     * Shown beside the subject label. Its trimmed text is sent second in packet 87 and falls back
     * to defaultName when empty.
     */
    public TextInput nameField;
    /**
     * Despite its name, this field sits beside the recipient label, carries the recipient hint and
     * is the value saveRecipients() records. It is written first in packet 87.
     */
    public TextInput subjectField;
    public TextInput messageField;
    /**
     * The card attached to the mail. Its sourceId is sent, or -1 when it is null, and
     * checkTutorial() puts it back into the player's inventory.
     */
    public Card recipientCard;
    /**
     * Amount field read with getIntValue(); any positive amount also makes draw() show the 1%
     * line.
     */
    public InputBox amountLabel;
    /**
     * True only for the event that tapped the attachment slot, since each onSpriteEvent call
     * resets it first. draw() uses it to highlight that slot.
     */
    public boolean sendRequested;
    /**
     * A single 28-pixel attachment slot near the bottom; its sprite reports event 2000.
     */
    public ScrollWidget sendButton;
    /**
     * Recipients, most recent first; saveRecipients() trims the list to at most 11.
     */
    public Vector recentRecipients;
    /**
     * Opens the recipient dropdown through event 1003, and is hidden while the list is empty.
     */
    public final ActionButton recipientsButton;

    public MailComposeScreen(BaseScreen parent, String[] tabLabels) {
        super(parent, tabLabels);
        this.compact = false;
        this.setSize(299, 212);
        ResourceEntry tabEntry = new ResourceEntry(-1000);
        // The tab strings are the given labels plus two more, the send-mail tab and a back tab.
        // That makes lastIndex() - 1 the compose row the fields join, while lastIndex() holds
        // cancel and OK.
        tabEntry.strings = new String[tabLabels.length + 2];

        int index;
        for (index = 0; index < tabLabels.length; ++index) {
            tabEntry.strings[index] = tabLabels[index];
        }

        index = tabLabels.length;
        tabEntry.strings[index++] = PlatformStringTable.sendMailTab;
        tabEntry.strings[index] = PlatformStringTable.labelBack;
        this.setData(tabEntry, 88, 3);
        this.nameField = this.addDefaultSprite(65, 34, 175, "", this, 0);
        this.nameField.maxLength = 26;
        this.nameField.hint = PlatformStringTable.enterSubjectHint;
        this.nameField.setSize(175, 21);
        this.addToRow(this.nameField, lastIndex() - 1);
        this.subjectField = this.addDefaultSprite(65, 59, 175, "", this, 0);
        this.subjectField.maxLength = 26;
        this.subjectField.setValue("");
        this.subjectField.hint = PlatformStringTable.enterRecipientHint;
        this.subjectField.setSize(175, 21);
        this.addToRow(this.subjectField, lastIndex() - 1);
        // The dropdown button sits 5 pixels to the right of the recipient field; onSpriteEvent
        // handles its event id 1003.
        this.recipientsButton = this.addGraphic(this.subjectField.x + this.subjectField.width + 5, this.subjectField.y + 3, "", this, 1003, 12);
        this.addToRow(this.recipientsButton, lastIndex() - 1);
        this.messageField = this.addDefaultSprite(65, 84, 174, PlatformStringTable.messageFieldDefault, this, 3);
        this.addToRow(this.messageField, lastIndex() - 1);
        this.addToRow(this.cancelButton, lastIndex());
        this.addToRow(this.okButton, lastIndex());
        this.amountLabel = new InputBox(65, this.height - 77, 92, "", this, 0, 2, 0);
        this.amountLabel.setValue("");
        this.addToRow(this.amountLabel, lastIndex() - 1);
        // Close reports event 0 and send reports event 1; both are handled on the compose row.
        ActionButton closeButton = this.addGraphic(this.width - 70, this.height - 33, PlatformStringTable.closeButtonLabel, this, 0, -8);
        this.addToRow(closeButton, lastIndex() - 1);
        ActionButton submitButton = this.addGraphic(this.width - 136, this.height - 33, PlatformStringTable.sendMailButton, this, 1, -8);
        this.addToRow(submitButton, lastIndex() - 1);
        this.sendButton = new ScrollWidget((byte) 1, 210, this.height - 77, 28, 28, 28, 1);
        this.recentRecipients = new Vector();
        AssetWriter store = null;

        try {
            // The store key includes the player's name, so each player keeps a separate list. It
            // holds a short count followed by that many strings passed through decodeSalted(). A
            // read failure is swallowed and the list keeps whatever was read before it, and the
            // store is closed in finally.
            store = ImageLoader.open("arr_mail_receiver" + Player.getPlayer().name);
            if (store != null) {
                int count = store.readShort();

                for (int i = 0; i < count; ++i) {
                    String recipient = CommonUtils.decodeSalted(store.readString());
                    this.recentRecipients.add(recipient);
                }
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        } finally {
            if (store != null) {
                store.close();
            }

        }

        this.recipientsButton.hidden = this.recentRecipients.isEmpty();
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        // Resetting here means any event other than 2000 clears the attachment highlight.
        this.sendRequested = false;
        // Event 0 on the last tab first runs checkTutorial(), which returns any attached card to
        // the inventory.
        if (getSelectedIndex() == lastIndex() && event.left == 0) {
            this.checkTutorial();
        }

        super.onSpriteEvent(event, x, y);
        if (getSelectedIndex() == lastIndex() - 1) {
            CommonUtils.beforeEvent();
            switch (event.left) {
                case 0:
                    this.close();
                    break;
                case 1:
                    try {
                        int amount = this.amountLabel.getIntValue();
                        String message;
                        BaseScreen screen;
                        // the mail fee of 10 must remain after the attached amount
                        if (Player.getPlayer().unboundSilver < amount + 10) {
                            screen = GameClient.getInstance().currentScreen;
                            // The amount shown is the balance minus the fee. For example, with 100
                            // silver and an amount of 95, 105 exceeds 100, so the message shows
                            // 90.
                            message = CommonUtils.replaceHashes(PlatformStringTable.notEnoughBalanceFormat, CommonUtils.formatInt(Player.getPlayer().unboundSilver - 10));
                            screen.showMessage(message, -65536);
                        } else {
                            // An empty name is replaced by defaultName before the checks below.
                            // The recipient, taken from subjectField, has no such fallback, and an
                            // empty one shows the wrong-recipient message.
                            String name = this.nameField.text.trim();
                            if (name == null || name.equals("")) {
                                name = PlatformStringTable.defaultName;
                            }

                            String subject = this.subjectField.text.trim();
                            String body = this.messageField.text.trim();
                            if (name.length() <= 0) {
                                screen = GameClient.getInstance().currentScreen;
                                message = PlatformStringTable.wrongSubjectMsg;
                                screen.showMessage(message, -65536);
                            } else if (subject.length() <= 0) {
                                screen = GameClient.getInstance().currentScreen;
                                message = PlatformStringTable.wrongRecipientMsg;
                                screen.showMessage(message, -65536);
                            } else {
                                // Packet 87 carries the subjectField text, the name, the body, the
                                // amount as an int, and the attached card's sourceId as a short,
                                // or -1 without an attachment.
                                Packet packet = new Packet((byte) 87);
                                packet.payload.writeString(subject);
                                packet.payload.writeString(name);
                                packet.payload.writeString(body);
                                packet.writeInt(amount);
                                if (this.recipientCard == null) {
                                    packet.writeShort(-1);
                                } else {
                                    packet.writeShort(this.recipientCard.sourceId);
                                }

                                packet.sendIfConnected();
                            }
                        }
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    break;
                case 2000:
                    this.sendRequested = true;
                    // Tapping the attachment slot shows a hint beside it when it is empty, or the
                    // attached card's details otherwise.
                    if (this.recipientCard == null) {
                        this.focusItem = GameUiRenderer.createLabelPopup(PlatformStringTable.noAttachmentHint, this, this.sendButton.x + 30, this.sendButton.y, 30);
                    } else {
                        this.focusItem = GameUiRenderer.createItemPopup(this, event.parentInfo.x + 32, event.parentInfo.y, 28, this.recipientCard);
                    }
                    break;
                case 1003:
                    // The dropdown opens 22 pixels below the recipients button, offset by the
                    // event's x and y. It takes focus and is given this screen and the recipient
                    // list.
                    SelectionListPanel recipientList = new SelectionListPanel(x + this.recipientsButton.x, y + this.recipientsButton.y + 22, 120, this, this.recentRecipients);
                    this.addItem(recipientList);
                    this.focusItem = recipientList;
            }
        }

    }

    /**
     * Moves the current recipient text to the front of the list, removing any earlier copy so that
     * it appears once, then trims the list to 11 entries; with 13, indexes 12 and 11 are removed.
     * The whole list is then rewritten under the same per-player key the constructor reads, as a
     * short count plus each string passed through encodeString(). Failures in either step are
     * swallowed, and the store is closed in finally.
     */
    public void saveRecipients() {
        boolean noRecipients = true;

        try {
            String recipient = this.subjectField.text.trim();
            if (recipient.length() > 0) {
                this.recentRecipients.remove(recipient);
                this.recentRecipients.insertElementAt(recipient, 0);

                for (int i = this.recentRecipients.size() - 1; i > 10; --i) {
                    this.recentRecipients.removeElementAt(i);
                }
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }

        // noRecipients is always true here, so the button is hidden exactly when the list is
        // empty.
        this.recipientsButton.hidden = this.recentRecipients.size() != 0 ? false : noRecipients;
        AssetReader store = null;

        try {
            store = new AssetReader();
            int count = this.recentRecipients.size();
            store.stream.writeShort(count);

            for (int i = 0; i < this.recentRecipients.size(); ++i) {
                String recipient = (String) this.recentRecipients.elementAt(i);
                store.writeString(CommonUtils.encodeString(recipient));
            }

            store.save("arr_mail_receiver" + Player.getPlayer().name);
        } catch (Exception e) {
            CommonUtils.noOp();
        } finally {
            if (store != null) {
                store.close();
            }

        }
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        // Without extra tabs, the first base sprite is dropped.
        if (lastIndex() <= 0) {
            sprites.removeElementAt(0);
        }

        // On the compose row, the attachment slot reports event 2000. The backdrop reports event
        // 2001, which matches no case in onSpriteEvent, so a tap there only clears sendRequested.
        if (getSelectedIndex() == lastIndex() - 1) {
            sprites.add(this.sendButton.createSlot(2000, this));
            // full-screen area behind the panel
            sprites.add(new LayoutInfo(2001, -this.x, -this.y, GameClient.getInstance().screenWidth * 2, GameClient.getInstance().screenHeight + this.y * 2, (ScrollWidget) null, this));
        }

        return sprites;
    }

    @Override
    public void draw(Canvas2 canvas) {
        if (lastIndex() <= 0) {
            drawBox(canvas, this.x, this.y, this.width, this.height, PlatformStringTable.labelBack, (byte) 2, this.compact);
        } else {
            super.draw(canvas);
        }

        if (getSelectedIndex() == lastIndex() - 1) {
            // Labels sit at x 60, just left of the fields at x 65, each 9 pixels below its field's
            // top: subject at 43 for the field at 34, and recipient at 68 for the field at 59.
            int textColor = -6488;
            int outlineColor = -10275328;
            TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.subjectLabel, 60, 43, 1, textColor, outlineColor);
            TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.recipientLabel, 60, 68, 1, textColor, outlineColor);
            TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.contentLabel, 60, 92, 1, textColor, outlineColor);
            TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.quantityLabel, 60, this.height - 68, 1, textColor, outlineColor);
            TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.attachmentLabel, 204, this.height - 68, 1, textColor, outlineColor);
            TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.feeShortLabel, 60, this.height - 28, 1, textColor, outlineColor);
            // The fee is drawn as the fixed text 10, matching the amount + 10 balance check in
            // onSpriteEvent.
            TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, "10", 65, this.height - 28, 0, -3089954, -16777216);
            GameUiRenderer.drawStatusIcon(canvas, 65, this.height - 30, "10", (byte) 0);
            // The 1% line appears only once a positive amount is entered.
            if (this.amountLabel.getIntValue() > 0) {
                TextRenderer.slotZero.drawCellAt(TextRenderer.slotZero, canvas, "1%", 65, this.height - 11, 0, -3089954, -16777216);
                GameUiRenderer.drawStatusIcon(canvas, 65, this.height - 13, "1%", (byte) 0);
            }

            // The attachment slot is drawn highlighted while sendRequested is set.
            GameUiRenderer.drawItemSimple(canvas, this.sendButton.x, this.sendButton.y, this.recipientCard, this.sendRequested);
        }

    }

    @Override
    public void onMessage(int what, Object data) {
    }

    @Override
    public void update() {
        super.update();
        // Only the compose row animates the attachment slot.
        if (getSelectedIndex() == lastIndex() - 1) {
            this.sendButton.animateScroll();
        }

    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        // An attached card is written back into the player's inventory at its sourceId index and
        // then detached from the mail.
        if (this.recipientCard != null) {
            Player.getPlayer().inventory[this.recipientCard.sourceId] = this.recipientCard;
            this.recipientCard = null;
        }

    }


}
