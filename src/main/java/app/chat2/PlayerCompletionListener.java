/*
 * When playback ends, stops the player captured at construction, not the one passed to
 * onCompletion.
 */
package app.chat2;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	public final MediaPlayer player;

	public PlayerCompletionListener(MediaPlayer player) {
		super();
		this.player = player;
	}

	public final void onCompletion(MediaPlayer completedPlayer) {
		this.player.stop();
	}
}
