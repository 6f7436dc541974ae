package app.ui

import app.navigation.SessionRepository

// Hands the repository's bytes, when requested, to the remote call.
public fun FetchBytesSuspendLambda(
    client: SessionRepository,
    includeBytes: Boolean,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    val api = client.viewModel
    val bytes = if (includeBytes) client.readProfilePhoto() else null
    api.updateProfilePhoto(bytes)
}
