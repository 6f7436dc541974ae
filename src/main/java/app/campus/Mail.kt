/*
 * Holds one message, with the sender split into id and name parts, plus its attachments and an
 * HTML body.
 */
package app.campus

import java.time.LocalDateTime

data class Mail(
  val id: Int,
  val subject: String,
  val from: String,
  val date: LocalDateTime?,
  val read: Boolean,
  val html: String,
  val files: ArrayList<Attachment>,
  val fromId: Int,
  val fromFirst: String,
  val fromLast: String,
  val to: String,
) {
  val body: String get() = html
}
