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
