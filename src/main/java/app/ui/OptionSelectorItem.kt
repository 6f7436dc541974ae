/*
 * Renders a three-segment picker bound to an integer state. Kind 0 chooses among three labelled
 * modes by index, and any other kind chooses a 30, 60 or 90 day span. Each selection goes through
 * an action tagged with the kind.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

/** Lazy list item with a segmented choice bound to [state]. */
class OptionSelectorItem(val kind: Int, val state: MutableIntState) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                val options = listOf("Et si…", "Objectif", "Générale")
                val selectedIndex = state.intValue
                val onSelect = remember(state) { IntegerSelectAction(0, state) }
                SegmentedPicker(options, selectedIndex) { onSelect.invoke(it) }
            }

            else -> {
                val options = listOf("30 jours", "60 jours", "90 jours")
                val days = listOf(30, 60, 90)
                // The state holds a day count; the selector works with its index.
                val selectedIndex = days.indexOf(state.intValue)
                val onSelect = remember(state) { IntegerSelectAction(1, state) }
                SegmentedPicker(options, selectedIndex) { onSelect.invoke(it) }
            }
        }
    }
}
