/*
 * Returns ICU decimal format symbols, such as separators and digits, for the given locale.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public class LocaleSymbols {

    public static DecimalFormatSymbols getDecimalFormatSymbols(Locale forLocale) {
        return DecimalFormatSymbols.getInstance(forLocale);
    }
}
