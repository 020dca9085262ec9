package core.listener;

/**
 * Receives the samples of a finished voice recording.
 */
public interface VoiceRecordCallback {
    void onCompleted(short[] samples);
}
