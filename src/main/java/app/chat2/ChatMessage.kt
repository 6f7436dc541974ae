package app.chat2

data class ChatMessage(
    val id: String,
    val senderId: String,
    val body: String,
    val image: ByteArray?,
    @JvmField val createdAt: Long,
    val replyTo: ChatReply?,
    @JvmField val audio: ByteArray? = null,
    val audioDuration: Double = 0.0,
    val editedAt: Long? = null,
    val deletedAt: Long? = null,
    val isPending: Boolean = false,
    val reactions: Map<String, String> = emptyMap(),
) {
    // Les noms que lisent les écrans de la messagerie (app/chat/ChatScreens.kt).
    val text: String get() = body
    val messageId: String get() = id
    val imageBytes: ByteArray? get() = image
    val timestamp: Long get() = createdAt
    val reply: ChatReply? get() = replyTo
    val durationSeconds: Double get() = audioDuration
    val pending: Boolean get() = isPending
    // Ceux du fil de conversationContent : « seen » montre l'état sous le dernier envoi tant qu'il part.
    val sentAt: Long get() = createdAt
    val seen: Boolean get() = isPending

    /**
     * A message is editable only when not deleted and under 15 minutes (900,000 ms) old.
     */
    val isEditable: Boolean
        get() = !isDeleted && System.currentTimeMillis() - createdAt < 15 * 60_000L

    val isDeleted: Boolean
        get() = deletedAt != null

}
