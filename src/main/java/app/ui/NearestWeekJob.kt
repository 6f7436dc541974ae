package app.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.campus.Homework
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Runs once, as soon as [homework] is available: unless an item already falls in the
 * week starting [thisWeek], scrolls the pager to the week of the earliest item.
 */
suspend fun NearestWeekJob(
    homework: List<Homework>?,
    loadedForSort: MutableState<Boolean>,
    thisWeek: LocalDate,
    pagerState: PagerState,
    weekOffset: MutableState<LocalDate>,
) {
    // The flag is set before any check, so later calls return early even when no scroll happens.
    if (loadedForSort.value || homework == null) return
    loadedForSort.value = true

    // Nothing to do if an item already falls in this week (thisWeek is its Monday).
    if (homework.any { startOfWeek(it.date) == thisWeek }) return

    // Page 5000 is the week of weekOffset; move by the number of weeks to the earliest item.
    val earliest = homework.minByOrNull { it.date }
    // This is null only when homework is empty.
    if (earliest != null) {
        val earliestWeek = startOfWeek(earliest.date)
        // The result is negative when the item's week is earlier, so an item two weeks before
        // weekOffset gives page 4998.
        val weeks = ChronoUnit.WEEKS.between(weekOffset.value, earliestWeek).toInt()
        pagerState.scrollToPage(weeks + 5000)
    }
}
