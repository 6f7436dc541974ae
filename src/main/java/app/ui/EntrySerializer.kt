/*
 * Serializable dated subject entry under a fixed serial name, where done defaults to false when
 * absent.
 */
package app.ui

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("com.zalviro.campus.ui.PersonalHomework.Entry")
data class DateRecord(
    val id: String,
    val date: String,
    val subject: String,
    val content: String,
    val done: Boolean = false,
)
