package unnamed;

import com.badlogic.gdx.audio.AudioRecorder;

public class RecordingDataDelegate implements AudioRecorder.AudioRecorderDataDelegate {
	public final RecordingSession host;

	public RecordingDataDelegate(RecordingSession recorderWrapper) {
		this.host = recorderWrapper;
	}

	@Override
	public void didFinishRecording(short[] sArr, boolean z) {
		// Passes the finished samples and flag on to the host session's recorder.
		VoiceRecorder.completeRecording(this.host.recorder, sArr, z);
	}
}
