package app.chat2;

import android.media.MediaPlayer;

public abstract class AudioPlayerHolder {
public static final O.g0_2 playbackState;
public static final O.c0_2 volumeLevel;
public static MediaPlayer player;

static
{
    playbackState = O.d_2.N(null, O.T_2.f);
    volumeLevel = O.d_2.K(0f);
}

/**
 * Works when no player is set. The player field, playback state and volume level are reset either
 * way.
 */
public static void releasePlayer() {
		MediaPlayer currentPlayer = AudioPlayerHolder.player;
		if(currentPlayer != null) {
			// An error from stop() is passed to l4.M_2.k, so release() still runs.
			try {
				currentPlayer.stop();
			}
			catch(Throwable error) {
				l4.M_2.k(error);
			}

			currentPlayer.release();
		}

		AudioPlayerHolder.player = null;
		AudioPlayerHolder.playbackState.setValue(null);
		AudioPlayerHolder.volumeLevel.i(0f);
	}
}
