/*
 * Single-line text field that owns its text, caret, masking and horizontal scroll and keeps them
 * in step. Keys arrive through reset, which reads keyListener, edits text through setText or
 * deleteChar, and in its finally block recomputes the mask, scroll offset and scroll bar; clicks
 * arrive through onSpriteEvent on the regions that buildSprites or getButtonsAt report. update
 * runs a reveal countdown, animates the scroll bar and calls onTextChanged after text changes.
 * inputKind 1 adds a toggle button that hides the text behind asterisks, and inputKind 2 parses
 * the text as an integer clamped to minValue and maxValue.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

public class TextInput extends SpriteBase {
    /**
     * Upper bound on text length; sanitize cuts longer input and the insert paths in reset refuse
     * a character once it is reached.
     */
    public int maxLength = 999;
    public boolean active;
    public boolean overwriteMode;
    public int mode;
    public String maskedText = "";
    public String displayText = "";
    /**
     * Horizontal shift of the text in pixels; updateScrollOffset keeps it at zero or below.
     */
    public int scrollOffset = 0;
    /**
     * Countdown decremented by update; while positive, updateMask leaves the character before the
     * caret unmasked, and on reaching zero the mask is rebuilt.
     */
    public int pendingTicks = 0;
    public int pendingState;
    public boolean showCursor;
    /**
     * Last key code reset did not act on, or Integer.MIN_VALUE when there is none.
     */
    public int lastKeyCode = Integer.MIN_VALUE;
    public int groupId;
    public int fontHeight = 11;
    public boolean editing;
    public String hint = "";
    public String text = "";
    public boolean useDefaultBackground = true;
    /**
     * 1 gives a masked field with a toggle button, 2 a numeric field; other values are plain text.
     */
    public int inputKind;
    public boolean toggled = false;
    /**
     * Width of the toggle button, 22 for inputKind 1 and 0 otherwise; it narrows the text area in
     * layout and scrolling.
     */
    public int buttonWidth;
    public ScrollWidget scrollBar;
    /**
     * Index into text from 0 to text.length(), used for insertion, deletion, masking and cursor
     * drawing.
     */
    public int caretPos;
    public int cursorColumn = 50;
    /**
     * Copy of text as of the previous update, compared to detect changes.
     */
    public String lastText = "";
    /** A chat line: the keyboard's done key sends it and its ".com" key opens the picker. */
    public boolean chatMode;
    /** A full field is emptied by the next key instead of refusing it. */
    public boolean clearWhenFull;
    /** Typed keys leave the text as it is; only the owner changes it. */
    public boolean readOnly;

    /**
     * A masked field starts with toggled set, so its text is hidden until the toggle button is
     * clicked.
     */
    public TextInput(int x, int y, int width, String inputText, SceneNode parentRect, int groupId, int inputKind) {
        super();
        this.hint = inputText;
        this.parentRect = parentRect;
        this.groupId = groupId;
        this.inputKind = inputKind;
        this.x = (short) x;
        this.y = (short) y;
        this.width = (short) width;
        this.height = (short) 22;
        if (this.inputKind == 1) {
            this.buttonWidth = 22;
            this.toggled = true;
        }

        // The scroll bar spans the width less 10 and the button, e.g. 168 for width 200 with
        // inputKind 1.
        this.scrollBar = new ScrollWidget((byte) 0, 5, 2, this.width - 10 - this.buttonWidth, this.height - 4, this.width, 0);
    }

    /**
     * Ignored while dirty or hidden. val turns the click into an x inside the text by adding the
     * scroll bar's position to the offset from its left edge; code -1001 is the text region and
     * -1000 the toggle button, as built in buildSprites. Any exception ends handling silently.
     */
    @Override
    public void onSpriteEvent(LayoutInfo event, int mouseX, int mouseY) {
        if (!this.dirty && !this.hidden) {
            ScrollWidget scroll = this.scrollBar;
            int val = scroll.position + (mouseX - scroll.x);

            try {
                switch (event.left) {
                    case -1001:
                        // In a ChatBox in state 6 with a whisper target, a click first sets the
                        // text to the "/target: " prefix unless it already starts with it, which
                        // moves the caret to its end.
                        if (this.parentRect instanceof ChatBox && ((ChatBox) this.parentRect).state == 6 && ChatManager.whisperTarget.length() > 0 && !this.text.startsWith("/" + ChatManager.whisperTarget + ": ")) {
                            this.setValue("/" + ChatManager.whisperTarget + ": ");
                        }

                        // Clicks at x 1 or less put the caret at 0; on empty text the loop does
                        // nothing and the caret stays where it was.
                        if (val > 1) {
                            int previousEdge = 0;

                            // place the caret at the character whose middle lies right of the click
                            for (int index = 0; index < this.text.length(); ++index) {
                                // edge is the midpoint of character index. With "ab" and both
                                // letters 6 wide, edges are 3 and 9, so val 5 puts the caret at 1,
                                // while val 12 matches nothing and falls to the end, 2.
                                int edge = TextRenderer.measureCells(TextRenderer.slotZero, this.text.substring(0, index)) + TextRenderer.measureCells(TextRenderer.slotZero, "" + this.text.charAt(index)) / 2;
                                if (previousEdge <= val && val <= edge) {
                                    this.caretPos = index;
                                    break;
                                }

                                if (index == this.text.length() - 1) {
                                    this.caretPos = this.text.length();
                                }

                                previousEdge = edge;
                            }
                        } else {
                            this.caretPos = 0;
                        }

                        // The scroll bar is recentred on the new caret before openScreenOrUrl gets
                        // the text and hint.
                        this.updateScrollBar();
                        PixmapUtils.openScreenOrUrl(this, this.text, this.hint, false);
                        return;
                    case -1000:
                        // The toggle flips only when there is text, and the mask, offset and bar
                        // are rebuilt because the shown string switches between text and
                        // asterisks.
                        if (!this.text.equals("")) {
                            this.toggled = !this.toggled;
                            this.updateMask();
                            this.updateScrollOffset();
                            this.updateScrollBar();
                        }
                }
            } catch (Exception e) {
                CommonUtils.noOp();
            }

        }
    }

    /**
     * Exceptions are swallowed, so a failure only skips the rest of this update.
     */
    @Override
    public void update() {
        try {
            // The pre-decrement runs the block once, on the update where pendingTicks reaches 0; a
            // value already 0 is left alone.
            if (this.pendingTicks > 0 && --this.pendingTicks == 0) {
                if (this.pendingState == 1 && this.lastKeyCode != this.fontHeight) {
                    this.pendingState = 0;
                }

                this.lastKeyCode = Integer.MIN_VALUE;
                // Rebuilding the mask here hides the character that pendingTicks had kept
                // readable.
                this.updateMask();
            }

            this.scrollBar.animateScroll();
            // onTextChanged runs once per update in which text differs from lastText, however many
            // edits happened in between.
            if (!this.lastText.equals(this.text)) {
                this.lastText = this.text;
                this.onTextChanged();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }

    }

    /**
     * Handles one key per call. A typed character from readKey takes priority and sets refresh to
     * 2, so its key is consumed; otherwise keyCode is examined. The returns inside try still run
     * the finally block, which applies refresh, while a read-only field returns with refresh 0, so
     * nothing is refreshed or consumed.
     */
    @Override
    public void reset() {
        // 1: refresh the layout, 2: refresh the layout and consume the key
        int refresh = 0;

        try {
            if (this.readOnly) {
                return;
            }
            int typed = keyListener.readKey();
            if (typed != Integer.MIN_VALUE) {
                char typedChar = (char) typed;
                refresh = 2;
                if (typed == 22) {
                    // Ctrl+V pastes the clipboard text at the caret
                    try {
                        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                        DataFlavor flavor = DataFlavor.stringFlavor;
                        if (clipboard.isDataFlavorAvailable(flavor)) {
                            String pasted = (String) clipboard.getData(flavor);
                            // Pasted text goes between the part before the caret and the rest;
                            // setText may cut it to maxLength, so the caret is capped at the new
                            // length. Example: text "ab", caret 1, paste "XY" gives "aXYb" with
                            // the caret at 3.
                            String newText = this.text.substring(0, this.caretPos);
                            newText = newText + pasted;
                            if (this.caretPos < this.text.length()) {
                                newText = newText + this.text.substring(this.caretPos, this.text.length());
                            }

                            this.setText(newText);
                            this.caretPos = Math.min(this.caretPos + pasted.length(), this.text.length());
                        }
                    } catch (Exception ignored) {
                    }
                } else if (this.overwriteMode) {
                    // Overwrite mode replaces the whole text with the typed character instead of
                    // inserting it, and leaves caretPos as it was.
                    this.setText(String.valueOf(typedChar));
                } else if (typedChar == 127) {
                    this.deleteChar(false);
                } else if (typedChar == '\b') {
                    this.deleteChar(true);
                } else if (this.text.length() >= 0 && this.text.length() < this.maxLength && (this.inputKind != 2 || typedChar >= '0' && typedChar <= '9')) {
                    // Insertion happens only below maxLength, and for inputKind 2 only for digits;
                    // the character goes at the caret, which then moves past it. Example: "ac"
                    // with caret 1 and 'b' typed gives "abc" with caret 2.
                    String newText = this.text.substring(0, this.caretPos) + typedChar;
                    if (this.caretPos < this.text.length()) {
                        newText = newText + this.text.substring(this.caretPos, this.text.length());
                    }

                    this.setText(newText);
                    ++this.caretPos;
                }

                return;
            }

            int key = keyListener.keyCode;
            // No pending key: refresh stays 0 and nothing is refreshed or consumed.
            if (key == Integer.MIN_VALUE) {
                return;
            }

            refresh = 1;
            // Enter hands the field to the parent under groupId and consumes the key; the later
            // checks still run, but 10 matches none of their edit branches.
            if (key == 10) {
                this.parentRect.dispatchEvent(this.groupId, null, this);
                keyListener.consume();
                refresh = 1;
            } else if (key == 127) {
                this.deleteChar(false);
                refresh = 2;
            } else if (key == 3) {
                // Key 3 moves the caret to the start and 132 to the end; both return early, so
                // finally refreshes with refresh 1 and does not consume the key.
                this.caretPos = 0;
                return;
            }

            if (key == 132) {
                this.caretPos = this.text.length();
                return;
            }

            // Codes 8, -8 and 204 all act as backspace.
            if (key == 8 || key == -8 || key == 204) {
                this.deleteChar(true);
                refresh = 2;
            }

            // Codes 32 and up are inserted as characters under the same maxLength limit but
            // without the digit filter; sanitize still clamps a numeric field.
            if (key >= 32) {
                if (this.text.length() >= 0 && this.text.length() < this.maxLength) {
                    String newText = this.text.substring(0, this.caretPos) + (char) key;
                    if (this.caretPos < this.text.length()) {
                        newText = newText + this.text.substring(this.caretPos, this.text.length());
                    }

                    this.setText(newText);
                    ++this.caretPos;
                }

                refresh = 2;
            }

            // Arrow keys move the caret within 0 to text.length(); any other code not handled
            // above is kept in lastKeyCode.
            this.lastKeyCode = Integer.MIN_VALUE;
            if (keyListener.isLeft()) {
                if (this.caretPos > 0) {
                    --this.caretPos;
                }
            } else if (keyListener.isRight()) {
                if (this.caretPos < this.text.length()) {
                    ++this.caretPos;
                }
            } else if (key == 19) {
                this.deleteChar(true);
                refresh = 2;
            } else {
                this.lastKeyCode = key;
            }
        } catch (Exception ignored) {
        } finally {
            // refresh 2 also consumes the key so it is not handled again; refresh 1 refreshes the
            // layout only.
            if (refresh == 2) {
                this.updateMask();
                this.updateScrollOffset();
                this.updateScrollBar();
                keyListener.consume();
            } else if (refresh == 1) {
                this.updateMask();
                this.updateScrollOffset();
                this.updateScrollBar();
            }
        }

    }

    /**
     * Only inputKind 1 can mask, and only while toggled.
     */
    public final boolean isMasked() {
        return this.inputKind == 1 && this.toggled;
    }

    /**
     * Cuts input to maxLength, then for inputKind 2 parses it and clamps it to minValue and
     * maxValue, returning "" when it does not parse, null included. Example with maxLength 3 and
     * maxValue 100: "1234" becomes "123" and then "100".
     */
    public final String sanitize(String input) {
        if (input != null && input.length() > this.maxLength) {
            input = input.substring(0, this.maxLength);
        }

        if (this.inputKind == 2) {
            try {
                int value = Integer.parseInt(input);
                if (value < this.minValue) {
                    value = this.minValue;
                }

                if (value > this.maxValue) {
                    value = this.maxValue;
                }

                input = "" + value;
            } catch (Exception e) {
                input = "";
            }
        }

        return input;
    }

    public int getDefaultFlags() {
        return 0;
    }

    /**
     * Bounds used by sanitize and setIntValue; the defaults let any int through.
     */
    public int minValue = Integer.MIN_VALUE;
    public int maxValue = Integer.MAX_VALUE;
    /**
     * Builds one asterisk per character of text, only while masked; otherwise maskedText keeps its
     * last value and draw shows text instead.
     */
    public final void updateMask() {
        if (this.isMasked()) {
            this.maskedText = "";

            int i;
            for (i = 0; i < this.text.length(); ++i) {
                this.maskedText = TextHelpers.appendTwoStrings(new StringBuilder(), this.maskedText, "*");
            }

            // while pendingTicks runs, the character before the caret stays readable
            if (this.pendingTicks > 0 && this.caretPos > 0) {
                // Example: text "abc", caret 2 and a positive pendingTicks give "*b*".
                String before = this.maskedText.substring(0, this.caretPos - 1);
                char shown = this.text.charAt(this.caretPos - 1);
                String masked = this.maskedText;
                i = masked.length();
                this.maskedText = before + shown + masked.substring(this.caretPos, i);
            }
        }

    }

    /**
     * Empty hook for subclasses, called by update after text changes.
     */
    public void onTextChanged() {
    }

    /**
     * Sanitizes without moving the caret or refreshing layout; callers adjust caretPos, and in
     * reset the finally block does the refresh.
     */
    public final void setText(String value) {
        this.text = this.sanitize(value);
    }

    /**
     * Keeps text before beginIndex, inserts insertStr, then keeps text from the current caret on,
     * cutting the result to maxLength without the numeric clamp of sanitize. Example: "hello",
     * beginIndex 1, caret 3 and "X" give "hXlo"; the caret then moves to endIndex and the reveal
     * countdown is cleared.
     */
    public void replaceRange(String insertStr, int beginIndex, int endIndex) {
        String prefix = this.text.substring(0, beginIndex);
        String suffix = this.text.substring(this.caretPos, this.text.length());
        String newText = prefix + insertStr + suffix;
        if (newText.length() > this.maxLength) {
            newText = newText.substring(0, this.maxLength);
        }

        this.displayText = newText;
        this.text = newText;
        this.caretPos = endIndex;
        this.lastKeyCode = Integer.MIN_VALUE;
        this.pendingTicks = 0;
        this.updateMask();
        this.updateScrollOffset();
        this.updateScrollBar();
    }

    /**
     * backspace removes the character before the caret and moves the caret back; otherwise the
     * character at the caret goes and the caret stays. Example: "abc" with caret 2 gives "ac" with
     * caret 1, or "ab" with caret 2. At the matching end of the text nothing happens.
     */
    public void deleteChar(boolean backspace) {
        if (backspace) {
            if (this.caretPos > 0 && this.text.length() > 0) {
                String before = this.text.substring(0, this.caretPos - 1);
                String current = this.text;
                before = before + current.substring(this.caretPos, current.length());
                this.setText(before);
                --this.caretPos;
            }
        } else if (this.caretPos < this.text.length() && this.text.length() > 0) {
            String before = this.text.substring(0, this.caretPos);
            String current = this.text;
            before = before + current.substring(this.caretPos + 1, current.length());
            this.setText(before);
        }

    }

    /**
     * Sets the scroll content to the shown text's width, never less than the bar's own width, then
     * positions the bar so the caret sits mid-bar: a caret 100 pixels into the text of a 168-wide
     * bar gives 16, and a caret at 0 gives -84.
     */
    public void updateScrollBar() {
        int extent = TextRenderer.measureCells(TextRenderer.slotZero, this.displayText);
        extent = extent < this.scrollBar.width ? this.scrollBar.width : extent;
        this.scrollBar.setLayout(5, extent, 0);
        extent = this.text.length() > 0 ? TextRenderer.measureCells(TextRenderer.slotZero, this.text.substring(0, this.caretPos)) : 0;
        this.scrollBar.position = extent - this.scrollBar.width / 2;
    }

    public int getMinValue() {
        return this.minValue;
    }

    public void append(String suffix) {
        this.setValue(this.text + suffix);
    }

    public void setOverwriteMode(boolean state) {
        this.overwriteMode = state;
    }

    /**
     * Returns 0 when text is empty or not an integer.
     */
    public int getIntValue() {
        try {
            return Integer.parseInt(this.text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reports click regions in local coordinates: for inputKind 1 the toggle button (-1000) over
     * the rightmost buttonWidth pixels, then the whole field (-1001) tied to the scroll bar;
     * onSpriteEvent switches on these codes. Returns null while dirty.
     */
    @Override
    public Vector buildSprites() {
        if (this.dirty) {
            return null;
        } else {
            Vector result = new Vector();
            if (this.inputKind == 1) {
                result.addElement(new LayoutInfo(-1000, this.width - this.buttonWidth, 0, this.width, this.height, null, this));
            }

            result.addElement(new LayoutInfo(-1001, 0, 0, this.width, this.height, this.scrollBar, this));
            return result;
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Same regions as buildSprites, shifted by offsetX and pageStart.
     */
    public Vector getButtonsAt(int offsetX, int pageStart) {
        if (this.dirty) {
            return null;
        } else {
            Vector result = new Vector();
            if (this.inputKind == 1) {
                result.addElement(new LayoutInfo(-1000, offsetX + this.width - this.buttonWidth, pageStart, offsetX + this.width, pageStart + this.height, null, this));
            }

            result.addElement(new LayoutInfo(-1001, offsetX, pageStart, offsetX + this.width, pageStart + this.height, this.scrollBar, this));
            return result;
        }
    }

    @Override
    public void draw(Canvas2 canvas) {
        // While hidden is set, the field is neither painted nor takes clicks.
        if (this.hidden) {
            return;
        }

        if (this.useDefaultBackground) {
            ObjectIconCache.drawFrame(canvas, 0, 0, this.width, this.height, this.focused);
        } else {
            this.drawSpriteEx(canvas, 0, 0, this.width, this.height, -13, 84, 5, 1, 1, true);
        }

        // displayText is refreshed here from the mask state, so the measuring methods see the
        // string last painted.
        this.displayText = this.isMasked() ? this.maskedText : this.text;
        int cursorOffset = 0;
        if (this.inputKind == 1) {
            // While flag 0 is set the toggle icon is drawn at alpha 30.
            if (this.hasFlag(0)) {
                canvas.setAlpha(30);
            }

            ObjectIconCache.blitSprite(canvas, this.cursorColumn, 0, this.width - this.buttonWidth + this.buttonWidth / 2 - 2, this.height / 2, 3);
            canvas.restore();
        }

        drawClippedSprite(canvas, this.scrollBar);
        // The hint shows only when the field is empty and not focused.
        if (this.displayText.equals("") && !this.focused) {
            TextRenderer.drawCell(TextRenderer.slotZero, canvas, this.hint, 1, this.height / 2 - 3, 0, -256395337, 0);
        } else {
            TextRenderer afont;
            String coord;
            int textY;
            // Masked text is drawn 3 pixels lower than plain text, at half the height instead of
            // half less 3.
            if (this.inputKind == 1 && this.toggled) {
                afont = TextRenderer.slotZero;
                coord = this.displayText;
                textY = this.height / 2;
            } else {
                afont = TextRenderer.slotZero;
                coord = this.displayText;
                textY = this.height / 2 - 3;
            }

            TextRenderer.drawCell(afont, canvas, coord, 1, textY, 0, -1, -16777216);
            // The cursor blinks: it shows on 4 of every 20 ticks while focused. A failed
            // measurement leaves it at x 0.
            if (this.focused && GameClient.getInstance().tick % 20 > 15) {
                canvas.setColor(11382189);

                try {
                    if (this.displayText.length() > 0) {
                        cursorOffset = TextRenderer.measureTiles(TextRenderer.slotZero, this.displayText.substring(0, this.caretPos));
                    }

                    cursorOffset = cursorOffset >= 0 ? cursorOffset : 0;
                } catch (Exception e) {
                }

                // The cursor is 1 pixel wide and 16 tall, centred and then raised 2, so at the
                // default height of 22 it starts at y 1.
                canvas.fillRect(cursorOffset + 1, (this.height - 16) / 2 - 2, 1, 16);
            }
        }

        this.drawSprite(canvas);
    }

    /**
     * Unlike setText, this also moves the caret to the end, clears the reveal countdown and
     * refreshes mask, offset and scroll bar; null is ignored.
     */
    public void setValue(String value) {
        if (value == null) {
            return;
        }

        String resolved = this.sanitize(value);
        this.caretPos = resolved.length();
        this.displayText = resolved;
        this.text = resolved;
        this.lastKeyCode = Integer.MIN_VALUE;
        this.pendingTicks = 0;
        this.updateMask();
        this.updateScrollOffset();
        this.updateScrollBar();
    }

    /**
     * Clamps before formatting, so even a field whose inputKind is not 2 gets a value within
     * minValue and maxValue.
     */
    public void setIntValue(int value) {
        if (value > this.maxValue) {
            value = this.maxValue;
        }

        if (value < this.minValue) {
            value = this.minValue;
        }

        this.setValue("" + value);
    }

    /**
     * Moves scrollOffset so the caret stays inside the text area, measuring the shown string; the
     * area is the width less buttonWidth and a margin, and the result is never above 0.
     */
    public final void updateScrollOffset() {
        int textRight = 0;
        this.displayText = this.isMasked() ? this.maskedText : this.text;
        // When scrolled left and the text's right end has come in past width - buttonWidth - 17,
        // the text shifts back so its end sits at width - buttonWidth - 10.
        if (this.scrollOffset < 0) {
            textRight = this.scrollOffset + TextRenderer.measureCells(TextRenderer.slotZero, this.displayText);
            if (textRight < this.width - this.buttonWidth - 4 - 13) {
                this.scrollOffset = this.width - this.buttonWidth - 10 - TextRenderer.measureCells(TextRenderer.slotZero, this.displayText);
            }
        }

        // A caret at or left of the left edge is brought 40 pixels in; one at or past width -
        // buttonWidth - 12 is placed at width - buttonWidth - 18. Example: width 200, no button,
        // offset 0 and a caret 250 pixels in give 200 - 10 - 250 - 8 = -68, so the caret shows at
        // 182.
        if (this.scrollOffset + TextRenderer.measureCells(TextRenderer.slotZero, this.displayText.substring(0, this.caretPos)) <= 0) {
            this.scrollOffset = -TextRenderer.measureCells(TextRenderer.slotZero, this.displayText.substring(0, this.caretPos));
            this.scrollOffset += 40;
        } else if (this.scrollOffset + TextRenderer.measureCells(TextRenderer.slotZero, this.displayText.substring(0, this.caretPos)) >= this.width - this.buttonWidth - 12) {
            this.scrollOffset = this.width - this.buttonWidth - 10 - TextRenderer.measureCells(TextRenderer.slotZero, this.displayText.substring(0, this.caretPos)) - 8;
        }

        // Clamping to 0 keeps short text flush left: moving that caret back to 20 pixels gives -20
        // + 40 = 20, which becomes 0.
        if (this.scrollOffset > 0) {
            this.scrollOffset = 0;
        }

    }
}
