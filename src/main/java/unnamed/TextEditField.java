/*
 * Multi-line text field built on TextInput that keeps the whole text in text and its wrapped rows
 * in lines. The caret is a row index (mode) plus a column (caretPos). Each edit rebuilds a flat
 * string from lines, padding every row except the last with a space, then splices characters in or
 * out. setTextAndCursor re-wraps that string through setValue and maps the flat caret offset back
 * to a row and column. reset reads one key per call, and clampCursor then keeps the caret inside
 * the wrapped rows.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;

/**
 * Like a TextInput, but multi line
 */
public class TextEditField extends TextInput {
	/**
	 * Height fits the requested rows plus 4 pixels, with 18-pixel rows for one line and 14
	 * otherwise, e.g. 3 lines give 3*14+4 = 46. setValue("") then empties the text and shows def
	 * as the hint.
	 */
	public TextEditField(int x, int y, int width, String def, SceneNode parent, int groupId, int lines) {
		super(x, y, width, def, parent, groupId, 0);
		this.hint = def;
		this.parentRect = parent;
		this.groupId = groupId;
		lineHeight = lines == 1 ? 18 : 14;
		this.x = (short) x;
		this.y = (short) y;
		this.width = (short) width;
		this.height = (short) (lines * lineHeight + 4);
		scrollBar = new ScrollWidget((byte) 1, 0, 2, this.width, lines * lineHeight, lineHeight, lines);
		this.lines = TextRenderer.splitLines(TextRenderer.slotZero, def, this.width - 10);
		setValue("");
		useDefaultBackground = true;
	}

	@Override
	public void reset() {
		// updated drives the finally block: 0 changes nothing, 1 re-wraps text and clamps the
		// caret, and 2 also consumes the key.
		int updated = 0;
		try {
			int input = keyListener.readKey();
			char currentChar = (char) input;

			// A readKey result of Integer.MIN_VALUE means no typed character, so the raw key code
			// is checked instead; a MIN_VALUE code means no key at all.
			if (input == Integer.MIN_VALUE) {
				int code = keyListener.keyCode;

				if (code == Integer.MIN_VALUE) {
					updated = 0;
				} else {
					updated = 1;
					// Code 10 sends the field's group event to the parent instead of inserting a
					// row break.
					if (code == 10) {
						parentRect.dispatchEvent(groupId, null, this);
						keyListener.consume();
					} else if (code == 127) {
						deleteChar(false);
						updated = 2;
					} else if (code == 3) {
						mode = 0;
						caretPos = 0;
						return;
					} else if (code == 132) {
						mode = lines.length - 1;
						caretPos = lines[mode].length();
						return;
					}

					if (code == 8 || code == -8 || code == 204) {
						deleteChar(true);
						updated = 2;
					}
					// Characters are inserted only while the text is shorter than maxLength.
					if (code >= 32) {
						if (text.length() >= 0 && text.length() < maxLength) {
							insertText(String.valueOf((char) code));
						}
						updated = 2;
					}

					// lastKeyCode keeps the code only when none of the arrow, row or delete
					// branches below claims it.
					lastKeyCode = Integer.MIN_VALUE;
					// Left and right wrap across row ends: left at column 0 goes to the end of the
					// previous row, and right at a row end goes to column 0 of the next.
					if (keyListener.isLeft()) {
						if (caretPos > 0) {
							--caretPos;
						} else if (mode > 0) {
							--mode;
							caretPos = lines[mode].length();
						}
					} else if (keyListener.isRight()) {
						if (caretPos < lines[mode].length()) {
							++caretPos;
						} else if (mode < lines.length - 1) {
							++mode;
							caretPos = 0;
						}
					} else if (keyListener.keys[2]) {
						--mode;
					} else if (keyListener.keys[8]) {
						++mode;
					} else if (code == 19) {
						deleteChar(true);
						updated = 2;
					} else {
						lastKeyCode = code;
					}
				}
			} else {
				// Typed characters always refresh and commit, even when nothing was inserted
				updated = 2;
				// Character 22 pastes the system clipboard's string, then places the caret at the
				// end of the last row.
				if (input == 22) {
					Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
					DataFlavor flavor = DataFlavor.stringFlavor;

					if (clip.isDataFlavorAvailable(flavor)) {
						String content = (String) clip.getData(flavor);
						insertText(content);
						mode = lines.length - 1;
						caretPos = lines[mode].length();
					}
				} else if (currentChar == 127) {
					deleteChar(false);
				} else if (currentChar == '\b') {
					deleteChar(true);
				} else if (text.length() >= 0 && text.length() < maxLength) {
					insertText(String.valueOf(currentChar));
				}
			}
		} catch (Exception ignored) {
		} finally {
			// Runs after the early returns and after any swallowed exception too.
			if (updated == 2) {
				setValue(text);
				clampCursor();
				keyListener.consume();
			} else if (updated == 1) {
				setValue(text);
				clampCursor();
			}
		}
	}

