/*
 * Window with a single text field and a button with id 100. Pressing the button sends the field's
 * text to the server in a request packet (-93). The other callbacks are empty.
 */
package unnamed;

import java.util.Vector;

public class NameEntryWindow extends BaseWindow {
	
	public TextEditField nameField;
	
	public NameEntryWindow(BaseScreen parent) {
		mode = 2;
		delegate = parent;
		compact = false;
		// The window is 220 by 125, and the name field added next accepts up to 200 characters.
		setSize(220, 125);
		(nameField = addQuad(10, 40, 170, "", this, 3)).maxLength = 200;
		addCenterButton(PlatformStringTable.backLabel, 100);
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
		try {
			switch (e.left) {
				case 100:
					try {
						// Building, filling and sending happen in one try, so a failure while
						// writing the name shows errorLabel on the current screen instead of
						// sending.
						Packet v = Packet.createRequest((byte) -93);
						String name = nameField.text;
						v.output.writeString(name);
						v.sendIfConnected();
					}
					catch (java.lang.Exception ex) {
						GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.errorLabel, -1);
					}
					break;
			}
		}
		catch (java.lang.Exception ignored) {
			
		}
	}
	
	@Override
	public void draw(Canvas2 g) {
		drawSpriteAt(g, 0, 0, width, height, 80, 55, 56);
		// Draws the name caption at y 28, just above the field at y 40.
		TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.nameLabel, 10, 30 - 2, 0, -1, -16777216);
	}
}
