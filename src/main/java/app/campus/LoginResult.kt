package app.campus

import kotlinx.serialization.json.JsonElement

/**
 * The answer to `login.awp`: code 200 signs in, 250 asks the security question. [account] is the
 * first account of the answer, null when there is none; [twoFa] is the `2FA-Token` header.
 */
data class LoginResult(
    val code: Int,
    val account: JsonElement?,
    val message: String?,
    val token: String?,
    val twoFa: String?,
)
