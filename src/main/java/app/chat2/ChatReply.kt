/*
 * Holds the id, sender and text of the message that a reply points to.
 */
package app.chat2

data class ChatReply(
    val messageId: String,
    val senderId: String,
    val text: String
)
