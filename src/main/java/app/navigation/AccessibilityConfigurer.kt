/*
 * Applies one of several fixed accessibility or drawing settings to the object it is invoked with,
 * chosen by kind and switched by flag. Kinds 0 to 10 expect a SemanticsPropertyReceiver and set
 * selection, a content description or a state description, while any other kind expects a
 * GraphicsLayerScope. Each branch casts the argument without a check, so an argument whose type
 * does not match the kind throws ClassCastException.
 */
package app.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription

class AccessibilityConfigurer(val kind: Int, val flag: Boolean) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            0 -> (target as SemanticsPropertyReceiver).selected = flag
            1 -> (target as SemanticsPropertyReceiver).selected = flag
            2 -> (target as SemanticsPropertyReceiver).selected = flag
            // With flag true the description offers to edit the reminder, and with false it offers
            // to add one.
            3 -> (target as SemanticsPropertyReceiver).contentDescription = if (flag) "Modifier le rappel" else "Ajouter un rappel"
            4 -> {
                val r = target as SemanticsPropertyReceiver
                r.contentDescription = if (flag) "Marquer comme à faire" else "Marquer comme effectué"
                // Both descriptions follow the same flag, so an item marked done (flag true) reads
                // as done and offers to mark it back as to do.
                r.stateDescription = if (flag) "Fait" else "À faire"
            }
            5 -> (target as SemanticsPropertyReceiver).selected = flag
            6 -> (target as SemanticsPropertyReceiver).selected = flag
            7 -> (target as SemanticsPropertyReceiver).selected = flag
            8 -> (target as SemanticsPropertyReceiver).selected = flag
            // Flag true gives the voice-recording label and false gives the send label.
            9 -> (target as SemanticsPropertyReceiver).contentDescription = if (flag) "Enregistrer un message vocal" else "Envoyer"
            10 -> (target as SemanticsPropertyReceiver).contentDescription = if (flag) "Pause" else "Écouter le message vocal"
            // Graphics layer: enlarged, translucent, effect sized from the layer size
            else -> (target as GraphicsLayerScope).apply {
                scaleX = 1.08f; scaleY = 1.08f
                alpha = if (flag) 0.6f else 0.4f
                // Both values are 0.22 of the layer's smaller side, so they grow with it, e.g. 100 gives 22.
                renderEffect = BlurEffect(size.minDimension * 0.22f, size.minDimension * 0.22f, TileMode.Clamp)
            }
        }
    }
}
