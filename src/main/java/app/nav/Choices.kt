package app.nav

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.Metric

/** Choisit [value] dans [state] et ferme le menu ([expanded]). */
class IntChoiceAction(val state: MutableIntState, val value: Int, val kind: Int, val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.intValue = value
        expanded.value = false
    }
}

/** Sélectionne la mesure [metric] : son id va dans [selected]. */
class SelectAction(val kind: Int, val metric: Metric, val selected: MutableState<String>) : () -> Unit {
    override fun invoke() {
        selected.value = metric.id
    }
}
