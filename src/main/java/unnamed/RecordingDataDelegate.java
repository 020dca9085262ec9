/*
 * Forwards finished recording samples and the flag to VoiceRecorder.completeRecording, along with
 * the host's recorder.
 */
package unnamed;

public class RecordingDataDelegate implements AudioRecorderDataDelegate {
	public final RecordPermissionCallback host;

	public RecordingDataDelegate(RecordPermissionCallback recorderWrapper) {
		this.host = recorderWrapper;
	}

	@Override
	public void didFinishRecording(short[] sArr, boolean z) {
		VoiceRecorder.completeRecording(this.host.recorder, sArr, z);
	}
}
