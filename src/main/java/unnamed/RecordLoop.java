package unnamed;

import com.badlogic.gdx.utils.ShortArray;

/**
 * Reads 8000 Hz mono samples from the recorder while it records (at most maxDuration seconds when
 * that is set), then hands them to the recorder's session.
 */
public class RecordLoop implements Runnable {
    public final VoiceRecorder voiceRecorder;

    public RecordLoop(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public void run() {
        ShortArray samples = new ShortArray();
        short[] block = new short[800];
        boolean completed = true;
        try {
            while (voiceRecorder.recording && (VoiceRecorder.maxDuration <= 0 || samples.size < VoiceRecorder.maxDuration * 8000)) {
                voiceRecorder.recorder.read(block, 0, block.length);
                samples.addAll(block);
            }
        } catch (Exception e) {
            completed = false;
        }
        voiceRecorder.session.didFinishRecording(samples.toArray(), completed);
    }
}
