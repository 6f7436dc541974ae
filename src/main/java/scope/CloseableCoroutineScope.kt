/*
 * Exposes a coroutine context as a scope whose AutoCloseable close() cancels it, ending coroutines
 * launched in that scope.
 */
package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel(null)
    }
}
