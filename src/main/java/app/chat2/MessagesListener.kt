package app.chat2

import C3.SuccessListenerAdapter
import app.ui.DocumentCallback
import app.ui.TextTransform

class MessagesListener(
    private val viewModel: ChatRepository,
    private val conversation: Conversation,
    private val conversationId: String,
) : M3.i_2<M3.B_2> {
    override fun a(
        value: M3.B_2?,
        error: M3.s_2?,
    ) {
        // On error the current message list is left as it was.
        if (error != null) {
            viewModel.setError(ChatRepository.errorMessage("lecture des messages", error))
            return
        }

        val conversationSnapshot = viewModel.getConversationList().firstOrNull { it.id == conversation.id }
        // A fresher clearedAt from the conversation list wins over the value captured at
        // subscription.
        val clearedAt = conversationSnapshot?.clearedAt ?: conversation.clearedAt

        val documents = value?.a().orEmpty()
        val chatMessages = O4.m_2.W0(documents.mapNotNull(::toChatMessage))
            .filter { message ->
                val clearedAtValue = clearedAt
                // A message created exactly at clearedAt counts as cleared.
                val isCleared = clearedAtValue != null && message.createdAt <= clearedAtValue
                // Senders whose id is a key of getUnreadMap are hidden.
                val isBlocked = viewModel.getUnreadMap().containsKey(message.senderId) == true
                !isCleared && !isBlocked
            }

        viewModel.classNamesState.value = chatMessages

        // With no latest message, no conversation document is fetched.
        val latestMessage = (O4.m_2.R0(viewModel.getClassNames()) as ChatMessage?) ?: return
        val conversationRef = viewModel.firestore!!
            .a("conversations")
            .g(conversation.id)
        conversationRef
            .e()
            .addOnSuccessListener(
                SuccessListenerAdapter(
                    DocumentCallback(conversationId, latestMessage, conversationRef, 7),
                    28,
                ),
            )
    }

    private fun toChatMessage(document: M3.h_2): ChatMessage? {
        // Documents without senderId are dropped entirely.
        val senderId = document.f("senderId") ?: return null
        val replyToId = document.f("replyToId")
        val replyTo = if (replyToId != null) {
            // A reply with missing sender or text keeps empty strings rather than being dropped.
            ChatReply(replyToId, document.f("replyToSenderId") ?: "", document.f("replyToText") ?: "")
        } else {
            null
        }
        val id = document.e()
        var body = document.f("body") ?: ""
        // Strip markdown markers when the body contains any of them.
        if (body.any { it == '*' || it == '~' || it == '`' }) {
            // The regex runs only when a marker character is present.
            body = MarkdownText.markupRegex.replace(body, TextTransform(27))
        }
        // An empty body falls back to a poll or file preview.
        val text = if (body.length == 0) {
            val pollQuestion = document.f("pollQuestion")
            val pollText = if (pollQuestion != null) {
                val options = document.c("pollOptions") as? List<*>
                "\uD83D\uDCCA " + pollQuestion + (options?.joinToString("", transform = TextTransform(26)) ?: "")
            } else {
                null
            }
            // Fallback order is poll, then file name, then an empty string.
            pollText ?: document.f("fileName")?.let { "\uD83D\uDCCE $it" } ?: ""
        } else {
            body
        }
        val image = (document.h(M3.a_2::class.java, "imageData") as M3.a_2?)?.let { it.a.toByteArray() }
        // Without createdAt, the local current time is used.
        val createdAt = document.g("createdAt")?.let { it.a().time } ?: System.currentTimeMillis()
        val audio = (document.h(M3.a_2::class.java, "audioData") as M3.a_2?)?.let { it.a.toByteArray() }
        val audioDuration = (document.h(Number::class.java, "audioDuration") as Number?)?.toDouble() ?: 0.0
        val editedAt = document.g("editedAt")?.let { it.a().time }
        val deletedAt = document.g("deletedAt")?.let { it.a().time }
        // The last argument fills isPending.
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
            document.d.a,
        )
    }
}
