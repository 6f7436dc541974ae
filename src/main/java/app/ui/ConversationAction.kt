/*
 * Runs one of several actions on a conversation from a dialog, then hides that dialog by setting
 * dialogVisible to false, which every branch does. The variant value picks the action: 0 toggles
 * the pin, 1 clears the signed-in user's unread flag in Firestore, and 2 or any other value
 * deletes the conversation through the repository. ConversationMenuAction closes its menu first
 * and then flips the mute state.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.chat2.ChatRepository
import app.chat2.Conversation

class ConversationAction(
    val repository: ChatRepository,
    val conversation: Conversation,
    val dialogVisible: MutableState<Boolean>,
    val variant: Int,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                // Toggle the pin, then persist the pinned ids
                val conversationId = conversation.id
                // For example, with pinned ids {a, b}, acting on a gives {b} and acting on c gives
                // {a, b, c}.
                val pinnedIds = if (repository.pinnedIds.contains(conversationId)) {
                    repository.pinnedIds - conversationId
                } else {
                    repository.pinnedIds + conversationId
                }
                repository.pinnedState.value = pinnedIds
                // The persisted set is read from repository.pinnedIds after the state write above,
                // not from the local pinnedIds.
                repository.app.preferences.putStringSet2("chat.pinned", repository.pinnedIds)
                dialogVisible.value = false
            }
            1 -> {
                val firebaseAuth = repository.auth
                if (firebaseAuth != null) {
                    val user = firebaseAuth.currentUser
                    if (user != null) {
                        val userId: String? = user.uid
                        // Clear this user's unread flag on the conversation document
                        if (userId != null && conversation.isUnread && !repository.isNotListening()) {
                            val firebaseFirestore = repository.firestore!!
                            firebaseFirestore.collection("conversations").document(conversation.id)
                                .update("unreadBy.$userId", false)
                        }
                    }
                }
                dialogVisible.value = false
            }
            2 -> {
                repository.deleteConversation(conversation.id)
                dialogVisible.value = false
            }
            else -> {
                repository.deleteConversation(conversation.id)
                dialogVisible.value = false
            }
        }
    }
}

/**
 * « Mettre en sourdine » / « Réactiver les notifications » du menu d'une conversation (ScreenContent.kt, genre 3,
 * le seul que le menu construit) : ferme le menu et bascule la sourdine.
 */
class ConversationMenuAction(
    val repository: ChatRepository,
    val conversation: Conversation,
    val expanded: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        // The second argument is true when the id is absent from the muted set, so a muted
        // conversation is unmuted and an unmuted one is muted.
        repository.setMuted(conversation.id, conversation.id !in repository.getMutedSet())
    }
}
