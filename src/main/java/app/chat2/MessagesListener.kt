/*
 * Turns each snapshot of message documents into a visible, oldest-first list of ChatMessage.
 * Messages at or before the clear time and messages from blocked senders are filtered out. The
 * list is published to messages and cached per conversation id. A read of the conversation
 * document then passes the newest visible message to DocumentCallback. Errors are reported through
 * setError and publish nothing.
 */
package app.chat2

import app.ui.DocumentCallback
import app.ui.TextTransform
import com.google.firebase.firestore.Blob
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

class MessagesListener(
    private val viewModel: ChatRepository,
    private val conversation: Conversation,
    private val userId: String,
) : EventListener<QuerySnapshot> {
    override fun onEvent(
        value: QuerySnapshot?,
        error: FirebaseFirestoreException?,
    ) {
        if (error != null) {
            viewModel.setError(ChatRepository.errorMessage("lecture des messages", error))
            return
        }

        // The repository's current list entry supplies clearedAt when present; the constructor's
        // conversation is only the fallback.
        val conversationSnapshot = viewModel.getConversationList().firstOrNull { it.id == conversation.id }
        val clearedAt = conversationSnapshot?.clearedAt ?: conversation.clearedAt

        val documents = value?.documents.orEmpty()
        // The query is newest first, so reversing gives oldest first: createdAt 300, 200, 100
        // becomes 100, 200, 300. Documents without a senderId are dropped first.
        val chatMessages = documents.mapNotNull(::toChatMessage).reversed()
            .filter { message ->
                val clearedAtValue = clearedAt
                // The bound is inclusive: with clearedAt 200, a message created at 200 is hidden,
                // and one at 201 is kept.
                val isCleared = clearedAtValue != null && message.createdAt <= clearedAtValue
                // Senders whose id is a key of blockedNames are hidden.
                val isBlocked = viewModel.blockedNames.value.containsKey(message.senderId) == true
                !isCleared && !isBlocked
            }

        // The same list instance is both published and stored as this conversation's cache.
        viewModel.messages.value = chatMessages.also { viewModel.messagesByConversation[conversation.id] = it }

        // No follow-up read happens when filtering leaves nothing visible.
        val latestMessage = viewModel.messages.value.lastOrNull() ?: return
        val conversationRef = viewModel.firestore!!
            .collection("conversations")
            .document(conversation.id)
        conversationRef
            .get()
            .addOnSuccessListener { DocumentCallback(userId, latestMessage, conversationRef, 7)(it) }
    }

    private fun toChatMessage(document: DocumentSnapshot): ChatMessage? {
        // A missing senderId makes the whole document unreadable as a message.
        val senderId = document.getString("senderId") ?: return null
        val replyToId = document.getString("replyToId")
        val replyTo = if (replyToId != null) {
            // A reply keeps its id even when the sender or quoted text is absent, which become
            // empty strings.
            ChatReply(replyToId, document.getString("replyToSenderId") ?: "", document.getString("replyToText") ?: "")
        } else {
            null
        }
        val id = document.id
        var body = document.getString("body") ?: ""
        // Strip markdown markers when the body contains any of them.
        if (body.any { it == '*' || it == '~' || it == '`' }) {
            // The pattern replacement is skipped for bodies with none of the three marker
            // characters.
            body = MarkdownPatterns.MARKDOWN_PATTERN.replace(body, TextTransform(27) as (MatchResult) -> CharSequence)
        }
        // An empty body falls back to a poll or file preview.
        val text = if (body.length == 0) {
            val pollQuestion = document.getString("pollQuestion")
            val pollText = if (pollQuestion != null) {
                val options = document.get("pollOptions") as? List<*>
                "\uD83D\uDCCA " + pollQuestion + (options?.joinToString("", transform = TextTransform(26) as (Any?) -> CharSequence) ?: "")
            } else {
                null
            }
            pollText ?: document.getString("fileName")?.let { "\uD83D\uDCCE $it" } ?: ""
        } else {
            body
        }
        val image = document.get("imageData", Blob::class.java)?.toBytes()
        // A document without a createdAt timestamp gets the current time instead.
        val createdAt = document.getTimestamp("createdAt")?.let { it.toDate().time } ?: System.currentTimeMillis()
        val audio = document.get("audioData", Blob::class.java)?.toBytes()
        val audioDuration = document.get("audioDuration", Number::class.java)?.toDouble() ?: 0.0
        val editedAt = document.getTimestamp("editedAt")?.let { it.toDate().time }
        val deletedAt = document.getTimestamp("deletedAt")?.let { it.toDate().time }
        // The pending flag comes from hasPendingWrites, and reactions keep their empty default.
        return ChatMessage(
            id,
            senderId,
            text,
            image,
            createdAt,
            replyTo,
            audio,
            audioDuration,
            editedAt,
            deletedAt,
            document.metadata.hasPendingWrites(),
        )
    }
}
