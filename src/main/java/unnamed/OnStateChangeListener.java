/*
 * Single-method callback that receives a Gklggzv and a yehmr, in that order.
 */
package unnamed;

public interface OnStateChangeListener {
    void onStateChanged(Gklggzv manager, yehmr fragment);
}
