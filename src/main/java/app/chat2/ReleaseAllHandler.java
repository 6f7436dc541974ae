package app.chat2;

public final class ReleaseAllHandler implements androidx.compose.runtime.DisposableEffectResult {
	public ReleaseAllHandler() {
		super();
	}

	// Discards any recording and releases the audio player.
	@Override
	public final void dispose() {
		// The recording is discarded before playback is released. Neither call depends on the
		// other.
		VoiceRecorder.discardRecording();
		AudioPlayerHolder.releasePlayer();
	}
}
