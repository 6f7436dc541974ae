package app.navigation

import app.session.SignInSuccess

// The account is signed in; the root screen moves on by itself.
object LoggedIn : SignInSuccess

// Code 250: the school asks its security question before the login can finish.
class TwoFactorRequired(val question: String, val choices: List<String>) : SignInSuccess
