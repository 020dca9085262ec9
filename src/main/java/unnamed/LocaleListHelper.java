/*
 * Thin static wrappers over android.os.LocaleList that build a list from given locales or read the
 * default and adjusted default lists.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public class LocaleListHelper {

    public static LocaleList ofLocales(Locale ... locales) {
        return new LocaleList(locales);
    }

    public static LocaleList getDefault() {
        return LocaleList.getDefault();
    }

    public static LocaleList getAdjustedDefault() {
        return LocaleList.getAdjustedDefault();
    }
}
