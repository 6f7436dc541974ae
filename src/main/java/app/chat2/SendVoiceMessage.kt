/*
 * Checks a recorded clip's byte size and normalises its duration. It then sends the clip as a blob
 * message with a minutes:seconds preview.
 */
package app.chat2

import com.google.firebase.firestore.Blob

internal suspend fun sendVoiceMessage(
    repository: ChatRepository,
    audioClip: Pair<ByteArray, Double>,
    conversation: ChatReply?,
    sendTarget: Conversation,
) {
    val (audioData, rawDuration) = audioClip
    // Empty clips and clips over 400,000 bytes are rejected with an error and nothing is sent.
    if (audioData.isEmpty() || audioData.size > 400_000) {
        repository.setError("Ce message vocal est trop long.")
        return
    }
    // Rounded to whole seconds and kept between 1 s and 2 min
    val duration = Math.round(rawDuration).toDouble().coerceIn(1.0, 120.0)
    val totalSeconds = duration.toInt()
    // For example, 75.4 s rounds to 75, which gives the preview 1:15.
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    val previewText = "🎤 Message vocal (%d:%02d)".format(minutes, seconds)
    // The send result is ignored here, unlike for text messages.
    repository.sendMessage(
        values = mapOf(
            "audioData" to Blob.fromBytes(audioData),
            "audioDuration" to duration,
        ),
        previewText = previewText,
        replyTo = conversation,
        target = sendTarget,
    )
}
