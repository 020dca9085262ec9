/*
 * Modal dialog that plays a list of DialogLine entries like a typewriter: update reveals the
 * current segment six characters per tick, and a full-screen tap sprite (id 1000) first completes
 * the line, then advances. Two panels, the text box and a label panel showing the line's text,
 * start at the bottom edge and are each given a DelayedValueTracker with a target y. Once
 * lineIndex passes the end, both get new trackers with targets at or below height, and update
 * closes the dialog when no tracker still needs updating. Drawing lays out text by line type: 0
 * puts the card or animation on the left, 1 on the right, and 2 centres the text.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class TextDialog extends BaseScreen2
{
	public ButtonWidget[] panels;
	public DelayedValueTracker[] buttons;
	/**
	 * -1 before the first line is shown, an index into lines while showing, lines.size() once
	 * finished.
	 */
	public int lineIndex;
	public Vector lines;
	public ActionButton nextButton, cancelButton, okButton;
	/**
	 * -1 or -2 make tapping the last line close at once, sending packet 10 for -2 and 11
	 * otherwise; any other value advances past the end instead, and checkTutorial treats a
	 * non-negative value as an index into the current record's entries.
	 */
	public int nextAction;
	/**
	 * True while any tracker still reports needsUpdate; the text reveal pauses meanwhile.
	 */
	public boolean busy;
	/**
	 * Characters of the current segment shown so far; draw cuts the segment at this offset.
	 */
	public int charOffset;
	/**
	 * Earlier segments draw whole, later ones not at all; a value equal to the segment count means
	 * the line is fully shown.
	 */
	public int segmentIndex;
	public int dialogHeight;
	public int dialogWidth;
	public int dialogX;

	public TextDialog(BaseScreen delegate, Vector lines, int nextAction)
	{
		panels = new ButtonWidget[2];
		buttons = new DelayedValueTracker[2];
		lineIndex = -1;
		this.delegate = delegate;
		this.lines = lines;
		compact = false;
		this.nextAction = nextAction;
		setSize(GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight);
		// Largest segment count over all lines; only a ChatScreen delegate uses it, at 15 pixels
		// per segment.
		int i = 0;
		for (Enumeration enumeration = lines.elements(); enumeration.hasMoreElements();) {
			DialogLine c = (DialogLine) enumeration.nextElement();
			if (c.segments.size() > i)
				i = c.segments.size();
		}

		if (!(delegate instanceof ChatScreen))
			dialogHeight = 76;
		else
			dialogHeight = i * 15;
		// Inset 80 on each side, but capped at 400 wide and centred: at width 1000, 840 caps to
		// 400 and dialogX becomes 300.
		dialogX = 80;

		int yoff = GameClient.getInstance().screenHeight;
		dialogWidth = width - dialogX * 2;
		if (dialogWidth > 400) {
			dialogWidth = 400;
			dialogX = GameClient.getInstance().screenWidth / 2 - dialogWidth / 2;
		}

		// Minimum height 50, so a ChatScreen dialog with 3 segments (45) grows to 50.
		if(dialogHeight < 50)
			dialogHeight = 50;
		panels[0] = new ButtonWidget();
		panels[0].setSize(dialogWidth, dialogHeight);
		// Both panels start at y = height, at the bottom edge, before the tracker with their
		// target y is attached.
		panels[0].setPosition(dialogX, height);
		buttons[0] = new DelayedValueTracker(panels[0], (byte) 1, (height - 15) - dialogHeight);
		buttons[0].delayCounter = 100;
		panels[1] = new ButtonWidget();
		panels[1].setSize(60, 18);
		panels[1].setPosition(dialogX+30, height);
		buttons[1] = new DelayedValueTracker(panels[1], (byte) 1, (height + 25 + 18) - dialogHeight);
		buttons[1].delayCounter = 100;
		// update hides all three buttons on every tick.
		okButton = addGraphic(width / 2 - 33, height - 28 - MainGame.getInstance().getSafeAreaMargin() / 2, PlatformStringTable.okLabel, this, 202, 15);
		cancelButton = addGraphic(width / 2 - 30 - 25, height - 28 - MainGame.getInstance().getSafeAreaMargin() / 2, PlatformStringTable.cancelLabel, this, 201, 15);
		nextButton = addGraphic(width / 2 + 30 - 25, height - 28 - MainGame.getInstance().getSafeAreaMargin() / 2, PlatformStringTable.nextLabel, this, 200, 15);
		okButton.setSize(66, okButton.height);
		cancelButton.setSize(50, cancelButton.height);
		nextButton.setSize(50, cancelButton.height);
	}

	@Override
	public void onSpriteEvent(LayoutInfo x, int i, int i1)
	{
		switch (x.left) {
			case 200:
				// Skipping jumps lineIndex to lines.size(), so the check below holds and both
				// panels get trackers with targets at or below height; update then closes the
				// dialog once they settle.
				lineIndex = lines.size();
				segmentIndex = 0;
				charOffset = 0;
				if(lineIndex >= lines.size())
				{
					buttons[0] = new DelayedValueTracker(panels[0], (byte) 1, height + 20);
					buttons[0].delayCounter = 100;
					buttons[1] = new DelayedValueTracker(panels[1], (byte) 1, height);
					buttons[1].delayCounter = 100;
				}
				break;

			case 201: // '\311'
				close();
				try {
					new Packet((byte) 11).sendIfConnected();
				} catch (Exception exception2) {
				}
				break;

			case 202: // '\312'
				close();
				new Packet((byte) 10).sendIfConnected();
				break;

			// A tap anywhere: if the current line is still typing, show it all; otherwise advance
			// or finish.
			case 1000:
				try {
					DialogLine c = (DialogLine) lines.elementAt(lineIndex);
					// Fully shown means past the last segment, or on it with charOffset at its
					// final character; a last segment "hello" needs charOffset 4 or more.
					boolean flag = segmentIndex >= c.segments.size() - 1;
					if (segmentIndex == c.segments.size() - 1) {
						String s = c.segments.elementAt(segmentIndex).toString();
						if (charOffset < s.length() - 1)
							flag = false;
						else
							flag = true;
					}
					if (!flag) {
						// A segment count in segmentIndex makes draw print every segment whole and
						// stops update's reveal.
						charOffset = 0;
						segmentIndex = c.segments.size();
					} else if (lineIndex < lines.size() - 1 || nextAction != -1 && nextAction != -2) {
						advanceLine();
						SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
					} else {
						close();
						if (nextAction == -2)
							new Packet((byte) 10).sendIfConnected();
						else
							try {
								new Packet((byte) 11).sendIfConnected();
							} catch (Exception exception1) {
							}
					}
				} catch (Exception e) {
				}
				break;
		}
	}

	@Override
	public void draw(Canvas2 s)
	{
		// Under a ChatScreen, the overlay pixmap is loaded once into GameScreen3.overlayImage and
		// drawn at display size before the panel.
		if (delegate instanceof ChatScreen) {
			if (GameScreen3.overlayImage == null)
				GameScreen3.overlayImage = PixmapUtils.loadPixmap("c");
			Image t = GameScreen3.overlayImage;
			s.drawImage(t, 0, 0, t.width, t.height, 0, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight / 2, GameClient.getInstance().displayWidth, GameClient.getInstance().displayHeight, 3);
			panels[0].drawButton(s, true);
		} else {
			panels[0].drawButton(s, false);
		}
		int i = panels[0].x - 10;// left border of panel
		int j = panels[0].width;
		// Nothing more is drawn while lineIndex is -1 or past the end, covering the intro and the
		// slide-out.
		if (lineIndex >= 0 && lines != null && lines.size() > 0 && lineIndex < lines.size()) {
			DialogLine c = (DialogLine) lines.elementAt(lineIndex);

			// The label panel sits at the text panel's left edge for type 0 and at its right edge
			// otherwise.
			if(c.type == 0)
				panels[1].x = (short) (panels[0].x + 4);
			else
				panels[1].x = (short) (panels[0].x + panels[0].width - panels[1].width - 5);
			if (!(delegate instanceof ChatScreen)) {
				ButtonWidget buttonWidget = panels[1];
				PixmapUtils.drawScaled(s, 7, c.type == 1 ? 0 : -360, buttonWidget.x, buttonWidget.y, buttonWidget.width, buttonWidget.height);
				if (c.type == 0)
					TextRenderer.drawCellAt(TextRenderer.slotZero, s, c.text, panels[1].width / 2 + panels[1].x - 6, panels[1].y + 8, 2, -2560, -10275328);
				else
					TextRenderer.drawCellAt(TextRenderer.slotZero, s, c.text, panels[1].width / 2 + panels[1].x, panels[1].y + 8, 2, -2560, -10275328);
			}
			// Text starts 30 below the panel top, 10 higher with four or more segments and 17
			// higher under a ChatScreen; l is the y for the card or animation.
			int k = panels[0].y + 30;
			int l = height - 32 - MainGame.getInstance().safeAreaMargin / 2;
			if (c.segments.size() >= 4)
				k -= 10;
			if (delegate instanceof ChatScreen)
				k -= 17;
			if (c.type == 2) {
				int i1 = j / 2;
				// Segments before segmentIndex draw whole, the current one only up to charOffset,
				// later ones are skipped.
				for (int k1 = 0; k1 < c.segments.size(); k1++) {
					TextRenderer s2 = null;
					String s1 = c.segments.elementAt(k1).toString();
					if (k1 == segmentIndex) {
						s2 = TextRenderer.slotZero;
						// update and the tap handler keep charOffset at most the segment length,
						// so this cut stays in range.
						s1 = s1.substring(0, charOffset);
					} else if (k1 >= segmentIndex)
						continue;
					else
						s2 = TextRenderer.slotZero;
					// adjust vertical line spacing
					TextRenderer.drawCell(s2, s, s1, GameClient.getInstance().screenWidth / 2, TextHelpers.multiplyAddTwo(k1, 12, k, 10), 2, -1, -10275328);
				}
			} else if (c.type == 0) {
				// Type 0 draws the card, or else each animation item with mapped rotation, 38
				// right of i, then shifts the text 70 pixels right.
				if (c.card != null)
					Player.getPlayer().drawEffectList(s, i + 38, l, c.card, 0, 0, false);
				else if (c.animation != null) {
					for (int k1 = 0; k1 < c.animation.items.length; k1++)
						ObjectIconCache.drawCharSprite(s, c.animation.items[k1].spriteId, CommonUtils.mapRotationAlt(c.animation.items[k1].rotation), i + 38 - c.animation.items[k1].offsetX, l + c.animation.items[k1].offsetY, 33);

				}
				i += 70;
				for (int l1 = 0; l1 < c.segments.size(); l1++) {
					TextRenderer s3 = null;
					String s4 = c.segments.elementAt(l1).toString();
					if (l1 == segmentIndex) {
						s3 = TextRenderer.slotZero;
						s4 = s4.substring(0, charOffset);
					} else if (l1 >= segmentIndex)
						continue;
					else
						s3 = TextRenderer.slotZero;
					TextRenderer.drawCell(s3, s, s4, i, TextHelpers.multiplyAddTwo(l1, 12, k, 10), 0, -1, -10275328);
				}
			} else if (c.type == 1) {
				// Type 1 mirrors type 0 from the panel's right side: j1 is panel x + width - 10,
				// sprites keep their raw rotation and offsetX is added, not subtracted.
				int j1 = i + j;
				if (c.card != null)
					Player.getPlayer().drawEffectList(s, (j1 - 20), l, c.card, 5, 0, true);
				else if (c.animation != null) {
					for (int i2 = 0; i2 < c.animation.items.length; i2++)
						ObjectIconCache.drawCharSprite(s, c.animation.items[i2].spriteId, c.animation.items[i2].rotation, j1 - 20 + c.animation.items[i2].offsetX, l + c.animation.items[i2].offsetY, 33);

				}
				for (int j2 = 0; j2 < c.segments.size(); j2++) {
					TextRenderer s5 = null;
					String s6 = c.segments.elementAt(j2).toString();
					if (j2 == segmentIndex) {
						s5 = TextRenderer.slotZero;
						s6 = s6.substring(0, charOffset);
					} else if (j2 >= segmentIndex)
						continue;
					else
						s5 = TextRenderer.slotZero;
					TextRenderer.drawCell(s5, s, s6, j1 - 40, TextHelpers.multiplyAddTwo(j2, 12, k, 10), 1, -1, -10275328);
				}

			}
		}
	}

	@Override
	public void update()
	{
		nextButton.hidden = true;
		cancelButton.hidden = true;
		okButton.hidden = true;
		busy = false;
		int incrementer = 0;
		// advance runs on each tracker before needsUpdate is checked; incrementer counts those
		// still moving.
		for (int j1 = 0; j1 < panels.length; j1++) {
			buttons[j1].advance();
			if (buttons[j1].needsUpdate()) {
				incrementer++;
				busy = true;
			}
		}

		if (lineIndex >= lines.size() && incrementer == 0)
			close();
		else if (incrementer <= 1 && lineIndex < 0)
			lineIndex = 0;
		else if(lineIndex >= 0 && lineIndex < lines.size() && ((((DialogLine)(lines.get(lineIndex))).segments.size() == 0)
			|| ((DialogLine)(lines.get(lineIndex))).segments.size() == 1
				&& ((DialogLine)(lines.get(lineIndex))).segments.get(0).equals("")))
			advanceLine();


			// The reveal runs only when no tracker is moving.
			if (lineIndex >= 0 && lineIndex < lines.size() && !busy) {
			DialogLine c = (DialogLine) lines.elementAt(lineIndex);
			if (segmentIndex >= c.segments.size())
				return;
			// Six characters per tick: a 20-character segment shows 6, 12, 18, then 24 fails the
			// check, so the next segment starts at 0.
			charOffset += 6;
			String s = c.segments.elementAt(segmentIndex).toString();
			if (charOffset < s.length()) {

				// s2 looks up to ten characters ahead. Each pass finds the first registry text, in
				// registry order, present in the unmasked lowercase text, then masks everything up
				// to that match's end with spaces and searches again. Once nothing more is found,
				// charOffset jumps to the last match's end if that is further: a match at 10 of
				// length 4 with charOffset 6 gives 14.
				String s2 = s.substring(0, charOffset + 10 > s.length() ? s.length() : charOffset + 10);
				int ai[] = null;
				do {
					int l1 = 0;
					if (ai != null)
						l1 = ai[0] + ai[1];
					String s3 = s2.toLowerCase();
					String padding = "";
					for (int j2 = 0; j2 < l1; j2++)
						padding = TextHelpers.concatStrings(padding, " ");
					// The mask keeps s3 the same length as s2, so indexOf results stay valid
					// offsets into the segment.
					s3 = TextHelpers.startBuilderWith(padding).append(s3.substring(l1, s3.length())).toString();
					int ai2[] = null;
					for (int i2 = 0; i2 < TextSegment.registry.length; i2++) {
						if (s3.indexOf(TextSegment.registry[i2].text) == -1)
							continue;
						ai2 = new int[2];
						ai2[0] = s3.indexOf(TextSegment.registry[i2].text);
						ai2[1] = TextSegment.registry[i2].text.length();
						break;
					}

					if (ai2 == null) {
						if (ai != null && ai[0] + ai[1] > charOffset)
							charOffset = ai[0] + ai[1];
						return;
					}
					ai = ai2;
				} while (true);
			}
			// The segment is done: restart at offset 0 on the next one.
			charOffset = 0;
			segmentIndex++;
			if (segmentIndex > c.segments.size())
				return;
		}
	}

	@Override
	public void onMessage(int i, Object obj)
	{
	}

	@Override
	public Vector buildSprites()
	{
		Vector al = super.buildSprites();
		// The full-screen sprite with id 1000 catches taps anywhere for the tap branch in
		// onSpriteEvent.
		al.addElement(new LayoutInfo(1000, 0, 0, width, height, null, this));
		return (al);
	}

	@Override
	public void onAction(int i, Object obj, GameUiRenderer callback)
	{
	}

	@Override
	public void checkTutorial()
	{
		super.checkTutorial();
		ServerList record = GameScreen3.getInstance().getCurrentRecord();
		// Packet 12 is sent only when nextAction indexes an entry of the current record whose type
		// is 5.
		if (record != null && nextAction >= 0 && nextAction < record.entries.size() && ((LogEntry) record.entries.elementAt(nextAction)).type == 5)
			new Packet((byte) 12).sendIfConnected();
	}

	public final void advanceLine()
	{
		// The next line starts at its first segment and character; past the end, both panels get
		// trackers with targets of height + 20 and height, which lets update close the dialog.
		lineIndex++;
		segmentIndex = charOffset = 0;
		if(lineIndex >= lines.size()){
			buttons[0] = new DelayedValueTracker(panels[0], (byte) 1, height + 20);
			buttons[1] = new DelayedValueTracker(panels[1], (byte) 1, height);
		}

	}
}
