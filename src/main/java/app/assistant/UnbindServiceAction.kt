package app.assistant

import android.content.Context
import android.content.ServiceConnection
import com.zalviro.campus.ui.services.AiService

class UnbindServiceAction(
    @JvmField val context: Context,
    @JvmField val connectionRef: kotlin.jvm.internal.y_2<*>
) :
    a5.b_2<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        AiService.state
        // Errors from unbindService, such as an unregistered connection, are swallowed.
        // connectionRef.a must hold a ServiceConnection.
        try {
            context.unbindService(connectionRef.a as ServiceConnection)
        } catch (e: Throwable) {
            l4.M_2.k(e)
        }
        return N4.A_2.a
    }
}
