package unnamed;

public class KeyState {
	public boolean enabled;
	public boolean visible;
	public int count;
	public boolean hidden;
	public boolean held;
	// While set, auto attack leaves out melee units (category 0) or ranged units (above 0).
	public boolean melee;
	public boolean ranged;

	/**
	 * True only when setting 18 is greater than 1.
	 */
	public static boolean hasExtraCount() {
		Settings options = Settings.getInstance();
		return options.getIntValue(18) > 1;
	}

	public void reset() {
	}

	public void clearState() {
	}
}
