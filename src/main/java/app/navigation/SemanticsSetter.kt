/*
 * Applies a label-driven setting, chosen by kind, to the receiver it is invoked with. Kind 0
 * configures a navigation argument, and every other kind sets a content description. Kinds 1 to 5
 * and the default use the label as it is, while kind 6 wraps it in a badge barcode phrase.
 */
package app.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class SemanticsSetter(val label: String, val kind: Int) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            // Route argument: every argument except "p" is optional
            0 -> (target as NavArgumentBuilder).apply {
                // Every argument is typed as a string, including p.
                type = NavType.StringType
                if (label != "p") {
                    nullable = true
                    defaultValue = null
                }
            }
            1 -> (target as SemanticsPropertyReceiver).contentDescription = label
            2 -> (target as SemanticsPropertyReceiver).contentDescription = label
            3 -> (target as SemanticsPropertyReceiver).contentDescription = label
            4 -> (target as SemanticsPropertyReceiver).contentDescription = label
            5 -> (target as SemanticsPropertyReceiver).contentDescription = label
            // For example, the label 42 gives "Code-barres du badge 42".
            6 -> (target as SemanticsPropertyReceiver).contentDescription = "Code-barres du badge $label"
            else -> (target as SemanticsPropertyReceiver).contentDescription = label
        }
    }
}
