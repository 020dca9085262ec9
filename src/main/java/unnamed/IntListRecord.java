package unnamed;

// Record whose values arrive as a semicolon-separated list of integers
public class IntListRecord {

	public byte level;
	public short typeCode;
	public String title;
	public byte flag;
	public String rawValues;

	public IntListRecord(int n) {
		this.typeCode = (short) n;
	}

	/**
	 * An empty string gives an empty array. A non-numeric item throws NumberFormatException, and
	 * values past the cap are ignored.
	 */
	public int[] parseValues() {
		if (this.rawValues.length() == 0) {
			return new int[0];
		}
		String[] names = this.rawValues.split(";");
		int limit = names.length;
		// Type codes 207 and 208 keep up to 18 values, all others up to 17
		int n2 = limit > ((this.typeCode == 207 || this.typeCode == 208) ? 18 : 17)
				? ((this.typeCode == 207 || this.typeCode == 208) ? 18 : 17) : limit;
		int[] values = new int[n2];
		for (int i = 0; i < n2; ++i) {
			int value = Integer.parseInt(names[i]);
			values[i] = value;
		}
		return values;
	}
}
