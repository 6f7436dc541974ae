package app.campus

import app.ui.PlannerPreset

/**
 * action, preset and target may be null; suggestions may be empty.
 */
data class Reply(
  val text: String,
  val action: String?,
  val preset: PlannerPreset?,
  val target: String?,
  val suggestions: List<String>,
)

/** Une réponse du coach qui porte un préréglage : son bouton ouvre le simulateur (ActionRunner, dernier genre). */
typealias TabItemHolder = Reply
