/*
 * Settings window with fourteen toggles that either switch global Settings flags or enable chat
 * channels kept in ChatManager.channelSettings. Each toggle's id equals its array index. The
 * buttons and channel bytes live in static fields, so applyChannelStates and loadChannels work
 * without a window instance. onAction writes a change to its backing store, rechecks every toggle
 * and saves the channel table under the key "chanels". The 2001 button restores defaults.
 */
package unnamed;

import java.util.Vector;

public class ChannelSettingsWindow extends BaseWindow {
	
	/**
	 * Byte stored for each enabled chat channel toggle 0 to 7; it is assigned only in
	 * resetChannels.
	 */
	public static byte[] channelValues;
	/**
	 * Null until a window is built; applyChannelStates checks for that before touching it.
	 */
	public static ToggleItem[] channelButtons;
	
	public ChannelSettingsWindow(BaseScreen parent) {
		mode = 2; compact = false;
		setSize(250, 200);
		delegate = parent;
		// Reset button; its id 2001 is the one value onSpriteEvent reacts to.
		ActionButton resetButton = addCenterButton(PlatformStringTable.infoLabel, 2001);
		resetButton.setPosition(resetButton.x, resetButton.y - 5);
		
		channelButtons = new ToggleItem[14];
		int i = 0;
		// Seven rows of two: rows 0 to 3 fill indices 0 to 7 as pairs i and i+4, and rows 4 to 6
		// fill pairs 2i and 2i+1, so row 5 holds toggles 10 and 11.
		while (i < channelButtons.length / 2) {
			int y;
			
			switch (i) {
				case 0:
				case 1:
				case 2:
					// Rows 0 to 3 sit 18 pixels apart starting at y 25, so row 2 lands at y 61.
					y = (18 * i) + 25;
					channelButtons[(i)] = addItem(20, y , PlatformStringTable.notifyOptions[(i)], i);
					channelButtons[(i + 4)] = addItem(135, y , PlatformStringTable.notifyOptions[(i + 4)], i + 4);
					break;
				case 3:
					// the left and right columns are swapped for this row
					y = (18 * i) + 25;
					channelButtons[(i + 4)] = addItem(20, y , PlatformStringTable.notifyOptions[(i)], i + 4);
					channelButtons[(i)] = addItem(135, y , PlatformStringTable.notifyOptions[(i + 4)], i);
					break;
				// Last row holds toggles 12 and 13; toggle 12 is created but hidden.
				case 6:
					channelButtons[(i * 2)] = addItem(20, TextHelpers.scaleDivideAdd(i, 18, 1, 28), PlatformStringTable.notifyOptions[(i * 2)], i * 2);
					channelButtons[(i * 2)].hidden = true;
					channelButtons[(i * 2) + 1] = addItem(135, 28 + (18 * i), PlatformStringTable.notifyOptions[(i * 2) + 1], (i * 2) + 1);
					break;
				default:
					channelButtons[(i * 2)] = addItem(20, TextHelpers.scaleDivideAdd(i, 18, 1, 28), PlatformStringTable.notifyOptions[(i * 2)], i * 2);
					channelButtons[(i * 2) + 1] = addItem(135, 28 + (18 * i), PlatformStringTable.notifyOptions[(i * 2) + 1], (i * 2) + 1);
					break;
			}
			++i;
		}
		// Toggle 9, the right item of row 4, is also hidden after creation.
		channelButtons[(9)].hidden = true;
		// Loads any saved channel table and checks each toggle to match it.
		loadChannels();
	}
	
	/**
	 * Indices 8 to 13 read Settings flags, and the rest read the channel table; any exception is
	 * swallowed, leaving the remaining toggles as they were.
	 */
	public static void applyChannelStates() {
		try {
			if (channelButtons != null) {
				int i = 0;
				while (i < channelButtons.length) {
					if (channelButtons[(i)] != null) {
						switch (i) {
							case 9:
								channelButtons[(i)].checked = Settings.getInstance().isEnabled(16);
								break;
							case 8:
								channelButtons[(i)].checked = Settings.getInstance().isEnabled(20);
								break;
							case 10:
								channelButtons[(i)].checked = Settings.getInstance().isEnabled(21);
								break;
							case 12:
								channelButtons[(i)].checked = Settings.getInstance().isEnabled(22);
								break;
							case 11:
								channelButtons[(i)].checked = Settings.getInstance().isEnabled(1);
								break;
							case 13:
								channelButtons[(i)].checked = Settings.getInstance().isEnabled(0);
								break;
							default:
								// A channel counts as on when its stored byte is above -1, so the
								// default table checks only toggles 0 to 2.
								channelButtons[(i)].checked = ChatManager.channelSettings[i] > -1;
								break;
						}
					}
					++i;
				}
			}
		}
		catch (java.lang.Exception e) {
			CommonUtils.noOp();
		}
	}
	
