package app.ui

import app.agenda.AgendaKt
import java.time.LocalDate

class DateNavigationAction(
    val date: LocalDate,
    val scope: m5.C_2,
    val selectedDate: O.Z_2<*>,
    val pagerState: w.d_2,
    val kind: Int,
) : () -> Unit {
    /**
     * kind 0 goes one day back, kind 1 goes one day forward, and any other kind shows date itself.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                AgendaKt.showDate(scope, selectedDate, pagerState, date.plusDays(-1))
            }
            1 -> {
                AgendaKt.showDate(scope, selectedDate, pagerState, date.plusDays(1))
            }
            else -> {
                AgendaKt.showDate(scope, selectedDate, pagerState, date)
            }
        }
    }
}
