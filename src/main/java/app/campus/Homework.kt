package app.campus

import java.time.LocalDate

/**
 * givenOn stays a raw string, while date is parsed.
 */
data class Homework(
    val id: Int, val date: LocalDate, val subject: String, val subjectCode: String,
    val done: Boolean, val isTest: Boolean, val givenOn: String, val hasDocuments: Boolean,
)

/** L'élément d'une page du pager des devoirs, reconnu par son id (PagerPage). */
typealias PageItem = Homework
