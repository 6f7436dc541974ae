package app.campus

/** Outcome telling that access is blocked. Carries the server's message. */
internal data class Blocked(val message: String) : Outcome
