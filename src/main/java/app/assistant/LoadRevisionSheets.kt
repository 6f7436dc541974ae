/*
 * Fetches revision sheets for a date from the repository's data source and turns any thrown
 * failure into null.
 */
package app.assistant

import app.campus.SessionContent
import app.navigation.SessionRepository
import app.school.api.fetchRevisionSheets
import kotlinx.coroutines.coroutineScope
import java.time.LocalDate

// Returns null when fetching fails
suspend fun loadRevisionSheets(repository: SessionRepository, date: LocalDate?): List<SessionContent>? =
    coroutineScope {
        // A null date makes date!! throw inside runCatching, so that case returns null too.
        runCatching { fetchRevisionSheets(repository.dataSource, date!!) }.getOrNull()
    }
