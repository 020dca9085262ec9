/*
 * Runs an on-screen keyboard for Vietnamese text that temporarily takes over a TextInput field.
 * The constructor sizes the keyboard, shifts the underlying screen's widgets up if the field would
 * be covered, and moves the field into the keyboard. onSpriteEvent turns a tap into pendingChar,
 * together with lastKeyCode, layer and shifted. update then applies that one pending key to the
 * field, including moving tone marks between the vowels of the word at the caret, and resets it to
 * -1. onHide returns the field to its old parent and position, undoes the shift and validates the
 * value.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

import java.util.Vector;

public class VietnameseKeyboard extends BaseScreen2 {
    /**
     * Set only when the field's previous parent implements ResultListener. It is told when the
     * keyboard opens and closes, and when it is set, onHide skips the min/max clamping.
     */
    public ResultListener resultListener;
    public TextInput field;
    /**
     * Upper-case state for layer 0. It is toggled by key 31 and set automatically after a
     * sentence-ending period followed by a space.
     */
    public boolean shifted;
    public boolean numericMode;
    public TextRenderer font;
    /**
     * Vertical offset applied to the delegate's widgets on open; onHide applies its negation, so
     * both must use this same stored value.
     */
    public int scrollShift;
    /**
     * Timestamp for delete auto-repeat in processInput; 0 means no press is being timed.
     */
    public long lastPressTime;
    /**
     * Set when processInput has already sent a repeated backspace, so the release of key 39 in
     * onSpriteEvent does not delete one more character.
     */
    public boolean deleteRepeat;
    public Image buffer;
    /**
     * Action id of the last tapped sprite. After onSpriteEvent subtracts 1000 it is the key index
     * 0..45, which update uses to tell key 8's '.' (a tone key) from key 44's '.'.
     */
    public int lastKeyCode;
    /**
     * Character waiting for update. -1 means nothing is pending, -2 means send the chat text when
     * the keyboard closes, and 8 is a backspace. Any other value is a character to insert.
     */
    public int pendingChar;
    /**
     * Index into layouts: 0 is letters and tone keys, 1 is digits and symbols.
     */
    public int layer;
    public int keyWidth;
    public int keyHeight;
    public int originX;
    public int margin;
    public int keyGap;
    public ActionButton[] keys;
    /**
     * Two 46-entry label tables, one per layer, indexed by key index. An entry that is a space
     * doubles as the character typed for keys whose label is drawn specially.
     */
    public char[][] layouts;
    /**
     * Six rows of 24 vowels: row 0 untoned, rows 1..5 one tone each. Every row keeps the same
     * column order, so toneVariants[r][k] is the same vowel as toneVariants[0][k] with tone r;
     * re-toning relies on this.
     */
    public char[][] toneVariants;
    /**
     * Text from the last space before the caret up to the caret, recomputed on each typed
     * character; wordStart is its start offset in field.text.
     */
    public String currentWord;
    public int wordStart;
    /**
     * True between the automatic capitalisation after ". " and the next non-space character, which
     * clears both it and shifted.
     */
    public boolean sentenceStart;
    public boolean nativeInput;
    /**
     * True when the screen is wider than 400; this selects the taller 145-pixel layout and the
     * second font slot.
     */
    public boolean wide;
    /**
     * The field's own x and y relative to its original parent, restored in onHide.
     */
    public short savedX;
    public short savedY;
    // absolute x and y of the field when the keyboard was opened
    public short fieldHeight;
    public short fieldWidth;
    /**
     * The field's original container; the field is removed from it on open and re-added on close.
     */
    public SceneNode parent;
    /** The picker opened by the chat-mode key, drawn over the keys while open. */
    public AnimatedCharacter cursorSprite;

    /**
     * Sizes and positions the keyboard at the bottom of the screen and rebuilds all 46 key
     * buttons. It then refills both layout tables and the tone tables. Requires layouts and
     * toneVariants to be allocated already; onSpriteEvent calls it again on every layer switch.
     */
    public final void layoutKeys() {
        if (wide) {
            width = (short) GameClient.getInstance().screenWidth;
            height = 145;
            setPosition(0, GameClient.getInstance().screenHeight - this.height);
            keyHeight = 25;
            // The buffer is created only once and reused across relayouts. With native input it is
            // a 1x1 image because the keys are never painted.
            if (buffer == null) {
                buffer = Image.create(nativeInput ? 1 : GameClient.getInstance().screenWidth * GameClient.getInstance().density,
                    nativeInput ? 1 : GameClient.getInstance().density * 145);
            }
        }
        else {
            width = (short) GameClient.getInstance().screenWidth;
            height = 120;
            setPosition(0, GameClient.getInstance().screenHeight - this.height);
            keyHeight = 20;
            if (buffer == null) {
                buffer = Image.create(nativeInput ? 1 : GameClient.getInstance().screenWidth * GameClient.getInstance().density,
                    nativeInput ? 1 : GameClient.getInstance().density * 120);
            }
        }
        // Eleven keys share the width left after 32 pixels. Example: a 480-wide screen gives
        // (480-32)/11 = 40.
        keyWidth = (GameClient.getInstance().screenWidth - 32) / 11;
        margin = 2;
        // Centres a 12-key span on the screen. For width 480 and keyWidth 40, rowStart is 240 -
        // 42*6 = -12 and originX is -12 + 21 = 9.
        int rowStart = (GameClient.getInstance().screenWidth / 2) - (keyWidth + margin) * 6;
        originX = rowStart + (keyWidth + margin) / 2;
        keyGap = 5;
        // Old buttons are removed before new ones are made, so switching layers does not leave
        // duplicate buttons behind.
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                removeItem(keys[i]);
            }
        }
        // Key indexes are: 0-9 tone and letter row, 10-20 eleven-key row, 21-30 ten-key row, 31
        // shift, 32-38 seven letters, 39 delete, 40 layer switch, 41 '.com' or picker, 42 space
        // bar, 43-44 punctuation, 45 done or send. Each button's action id is 1000 plus its index.
        keys = new ActionButton[46];
        for (int i = 0; i < 10; i++) {
            keys[i] = addGraphic(TextHelpers.multiplyAdd(keyWidth, margin, i, (keyWidth + margin) / 2 + originX), keyGap, "", this, 1000 + i, -1);
            keys[i].setSize(keyWidth, keyHeight);
        }
        for (int i = 0; i < 11; ++i) {
            keys[10 + i] = addGraphic(TextHelpers.multiplyAdd(keyWidth, margin, i, originX), margin + (keyGap + keyHeight), "", this, 1010 + i, -1);
            keys[10 + i].setSize(keyWidth, keyHeight);
        }
        for (int i = 0; i < 10; i++) {
            keys[21 + i] = addGraphic(TextHelpers.multiplyAdd(keyWidth, margin, i, (keyWidth + margin) / 2 + originX), TextHelpers.multiplyAdd(keyHeight, margin, 2, keyGap), "", this, 1021 + i, -1);
            keys[21 + i].setSize(keyWidth, keyHeight);
        }
        keys[31] = addGraphic(originX, TextHelpers.multiplyAdd(keyHeight, margin, 3, keyGap), "", this, 1031, -1);
        // Shift spans from the left edge to the middle of key 22, minus one margin; delete (39)
        // and done (45) use the same half-key reach on the right.
        keys[31].setSize(keys[22].width / 2 + keys[22].x - originX - margin, keyHeight);
        for (int i = 0; i < 7; i++) {
            keys[32 + i] = addGraphic(TextHelpers.multiplyAdd(keyWidth, margin, i, originX + keys[31].width + margin), TextHelpers.multiplyAdd(keyHeight, margin, 3, keyGap), "", this, 1032 + i, -1);
            keys[32 + i].setSize(keyWidth, keyHeight);
        }
        keys[39] = addGraphic(keys[38].x + keys[38].width + margin, TextHelpers.multiplyAdd(keyHeight, margin, 3, keyGap), "", this, 1039, -1);
        keys[39].setSize(keys[22].width / 2 + keys[22].x - originX, keyHeight);
        keys[40] = addGraphic(originX, TextHelpers.multiplyAdd(keyHeight, margin, 4, keyGap), "", this, 1040, -1);
        keys[40].setSize(keys[22].width / 2 + keys[22].x - originX - margin, keyHeight);
        keys[41] = addGraphic(keys[40].x + keys[40].width + margin, TextHelpers.multiplyAdd(keyHeight, margin, 4, keyGap), "", this, 1041, -1);
        keys[41].setSize(keyWidth, keyHeight);
        keys[42] = addGraphic(keys[41].x + keys[41].width + margin, TextHelpers.multiplyAdd(keyHeight, margin, 4, keyGap), "", this, 1042, -1);
        // The space bar covers the span from key 34 to one key width past the end of key 36.
        keys[42].setSize(keys[36].x + keys[36].width + keyWidth + margin - keys[34].x, keyHeight);
        keys[43] = addGraphic(keys[42].x + keys[42].width + margin, TextHelpers.multiplyAdd(keyHeight, margin, 4, keyGap), "", this, 1043, -1);
        keys[43].setSize(keyWidth, keyHeight);
        keys[44] = addGraphic(keys[43].x + keys[43].width + margin, TextHelpers.multiplyAdd(keyHeight, margin, 4, keyGap), "", this, 1044, -1);
        keys[44].setSize(keyWidth, keyHeight);
        keys[45] = addGraphic(keys[44].x + keys[44].width + margin, TextHelpers.multiplyAdd(keyHeight, margin, 4, keyGap), "", this, 1045, -1);
        keys[45].setSize(keys[22].width / 2 + keys[22].x - originX, keyHeight);

        // Layer 0 labels. Entries 4-8 are the tone keys that update recognises by comparing
        // pendingChar with these exact characters; entry 8 is the dot-below tone.
        layouts[0] = new char[] {
            // Vietnamese letters and tone marks
            'ă', 'â', 'ê', 'ô', '\u02cb', '\u02ca', '~', '\u02c0', '.', 'đ',
            // Letter rows
            'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'ư',
            'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'ơ',
            ' ', 'z', 'x', 'c', 'v', 'b', 'n', 'm', ' ',
            // Bottom row
            ' ', '@', ' ', ',', '.', ' '
        };
        // Layer 1 labels. In numeric mode only the digits 0-9 of this row are accepted by
        // onSpriteEvent.
        layouts[1] = new char[] {
            // Digits
            '1', '2', '3', '4', '5', '6', '7', '8', '9', '0',
            // Symbols
            '@', '#', '$', '%', '&', '-', '+', '(', ')', '_',
            '*', '"', '\'', ':', ';', '!', '?', '\\', '/', '{', '}',
            ' ', '~', '[', ']', '=', '<', '>', '|' ,' ',
            // Bottom row
            ' ', '_', ' ', ',', '.', ' '
        };

        // Tones for Vietnamese letters; row 0 holds the untoned vowels
        toneVariants[0] = new char[] {
            'a', 'ă', 'â',
            'o', 'ơ', 'ô',
            'ê', 'e', 'ư',
            'u', 'i', 'y',
            'A', 'Ă', 'Â',
            'O', 'Ơ', 'Ô',
            'Ê', 'E', 'Ư',
            'U', 'I', 'Y'
        };
        // acute
        toneVariants[1] = new char[] {
            '\u00e1', '\u1eaf', '\u1ea5', '\u00f3', '\u1edb', '\u1ed1', '\u1ebf', '\u00e9',
            '\u1ee9', '\u00fa', '\u00ed', '\u00fd', '\u00c1', '\u1eae', '\u1ea4', '\u00d3',
            '\u1eda', '\u1ed0', '\u1ebe', '\u00c9', '\u1ee8', '\u00da', '\u00cd', '\u00dd'
        };
        // hook above
        toneVariants[2] = new char[] {
            '\u1ea3', '\u1eb3', '\u1ea9', '\u1ecf', '\u1edf', '\u1ed5', '\u1ec3', '\u1ebb',
            '\u1eed', '\u1ee7', '\u1ec9', '\u1ef7', '\u1ea2', '\u1eb2', '\u1ea8', '\u1ece',
            '\u1ede', '\u1ed4', '\u1ec2', '\u1eba', '\u1eec', '\u1ee6', '\u1ec8', '\u1ef6'
        };
        // tilde
        toneVariants[3] = new char[] {
            '\u00e3', '\u1eb5', '\u1eab', '\u00f5', '\u1ee1', '\u1ed7', '\u1ec5', '\u1ebd',
            '\u1eef', '\u0169', '\u0129', '\u1ef9', '\u00c3', '\u1eb4', '\u1eaa', '\u00d5',
            '\u1ee0', '\u1ed6', '\u1ec4', '\u1ebc', '\u1eee', '\u0168', '\u0128', '\u1ef8'
        };
        // grave
        toneVariants[4] = new char[] {
            '\u00e0', '\u1eb1', '\u1ea7', '\u00f2', '\u1edd', '\u1ed3', '\u1ec1', '\u00e8',
            '\u1eeb', '\u00f9', '\u00ec', '\u1ef3', '\u00c0', '\u1eb0', '\u1ea6', '\u00d2',
            '\u1edc', '\u1ed2', '\u1ec0', '\u00c8', '\u1eea', '\u00d9', '\u00cc', '\u1ef2'
        };
        // dot below
        toneVariants[5] = new char[] {
            '\u1ea1', '\u1eb7', '\u1ead', '\u1ecd', '\u1ee3', '\u1ed9', '\u1ec7', '\u1eb9',
            '\u1ef1', '\u1ee5', '\u1ecb', '\u1ef5', '\u1ea0', '\u1eb6', '\u1eac', '\u1ecc',
            '\u1ee2', '\u1ed8', '\u1ec6', '\u1eb8', '\u1ef0', '\u1ee4', '\u1eca', '\u1ef4'
        };
    }

    /**
     * Builds the keyboard over the delegate screen and takes ownership of the field until onHide.
     * Exceptions during setup are caught and ignored.
     */
    public VietnameseKeyboard(BaseScreen delegate, TextInput field, boolean nativeInput, boolean scroll) {
        lastKeyCode = -1;
        pendingChar = -1;
        layer = 0;
        keyWidth = 0;
        keyHeight = 0;
        // Both tables must exist before layoutKeys fills them.
        layouts = new char[2][];
        toneVariants = new char[6][];
        currentWord = "";
        try {
            this.nativeInput = nativeInput;
            compact = false;
            mode = 5;
            this.delegate = delegate;
            this.wide = GameClient.getInstance().screenWidth > 400;
            this.field = field;
            this.layoutKeys();
            // Fields with inputKind 2 open on the digit layer and stay there, since key 40 is
            // ignored in numeric mode.
            numericMode = field.inputKind == 2;
            layer = (numericMode ? 1 : 0);
            this.font = this.wide ? TextRenderer.slotTwo : TextRenderer.slotOne;
            // When the field's bottom would fall below y, every widget is shifted up by the
            // overlap plus one pixel. Example: y 200, field at 220 with height 20 gives -41.
            if (field.getAbsoluteY() + field.height > y) {
                scrollShift = y - field.getAbsoluteY() - field.height - 1;
            }
            if (!scroll) {
                scrollShift = 0;
            }
            // Runs before the field is reparented and before its absolute position is read below.
            shiftWidgets(scrollShift);
            savedX = field.x;
            savedY = field.y;
            fieldHeight = (short) field.getAbsoluteX();
            fieldWidth = (short) field.getAbsoluteY();
            parent = field.parentRect;
            // From here on the field's parentRect is the keyboard, so its x and y become relative
            // to the keyboard.
            parent.removeItem(field);
            this.field = field;
            field.parentRect = this;
            // The expression reduces to the field's absolute x, so the field keeps its horizontal
            // screen position.
            field.x = (short)(originX + fieldHeight - originX);
            // A field that would still reach into the keyboard sits right above it. Otherwise it
            // keeps its screen y: with screenHeight 320, keyboard height 120 and absolute y 100,
            // field.y is -(320-120-100) = -100, which is 100 on screen.
            if (fieldWidth + field.height > y) {
                field.y = (short) -field.height;
            } else {
                field.y = (short) -(GameClient.getInstance().screenHeight - height - fieldWidth);
            }
            addItem(field);
            // Only a parent that implements ResultListener is notified; otherwise resultListener
            // stays null.
            if (parent instanceof ResultListener) {
                (resultListener = (ResultListener) parent).onAccepted(field);
            }
            field.parentRect.undoRecord = null;
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo evt, int p2, int p3) {
        // Records the tapped key for update to apply; nothing is written to the field here except
        // '.com'.
        lastKeyCode = evt.left;
        // Action 5000 is the background region from buildSprites and 1045 is the done/send key;
        // both close the keyboard. Send in chat mode marks -2 so onHide forwards the text.
        if (lastKeyCode == 5000 || lastKeyCode == 1045) {
            pendingChar = -1;
            if (lastKeyCode == 1045 && field.chatMode) {
                pendingChar = -2;
            }
            this.close();
        } else {
            // With native input the system keyboard types, so any other tap just closes.
            if (nativeInput) {
                close();
                return;
            }
            lastKeyCode -= 1000;
            // Delete: a single backspace on release, unless auto-repeat already deleted during
            // this press.
            if (lastKeyCode == 39) {
                if (!deleteRepeat)
                    pendingChar = 8;
                deleteRepeat = false;
                return;
            }
            // Picks the label character of the current layer as the character to type. The special
            // keys below then override it.
            pendingChar = layouts[layer][lastKeyCode];
            // In numeric mode every non-digit is dropped here, including shift, the layer key,
            // space and the .com key, before they are handled below.
            if (numericMode && (pendingChar < '0' || pendingChar > '9')) {
                pendingChar = -1;
                return;
            } else {
                if (layer == 0 && shifted) {
                    // Uses the layer 0 label with Java's default-locale upper-casing, taking the
                    // first char. Example: 'ă' becomes 'Ă'.
                    pendingChar = String.valueOf(layouts[0][lastKeyCode]).toUpperCase().charAt(0);
                }
            }
            // Shift only toggles on layer 0. On layer 1 the press is swallowed.
            if (lastKeyCode == 31) {
                if (layer == 0) {
                    shifted = !shifted;
                }
                pendingChar = -1;
                return;
            }
            if (lastKeyCode == 40 && !numericMode) {
                // Switching layers rebuilds the buttons through layoutKeys.
                layer = (layer == 0) ? 1 : 0;
                layoutKeys();
                pendingChar = -1;
                return;
            }
            if (this.lastKeyCode == 41) {
                // In chat mode this key opens a picker whose choice comes back as action 8001
                if (this.field.chatMode && layer == 0) {
                    addItem(cursorSprite = new AnimatedCharacter(evt.config.x - 44, evt.config.y - 88, 8001, this));
                    pendingChar = -1;
                    return;
                }
                // Appends ".com" to the whole text, not at the caret. It is dropped if the result
                // would exceed maxLength. Example: maxLength 10 and text "abcdefg" gives 11
                // characters, so nothing changes.
                final String tmp = TextHelpers.concatStrings(this.field.text, ".com");
                if (tmp.length() <= this.field.maxLength) {
                    this.field.setValue(tmp);
                }
                pendingChar = -1;
            }
        }
    }

    /**
     * Applies at most one pending key per call and then clears pendingChar. It also marks the
     * field as being edited and, with native input, keeps the system keyboard shown.
     */
    @Override
    public void update() {
        String txt = field.text;
        int len = txt.length();
        // A full field takes no more input except editing keys below 32, unless clearWhenFull is
        // set and a key is pending; then the text is emptied and this key starts it again.
        if (len >= field.maxLength && (pendingChar == -1 || pendingChar >= 32)) {
            if (!field.clearWhenFull || pendingChar == -1) {
                return;
            }
            field.setValue("");
            txt = "";
        }
        if (pendingChar >= 0) {
            // Control characters such as backspace (8) go straight to the field's key listener,
            // bypassing word handling.
            if (pendingChar < 32) {
                field.keyListener.onCharTyped((char) pendingChar);
            } else if (pendingChar >= 0) {
                // Finds the word ending at the caret by scanning back to the nearest space. With
                // no space wordStart stays 0, and with empty text currentWord stays empty.
                currentWord = "";
                wordStart = 0;
                if (txt.length() > 0) {
                    int caret = field.caretPos;
                    for (int i = caret - 1; i >= 0; --i) {
                        if (txt.charAt(i) == ' ') {
                            this.wordStart = i + 1;
                            break;
                        }
                    }
                    // For "xin chao" with the caret at 8, the space at 3 gives wordStart 4, and
                    // currentWord is "chao".
                    this.currentWord = txt.substring(this.wordStart, caret);
                }
                // Scans the word for vowels. count is the number of vowels in any tone. boolAdded
                // is the tone row of the last toned vowel, or 0 if none. negated is the index of
                // the last vowel. boolEdited is 1 if an untoned 'y' or 'Y' occurs.
                if (this.layer == 0 && this.currentWord.length() > 0) {
                    int count = 0, boolAdded = 0, negated = -1, boolEdited = 0;
                    for (int i = 0; i < this.currentWord.length(); ++i) {
                        for (int j = 0; j < this.toneVariants.length; ++j) {
                            for (int k = 0; k < this.toneVariants[j].length; ++k) {
                                if (this.currentWord.charAt(i) == this.toneVariants[j][k]) {
                                    ++count;
                                    if (this.toneVariants[j][k] == 'y' || this.toneVariants[j][k] == 'Y') {
                                        boolEdited = 1;
                                    }
                                    if (j > 0) {
                                        boolAdded = j;
                                    }
                                    negated = i;
                                }
                            }
                        }
                    }
                    wordEdit:
                    {
                        if (this.layer == 0) {
                            // A tone key re-tones a vowel of the word being typed
                            if (this.pendingChar == this.layouts[0][4] || this.pendingChar == this.layouts[0][5] || this.pendingChar == this.layouts[0][6] || this.pendingChar == this.layouts[0][7] || (this.lastKeyCode != 44 && this.pendingChar == this.layouts[0][8])) {
                                boolean found = false;
                                // One vowel, or two vowels with the word ending in a vowel, puts
                                // the tone on the first vowel. Example: "hoa" has count 2 and its
                                // last vowel is at the end, so acute gives "hóa".
                                if (count == 1 || (count == 2 && negated == this.currentWord.length() - 1)) {
                                    search:
                                    for (int i2 = 0; i2 < this.currentWord.length(); ++i2) {
                                        for (int j2 = 0; j2 < this.toneVariants.length; ++j2) {
                                            for (int k2 = 0; k2 < this.toneVariants[j2].length; ++k2) {
                                                if (this.currentWord.charAt(i2) == this.toneVariants[j2][k2]) {
                                                    if (this.pendingChar == this.layouts[0][4]) {
                                                        // The tone key maps to a tone row (key 4 to row 4
                                                        // grave, 5 to 1 acute, 6 to 3 tilde, 7 to 2 hook, 8
                                                        // to 5 dot below). Column k2 keeps the vowel, and
                                                        // String.replace changes every occurrence of that
                                                        // character in the word.
                                                        this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[4][k2]);
                                                        found = true;
                                                        break search;
                                                    }
                                                    if (this.pendingChar == this.layouts[0][5]) {
                                                        this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[1][k2]);
                                                        found = true;
                                                        break search;
                                                    }
                                                    if (this.pendingChar == this.layouts[0][6]) {
                                                        this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[3][k2]);
                                                        found = true;
                                                        break search;
                                                    }
                                                    if (this.pendingChar == this.layouts[0][7]) {
                                                        this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[2][k2]);
                                                        found = true;
                                                        break search;
                                                    }
                                                    if (this.pendingChar == this.layouts[0][8]) {
                                                        this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[5][k2]);
                                                        found = true;
                                                        break search;
                                                    }
                                                    found = true;
                                                    break search;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Vowels matched so far, to pick which one carries the tone
                                    int seen = 0;
                                    search:
                                    for (int i2 = 0; i2 < this.currentWord.length(); ++i2) {
                                        for (int j2 = 0; j2 < this.toneVariants.length; ++j2) {
                                            for (int k2 = 0; k2 < this.toneVariants[j2].length; ++k2) {
                                                if (this.currentWord.charAt(i2) == this.toneVariants[j2][k2]) {
                                                    // Two vowels not at the end put the tone on the
                                                    // second: "toan" puts acute on 'a', giving "toán".
                                                    // Three vowels put it on the second, or on the third
                                                    // when an untoned 'y' is present: "nguoi" gives
                                                    // "nguói". Four or more vowels match nothing.
                                                    if ((count == 2 && seen > count - 2 && negated == i2)
                                                            || (count == 3 && seen > 0 && boolEdited == 0)
                                                            || (count == 3 && seen > 1 && boolEdited != 0)) {
                                                        if (this.pendingChar == this.layouts[0][4]) {
                                                            this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[4][k2]);
                                                            found = true;
                                                            break search;
                                                        }
                                                        if (this.pendingChar == this.layouts[0][5]) {
                                                            this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[1][k2]);
                                                            found = true;
                                                            break search;
                                                        }
                                                        if (this.pendingChar == this.layouts[0][6]) {
                                                            this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[3][k2]);
                                                            found = true;
                                                            break search;
                                                        }
                                                        if (this.pendingChar == this.layouts[0][7]) {
                                                            this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[2][k2]);
                                                            found = true;
                                                            break search;
                                                        }
                                                        if (this.pendingChar == this.layouts[0][8]) {
                                                            this.currentWord = this.currentWord.replace(this.currentWord.charAt(i2), this.toneVariants[5][k2]);
                                                            found = true;
                                                            break search;
                                                        }
                                                        found = true;
                                                        break search;
                                                    }
                                                    ++seen;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Only the word text is rewritten; the tone key's own character is
                                // never inserted. An unmatched tone key therefore changes nothing.
                                if (found) {
                                    this.field.replaceRange(this.currentWord, this.wordStart, field.caretPos);
                                }
                                break wordEdit;
                            }
                        }
                        // Typing on after a toned word moves the tone onto its last vowel
                        boolean added = false;
                        // Fires for a non-space, non-punctuation character typed after a word with
                        // two or more vowels and a tone. Example: "hóa" then 'n' clears the 'ó' to
                        // 'o' and puts the acute on the last vowel, giving "hoán".
                        if (count >= 2 && pendingChar != 32 && pendingChar != 46 && pendingChar != 44 && boolAdded > 0) {
                        outer:
                            for (int i = 0; i < this.currentWord.length(); ++i) {
                                for (int j = 0; j < this.toneVariants.length; ++j) {
                                    for (int k = 0; k < this.toneVariants[j].length; ++k) {
                                        if (this.currentWord.charAt(i) == this.toneVariants[j][k]) {
                                            if (i == negated) {
                                                this.currentWord = this.currentWord.replace(this.currentWord.charAt(i), this.toneVariants[boolAdded][k]);
                                                break outer;
                                            }
                                            this.currentWord = this.currentWord.replace(this.currentWord.charAt(i), this.toneVariants[0][k]);
                                            added = true;
                                        }
                                    }
                                }
                            }
                        }
                        // added is true whenever a vowel before the last one was visited. The
                        // rebuilt word and the new character then replace the old word in one
                        // call.
                        if (added) {
                            field.replaceRange(this.currentWord + (char) pendingChar, this.wordStart, field.caretPos + 1);
                        } else {
                            // Capitalise the first letter after a sentence-ending period
                            if (this.pendingChar == 32 && !this.sentenceStart && txt.endsWith(".")) {
                                this.sentenceStart = true;
                                this.shifted = true;
                            } else if (this.sentenceStart && this.pendingChar != 32) {
                                this.shifted = false;
                                this.sentenceStart = false;
                            }
                            this.currentWord += (char) this.pendingChar;
                            field.replaceRange((char) this.pendingChar + "", field.caretPos, field.caretPos + 1);
                        }
                    }
                } else if ((this.layer == 0 && (this.lastKeyCode < 4 || this.lastKeyCode > 8)) || this.layer == 1) {
                    if (this.pendingChar == 32 && !this.sentenceStart && txt.endsWith(".")) {
                        this.sentenceStart = true;
                        this.shifted = true;
                    } else if (this.sentenceStart && this.pendingChar != 32) {
                        this.shifted = false;
                        this.sentenceStart = false;
                    }
                    field.replaceRange((char) this.pendingChar + "", field.caretPos, field.caretPos + 1);
                }
            }
            // Cleared even when the key changed nothing, so a key is never applied twice.
            pendingChar = -1;
        }
        field.editing = true;
        if (nativeInput) {
            Gdx.input.setOnscreenKeyboardVisible(true);
        }
    }

    /**
     * Restores the field to its original parent and position and undoes the widget shift. It then
     * validates the value and frees the key buffer. The chat send for -2 runs first, while the
     * field is still attached to the keyboard.
     */
    @Override
    public void onHide() {
        if (pendingChar == -2) {
            GameScreen3.getInstance().handleChatInput(field);
        }
        field.parentRect = this.parent;
        field.x = savedX;
        field.y = savedY;
        // Numeric fields are rewritten from their integer value, e.g. "007" becomes "7".
        if (field.inputKind == 2) {
            field.setValue(String.valueOf(field.getIntValue()));
        }
        this.removeItem(field);
        parent.addItem(field);
        // Undoes the shift applied when the keyboard opened, with the same amount, the field
        // included.
        shiftWidgets(-scrollShift);
        // A result listener receives the field instead of the clamping below.
        if (resultListener != null) {
            resultListener.onRejected(field);
        } else {
            // The min and max bounds apply only when they differ from the int extremes. Example:
            // minValue 1 and value 0 set the text to "1".
            if (field.minValue != Integer.MIN_VALUE) {
                if (field.getIntValue() < field.minValue) {
                    field.setValue("" + field.minValue);
                }
            }
            if (field.maxValue != Integer.MAX_VALUE) {
                if (field.getIntValue() > field.maxValue) {
                    field.setValue("" + field.maxValue);
                }
            }
        }
        // The buffer is disposed and nulled, so the keyboard must be laid out again before it is
        // drawn with keys.
        if (buffer != null) {
            buffer.dispose();
            buffer = null;
        }
        field.editing = false;
        // A field used as a floating input is parked off screen again
        if (GameScreen3.getInstance().floatingInput != null && GameScreen3.getInstance().floatingInput.equals(field)) {
            field.setPosition(-200, -200);
            field.hidden = true;
        }
        if (GameScreen3.getInstance().floatingInput != null && GameScreen3.getInstance().floatingInput.equals(field)) {
            field.setPosition(-200, -200);
            field.hidden = true;
        }
        PixmapUtils.keyboard = null;
        if (nativeInput) {
            Gdx.input.setOnscreenKeyboardVisible(false);
        }
    }

    @Override
    public void onMessage(int p0, Object p1) {
    }

    /**
     * Delete auto-repeat: the first call records the time. A later call more than 100 ms after it,
     * for action 1039, sends a backspace directly and restarts the timing. It also sets
     * deleteRepeat so the key's release adds no extra deletion.
     */
    @Override
    public void processInput(int p0, Object p1) {
        final long ts = CommonUtils.getAdjustedTime();
        if (lastPressTime == 0L) {
            lastPressTime = ts;
            return;
        }
        // Calls within 100 ms of the recorded time do nothing. A later call for any other action
        // only resets the timer.
        if (ts - lastPressTime > 100L) {
            if (p0 == 1039) {
                deleteRepeat = true;
                lastPressTime = 0L;
                field.keyListener.onCharTyped((char) 8);
                return;
            }
            lastPressTime = 0L;
        }
    }

    /**
     * Returns a single region with action 5000, which onSpriteEvent treats as a close request.
     */
    @Override
    public Vector buildSprites() {
        Vector result = new Vector();
        LayoutInfo bg = null;
        if (nativeInput) {
            // With native input the region reaches from one screen height above the keyboard's top
            // edge to one screen height below it.
            bg = new LayoutInfo(5000, 0, -GameClient.getInstance().screenHeight, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight * 2, null, this);
        } else {
            bg = new LayoutInfo(5000, 0, -y, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight - GameClient.getInstance().screenHeight, null, this);
        }
        result.add(bg);
        return result;
    }

    /**
     * Action 8001 comes from the picker opened by key 41 in chat mode. Its text is appended to the
     * field.
     */
    @Override
    public void onAction(int p0, Object p1, GameUiRenderer menu) {
        if (this.nativeInput) {
            return;
        }
        if (p0 == 8001) {
            field.append(p1.toString());
            this.bringToFront(field);
        }
    }

    /**
     * Draws the children, then the keyboard background and each key with its label and press
     * preview, and finally the picker on top. Exceptions while drawing are caught and ignored.
     */
    @Override
    public void draw(Canvas2 g) {
        try {
            for (int i = 0; i < items.size(); ++i) {
                GameUiRenderer ui = (SpriteBase) items.elementAt(i);
                // The picker is skipped here so it can be drawn last, above the keys.
                if (!(ui instanceof AnimatedCharacter)) {
                    ui.draw(g);
                }
            }
            // With native input only the children, including the field, are painted.
            if (nativeInput) {
                return;
            }
            g.setColor(g.indexedColor(-24));
            g.drawRegion(0, 0, width, height);
            for (int i = 0; i < keys.length; ++i) {
                g.setColor(g.indexedColor(-11));
                g.drawRegion(keys[i].x, keys[i].y, keys[i].width, keys[i].height);
                g.setColor(-1116127734);
                g.fillRect(keys[i].x, keys[i].y, keys[i].width, keys[i].height);
                String sym = String.valueOf(layouts[layer][i]);
                // Shift (31) and delete (39) show sprite icons instead of text, so they skip the
                // label and the preview.
                if (i == 31) {
                    ObjectIconCache.blitSprite(g, 98, 0, keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2, 3);
                    continue;
                } else if (i == 39) {
                    ObjectIconCache.blitSprite(g, 99, 0, keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2, 3);
                    continue;
                } else if (i == 40) {
                    if (layer == 0) {
                        sym = "?123";
                    } else {
                        sym = "ABC";
                    }
                } else if (i == 41) {
                    if (field.chatMode && layer == 0) {
                        ObjectIconCache.blitSprite(g, 38, 0, keys[i].x + keys[i].width / 2 + 1, keys[i].y + keys[i].height / 2, 3);
                        continue;
                    } else {
                        sym = ".com";
                    }
                } else if (i == 45) {
                    if (field.chatMode) {
                        sym = PlatformStringTable.sendLabel;
                    } else {
                        sym = PlatformStringTable.doneUpper;
                    }
                }
                if (shifted) {
                    sym = sym.toUpperCase();
                }
                // A pressed key (flag 0) draws its label one pixel lower.
                int lift = (this.keys[i].hasFlag(0)) ? 1 : 0;
                // In numeric mode the key frames are still drawn, but only the digit row and the
                // done key get labels.
                if (numericMode && i >= 10 && i != 45) {
                    continue;
                }
                // The hook, acute and grave marks are drawn as '?', '/' and '\' in a 20-point
                // font. A small rectangle in the key-frame colour is then painted over part of
                // each glyph.
                if (sym.equals("\u02c0")) {
                    TextRenderer.drawWithFont(Canvas2.getFont(20.0F), g, "?", keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2 + lift + 1, 2, -1, 0);
                    g.setColor(g.indexedColor(-11));
                    g.drawRegion(keys[i].x - 3 + keys[i].width / 2, keys[i].y + keys[i].height / 2 + 1 + lift - 5 + 5, 6, 3);
                } else if (sym.equals("\u02ca")) {
                    TextRenderer.drawWithFont(Canvas2.getFont(20.0F), g, "/", keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2 + 1 + lift, 2, -1, 0);
                    g.setColor(g.indexedColor(-11));
                    g.drawRegion(keys[i].x - 3 + keys[i].width / 2, keys[i].y + keys[i].height / 2 + 1 + lift - 3 + 3, 6, 5);
                } else if (sym.equals("\u02cb")) {
                    TextRenderer.drawWithFont(Canvas2.getFont(20.0F), g, "\\", keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2 + 1 + lift, 2, -1, 0);
                    g.setColor(g.indexedColor(-11));
                    g.drawRegion(keys[i].x - 3 + keys[i].width / 2, keys[i].y + keys[i].height / 2 + 1 + lift - 3 + 3, 6, 5);
                } else {
                    TextRenderer.drawCell(this.font, g, sym, keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2 + 1 + lift, 2, -1, 0);
                }
                // Pressed keys show an enlarged preview above themselves
                if (keys[i].hasFlag(0) && keys[i].hasFlag(0)) {
                    // No preview for keys 10 and up in numeric mode. Outside numeric mode there is
                    // none for the layer, space and done keys.
                    if ((numericMode || i == 40 || i == 42 || i == 45) && (!numericMode || i >= 10)) {
                        continue;
                    }
                    g.setColor(-7978471);
                    g.drawRegion(keys[i].x, keys[i].y - keys[i].height - 2, keys[i].width, keys[i].height);
                    g.setColor(-2789047);
                    g.fillRect(keys[i].x, keys[i].y - keys[i].height - 2, keys[i].width, keys[i].height);
                    if (sym.equals("\u02c0")) {
                        TextRenderer.drawWithFont(Canvas2.getFont(20.0F), g, "?", keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2 - keys[i].height - 2 + 1, 2, -1, 0);
                        g.setColor(-7912675);
                        g.drawRegion(keys[i].x - 3 + keys[i].width / 2, keys[i].y + keys[i].height / 2 - keys[i].height - 2 - 4 + 5, 6, 3);
                    } else if (sym.equals("\u02ca")) {
                        TextRenderer.drawWithFont(Canvas2.getFont(20.0F), g, "/", keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2 - keys[i].height - 2, 2, -1, 0);
                        g.setColor(-7912675);
                        g.drawRegion(keys[i].x - 3 + keys[i].width / 2, keys[i].y + keys[i].height / 2 - keys[i].height - 2 - 5 + 5, 6, 5);
                    } else if (sym.equals("\u02cb")) {
                        TextRenderer.drawWithFont(Canvas2.getFont(20.0F), g, "\\", keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2 - keys[i].height - 2, 2, -1, 0);
                        g.setColor(-7912675);
                        g.drawRegion(keys[i].x - 3 + keys[i].width / 2, keys[i].y + keys[i].height / 2 - keys[i].height - 2 - 5 + 5, 6, 5);
                    } else {
                        TextRenderer.drawCell(TextRenderer.slotTwo, g, sym, keys[i].x + keys[i].width / 2, keys[i].y + keys[i].height / 2 - keys[i].height - 2, 2, -1, 0);
                    }
                }
            }
            // The picker is drawn after translateBack with its absolute position, so it sits above
            // every key.
            if (cursorSprite != null) {
                translateBack(g, cursorSprite.getAbsoluteX(), cursorSprite.getAbsoluteY());
                cursorSprite.draw(g);
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Moves every widget of the delegate screen vertically by delta, except keyboards and
     * GameScreen3 instances. Calling it with delta and then with -delta restores the original
     * positions.
     */
    public void shiftWidgets(int delta) {
        for (int i = 0; i < delegate.items.size(); ++i) {
            final GameUiRenderer g = (GameUiRenderer) this.delegate.items.elementAt(i);
            if (!(g instanceof VietnameseKeyboard) && !(g instanceof GameScreen3)) {
                g.setPosition(g.x, g.y + delta);
            }
        }
    }
}
