/*
 * Counts down a fixed number of ticks, 50 with an EffectSprite for style 36 or 20 with none
 * otherwise.
 */
package unnamed;

public class CooldownTimer {
    public int remaining;
    public EffectSprite offsetVector;
    public MenuItem2 source;
    public Entity context;

    public CooldownTimer(MenuItem2 info, Entity o) {
        this.source = info;
        this.context = o;
        if (info.styleIndex == 36) {
            this.remaining = 50;
            this.offsetVector = new EffectSprite(390, 0, -18);
        } else {
            this.remaining = 20;
        }
    }

    public boolean tick() {
        // Pre-decrement, so a timer starting at 20 reports true on the 20th call.
        return --this.remaining <= 0;
    }
}
