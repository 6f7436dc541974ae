/*
 * Holds one student document, with an optional date, its type and its category.
 */
package app.campus

import java.time.LocalDate

data class StudentDocument(
    val id: Int,
    val title: String,
    val date: LocalDate?,
    val type: String,
    val category: String,
)
