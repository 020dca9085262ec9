/*
 * Returns the same default theme key whatever context is passed.
 */
package unnamed;

public final class ThemeProvider {
    public static ServiceKey getTheme(ThemeContext themeContext) {
        return ThemeConstants.DEFAULT;
    }
}
