package app.chat2

import java.util.Comparator
import java.util.Locale

/** Orders conversations by most recent update first (mode 0), otherwise profiles by name ignoring case. */
class KeyComparator(private val mode: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int =
        when (mode) {
            // The arguments are swapped, so the later updatedAt sorts first. A wrong element type
            // throws ClassCastException.
            0 -> compareValues((b as Conversation).updatedAt, (a as Conversation).updatedAt)
            else -> compareValues((a as ChatProfile).fullName.lowercase(Locale.ROOT), (b as ChatProfile).fullName.lowercase(Locale.ROOT))
        }
}
