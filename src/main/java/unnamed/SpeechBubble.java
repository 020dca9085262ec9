/*
 * Builds a text bubble sized to its wrapped text. Beyond four registry segments, repeats are cut
 * out of the text. The text is wrapped to the width minus 10, and the width shrinks to the widest
 * line plus 10, with a floor of 40. placeAt positions the bubble above a point and reports when it
 * has expired, and draw renders the frame, a tail and centred lines.
 */
package unnamed;

import java.util.Vector;

public class SpeechBubble extends GameUiRenderer {

	public String[] lines;

	public long startTime;

	public Vector entries = new Vector();

	public int lineHeight = 8;

	public SpeechBubble(String text) {
		setSize(80, 20);
		// The outer loop runs once and ends at the closing break.
		while (true) {

			int count = 1;

			boolean sayAgain = true;
			while (sayAgain) {
				try {
					sayAgain = false;
					String srch = text.toLowerCase();
					count = 0;

					// past four matched segments, one occurrence is cut from the text and the scan restarts
					for (int i = 0; i < TextSegment.registry.length; i++) {
						int index = srch.indexOf(TextSegment.registry[i].text);
						if (index >= 0) {
							count++;
							if (count > 4) {
								index = text.toLowerCase().indexOf(TextSegment.registry[i].text);
								text = text.substring(0, index) + text.substring(index + TextSegment.registry[i].text.length(), text.length());
								sayAgain = true;
								break;
							}

							srch = srch.substring(0, index) + srch.substring(index + TextSegment.registry[i].text.length(), srch.length());
							// Setting i to -1 restarts the scan at the first registry entry, so
							// repeated occurrences of one segment each count. Every counted
							// occurrence is removed from srch.
							i = -1;
						}
					}
				}
				catch (Exception e3) {
					// Any failure ends the trimming and keeps the text as it stands.
					break;
				}
			}

			// Each entry requires 20 pixels of width. entries is still empty here, so this is 0.
			int stgWdlength = entries.size() * 20;
			startTime = CommonUtils.getAdjustedTime();
			lines = TextRenderer.splitLines(TextRenderer.slotFive, text, width - 10);

			TextRenderer Rd = TextRenderer.slotFive;
			int biggestWidth = 0;
			for (int i = 0; i < lines.length; i++) {
				int newW = TextRenderer.measureTiles(Rd, lines[i]);
				if (newW > biggestWidth) {
					biggestWidth = newW;
				}
			}
			biggestWidth += 10;
			if (biggestWidth < width) {
				width = (short) biggestWidth;
			}
			if (width < stgWdlength) {
				width = (short) stgWdlength;
			}

			// One extra lineHeight of padding is added; for example, 3 lines of 8 give 8 + 24 =
			// 32.
			height = (short) (lineHeight + lines.length * lineHeight);
			if (lineHeight + lines.length * lineHeight > 20) {
				height = (short) (lineHeight + lines.length * lineHeight);
			}

			// Entries, when present, add 16 pixels of height.
			if (entries.size() > 0) {
				height += 16;
			}
			if (width < 40) {
				width = 40;
			}
			if (height < 20) {
				height = 20;
			}
			break;
		}
	}

	/**
	 * Centres the bubble on bry with its bottom 7 pixels above _y. It returns true once the
	 * adjusted time is more than 10000 past construction.
	 */
	public boolean placeAt(int bry, int _y) {
		x = (short) (bry - width / 2);
		y = (short) (_y - height - 7);

		return CommonUtils.getAdjustedTime() - startTime > 10000;
	}

	public void draw(Canvas2 dr) {

		ColorTagHelper.getBlack();
		dr.setColor(-4610189);
		drawSpriteAt(dr, x, y, width, height, -12, 380, -12);
		int ithCellC = 381;

		int vnLn = x + width / 2 + 3;

		// The tail sprite sits in the 7-pixel gap that placeAt leaves, just right of centre.
		ObjectIconCache.blitSprite(dr, ithCellC, 0, vnLn, y + height + 7, 33);
		dr.restore();
		for (int i = 0; i < lines.length; i++) {

			TextRenderer s = TextRenderer.slotFive;
			// The first line sits at y + lineHeight, each later line one lineHeight lower, all
			// centred on the bubble.
			TextRenderer.drawCellCount(s, dr, lines[i], x + width / 2, y + lineHeight + i * lineHeight, 2, -1, 0);
		}
	}
}
