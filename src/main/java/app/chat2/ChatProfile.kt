/*
 * Holds a chat user's profile; name joins first and last names, then trims outer spaces.
 */
package app.chat2

data class ChatProfile(
    val id: String,
    val firstName: String,
    val lastName: String,
    val className: String
) {
    val fullName: String
        get() = "$firstName $lastName"

    val name: String get() = fullName.trim()
}