	/**
	 * Cuts content to maxLength characters; for inputKind 2 it reparses the text as an int, so
	 * "007" becomes "7" and non-numeric text becomes empty.
	 */
	private String sanitizeInput(String content) {
		if (content != null && content.length() > this.maxLength) {
			content = content.substring(0, this.maxLength);
		}

		if (inputKind == 2) {
			try {
				int intValue = Integer.parseInt(content);
				content = intValue + "";
			} catch (Exception ignored) {
				content = "";
			}
		}

		return content;
	}

	/**
	 * Splices value in at the caret and computes the flat offset just past it. E.g. rows "ab" and
	 * "cd" with mode 1 and caretPos 1, inserting "x", give "ab cxd" and offset 3 + 1 + 1 = 5.
	 */
	private void insertText(String value) {
		String newText = "";
		int caretOffset = 0;
		// Empty text starts from one empty row, because lines then hold the wrapped hint.
		String[] inputLines = {""};
		if (text.length() > 0) {
			inputLines = lines;
		}

		for (int i = 0; i < inputLines.length; i++) {
			String line = inputLines[i];
			// The space stands in for the break that wrapping removed, so adjacent rows don't fuse
			// into one word.
			if (i < inputLines.length - 1 && !line.endsWith(" ")) {
				line = TextHelpers.concatStrings(line, " ");
			}

			if (mode == i) {
				line = line.substring(0, caretPos) + value + line.substring(caretPos, line.length());
				caretOffset = caretOffset + caretPos + value.length();
			} else if (i < mode) {
				caretOffset = caretOffset + line.length();
			}

			newText = TextHelpers.concatStrings(newText, line);
		}

		setTextAndCursor(newText, caretOffset);
	}

	/**
	 * Returns the flat offset where the caret's row starts, counting each earlier row plus one
	 * separator; rows "ab" and "cd" with mode 1 give 3.
	 */
	@Override
	public int getDefaultFlags() {
		int lengthBefore = 0;

		for (int i = 0; i < this.mode; i++) {
			lengthBefore += lines[i].length() + 1;
		}

		return lengthBefore;
	}

