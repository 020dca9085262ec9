/*
 * Drives a per-tick easing loop. Each advance call moves the chosen target field about a quarter
 * of the remaining gap, carrying fractions in 4-bit fixed point. needsUpdate tells the caller
 * whether more ticks are due. reset retargets the tracker and clears carry and state. For x and y,
 * a nonzero startValue acts as a second leg that follows arrival.
 */
package unnamed;

/**
 * Moves one coordinate of target, picked by mode (0 x, 1 y, 2 width, 3 height),
 * toward currentValue. state 0 is idle, 1 is moving and 2 is arrived; 2 is reported once, then
 * cleared to 0.
 */
public class DelayedValueTracker {
    public int remainder;
    public byte state;
    public byte mode;
    public int delayCounter;
    public GameUiRenderer target;
    public int currentValue;
    public int delta;
    /**
     * Return target for modes 0 and 1, used once currentValue has been reached.
     */
    public int startValue;

    public DelayedValueTracker(GameUiRenderer target, byte mode, int value) {
        super();
        this.target = target;
        this.mode = mode;
        this.startValue = value;
        this.currentValue = value;
    }

    // Eases the selected coordinate of the target towards currentValue; returns true once it has settled.
    public boolean advance() {
        // A positive delayCounter counts down once per call; the call that brings it to 0 reports
        // settled and clears state without moving the target, whatever gap is left.
        if (this.delayCounter > 0 && --this.delayCounter == 0) {
            this.state = 0;
            return true;
        }

        switch (this.mode) {
            case 0: {
                if (this.target.x == this.currentValue) {
                    int start = this.startValue;
                    // If currentValue was changed after construction or reset, e.g. built with 50
                    // and then set to 120, reaching 120 swaps the target back to 50; state stays 1
                    // and this call returns false.
                    if (start != 0 && start != this.currentValue) {
                        this.currentValue = start;
                    }
                    else if (this.state > 0) {
                        this.state = 2;
                    }
                    break;
                }

                // Gap times 4 plus carry, divided by 16, is the step: x 0 toward 100 moves by
                // 400>>4 = 25, then gap 75 gives 300>>4 = 18 with carry 12.
                this.delta = this.currentValue - this.target.x << 2;
                this.remainder += this.delta;
                this.target.x += this.remainder >> 4;
                // The mask keeps a 0..15 carry even when the remainder is negative: -40 moves by
                // -3 (>> floors) and leaves 8.
                this.remainder &= 15;
                this.state = 1;
                break;
            }
            case 1: {
                if (this.target.y == this.currentValue) {
                    int start = this.startValue;
                    if (start != 0 && start != this.currentValue) {
                        this.currentValue = start;
                    }
                    else if (this.state > 0) {
                        this.state = 2;
                    }
                    break;
                }

                this.delta = this.currentValue - this.target.y << 2;
                this.remainder += this.delta;
                this.target.y += this.remainder >> 4;
                this.remainder &= 15;
                this.state = 1;
                break;
            }
            case 2: {
                // Width and height have no return leg, so startValue is not consulted here.
                if (this.target.width == this.currentValue) {
                    if (this.state > 0) {
                        this.state = 2;
                    }
                    break;
                }

                this.delta = this.currentValue - this.target.width << 2;
                this.remainder += this.delta;
                this.target.width += this.remainder >> 4;
                this.remainder &= 15;
                this.state = 1;
                break;
            }
            case 3: {
                if (this.target.height == this.currentValue) {
                    if (this.state > 0) {
                        this.state = 2;
                    }
                    break;
                }

                this.delta = this.currentValue - this.target.height << 2;
                this.remainder += this.delta;
                this.target.height += this.remainder >> 4;
                this.remainder &= 15;
                this.state = 1;
                break;
            }
            default: {
                break;
            }
        }

        if (this.state == 2) {
            this.state = 0;
            return true;
        }

        return false;
    }

    /**
     * True while the selected field differs from currentValue, or while state is 1 (moved, arrival
     * not yet reported); for an unknown mode only state decides.
     */
    public boolean needsUpdate() {
        switch (this.mode) {
            case 0: {
                if (this.target.x != this.currentValue) {
                    return true;
                }
                break;
            }
            case 1: {
                if (this.target.y != this.currentValue) {
                    return true;
                }
                break;
            }
            case 2: {
                if (this.target.width != this.currentValue) {
                    return true;
                }
                break;
            }
            case 3: {
                if (this.target.height != this.currentValue) {
                    return true;
                }
                break;
            }
            default: {
                break;
            }
        }

        return this.state == 1;
    }

    /**
     * Sets both targets to value, so no return leg follows, and drops carry and state;
     * delayCounter is left untouched.
     */
    public void reset(int value) {
        this.remainder = 0;
        this.delta = 0;
        this.state = 0;
        this.startValue = value;
        this.currentValue = value;
    }
}
