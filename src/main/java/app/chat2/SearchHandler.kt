/*
 * Handles the composer's send button and the profanity check that gates it. In recording mode,
 * handleProfanityAndSend starts voice capture or asks for the microphone permission, and sends no
 * text. Otherwise the trimmed text takes exactly one of three paths: profane text launches
 * RefreshCoroutine2, a pending action launches SendMessageCoroutine, and anything else is sent as
 * a plain message. isProfane normalises the text into letter-only words, then checks them against
 * ProfanityFilter's word and phrase sets.
 */
package app.chat2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.navigation.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.Normalizer
import java.util.Locale

fun handleProfanityAndSend(
    isRecordingMode: Boolean,
    context: Context,
    sessionRepository: SessionRepository,
    permissionLauncher: ActivityResultLauncher<String>,
    isSending: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    viewModel: ChatRepository,
    conversation: Conversation,
    replyTarget: MutableState<ChatReply?>,
    pendingAction: MutableState<ChatMessage?>,
    messageText: MutableState<String>,
    isBusySending: MutableState<Boolean>
) {
    if (isRecordingMode) {
        AudioPlayerHolder.releasePlayer()
        // The recorder starts only when the permission is already granted; otherwise the launcher
        // asks for it, and this call returns without recording.
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (!VoiceRecorder.startRecording(context)) {
                sessionRepository.showToast("Le micro n'est pas disponible.")
            }
        } else {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
        return
    }
    val text = messageText.value.trim()
    if (text.isEmpty()) return
    // When isSending is true, this returns and starts no second send; the SendMessageCoroutine
    // path sets it to true before launching.
    if (isSending.value) return
    val hasProfanity = isProfane(text)

    if (hasProfanity) {
        isBusySending.value = true
        coroutineScope.launch { RefreshCoroutine2(viewModel)() }
        return
    }

    val target = pendingAction.value
    if (target != null) {
        isSending.value = true
        coroutineScope.launch {
            SendMessageCoroutine(viewModel, target, text, conversation, messageText, pendingAction, isSending)()
        }
        return
    }
    val reply = replyTarget.value
    // The reply is captured first, so the input and reply target can be cleared at once, before
    // the send coroutine runs.
    messageText.value = ""
    replyTarget.value = null
    viewModel.setPinnedMessage("", conversation.id)
    coroutineScope.launch {
        sendTextMessage(viewModel, text, reply, conversation, messageText, replyTarget)
    }
}

/** True when [text] holds a profane word or a blocked phrase. */
fun isProfane(text: String): Boolean {
    // Lowercase, strip combining marks, apply the character replacement table, then split into letter-only words
    val normalized = Normalizer.normalize(text.lowercase(Locale.ROOT), Normalizer.Form.NFD)
    val withoutMarks = Regex("\\p{M}+").replace(normalized, "")
    val mapped = withoutMarks.map { ProfanityFilter.LEET_SUBSTITUTIONS[it] ?: it }.joinToString("")
    // Any run of non-letters splits the text, and empty pieces from leading or trailing separators
    // are dropped; "  hi!" gives only "hi".
    val filteredWords = Regex("[^\\p{L}]+").split(mapped).filter { it.isNotEmpty() }
    // Words are compared both exactly and after collapseRepeats, which is applied to the list
    // entries and to each word alike.
    val collapsedProfanityWords = ProfanityFilter.PROFANITY_WORDS.map { ProfanityFilter.collapseRepeats(it) }.toSet()
    // Padding with spaces makes a blocked phrase match only whole words; "hello, world!" becomes "
    // hello world ".
    val paddedText = " " + filteredWords.joinToString(" ") + " "
    return filteredWords.any { ProfanityFilter.PROFANITY_WORDS.contains(it) } ||
        filteredWords.any { ProfanityFilter.collapseRepeats(it) in collapsedProfanityWords } ||
        ProfanityFilter.BLOCKED_PHRASES.any { paddedText.contains(" $it ") }
}
