package app.campus

/**
 * Message du compte de démonstration ; [daysAgo] compte les jours avant aujourd'hui, [body] est du
 * HTML et [file] le nom de la pièce jointe, ou null s'il n'y en a pas.
 */
internal data class DemoMail(
    val mailId: Int,
    val subject: String,
    val from: String,
    val daysAgo: Int,
    val read: Boolean,
    val body: String,
    val file: String?,
)
