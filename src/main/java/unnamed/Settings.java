package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * The player's options, one byte each, kept in the record "arr_setting" and written again on every
 * change. 0 sound effects, 1 music, 2 display size, 9 keyboard, 10 hints, 11 effects, 12 control
 * mode, 16 and 20 to 22 chat channels, 18 low graphics, 25 zoom, 31 auto play.
 */
public class Settings {

	public static Settings instance;

	public static final String RECORD = "arr_setting";

	public byte[] values = new byte[32];

	public Codec codec = new Codec();

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
			instance.load();
		}
		return instance;
	}

	/**
	 * Reads the stored options; a missing or short record keeps the defaults for the rest.
	 */
	public void load() {
		values[0] = 1;
		values[1] = 1;
		values[10] = 1;
		values[20] = 1;
		byte[] stored = ImageLoader.loadBytes(RECORD);
		if (stored != null) {
			System.arraycopy(stored, 0, values, 0, Math.min(stored.length, values.length));
		}
	}

	public void save() {
		ImageLoader.saveBytes(RECORD, values);
	}

	public byte getValue(int index) {
		return values[index];
	}

	public void setValue(int index, int value) {
		values[index] = (byte) value;
		save();
	}

	public boolean isEnabled(int index) {
		return values[index] != 0;
	}

	public void setEnabled(int index, boolean enabled) {
		setValue(index, enabled ? 1 : 0);
	}

	public byte getOption(int index) {
		return getValue(index);
	}

	public byte getByte(int index) {
		return getValue(index);
	}

	public byte getInt(int index) {
		return getValue(index);
	}

	public byte getIntValue(int index) {
		return getValue(index);
	}

	public byte getPref(int index) {
		return getValue(index);
	}

	public void setOption(int index, int value) {
		setValue(index, value);
	}

	public void setInt(int index, int value) {
		setValue(index, value);
	}

	public void setQuantity(int index, int value) {
		setValue(index, value);
	}

	public boolean getFlag(int index) {
		return isEnabled(index);
	}

	public boolean getBool(int index) {
		return isEnabled(index);
	}

	public boolean isFlagSet(int index) {
		return isEnabled(index);
	}

	public void setFlag(int index, boolean enabled) {
		setEnabled(index, enabled);
	}

	public void setBool(int index, boolean enabled) {
		setEnabled(index, enabled);
	}

	public void setBoolean(int index, boolean enabled) {
		setEnabled(index, enabled);
	}

	/**
	 * Zoom (option 25) set to the smaller view.
	 */
	public boolean isHighDensity() {
		return values[25] == 1;
	}

	/**
	 * Text is drawn by the text renderer rather than with the bitmap fonts on larger screens.
	 */
	public boolean isHighRes() {
		return !MainGame.getInstance().isSmallScreen();
	}

	public boolean isEnabled() {
		return isHighRes();
	}

	public boolean isLargeLayout() {
		return !MainGame.getInstance().isSmallScreen();
	}

	/**
	 * Packs the bytes the server asks to have sent back (GameScreen3.replyWithCompressedData).
	 */
	public static class Codec {
		public byte[] encode(byte[] data) {
			Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
			deflater.setInput(data);
			deflater.finish();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			while (!deflater.finished()) {
				out.write(buffer, 0, deflater.deflate(buffer));
			}
			deflater.end();
			return out.toByteArray();
		}
	}
}
