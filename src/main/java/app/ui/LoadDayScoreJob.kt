/*
 * Suspending call that fetches homework for one fixed date from the SchoolService it receives.
 */
package app.ui

import app.campus.SchoolService
import java.time.LocalDate

internal class LoadDayScoreJob(private val date: LocalDate) : suspend (SchoolService) -> Any? {
    override suspend fun invoke(scope: SchoolService): Any? = scope.getHomework(date)
}
