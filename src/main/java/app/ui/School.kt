/*
 * Gives a Mail's date as epoch millis in the system zone, or 0 if null.
 */
package app.ui

import app.campus.Mail
import java.time.ZoneId

internal data class School(
    private val m: Mail,
) : DurationProvider {
    override fun getDurationMillis(): Long =
        m.date?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli() ?: 0L
}
