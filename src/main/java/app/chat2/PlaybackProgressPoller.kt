/*
 * Copies audio progress into AudioPlayerHolder.volumeLevel every 200 ms while isPlaying is true.
 */
package app.chat2

import kotlinx.coroutines.delay

suspend fun pollPlaybackProgress(isPlaying: Boolean) {
    while (isPlaying) {
        AudioPlayerHolder.player?.let { player ->
            AudioPlayerHolder.volumeLevel.floatValue = (
                player.runCatching { currentPosition.toFloat() / duration.coerceAtLeast(1) }.getOrDefault(0f)
            )
        }
        delay(200L)
    }
}
