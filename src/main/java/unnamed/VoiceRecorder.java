/*
 * Records one voice clip at a time through a static, lazily created instance; dispose clears it,
 * so the next getInstance builds a fresh one. startRecording replaces any earlier instance and,
 * only while GameScreen3's lastTickTime is set, asks the app listener for record permission with a
 * callback. handleRecordTimeout measures the hold from lastTickTime and stops, and
 * completeRecording trims the samples to that length for the callback.
 */
package unnamed;

import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.utils.Disposable;

import core.listener.VoiceRecordCallback;

import java.util.Arrays;

public class VoiceRecorder implements Disposable {
    public static int maxDuration;
    public static String recordedPath = "";
    public static long lastStartTime;
    public static VoiceRecorder instance;
    public boolean recording;
    public int elapsedSeconds;
    public AudioRecorder recorder;
    public VoiceRecordCallback callback;
    public AudioRecorderDataDelegate session;

    public static void startRecording(boolean autoDraft) {
        if (VoiceRecorder.instance != null) {
            instance.dispose();
        }

        VoiceRecorder voiceRecorder = getInstance();
        if (GameScreen3.getInstance().lastTickTime != 0L) {
            try {
                MainGame.getInstance().appListener.requestRecordPermission(new RecordPermissionCallback(voiceRecorder, autoDraft));
            }
            catch (Exception exception) {
                // dispose also clears the static instance, so a failed request leaves none behind.
                GameScreen3.getInstance().showMessage(PlatformStringTable.micNotReadyLabel, -65536);
                voiceRecorder.dispose();
            }
        }
    }

    public static void completeRecording(VoiceRecorder voiceRecorder, short[] samples, boolean completed) {
        try {
            if (completed) {
                voiceRecorder.recording = false;
                // Arrays.copyOf trims or zero-pads to 8000 samples per measured second:
                // elapsedSeconds 4 gives 32000 samples, and 0 gives an empty array.
                short[] sampleValues = Arrays.copyOf(samples, voiceRecorder.elapsedSeconds * 8000);
                if (voiceRecorder.callback != null) {
                    voiceRecorder.callback.onCompleted(sampleValues);
                    // With a callback the instance stays alive; without one, or when not
                    // completed, it is disposed.
                    return;
                }
            }
            voiceRecorder.dispose();
        }
        catch (Exception exception) {}
    }

    public static void sendRecordFlag(VoiceRecorder voiceRecorder, boolean enabled) {
        try {
            // Sends request code −33 carrying the flag, only if connected; any failure is rethrown
            // unchecked through sneakyThrow.
            Packet packet = Packet.createRequest((byte) -33);
            packet.output.stream.writeBoolean(enabled);
            packet.sendIfConnected();
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static VoiceRecorder getInstance() {
        if (VoiceRecorder.instance == null) {
            VoiceRecorder.instance = new VoiceRecorder();
        }
        return VoiceRecorder.instance;
    }

    @Override
    public void dispose() {
        try {
            // The static slot is cleared before the recorder is released, so it is empty even if
            // releasing the recorder throws.
            VoiceRecorder.instance = null;
            if (this.recorder != null) {
                this.recorder.dispose();
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    // Stops recording; recordings shorter than one second are discarded
    public void handleRecordTimeout() {
        boolean success = false;
        try {
            if (GameScreen3.getInstance().lastTickTime > 0L) {
                if (CommonUtils.getAdjustedTime() - GameScreen3.getInstance().lastTickTime < 1000L) {
                    // A too-short hold shows the hint only when recordedPath is non-empty and
                    // permission is allowed.
                    if (VoiceRecorder.recordedPath.length() > 0 && MainGame.getInstance().appListener.isRecordPermissionAllowed()) {
                        GameScreen3.getInstance().showMessage(PlatformStringTable.holdMicNote, -1);
                    }
                } else {
                    success = true;
                    // Whole seconds held plus 2: a 2500 ms hold gives 2 + 2 = 4.
                    this.elapsedSeconds = (int)((CommonUtils.getAdjustedTime() - GameScreen3.getInstance().lastTickTime) / 1000L) + 2;
                    this.stop();
                }
            }
        }
        catch (Exception exception) {
            // state is reset in the finally block
        }
        finally {
            // Short holds, an unset lastTickTime and exceptions all reach here with success false,
            // so elapsedSeconds 0 is stored before stopping.
            if (!success) {
                this.elapsedSeconds = 0;
                this.stop();
            }
            GameScreen3.getInstance().lastTickTime = 0L;
            MessageQueue.getInstance().clearPending = true;
        }
    }

    public final void stop() {
        try {
            this.recording = false;
            if (this.recorder != null) {
                // libGDX's AudioRecorder has no stop of its own: clearing recording ends RecordLoop's
                // reads, and the loop then hands the samples on.
            } else {
                this.dispose();
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
