package app.assistant

import app.campus.SchoolService
import java.time.LocalDate

// Emploi du temps sur sept jours à partir de startDate.
suspend fun SchoolService.weekTimetable(startDate: LocalDate): List<app.campus.Course> =
    getTimetable(startDate, startDate.plusDays(6))
