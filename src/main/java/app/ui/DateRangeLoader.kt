/*
 * Suspend loader that asks the SchoolService for the timetable from startDate to startDate plus 34
 * days.
 */
package app.ui

import app.campus.SchoolService
import java.time.LocalDate

class DateRangeLoader(val startDate: LocalDate) : suspend (SchoolService) -> Any? {
    override suspend fun invoke(service: SchoolService): Any? {
        val end = startDate.plusDays(34L)
        return service.getTimetable(startDate, end)
    }
}
