package app.campus

/** Result of AccessChecker.check: Allowed, Blocked or UpdateRequired. */
sealed interface Outcome

/** Outcome telling that access is allowed. */
object Allowed : Outcome
