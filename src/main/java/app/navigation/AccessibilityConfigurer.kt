package app.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription

class AccessibilityConfigurer(val kind: Int, val flag: Boolean) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            0 -> F0.v_2.g(target as SemanticsPropertyReceiver, flag)
            1 -> F0.v_2.g(target as SemanticsPropertyReceiver, flag)
            2 -> F0.v_2.g(target as SemanticsPropertyReceiver, flag)
            3 -> (target as SemanticsPropertyReceiver).contentDescription = if (flag) "Modifier le rappel" else "Ajouter un rappel"
            4 -> {
                val r = target as SemanticsPropertyReceiver
                // The label names the action a tap performs: a done item (flag true) offers "to
                // do". stateDescription reports the current state.
                r.contentDescription = if (flag) "Marquer comme à faire" else "Marquer comme effectué"
                r.stateDescription = if (flag) "Fait" else "À faire"
            }
            5 -> F0.v_2.g(target as SemanticsPropertyReceiver, flag)
            6 -> F0.v_2.g(target as SemanticsPropertyReceiver, flag)
            7 -> F0.v_2.g(target as SemanticsPropertyReceiver, flag)
            8 -> F0.v_2.g(target as SemanticsPropertyReceiver, flag)
            9 -> (target as SemanticsPropertyReceiver).contentDescription = if (flag) "Enregistrer un message vocal" else "Envoyer"
            10 -> (target as SemanticsPropertyReceiver).contentDescription = if (flag) "Pause" else "Écouter le message vocal"
            // Graphics layer: enlarged, translucent, effect sized from the layer size
            else -> (target as h0.P_2).apply {
                h(1.08f); i(1.08f)
                // A true flag gives 0.6, a false flag 0.4.
                a(if (flag) 0.6f else 0.4f)
                // Both values are 0.22 of g0.f_2.c(x), so they grow with it, e.g. 100 gives 22.
                g(h0.q_2(g0.f_2.c(x) * 0.22f, g0.f_2.c(x) * 0.22f, 0))
            }
        }
    }
}
