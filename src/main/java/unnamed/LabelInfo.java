/*
 * Plain mutable holder for two sizes, a kind code, a name and a value.
 */
package unnamed;

public class LabelInfo {
    public int width;

    public int height;

    public int kind;

    public String name;

    public String value;
}
