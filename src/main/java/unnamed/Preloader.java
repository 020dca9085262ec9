package unnamed;

/**
 * Prepares the art of the character-slot screen (SaveSlotScreen) before it is drawn: the style
 * icons and the highlight icon, for the display size given last.
 */
public class Preloader {
	public static Preloader instance;
	public int displayHeight;
	public int displayWidth;

	public static Preloader getInstance() {
		if (instance == null)
			instance = new Preloader();
		return instance;
	}

	public void resize(int height, int width) {
		displayHeight = height;
		displayWidth = width;
	}

	/**
	 * Requests icons 361 to 366; a missing one is queued by ObjectIconCache and arrives later.
	 */
	public void load() {
		for (int id = 361; id <= 366; id++)
			ObjectIconCache.getClientSprite(id);
	}
}
