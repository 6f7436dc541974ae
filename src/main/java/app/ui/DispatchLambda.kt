/*
 * Looks up an element of second by the numeric argument and returns what first maps it to; kind
 * decides which list and mapper types the casts expect.
 */
package app.ui

import app.chat2.MappingFunction
import kotlin.jvm.internal.Lambda
import remote.ListItemMapper

public class DispatchLambda(
    public val kind: Int,
    public val first: Any?,
    public val second: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val idx = (arg as Number).toInt()
                val task = (second as List<*>)[idx]
                return (first as MappingFunction).invoke(task)
            }
            // kind 2
            else -> {
                val idx = (arg as Number).toInt()
                // Any kind but 0 lands here and needs second to be an ArrayList.
                val task = (second as ArrayList<*>)[idx]
                return (first as ListItemMapper).invoke(task)
            }
        }
    }
}
