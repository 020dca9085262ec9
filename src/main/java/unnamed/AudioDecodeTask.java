/*
 * Reads a string from a packet, fetches bytes for it through CommonUtils, decodes them as 16-bit
 * little-endian samples and starts a new thread to play the resulting AudioClip; any exception is
 * swallowed.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioDecodeTask implements Runnable {
    public final Packet packet;

    public AudioDecodeTask(GameScreen3 screen, Packet packet) {
        this.packet = packet;
    }

    @Override
    public void run() {
        try {
            String encodedData = packet.readString();
            byte[] audioBytes = CommonUtils.fetchRemoteBytes(encodedData);
            if (audioBytes != null) {
                // Two bytes per sample; an odd trailing byte is left out, so 7 bytes give 3
                // samples.
                short[] audioData = new short[audioBytes.length / 2];
                ByteBuffer.wrap(audioBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioData);
                AudioClip clip = new AudioClip(audioData);
                Thread handler = new Thread(new AudioPlayTask(clip));
                handler.start();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }
}
