/*
 * Lowercases a String, then uppercases its first character, in the root locale.
 */
package app.chat2

import java.util.Locale

object Capitalize : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? = (a as String).lowercase(Locale.ROOT).replaceFirstChar { c -> c.uppercase(Locale.ROOT) }
}
