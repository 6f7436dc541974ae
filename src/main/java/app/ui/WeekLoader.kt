package app.ui

import app.campus.SchoolService
import java.time.LocalDate

// Loads the seven days starting at weekStart.
suspend fun WeekLoader(service: SchoolService, weekStart: LocalDate) =
    service.getTimetable(weekStart, weekStart.plusDays(6L))
