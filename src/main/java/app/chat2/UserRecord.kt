/*
 * Holds a user's uid and optional name, email and photo URL.
 */
package app.chat2

class UserRecord(
    @JvmField val uid: String,
    @JvmField val displayName: String?,
    @JvmField val email: String?,
    @JvmField val photoUrl: String?,
)
