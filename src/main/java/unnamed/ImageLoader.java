package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

/**
 * Local storage and images: the named records the game keeps (each the file name + ".bin" under
 * getBasePath()), downloaded files (under "cache/"), image decoding and HTTP downloads. The game's
 * own assets ship plain here: no header hiding is applied or undone.
 */
public class ImageLoader {

	public static ImageLoader instance;

	// Window size in arr_sc when none has been chosen (OptionsScreen's default).
	public static final short[] DEFAULT_WINDOW_SIZE = {1024, 600};

	// Keys of the actions in InputHandler.initKeyMap when none are saved (SettingsScreen's reset
	// set); the last two have no key.
	public static final short[] DEFAULT_KEYS = {45, 51, 33, 46, 48, 19, 20, 21, 22, 34, 29, 30, 0, 0};

	// Files of the last stored resource pack, by name.
	public static Hashtable storedFiles = new Hashtable();

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public static String getBasePath() {
		return com.badlogic.gdx.Gdx.files.getLocalStoragePath();
	}

	public static FileHandle file(String fileName) {
		return com.badlogic.gdx.Gdx.files.absolute(getBasePath() + fileName);
	}

	// Records.

	public static void saveFile(String name, byte[] data) {
		try {
			file(name + ".bin").writeBytes(data, false);
		} catch (Exception e) {
			CommonUtils.reportError();
		}
	}

	public static void writeFile(String name, byte[] data) {
		saveFile(name, data);
	}

	public static void saveBytes(String name, byte[] data) {
		saveFile(name, data);
	}

	public static void writeData(String name, byte[] data) {
		saveFile(name, data);
	}

