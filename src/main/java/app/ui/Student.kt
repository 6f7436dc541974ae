/*
 * Adapts a Conversation to DurationProvider through updatedAt, and builds a ChatProfile for the
 * other participant with an empty third field.
 */
package app.ui

import app.chat2.ChatProfile
import app.chat2.Conversation

internal data class Student(
    private val c: Conversation,
) : DurationProvider {
    override fun getDurationMillis(): Long = c.updatedAt

    // L'élève de la conversation.
    val student: ChatProfile get() = ChatProfile(c.otherUserId, c.otherName, "", c.className)
}
