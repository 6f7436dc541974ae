/*
 * Sends one request to a bound AI service. Once connected, it watches the binder for death, then
 * posts a message with what 1 holding the model path, token limit and prompt, with replies going
 * to replyMessenger. A failed send, a disconnect or a binder death passes a failure to
 * AiModelManager.finish, together with the continuation, connection holder and context.
 */
package app.assistant

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger

class AiServiceConnection(
    @JvmField val continuation: kotlinx.coroutines.CancellableContinuation<*>,
    @JvmField val connectionRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    @JvmField val context: Context,
    @JvmField val replyMessenger: Messenger,
    @JvmField val modelPath: String,
    @JvmField val maxTokens: Int,
    @JvmField val prompt: String
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        // Registered before the send, so a service process that dies while handling the request
        // still ends the wait.
        binder.linkToDeath(BinderDeathRecipient(continuation, connectionRef, context), 0)
        val message = Message.obtain(null, 1)
        val bundle = Bundle()
        bundle.putString("path", modelPath)
        bundle.putInt("maxTokens", maxTokens)
        bundle.putString("prompt", prompt)
        message.data = bundle
        message.replyTo = replyMessenger
        val result: Result<Unit> = try {
            Messenger(binder).send(message)
            Result.success(kotlin.Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Only a failed send calls finish here; a successful send leaves the continuation open.
        val error = result.exceptionOrNull()
        if (error != null) {
            AiModelManager.finish(continuation, connectionRef, context, Result.failure(error))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        val failure = Result.failure<String>(IllegalStateException("Ce téléphone ne peut pas faire tourner ce modèle d'IA. Essaie le modèle le plus léger, ou un téléphone plus récent."))
        AiModelManager.finish(continuation, connectionRef, context, failure)
    }
}
