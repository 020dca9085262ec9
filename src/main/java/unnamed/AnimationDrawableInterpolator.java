/*
 * Maps animator progress onto the frame timing of an AnimationDrawable, so a 0..1 fraction lands
 * on the frame that would be on screen at that moment. The constructor copies the per-frame
 * durations, in reverse order when asked, and sums them. getInterpolation turns the fraction into
 * elapsed milliseconds and walks the durations. It returns frame index over frame count plus the
 * leftover time over the total.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

public class AnimationDrawableInterpolator implements TimeInterpolator {
    public int frameCount;
    public int[] durations;
    public int totalDuration;

    public AnimationDrawableInterpolator(AnimationDrawable drawable, boolean reversed) {
        super();
        int count = drawable.getNumberOfFrames();
        this.frameCount = count;
        if(this.durations == null || this.durations.length < count) {
            this.durations = new int[count];
        }

        int[] frameDurations = this.durations;
        int total = 0;
        int frame;
        for(frame = 0; frame < count; ++frame) {
            int index = reversed ? count - frame - 1 : frame;
            frameDurations[frame] = drawable.getDuration(index);
            total += frameDurations[frame];
        }

        this.totalDuration = total;
    }

    @Override
    public float getInterpolation(float input) {
        // Example: durations 100, 100, 200 (total 400) and input 0.5 give elapsed 200; frames 0
        // and 1 use it up, the loop stops at frame 2 with 0 left, and the result is 2/3.
        int elapsed = ((int)((((float)this.totalDuration)) * input + 0.5f));
        int count = this.frameCount;
        int[] frameDurations = this.durations;
        int frame;
        for(frame = 0; frame < count; ++frame) {
            if(elapsed >= frameDurations[frame]) {
                elapsed -= frameDurations[frame];
                continue;
            }

            break;
        }

        float progress = ((float)frame);
        progress /= ((float)count);
        float offset;
        if(frame < count) {
            offset = ((float)elapsed);
            offset /= (((float)this.totalDuration));
        }
        else {
            // Past the last frame, e.g. input 1.0 consuming all 400 ms, nothing is left over and
            // the result is count/count = 1.
            offset = 0f;
        }

        return progress + offset;
    }
}
