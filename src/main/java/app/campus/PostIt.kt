/*
 * Holds one note with its author and an optional creation date.
 */
package app.campus

import java.time.LocalDate

data class PostIt(
  val id: String,
  val text: String,
  val author: String,
  val created: LocalDate?,
)
