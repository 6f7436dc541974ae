package app.campus

/**
 * documents entries are untyped. Content is kept both as html and as text.
 */
data class HomeworkDetail(val id: Int, val subject: String, val teacher: String, val isTest: Boolean,
                          val html: String, val text: String, val done: Boolean,
                          val documents: ArrayList<Any?>, val sessionText: String)

/** Contenu d'une séance : celui du cahier de textes, qui ne donne pas l'heure du cours (0 garde l'ordre de l'API). */
typealias SessionContent = HomeworkDetail

val SessionContent.startHour: Int get() = 0
