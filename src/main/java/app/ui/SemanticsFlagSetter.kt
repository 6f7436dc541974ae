/*
 * Sets the selected semantics flag on the receiver to value. Both branches of kind assign the same
 * thing, so kind does not change the result.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

internal class SemanticsFlagSetter(
    private val kind: Int,
    private val value: Boolean,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                receiver.selected = value
            }

            else -> {
                receiver.selected = value
            }
        }
    }
}
