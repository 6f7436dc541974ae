/*
 * Holds one chat thread, either one-to-one or a group, as an immutable value. Most fields have
 * defaults, so a plain two-person conversation needs only its first eight arguments. The computed
 * properties only hand back existing fields under other names and hold no state of their own, so a
 * change to a stored field shows up in each alias that reads it.
 */
package app.chat2

data class Conversation(
    val id: String,
    val otherUserId: String,
    val otherName: String,
    val className: String,
    val lastMessage: String,
    val updatedAt: Long,
    val isUnread: Boolean,
    val isOtherTyping: Boolean,
    val isReadByOther: Boolean = false,
    val lastSenderId: String = "",
    val isGroup: Boolean = false,
    val participantNames: Map<String, String> = emptyMap(),
    val memberCount: Int = 2,
    val participantIds: List<String> = emptyList(),
    val typingIds: List<String> = emptyList(),
    val clearedAt: Long? = null,
    val createdBy: String = "",
    val isClassGroup: Boolean = false,
    val pinned: ChatPin? = null,
    val sharedBackground: String? = null,
    val sharedBackgroundAt: Long? = null
) {
    // Les noms que lisent les écrans de la messagerie (app/chat/ChatScreens.kt).
    val title: String get() = otherName
    val typing: Boolean get() = isOtherTyping
    val statusLabel: String get() = className
    val memberNames: Map<String, String> get() = participantNames
    val lastMessageAt: Long get() = updatedAt
    // Ceux du fil de conversationContent : « Vu » sous le dernier envoi quand l'autre l'a lu.
    val isClosed: Boolean get() = isGroup
    val isActive: Boolean get() = isReadByOther
    val participants: List<String> get() = participantIds
}
