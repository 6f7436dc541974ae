/*
 * Sends a read-state change for one mail through SchoolDataParser. A failure is shown as a toast,
 * using the error message or a fixed fallback, and the cache is refreshed either way.
 */
package app.ui

import app.campus.Mail
import app.campus.ReadState
import app.school.api.SchoolDataParser
import app.navigation.CachedValue
import app.navigation.SessionRepository

internal suspend fun loadItemCoroutine(
    cache: CachedValue,
    session: SessionRepository,
    request: ReadState,
    item: Mail,
    source: String,
) {
    runCatching { SchoolDataParser.updateMessageStatus(session.dataSource, request, listOf(item.id), source) }
        .onFailure { error -> session.showToast(error.message ?: "Action impossible.") }
    // This runs outside runCatching, so the list reloads even after a failed update.
    cache.refresh(true)
}
