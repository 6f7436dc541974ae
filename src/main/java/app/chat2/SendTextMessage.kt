/*
 * Sends a trimmed text message. If sending fails, it puts back the composer text and reply draft
 * so the user can retry.
 */
package app.chat2

import androidx.compose.runtime.MutableState

internal suspend fun sendTextMessage(
    repository: ChatRepository,
    text: String,
    conversation: ChatReply?,
    sendTarget: Conversation,
    composerState: MutableState<String>,
    draftState: MutableState<ChatReply?>,
) {
    val body = text.trim()
    // Blank text is never sent and counts as a failure. The body is capped at 4000 characters,
    // while the preview gets the full trimmed text.
    val sent = body.isNotEmpty() && repository.sendMessage(
        values = mapOf("body" to body.take(4000)),
        previewText = body,
        replyTo = conversation,
        target = sendTarget,
    )
    if (!sent) {
        // Text the user has already typed again is not overwritten.
        if (composerState.value.isEmpty()) {
            composerState.value = text
        }
        draftState.value = conversation
    }
}
