package app.chat2

class ConversationObserver(
    private val conversation: Conversation?,
    private val viewModel: ChatRepository,
) {
    /**
     * When connected, this only swaps to the cached messages. Otherwise listeners are rebuilt, but
     * only when the conversation id actually changes.
     */
    suspend fun observe() {
        val conversation = this.conversation ?: return
        if (viewModel.isConnected()) {
            viewModel.activeConversationId = conversation.id
            // A conversation with nothing cached shows an empty list rather than keeping the
            // previous conversation's messages.
            viewModel.classNamesState.value = viewModel.messagesByConversation[conversation.id] ?: emptyList()
            return
        }
        val auth = viewModel.auth ?: return
        val currentUser = auth.f ?: return
        val userId = (currentUser as B3.d_2).b.a

        // Repeat calls for the already active conversation keep the existing listeners and state
        // untouched.
        if (userId != null && viewModel.activeConversationId != conversation.id) {
            viewModel.resetSubscriptions()
            viewModel.activeConversationId = conversation.id
            // The list is emptied so the previous conversation's messages are not shown before the
            // first snapshot arrives.
            viewModel.classNamesState.value = emptyList()
            viewModel.userFlow.clear()

            val documentReference = viewModel.firestore!!
                .a("conversations")
                .g(conversation.id)

            val messagesQuery = documentReference.c("messages")

            val createdAtPath = M3.k_2.a("createdAt")

            // Builds the messages query ordered by createdAt (with the checks Query.orderBy() performs), limited to 80.
            val baseQuery = messagesQuery.a
            if (baseQuery.h != null) {
                throw IllegalArgumentException("Invalid query. You must not call Query.startAt() or Query.startAfter() before calling Query.orderBy().")
            }
            if (baseQuery.i != null) {
                throw IllegalArgumentException("Invalid query. You must not call Query.endAt() or Query.endBefore() before calling Query.orderBy().")
            }
            val orderBy = O3.t_2(2, createdAtPath.a)
            l4.M_2.t(!baseQuery.f(), "No ordering is allowed for document query")
            val orderBys = ArrayList(baseQuery.a)
            orderBys.add(orderBy)
            val orderedQuery = O3.v_2(
                baseQuery.e,
                baseQuery.d,
                orderBys,
                baseQuery.f,
                baseQuery.g,
                baseQuery.h,
                baseQuery.i,
            )

            val firestore = messagesQuery.b

            // At most 80 message documents are delivered per snapshot.
            val orderedAndLimitedQuery = orderedQuery.g(80L)

            viewModel.messagesListener = M3.y_2(orderedAndLimitedQuery, firestore).a(
                2,
                MessagesListener(
                    viewModel = viewModel,
                    conversation = conversation,
                    conversationId = userId,
                ),
            )

            // Kind 2 routes reaction snapshots to the query-result branch of ModerationListener.
            viewModel.conversationsListener = documentReference
                .c("reactions")
                .a(1, ModerationListener(viewModel, 2))
        }
    }
}
