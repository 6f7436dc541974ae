package app.assistant

import androidx.compose.runtime.mutableStateOf
import app.campus.Reply

class ChatState(
    val question: String,
) {
    /**
     * Stays null until the first reply arrives.
     */
    val replyState = mutableStateOf<Reply?>(null)
    /**
     * Copies the AiStatus.state label of whichever model answered.
     */
    val sourceLabel = mutableStateOf<String?>(null)

    /** La réponse, vue comme la pièce jointe de l'échange (ses actions et relances, attachmentItem). */
    val attachment get() = replyState
}

/** Un échange du coach (la question, puis la réponse), tel que ses listes le nomment. */
typealias ChatMessage = ChatState
