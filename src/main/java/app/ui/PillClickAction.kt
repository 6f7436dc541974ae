package app.ui

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.campus.Period

/** Toucher d'une puce de période : un léger retour haptique, puis la période choisie. */
class PillClickAction(
    private val haptics: HapticFeedback,
    private val onSelect: (Period) -> Unit,
    private val period: Period,
) : () -> Unit {
    override fun invoke() {
        haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        onSelect(period)
    }
}
