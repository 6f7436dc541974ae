/*
 * Handles a tab tap. It gives haptic feedback, scrolls the home list back to the top when home is
 * tapped while already selected, logs an event when moving to another non-home tab, and always
 * makes the tapped tab current.
 */
package app.navigation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabSwitchAction(
    val haptics: HapticFeedback,
    val isSelected: Boolean,
    val tab: TabItem,
    val scope: CoroutineScope,
    val repository: SessionRepository,
    val listState: LazyListState,
    val currentRoute: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        // Tapping the already selected home tab scrolls it back
        if (isSelected && tab.route == "home") {
            scope.launch { listState.animateScrollToItem(0) }
        }
        // The route is compared before it is overwritten below, so tapping the tab that is already
        // current logs nothing.
        if (currentRoute.value != tab.route && tab.route != "home") {
            repository.trackEvent("tab_${mapOf("grades" to "grades", "homework" to "homework", "schedule" to "schedule", "messages" to "messages")[tab.route]}", emptyMap())
        }
        currentRoute.value = tab.route
    }
}
