/*
 * Unbinds the connection held in connectionRef from context, whatever argument it is invoked with.
 * A failed cast or any throw from unbindService is caught and discarded, so the call always
 * returns Unit.
 */
package app.assistant

import android.content.Context
import android.content.ServiceConnection
import com.zalviro.campus.ui.services.AiService

class UnbindServiceAction(
    @JvmField val context: Context,
    @JvmField val connectionRef: kotlin.jvm.internal.Ref.ObjectRef<*>
) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        AiService.state
        try {
            context.unbindService(connectionRef.element as ServiceConnection)
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
        return kotlin.Unit
    }
}
