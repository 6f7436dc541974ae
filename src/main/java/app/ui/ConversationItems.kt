/*
 * Composables for a conversation thread: an empty-state hint, a centred day header, one message
 * bubble and a delivery status line. MessageItem decides whether a message is the user's own and
 * whether to label its sender, then hands drawing to MessageBubble. Selection lives in state owned
 * by the caller. The status line takes its text from isPending and its colour from the chat
 * background.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.MessageBubble
import app.chat2.ChatBackground
import app.chat2.ChatMessage
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ConversationRef
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import java.time.LocalDate

// Le fil d'une conversation (conversationContent) : fil vide, jour, message et état du dernier envoi.
@Composable
fun EmptyConversationHint() = EmptyState(Icons.Rounded.Forum, "Aucun message", "Écris le premier message de la conversation.")

@Composable
fun DateHeader(date: LocalDate) = Text(
    GradeComponents.formatDate(date),
    Modifier.fillMaxWidth().padding(vertical = 8.dp),
    LocalAppColors.current.secondaryText,
    textAlign = TextAlign.Center,
    style = AppTextStyles.caption,
)

// Une bulle ; un appui long la choisit dans [selected].
@Composable
fun MessageItem(conversation: Conversation, message: ChatMessage, myId: String, previous: ChatMessage?, chat: ChatRepository, background: ConversationRef, selected: MutableState<Any?>) {
    // A message counts as the user's own when its senderId equals myId; this flag is passed to the
    // bubble as mine.
    val mine = message.senderId == myId
    // A sender name is produced only in group conversations and only for other people's messages.
    // An id missing from memberNames falls back to "Élève", while one-to-one chats and own
    // messages get null.
    val sender = if (conversation.isGroup && !mine) conversation.memberNames[message.senderId] ?: "Élève" else null
    // The trailing lambda overwrites selected with this message, so at most one message is
    // selected at a time.
    MessageBubble(message, mine, sender, message.reactions, conversation, background.bubbleColor) { selected.value = message }
}

/**
 * The status colour uses the theme's onSurfaceVariant on the default chat background and white on
 * any other background.
 */
object ConversationUi {
    // Sous le dernier message envoyé : « Envoi… » tant qu'il part, puis « Vu ».
    @Composable
    fun TypingBubble(message: ChatMessage, background: ConversationRef) = Text(
        if (message.isPending) "Envoi…" else "Vu",
        Modifier.fillMaxWidth().padding(end = 6.dp),
        if (background == ChatBackground.DEFAULT) MaterialTheme.colorScheme.onSurfaceVariant else Color.White,
        textAlign = TextAlign.End,
        style = AppTextStyles.caption,
    )
}
