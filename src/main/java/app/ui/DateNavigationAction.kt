/*
 * Serves as a click callback that scrolls the agenda through scrollToDate. Kind 0 targets the day
 * before `date`, kind 1 the day after, and any other kind `date` itself. All three use the same
 * coroutine scope, selected-date state and pager.
 */
package app.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.agenda.scrollToDate
import kotlinx.coroutines.CoroutineScope

import java.time.LocalDate

class DateNavigationAction(
    val date: LocalDate,
    val scope: CoroutineScope,
    val selectedDate: MutableState<LocalDate>,
    val pagerState: PagerState,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                scrollToDate(scope, selectedDate, pagerState, date.plusDays(-1))
            }
            1 -> {
                scrollToDate(scope, selectedDate, pagerState, date.plusDays(1))
            }
            else -> {
                scrollToDate(scope, selectedDate, pagerState, date)
            }
        }
    }
}
