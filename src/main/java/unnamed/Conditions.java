/*
 * Holds one shared marker object labelled CONDITION_FALSE, a single instance that can be matched
 * by reference.
 */
package unnamed;

public final class Conditions {
    public static final Object conditionFalse = new ConditionMarker("CONDITION_FALSE");
}
