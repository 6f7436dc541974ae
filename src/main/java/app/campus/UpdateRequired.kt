package app.campus

/** Outcome telling that an update is required. Carries the message and the URL to update from. */
internal data class UpdateRequired(val message: String, val url: String) : Outcome
