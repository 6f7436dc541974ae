package app.assistant

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import app.agenda.AppText

class AiServiceConnection(
    @JvmField val continuation: m5.n_2<*>,
    @JvmField val connectionRef: kotlin.jvm.internal.y_2<*>,
    @JvmField val context: Context,
    @JvmField val replyMessenger: Messenger,
    @JvmField val modelPath: String,
    @JvmField val maxTokens: Int,
    @JvmField val prompt: String
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        // The death link is registered before the request is sent, so a service crash mid-request
        // still completes the continuation.
        binder.linkToDeath(BinderDeathRecipient(continuation, connectionRef, context), 0)
        val message = Message.obtain(null, 1)
        val bundle = Bundle()
        bundle.putString("path", modelPath)
        bundle.putInt("maxTokens", maxTokens)
        bundle.putString("prompt", prompt)
        message.data = bundle
        // Replies from the service come back through replyMessenger, not this connection.
        message.replyTo = replyMessenger
        // A failed send, such as a RemoteException, is turned into a failure result instead of
        // being thrown out of the callback.
        val result: Any = try {
            Messenger(binder).send(message)
            N4.A_2.a
        } catch (e: Throwable) {
            l4.M_2.k(e)
        }
        val error = N4.m_2.a(result)
        if (error != null) {
            AppText.finish(continuation, connectionRef, context, l4.M_2.k(error))
        }
    }

    /**
     * A disconnect is reported to the caller as the same failure as binder death.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        val failure = l4.M_2.k(IllegalStateException("Ce téléphone ne peut pas faire tourner ce modèle d'IA. Essaie le modèle le plus léger, ou un téléphone plus récent."))
        AppText.finish(continuation, connectionRef, context, failure)
    }
}
