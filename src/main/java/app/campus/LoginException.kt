package app.campus

/** A sign-in that was refused; [message] is shown on the login screen. */
class LoginException(message: String) : Exception(message)
