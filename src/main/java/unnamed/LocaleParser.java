/*
 * Turns a BCP 47 language tag such as "en-US" into a Locale via Locale.forLanguageTag.
 */
package unnamed;

import java.util.Locale;

public class LocaleParser {
    public static Locale toLocale(String tag) {
        return Locale.forLanguageTag(tag);
    }
}
