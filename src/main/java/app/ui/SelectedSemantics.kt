package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

/** Sémantique d'une puce ou d'un onglet : son état « sélectionné » ([kind] : 0 année, 1 période). */
class SelectedSemantics(val kind: Int, private val selected: Boolean) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.selected = selected
    }
}
