package app.campus

/** An ÉcoleDirecte call that failed; [message] is shown to the user as it is. */
class ApiException(message: String) : Exception(message)
