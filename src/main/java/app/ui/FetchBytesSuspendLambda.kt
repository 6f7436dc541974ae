package app.ui

import app.navigation.SessionRepository

// Hands the repository's bytes, when requested, to the remote call.
public fun FetchBytesSuspendLambda(
    client: SessionRepository,
    includeBytes: Boolean,
): suspend m5.C_2.() -> Unit = {
    val api = client.api()
    val bytes = if (includeBytes) client.readProfilePhoto() else null
    api.sendFeedback(bytes)
}
