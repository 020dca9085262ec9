/*
 * Handles the microphone permission result. On grant it starts recording on the shared
 * VoiceRecorder; on denial it shows a message and disposes the recorder it was given.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

import core.listener.VoiceRecordPermissionCallback;

public class RecordPermissionCallback implements VoiceRecordPermissionCallback
{
	public final VoiceRecorder recorder;
	public final boolean saveOnStop;

	public RecordPermissionCallback(VoiceRecorder recorder, boolean saveOnStop)
	{
		this.recorder = recorder;
		this.saveOnStop = saveOnStop;
	}

	@Override
	public void onGranted()
	{
		// Uses the singleton from getInstance(), not the recorder passed to the constructor.
		VoiceRecorder instance = VoiceRecorder.getInstance();
		RecordingDataDelegate session = new RecordingDataDelegate(this);
		// Starts a recording thread unless one is already running
		if (!instance.recording)
		{
			// Records at 8000 Hz mono through libGDX. The recorder and session are set before
			// recording is flagged and the thread starts.
			instance.recorder = Gdx.audio.newAudioRecorder(8000, true);
			instance.session = session;
			instance.recording = true;
			new Thread(new RecordLoop(instance)).start();
		}
	}

	@Override
	public void onDenied()
	{
		GameScreen3.getInstance().showMessage(PlatformStringTable.micPermissionMsg, -2560);
		recorder.dispose();
	}
}
