package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;

/**
 * Plays a clip on its own thread; writeSamples blocks until the samples are played.
 */
public class AudioPlayTask implements Runnable {
    public final AudioClip clip;

    public AudioPlayTask(AudioClip clip) {
        this.clip = clip;
    }

    @Override
    public void run() {
        AudioDevice device = Gdx.audio.newAudioDevice(8000, true);
        try {
            device.writeSamples(this.clip.samples, 0, this.clip.samples.length);
        } finally {
            device.dispose();
        }
    }
}
