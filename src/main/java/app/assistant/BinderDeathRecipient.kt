/*
 * Ends a pending AI request when the bound service's process dies, passing AiModelManager.finish
 * the same failure message a disconnect produces, along with the continuation, connection holder
 * and context.
 */
package app.assistant

import android.content.Context
import android.os.IBinder

class BinderDeathRecipient(
    @JvmField val continuation: kotlinx.coroutines.CancellableContinuation<*>,
    @JvmField val connectionRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    @JvmField val context: Context
) :
    IBinder.DeathRecipient {
    override fun binderDied() {
        val failure = Result.failure<String>(IllegalStateException("Ce téléphone ne peut pas faire tourner ce modèle d'IA. Essaie le modèle le plus léger, ou un téléphone plus récent."))
        AiModelManager.finish(continuation, connectionRef, context, failure)
    }
}
