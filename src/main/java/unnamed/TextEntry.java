/*
 * Pairs a text string with an array of Label items.
 */
package unnamed;

public class TextEntry {
    public String text;
    public Label[] items;
}
