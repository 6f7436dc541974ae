package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.navigation.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Choisit la réponse [row] à la question de sécurité, puis la fait vérifier (SaveHomeworkCoroutine). */
class ChoiceClickAction(
    val row: String,
    val haptic: HapticFeedback,
    val scope: CoroutineScope,
    val selected: MutableState<String?>,
    val message: MutableState<String?>,
    val session: SessionRepository,
    val valid: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selected.value = row
        message.value = null
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        scope.launch(block = SaveHomeworkCoroutine(session, row, haptic, valid, message, selected))
    }
}
