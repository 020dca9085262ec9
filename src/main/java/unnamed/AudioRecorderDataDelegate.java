package unnamed;

/**
 * Receives the samples when a recording loop ends; completed is false when reading failed.
 */
public interface AudioRecorderDataDelegate {
	void didFinishRecording(short[] samples, boolean completed);
}
