package app.ui

import java.time.LocalDate

/**
 * The school year as the school platform names it, e.g. "2025-2026"; a school year starts in
 * September. [offset] moves it by whole years (-1 is the year before).
 */
fun schoolYearLabel(offset: Int = 0, today: LocalDate = LocalDate.now()): String {
    val start = (if (today.monthValue >= 9) today.year else today.year - 1) + offset
    return "$start-${start + 1}"
}
