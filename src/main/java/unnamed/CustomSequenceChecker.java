/*
 * Reports whether a character sequence is a CustomSequence instance; null yields false.
 */
package unnamed;

public class CustomSequenceChecker {
    public CustomSequenceChecker() {
        super();
    }

    public boolean isCustomSequence(CharSequence sequence) {
        return sequence instanceof CustomSequence;
    }
}
