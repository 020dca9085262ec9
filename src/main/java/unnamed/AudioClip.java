package unnamed;

/**
 * A voice message as 16-bit mono samples at 8000 Hz, the rate VoiceRecorder records at.
 */
public class AudioClip {
    public final short[] samples;

    public AudioClip(short[] samples) {
        this.samples = samples;
    }
}
