package app.ui

import androidx.compose.runtime.MutableState
import app.chat2.ChatMessage
import app.chat2.ChatRepository
import app.chat2.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Une réaction du menu d'un message : ajoute, remplace ou retire l'emoji de l'élève, puis ferme le menu. */
class ChatNavRailExpanded(
    private val scope: CoroutineScope,
    private val viewModel: ChatRepository,
    private val emoji: String,
    private val message: ChatMessage,
    private val conversation: Conversation,
    private val menuState: MutableState<ChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        scope.launch { viewModel.toggleReaction(message.id, emoji, conversation.id) }
        menuState.value = null
    }
}
