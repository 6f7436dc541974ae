/*
 * Semantics block that sets the accessibility content description to the average out of 20 and the
 * goal. The average is formatted by GradeComponents.formatNumber with 2 and the goal with 1; a
 * null average reads "non disponible".
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class GoalSemantics(
    private val average: Double?,
    private val goal: Double,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        (SemanticsPropertyReceiver::contentDescription).set(
    receiver,
    "Objectif de moyenne : ${average?.let { GradeComponents.formatNumber(2, it) } ?: "non disponible"} sur 20, objectif ${GradeComponents.formatNumber(1, goal)}",
)
    }
}
