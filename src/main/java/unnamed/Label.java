/*
 * Holds a text entry with connection and style fields; getDisplayText trims the text and appends
 * the suffix in parentheses when there is one.
 */
package unnamed;

public class Label
{
	public short kind;
	public String text;
	public String host;
	public int port;
	public short level;
	public boolean bold;
	public short size;
	public String suffix = "";
	public String prefix = "";

	@Override
	public Label clone()
	{
		Label m = new Label();
		m.kind = kind;
		m.text = text;
		m.host = host;
		m.port = port;
		m.level = level;
		m.size = size;
		m.suffix = suffix;
		m.prefix = prefix;
		return m;
	}

	public String getDisplayText()
	{
		// text must be non-null; suffix starts out empty, so the length check works without setup.
		String display = text.trim();
		if (suffix.length() > 0)
		{
			display = TextHelpers.appendTwoStrings(TextHelpers.startBuilder(display, " ("), suffix, ")");
		}
		return display;
	}
}
