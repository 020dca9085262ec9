/*
 * A serializable form of a regular expression that keeps only its source text and flags.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class SerializedPattern implements Serializable {
	public final String pattern;
    public final int flags;
	
	public SerializedPattern(String pattern, int flags) {
		Checks.checkNotNullParameter(pattern, "pattern");
		this.pattern = pattern;
		this.flags = flags;
	}
	
	/**
	 * Serialization calls readResolve after reading, so the stream yields a CompiledRegex
	 * recompiled from pattern and flags instead of this holder.
	 */
	private final Object readResolve()
{
      Pattern compiled = Pattern.compile(pattern, flags);
      Checks.checkNotNullExpressionValue(compiled, "compile(pattern, flags)");
      return new CompiledRegex(compiled);
  }
}
