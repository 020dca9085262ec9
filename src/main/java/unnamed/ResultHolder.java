/*
 * A ResultSource that holds a single mutable ResultValue in a public field.
 */
package unnamed;

public class ResultHolder implements ResultSource {
    public ResultValue result;
}
