/*
 * Acts as a lazy-list item body that wraps a CardHeaderContent built from the amount, selection
 * and list state, then hands it, with the course colours, width and colour state, to
 * CalendarScreen.ContinueReadingRow.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.subject.AppColors

class CardItemRenderer(
    val amount: Double?,
    val selection: O.c0_2,
    val listState: O.Z_2<*>,
    val course: AppColors,
    val width: Double,
    val colors: O.d0_2,
) : (LazyItemScope, O.p_2, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: O.p_2, flags: Int) {
        // The mask 0x11 keeps bits 0 and 4. Flags 18 gives 16, which matches; flags 17 gives 17,
        // which does not and always renders.
        if ((flags and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            val content = W.f_2.b(-521952763, CardHeaderContent(amount, selection, listState, 4), composer)
            CalendarScreen.ContinueReadingRow(course, width, colors, content, composer)
        }
    }
}
