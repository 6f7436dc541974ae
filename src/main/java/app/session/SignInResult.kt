package app.session

/**
 * What [app.navigation.SessionRepository.signIn] hands back when the request went through.
 */
interface SignInSuccess

// Nothing to do on the login screen: the fields and the message stay as they are.
object SignInNoAction
