package app.ui

import java.time.LocalDate
import app.school.api.SchoolDataParser
import app.campus.SchoolService

/**
 * Appelle [SchoolDataParser.fetchHomework] pour la date [date].
 */
suspend fun loadHomeworkForDate(service: SchoolService, date: LocalDate): Any? {
    // Adds nothing; failures from fetchHomework reach the caller, result untyped.
    return SchoolDataParser.fetchHomework(service, date)
}
