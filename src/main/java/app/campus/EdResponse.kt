package app.campus

import kotlinx.serialization.json.JsonElement

/** The result of one API call: HTTP status + server message + the raw `data` payload + session tokens. */
data class EdResponse(
    val code: Int,
    val message: String?,
    val data: JsonElement?,
    val token: String?,
    val twoFAToken: String?,
)
