package app.campus

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Formats des valeurs échangées avec l'API ÉcoleDirecte. */
internal object ApiMapper {

    /** Date au format de l'API : 2024-11-05. */
    fun formatDate(date: LocalDate): String = date.format(DateTimeFormatter.ISO_LOCAL_DATE)
}
