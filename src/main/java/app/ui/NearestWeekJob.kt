package app.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.campus.Homework
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Runs once, as soon as [discussions] is available: unless an item already falls in the
 * week of [today], scrolls the pager to the week of the earliest item.
 */
suspend fun NearestWeekJob(
    discussions: List<Homework>?,
    loadedForSort: MutableState<Boolean>,
    today: LocalDate,
    repository: PagerState,
    weekOffset: MutableState<LocalDate>,
) {
    // The flag is set before any check, so later calls return early even when no scroll happens.
    if (loadedForSort.value || discussions == null) return
    loadedForSort.value = true

    // Nothing to do if an item already falls in the week of today.
    if (discussions.any { startOfWeek(it.date) == today }) return

    // Page 5000 is the week of weekOffset; move by the number of weeks to the earliest item.
    val newest = discussions.minByOrNull { it.date }
    // This is null only when discussions is empty.
    if (newest != null) {
        val newestWeek = startOfWeek(newest.date)
        // The result is negative when the item's week is earlier, so an item two weeks before
        // weekOffset gives page 4998.
        val weeks = ChronoUnit.WEEKS.between(weekOffset.value, newestWeek).toInt()
        repository.scrollToPage(weeks + 5000)
    }
}
