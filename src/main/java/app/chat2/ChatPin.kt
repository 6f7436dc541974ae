/*
 * Holds a pinned message in a conversation; authorId simply returns senderId.
 */
package app.chat2

data class ChatPin(
    val messageId: String,
    val text: String,
    val senderId: String
) {
    val authorId: String get() = senderId
}
