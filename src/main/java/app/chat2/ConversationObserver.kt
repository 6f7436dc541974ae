/*
 * Points the repository at one conversation's messages and reactions. With a null conversation it
 * does nothing. When the repository reports it is not listening, it only publishes the cached list
 * for that id. Otherwise, and only when the active id differs, it resets subscriptions, clears
 * messages and reactions, and attaches two snapshot listeners. Calling it again for the same id
 * attaches nothing new.
 */
package app.chat2

import com.google.firebase.firestore.Query

class ConversationObserver(
    private val conversation: Conversation?,
    private val viewModel: ChatRepository,
) {
    /**
     * While the live listeners are off, this only swaps to the cached messages. Otherwise listeners are rebuilt, but
     * only when the conversation id actually changes.
     */
    suspend fun observe() {
        // A null conversation leaves every repository field unchanged.
        val conversation = this.conversation ?: return
        if (viewModel.isNotListening()) {
            viewModel.activeConversationId = conversation.id
            // A conversation with nothing cached shows an empty list, not the previous
            // conversation's messages.
            viewModel.messages.value = viewModel.messagesByConversation[conversation.id] ?: emptyList()
            return
        }
        val auth = viewModel.auth ?: return
        val currentUser = auth.currentUser ?: return
        val userId = currentUser.uid

        // Guards against attaching a second pair of listeners when the same conversation is
        // observed again.
        if (userId != null && viewModel.activeConversationId != conversation.id) {
            // Runs before the new id and listeners are stored.
            viewModel.resetSubscriptions()
            viewModel.activeConversationId = conversation.id
            viewModel.messages.value = emptyList()
            viewModel.reactions.clear()

            // Throws if the repository has no Firestore instance.
            val documentReference = viewModel.firestore!!
                .collection("conversations")
                .document(conversation.id)

            val messagesQuery = documentReference.collection("messages")

            // Newest first; at most 80 message documents are delivered per snapshot.
            val orderedAndLimitedQuery = messagesQuery.orderBy("createdAt", Query.Direction.DESCENDING).limit(80L)

            viewModel.messagesListener = orderedAndLimitedQuery.addSnapshotListener(
                MessagesListener(
                    viewModel = viewModel,
                    conversation = conversation,
                    userId = userId,
                ),
            )

            // Kind 2 makes ModerationListener read the snapshot as a query of reaction documents.
            viewModel.reactionsListener = documentReference
                .collection("reactions")
                .addSnapshotListener(ModerationListener(viewModel, 2))
        }
    }
}
