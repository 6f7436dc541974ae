/*
 * Fetches homework for each given date in input order and keys it by that date. A failed fetch
 * stores an empty list instead of aborting.
 */
package app.assistant

import app.campus.SchoolService
import java.time.LocalDate

suspend fun SchoolService.collectWeekSections(weeks: List<LocalDate>): LinkedHashMap<LocalDate, List<app.campus.HomeworkDetail>> {
    val out = LinkedHashMap<LocalDate, List<app.campus.HomeworkDetail>>(weeks.size.coerceAtLeast(16))
    weeks.forEach { out[it] = runCatching { getHomework(it) }.getOrElse { emptyList() } }
    return out
}
