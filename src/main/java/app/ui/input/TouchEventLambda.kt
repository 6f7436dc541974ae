/*
 * Forwards each MotionEvent to owner.a; kind 0 and every other kind take the same path, and invoke
 * always returns Unit.
 */
package app.ui.input

import android.view.MotionEvent
import kotlin.jvm.internal.Lambda
import app.ui.input.w_2

class TouchEventLambda(
    val owner: w_2,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(ev: Any?): Any {
        when (kind) {
            0 -> { val e = ev as MotionEvent
                owner.a.invoke(e)
            }
            else -> { val e = ev as MotionEvent
                owner.a.invoke(e)
            }
        }
        return Unit
    }
}