	/**
	 * The record's bytes, or null when there is none.
	 */
	public static byte[] loadBytes(String name) {
		try {
			FileHandle handle = file(name + ".bin");
			return handle.exists() ? handle.readBytes() : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] readData(String name) {
		return loadBytes(name);
	}

	public static void delete(String fileName) {
		try {
			file(fileName).delete();
		} catch (Exception e) {
			CommonUtils.noOp();
		}
	}

	public static void saveString(String name, String value) {
		try {
			saveFile(name, value.getBytes("UTF-8"));
		} catch (Exception e) {
			CommonUtils.reportError();
		}
	}

	public static String loadString(String name) {
		try {
			byte[] data = loadBytes(name);
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static String getCachedString(String name) {
		return loadString(name);
	}

	public static void putCachedString(String name, String value) {
		saveString(name, value);
	}

	public static void writeCheckMarker(String name, int value) {
		AssetReader out = new AssetReader();
		try {
			out.stream.writeInt(value);
			saveFile(name, out.toByteArray());
		} catch (Exception e) {
			CommonUtils.reportError();
		} finally {
			out.close();
		}
	}

	/**
	 * The int stored by writeCheckMarker, 0 when there is none.
	 */
	public static int loadInt(String name) {
		AssetWriter in = open(name);
		if (in == null) {
			return 0;
		}
		try {
			return in.readInt();
		} catch (Exception e) {
			return 0;
		} finally {
			in.close();
		}
	}

	public static boolean loadFlag(String name) {
		byte[] data = loadBytes(name);
		return data != null && data.length > 0 && data[0] != 0 && data[0] != '0';
	}

	public static void saveFlag(String name, boolean value) {
		saveFile(name, new byte[]{(byte) (value ? 1 : 0)});
	}

	public static void playEffect(String name, int spriteId) {
		writeCheckMarker(name, spriteId);
	}

	public static int getSpriteId(String name) {
		return loadInt(name);
	}

	/**
	 * A reader over the record, or null when there is none.
	 */
	public static AssetWriter open(String name) {
		byte[] data = loadBytes(name);
		return data == null ? null : new AssetWriter(data);
	}

	/**
	 * A stored record of that name, else the bundled asset; null when neither exists.
	 */
	public static AssetWriter openAsset(String name) {
		AssetWriter stored = open(name);
		if (stored != null) {
			return stored;
		}
		FileHandle asset = CommonUtils.getAssetFile(name);
		return asset.exists() ? new AssetWriter(asset.readBytes()) : null;
	}

	public static short[] readShorts(String name, short[] defaults) {
		byte[] data = loadBytes(name);
		if (data == null || data.length < defaults.length * 2) {
			return defaults.clone();
		}
		short[] values = new short[defaults.length];
		AssetWriter in = new AssetWriter(data);
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readShort();
		}
		in.close();
		return values;
	}

	/**
	 * The window size saved in "arr_sc" as two shorts, width first.
	 */
	public static short[] readWindowSize() {
		return readShorts("arr_sc", DEFAULT_WINDOW_SIZE);
	}

	public static short[] getScreenSize() {
		return readWindowSize();
	}

	public static short[] loadShortArray() {
		return readShorts("arr_keys", DEFAULT_KEYS);
	}

	public static short[] getKeyCodes() {
		return loadShortArray();
	}

	// Downloaded files.

	public static void saveToCache(String fileName, byte[] data) {
		try {
			file("cache/" + fileName).writeBytes(data, false);
		} catch (Exception e) {
			CommonUtils.reportError();
		}
	}

	/**
	 * The downloaded image of that name, or null when it is not cached.
	 */
	public static Image loadCached(String fileName) {
		try {
			FileHandle handle = file("cache/" + fileName);
			if (!handle.exists()) {
				return null;
			}
			byte[] data = handle.readBytes();
			CommonUtils.reverseHeader(data);
			return decodeImage(data);
		} catch (Exception e) {
			return null;
		}
	}

	public static Image load(String fileName) {
		return loadCached(fileName);
	}

	public static Image loadImage(String fileName) {
		return loadCached(fileName);
	}

	/**
	 * Drops the downloaded files and the sprites made from them, so they are fetched again.
	 */
	public static void clearCache() {
		try {
			file("cache").deleteDirectory();
		} catch (Exception e) {
			CommonUtils.noOp();
		}
		PixmapUtils.disposeAllPixmaps(ObjectIconCache.clientSprites);
		PixmapUtils.disposeAllPixmaps(ObjectIconCache.charSprites);
		PixmapUtils.disposeAllPixmaps(ObjectIconCache.treeSprites);
		PixmapUtils.disposeAllPixmaps(ObjectIconCache.iconCache);
	}

	public static void clear() {
		clearCache();
	}

	/**
	 * Unpacks a downloaded resource pack: entries of a name (UTF string) and its bytes (int length
	 * and data) up to the end. Each is written under its name.
	 */
	public static void storeBytes(byte[] data) {
		AssetWriter in = new AssetWriter(data);
		try {
			while (in.stream.available() > 0) {
				String name = in.readString();
				byte[] content = new byte[in.readInt()];
				in.stream.readFully(content);
				storedFiles.put(name, content);
				saveBinary(name);
			}
		} catch (Exception e) {
			CommonUtils.reportError();
		} finally {
			in.close();
		}
	}

	/**
	 * Writes the file of that name from the last stored pack.
	 */
	public static void saveBinary(String fileName) {
		byte[] content = (byte[]) storedFiles.get(fileName);
		if (content != null && isInsideStorage(fileName)) {
			try {
				file(fileName).writeBytes(content, false);
			} catch (Exception e) {
				CommonUtils.reportError();
			}
		}
	}

	private static boolean isInsideStorage(String name) {
		String[] parts = name.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].equals("..")) {
				return false;
			}
		}
		return true;
	}

	// Images.

	public static Image createImage(int width, int height) {
		return Image.create(width, height);
	}

	/**
	 * An image from PNG (or other libGDX-readable) bytes.
	 */
	public static Image decode(byte[] data) {
		Image image = new Image();
		image.pixmap = new Pixmap(data, 0, data.length);
		image.markReady();
		return image;
	}

	public static Image decodeImage(byte[] data) {
		return decode(data);
	}

	public static Image load(byte[] data) {
		return decode(data);
	}

	/**
	 * Takes the pixels drawn into the image since its texture was built.
	 */
	public static void register(Image image) {
		image.markReady();
	}

	public static void releaseImage(Image image) {
		if (image != null) {
			image.release();
		}
	}

	public static void disposeImage(Image image) {
		if (image != null) {
			image.dispose();
		}
	}

	public static void dispose(Image image) {
		disposeImage(image);
	}

	public static void release(Image image) {
		disposeImage(image);
	}

	// Downloads.

	public static byte[] downloadBytes(String url) {
		return downloadBytes(url, null, null, null, null, 1);
	}

	public static byte[] fetchBytes(String url) {
		return downloadBytes(url);
	}

	/**
	 * GET, or POST when a body is given, tried up to attempts times. The HTTP status and the
	 * length go into status[0] and length[0] when given; null on failure. The bytes count towards
	 * NetworkClient.bytesReceived, which the loader shows as progress.
	 */
	public static byte[] downloadBytes(String url, byte[] body, String contentType, int[] status, int[] length, int attempts) {
		for (int attempt = 0; attempt < attempts; attempt++) {
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				if (body != null) {
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					if (contentType != null) {
						connection.setRequestProperty("Content-Type", contentType);
					}
					OutputStream out = connection.getOutputStream();
					out.write(body);
					out.close();
				}
				int code = connection.getResponseCode();
				if (status != null) {
					status[0] = code;
				}
				if (code != HttpURLConnection.HTTP_OK) {
					continue;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					data.write(buffer, 0, n);
					NetworkClient.getInstance().bytesReceived += n;
				}
				in.close();
				if (length != null) {
					length[0] = data.size();
				}
				return data.toByteArray();
			} catch (Exception e) {
				CommonUtils.noOp();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return null;
	}
}