	/**
	 * Stores the sanitized text, then subtracts each padded row length from anchor until anchor
	 * falls inside a row, which becomes mode with the remainder as caretPos. E.g. rows "ab " and
	 * "cxd" with anchor 5 leave 2 after the first row, giving mode 1 and caretPos 2. An anchor
	 * past the end leaves the caret at the end of the last row.
	 */
	public final void setTextAndCursor(String newText, int anchor) {
		setValue(sanitizeInput(newText));

		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (i < lines.length - 1 && !line.endsWith(" ")) {
				line = TextHelpers.concatStrings(line, " ");
			}

			if (anchor < line.length()) {
				mode = i;
				caretPos = anchor;
				return;
			}

			anchor -= line.length();
			mode = i;
			caretPos = line.length();
		}
	}

	@Override
	public void replaceRange(String input, int anchor, int fallbackCaret) {
		if (input.equals("")) {
			caretPos = 0;
			this.text = "";
			lines = TextRenderer.splitLines(TextRenderer.slotZero, hint, width - 10);
			scrollBar.position = 0;
			scrollBar.clampPosition();
		} else {
			this.text = text.substring(0, anchor + getDefaultFlags()) + input + text.substring(getDefaultFlags() + caretPos, text.length());
			if (!this.text.equals("")) {
				lines = TextRenderer.splitLines(TextRenderer.slotZero, text, width - 10);
				caretPos = fallbackCaret;
				if (caretPos > lines[mode].length()) {
					// The +1 skips the separator, e.g. caret 6 on a 4-character row becomes column
					// 1 of the next row.
					caretPos -= lines[mode].length() + 1;
					++mode;
				}

				this.scrollBar.position = mode;
				updateScrollBar();
				scrollBar.clampPosition();
			} else {
				lines = TextRenderer.splitLines(TextRenderer.slotZero, hint, width - 10);
				scrollBar.position = 0;
				scrollBar.clampPosition();
			}

		}
	}

	@Override
	public void deleteChar(boolean backspace) {
		try {
			String newText = "";
			if (text.equals("")) {
				return;
			}

			int caretOffset = 0;
			if (backspace) {
				String[] inputLines = {""};
				if (text.length() > 0) {
					inputLines = lines;
				}

				int caretOffset1 = 0;

				for (int line = 0; line < inputLines.length; line++) {
					String currentCursor = inputLines[line];
					if (line < inputLines.length - 1 && !currentCursor.endsWith(" ")) {
						currentCursor = currentCursor + " ";
					}

					if (mode == line) {
						if (caretPos > 0) {
							currentCursor = currentCursor.substring(0, caretPos - 1) + currentCursor.substring(caretPos, currentCursor.length());
						}

						// At column 0 nothing is cut but the offset drops by one, moving the caret
						// back onto the previous row; on the first row the offset is -1, so 0 is
						// used.
						caretOffset1 = caretOffset1 + caretPos - 1;
					} else if (line < mode) {
						caretOffset1 = caretOffset1 + currentCursor.length();
					}

					newText = newText + currentCursor;
				}

				setTextAndCursor(newText, caretOffset1 >= 0 ? caretOffset1 : caretOffset);
			} else {
				String[] linesOrSetting = {""};
				if (text.length() > 0) {
					linesOrSetting = lines;
				}

				int caretOffset2 = 0;

				for (int ii = 0; ii < linesOrSetting.length; ii++) {
					String currentCursor = linesOrSetting[ii];
					if (ii < linesOrSetting.length - 1 && !currentCursor.endsWith(" ")) {
						currentCursor = currentCursor + " ";
					}

					if (mode == ii) {
						currentCursor = currentCursor.substring(0, caretPos) + currentCursor.substring(caretPos + 1, currentCursor.length());
						caretOffset2 += caretPos;
					} else if (ii < mode) {
						caretOffset2 += currentCursor.length();
					}

					newText = newText + currentCursor;
				}

				setTextAndCursor(sanitizeInput(newText), caretOffset2);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void updateScrollBar() {
		scrollBar.setLayout(scrollBar.direction, lineHeight, lines.length);
	}

	@Override
	public void onSpriteEvent(LayoutInfo event, int x, int y) {
		x -= 5;

		try {
			if (event.left == -1001) {
				if (text.equals("")) {
					PixmapUtils.openScreenOrUrl(this, text, hint, false);
					return;
				}

				if (event.parentInfo.hitItem >= 0) {
					this.mode = event.parentInfo.hitItem;
					String currentLine = lines[mode];
					int previousMid = 0;

					for (int i = 0; i < currentLine.length(); i++) {
						int currentMid = 0;
						// Character i's midpoint is the width of the text before it plus half its
						// own width; a click between the previous midpoint and this one puts the
						// caret before i.
						currentMid = currentMid
								+ TextRenderer.measureCells(TextRenderer.slotZero, currentLine.substring(0, i))
								+ TextRenderer.measureCells(TextRenderer.slotZero, "" + currentLine.charAt(i))
								/ 2;
						if (previousMid <= x && x <= currentMid) {
							caretPos = i;
							break;
						}

						// A click past the last midpoint leaves the caret at the end of the row.
						if (i == currentLine.length() - 1) {
							caretPos = currentLine.length();
						}

						previousMid = currentMid;
					}

					PixmapUtils.openScreenOrUrl(this, text, hint, false);
				}
			}
		} catch (Exception e) {
			CommonUtils.noOp();
		}
	}

	/**
	 * Forces mode into 0..lines.length-1 and caretPos into 0..that row's length, e.g. mode 5 with
	 * 3 rows becomes 2.
	 */
	public final void clampCursor() {
		if (mode <= 0 || this.lines == null) {
			mode = 0;
		}

		if (mode >= lines.length) {
			mode = lines.length - 1;
		}

		if (caretPos <= 0) {
			caretPos = 0;
		}

		if (caretPos >= lines[mode].length()) {
			caretPos = lines[mode].length();
		}

	}

	@Override
	public void draw(Canvas2 g) {
		ObjectIconCache.drawFrame(g, 0, 0, width, height, focused);
		drawClippedSprite(g, scrollBar);
		if (!text.equals("")) {
			for (int line = 0; line < lines.length; line++) {
				if (scrollBar.isInRange(line)) {
					TextRenderer.drawCell(TextRenderer.slotZero, g, lines[line], 6, line * lineHeight + lineHeight / 2 - 1, 0, -1, 0xff000000);
				}
			}
		} else if (!focused) {
			for (int line = 0; line < lines.length; line++) {
				if (scrollBar.isInRange(line)) {
					TextRenderer.drawCell(TextRenderer.slotZero, g, lines[line], 6, line * lineHeight + lineHeight / 2 - 1, 0, -1432050524, 0);
				}
			}
		}

		// The caret shows on 4 of every 20 frames (remainders 16 to 19), placed after the width of
		// the row text before caretPos.
		if (focused && GameClient.getInstance().frameCounter % 20 > 15) {
			try {
				g.setColor(11382189);
				String currentLine = lines[mode];
				int currentMax = TextRenderer.measureTiles(TextRenderer.slotZero, currentLine.substring(0, caretPos));
				if (currentMax < 0) {
					currentMax = 0;
				}

				g.fillRect(currentMax + 1 + 5, mode * lineHeight + lineHeight / 2 - 7 - 1, 1, 16);
			} catch (Exception ignored) {
			}
		}

		drawSprite(g);
	}

	@Override
	public void onHide() {
		this.scrollBar.animateScroll();
	}

	@Override
	public void setValue(String value) {
		if (value.equals("")) {
			caretPos = 0;
			this.text = "";
			lines = TextRenderer.splitLines(TextRenderer.slotZero, hint, width - 10);
			scrollBar.position = 0;
			scrollBar.clampPosition();
		} else {
			this.text = value;
			if (!value.equals("")) {
				lines = TextRenderer.splitLines(TextRenderer.slotZero, value, width - 10);
				scrollBar.position = mode;
				updateScrollBar();
				scrollBar.clampPosition();
			} else {
				lines = TextRenderer.splitLines(TextRenderer.slotZero, hint, width - 10);
				scrollBar.position = 0;
				scrollBar.clampPosition();
			}
		}
	}

	/**
	 * Row height in pixels: 18 for single-line fields, 14 otherwise.
	 */
	public int lineHeight;
	/**
	 * Wrapped rows of text, or of the hint while text is empty; mode and caretPos index into them.
	 */
	public String[] lines;
}