	@Override
	public void onMessage(int id, Object data) {
		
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
	public void onAction(int index, Object value, GameUiRenderer callback) {
		// This index-to-flag mapping must mirror applyChannelStates, which rereads the same flags
		// right after the switch.
		switch (index) {
			case 8:
				Settings.getInstance().setEnabled(20, channelButtons[index].checked);
				break;
			case 9:
				Settings.getInstance().setEnabled(16, channelButtons[index].checked);
				break;
			case 10:
				Settings.getInstance().setEnabled(21, channelButtons[index].checked);
				break;
			case 12:
				Settings.getInstance().setEnabled(22, channelButtons[index].checked);
				break;
			case 11:
				Settings.getInstance().setEnabled(1, channelButtons[index].checked);
				// Music and sound toggles also refresh SettingsScreen and pass the new state
				// straight to SoundManager.
				SettingsScreen.getInstance().refreshSoundToggles();
				SoundManager.getInstance().loadMusic(channelButtons[index].checked);
				break;
			case 13:
				Settings.getInstance().setEnabled(0, channelButtons[index].checked);
				SettingsScreen.getInstance().refreshSoundToggles();
				SoundManager.getInstance().loadSounds(channelButtons[index].checked);
				break;
			default:
				// Checked stores that index's channelValues byte and unchecked stores -1; for
				// example, checking toggle 5 stores 5.
				ChatManager.channelSettings[index] = channelButtons[index].checked ? channelValues[index] : -1;
				break;
		}
		applyChannelStates();
		// The whole channel table is saved after every toggle, including the flag toggles 8 to 13.
		ImageLoader.saveBytes("chanels", ChatManager.channelSettings);
	}
	
	@Override
	public void onSpriteEvent(LayoutInfo e, int x, int y) {
		// Taps on anything but the reset button are ignored.
		if (e.left != 2001) {
			return;
		}
		// Reset sets flags 16, 20, 21 and 22 but leaves the music and sound flags 1 and 0
		// untouched.
		Settings.getInstance().setEnabled(16, false);
		Settings.getInstance().setEnabled(20, true);
		Settings.getInstance().setEnabled(21, false);
		Settings.getInstance().setEnabled(22, false);
		resetChannels();
		ImageLoader.saveBytes("chanels", ChatManager.channelSettings);
	}
	
	@Override
	public void draw(Canvas2 q) {
		// Draws the background, then two hint lines at y 15 and y 105.
		drawSpriteAt(q, 0, 0, width, height, -24, 55, 56);
		TextRenderer.drawLine(TextRenderer.slotZero, q, PlatformStringTable.chatChannelHint, 15, 15, 0, -1);
		TextRenderer.drawLine(TextRenderer.slotZero, q, PlatformStringTable.channelHint, 15, 105, 0, -1);
	}
	
	public static void resetChannels() {
		// Default mapping from toggle index to channel byte, plus a table with only the first
		// three channels on.
		channelValues = (new byte[] {0x00, 0x01, 0x08, 0x03, 0x04, 0x05, 0x06, 0x07});
		ChatManager.channelSettings = (new byte[] {0x00, 0x01, 0x02, -1, -1, -1, -1, -1});
		ChannelSettingsWindow.applyChannelStates();
	}
	
	/**
	 * Starts from defaults, then copies the saved bytes only if there are exactly as many as the
	 * table holds (8). A missing, wrong-sized or unreadable file keeps the defaults, and
	 * channelValues is never loaded.
	 */
	public static void loadChannels() {
		try {
			resetChannels();
			int i;
			byte[] b = ImageLoader.loadBytes("chanels");
			if (b != null && b.length == ChatManager.channelSettings.length) {
				i = 0;
				while (i < b.length) {
					ChatManager.channelSettings[i] = b[(i)];
					++i;
				}
			}
		}
		catch (java.lang.Exception e) {
			CommonUtils.noOp();
		}
		// Runs even when loading failed, so the toggles reflect whichever table ended up in place.
		applyChannelStates();
	}
	
}
