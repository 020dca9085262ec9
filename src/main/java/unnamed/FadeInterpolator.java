/*
 * Maps a time to progress in three stages: zero before the start time, a first ramp capped at
 * half, then a toAlpha-driven ramp once the end time is set and reached.
 */
package unnamed;

public class FadeInterpolator {
    public float alphaScale;
    public int duration;
    public int kind;
    public float fromAlpha;
    public float toAlpha;
    public long startDelay = Long.MIN_VALUE;
    public long endTime = -1L;
    public long elapsed = 0L;
    public int phase = 0;
    public int repeat = 0;
    public int stepCount;

    public final float getProgress(long currentTime) {
        if (currentTime < this.startDelay) {
            return 0.0f;
        }
        long end = this.endTime;
        if (end < 0 || currentTime < end) {
            return FloatMath.clamp(((float) (currentTime - this.startDelay)) / this.duration, 0.0f, 1.0f) * 0.5f;
        }
        float alpha = this.toAlpha;
        // After the end, progress climbs from 1 - toAlpha to 1 over stepCount units; with toAlpha
        // 0.5 and stepCount 100, 50 units past end gives 0.75.
        return (FloatMath.clamp(((float) (currentTime - end)) / this.stepCount, 0.0f, 1.0f) * alpha) + (1.0f - alpha);
    }
}
