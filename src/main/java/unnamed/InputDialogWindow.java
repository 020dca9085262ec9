/*
 * Small dialog with one text field plus an OK button (1001) and a Cancel button (1002). OK passes
 * the typed text to GameScreen3.addFriend, and Cancel calls refresh. The other callbacks do
 * nothing.
 */
package unnamed;

import java.util.Vector;

public class InputDialogWindow extends BaseWindow {
	
	public BuddyListScreen owner;
	public TextInput inputField;
	
	public InputDialogWindow(BaseScreen parent, BuddyListScreen buddyList) {
		mode = 2; delegate = parent;
		compact = false;
		owner = buddyList;
		setSize(180, 112);
		
		inputField = addDefaultSprite(10, 40, 100, "", this, 0);
		addGraphic(26, height - 35, PlatformStringTable.okLabel, this, 1001, -8);
		addGraphic(width - 86, height - 35, PlatformStringTable.cancelLabel, this, 1002, -8);
	}
	
	@Override
	public void onMessage(int id, Object data) {
		
	}
	
	@Override
	public void onAction(int id, Object value, GameUiRenderer callback) {
		
	}
	
	@Override
	public Vector buildSprites() {
		super.buildSprites();
		Vector result = new Vector();
		result.addElement(new LayoutInfo(0, 0, 0, width, height, overlay, this));
		
		return result;
	}
	
	@Override
	public void update() {
		
	}
	
	@Override
	public void onSpriteEvent(LayoutInfo e, int x, int y) {
		switch (e.left) {
			case 1001:
				try {
					// Blank or whitespace-only input is ignored, but non-blank text is passed
					// untrimmed, so " bob " keeps its spaces.
					if (inputField.text.trim().length() != 0) {
						GameScreen3.getInstance().addFriend(inputField.text);
					}
				}
				catch (java.lang.Exception ex) {
					// Any exception from reading the field or adding the friend is swallowed
					// without a message.
					CommonUtils.noOp();
				}
				break;
			case 1002:
				refresh();
				break;
		}
	}
	
	@Override
	public void draw(Canvas2 g) {
		drawSpriteAt(g, 0, 0, width, height, 80, 55, 56);
		TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.invalidInputMsg, 10, 30 - 5, 0, -1, -16777216);
	}
}
