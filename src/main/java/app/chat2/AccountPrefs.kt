/*
 * Holds a user's name, goal, optional palette, appearance and photo, and optional other-device
 * details.
 */
package app.chat2

data class AccountPrefs(
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val goal: Float,
    @JvmField val palette: String?,
    @JvmField val appearance: String?,
    @JvmField val photo: ByteArray?,
    val otherDevice: String?,
    val otherDeviceSeen: Long?,
)
