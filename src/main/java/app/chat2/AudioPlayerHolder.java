/*
 * Keeps process-wide audio playback state in static fields: the current MediaPlayer, plus
 * observable Compose states for a playback string and a float level. releasePlayer stops and frees
 * the player, then resets both states to null and 0.
 */
package app.chat2;

import android.media.MediaPlayer;

public abstract class AudioPlayerHolder {
public static final androidx.compose.runtime.MutableState<String> playbackState;
public static final androidx.compose.runtime.MutableFloatState volumeLevel;
public static MediaPlayer player;

static
{
    // With structural equality, writing a string equal to the current one does not notify readers.
    playbackState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    volumeLevel = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(0f);
}

public static void releasePlayer() {
		MediaPlayer currentPlayer = AudioPlayerHolder.player;
		if(currentPlayer != null) {
			// An error from stop() is wrapped in a failed Result, so release() still runs.
			try {
				currentPlayer.stop();
			}
			catch(Throwable error) {
				kotlin.ResultKt.createFailure(error);
			}

			currentPlayer.release();
		}

		// These resets run even when no player exists, so a repeated call still leaves null and 0.
		AudioPlayerHolder.player = null;
		AudioPlayerHolder.playbackState.setValue(null);
		AudioPlayerHolder.volumeLevel.setFloatValue(0f);
	}
}
