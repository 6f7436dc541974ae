package app.navigation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabSwitchAction(
    val haptics: o0.a_2,
    val isSelected: Boolean,
    val tab: TabItem,
    val scope: CoroutineScope,
    val repository: SessionRepository,
    val listState: t.v_2,
    val currentRoute: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        (haptics as o0.b_2).a(9)
        // Tapping the already selected home tab scrolls it back
        if (isSelected && tab.route == "home") {
            scope.launch(block = ResetRoutineTab(listState, null))
        }
        // Logging happens only on a switch to a different, non-home tab. A route missing from the
        // map logs "tab_null".
        if (currentRoute.value != tab.route && tab.route != "home") {
            repository.logEvent("tab_${mapOf("grades" to "grades", "homework" to "homework", "schedule" to "schedule", "messages" to "messages")[tab.route]}", emptyMap())
        }
        // This is set last because the check above compares against the previous route.
        currentRoute.value = tab.route
    }
}
