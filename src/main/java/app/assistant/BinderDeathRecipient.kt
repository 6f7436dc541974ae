package app.assistant

import android.content.Context
import android.os.IBinder
import app.agenda.AppText

/**
 * Finishes the pending call with a failure if the bound service's binder dies.
 */
class BinderDeathRecipient(
    @JvmField val continuation: m5.n_2<*>,
    @JvmField val connectionRef: kotlin.jvm.internal.y_2<*>,
    @JvmField val context: Context
) :
    IBinder.DeathRecipient {
    override fun binderDied() {
        // Binder death uses the same message as a disconnect. It suggests the lightest model or a
        // newer phone.
        val failure = l4.M_2.k(IllegalStateException("Ce téléphone ne peut pas faire tourner ce modèle d'IA. Essaie le modèle le plus léger, ou un téléphone plus récent."))
        AppText.finish(continuation, connectionRef, context, failure)
    }
}
