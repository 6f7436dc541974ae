package app.ui

import app.campus.Course
import app.navigation.CachedValue
import app.subject.AppColors
import java.time.LocalDateTime

/**
 * Adds two entries to the list scope in a fixed order, first the session card and then the
 * upcoming-sessions card, each built from the same timestamp, dates, items and title.
 */
class LazyContentBuilder(
    @JvmField val timestamp: Long,
    @JvmField val profile: Course,
    @JvmField val startDate: LocalDateTime,
    @JvmField val endDate: LocalDateTime,
    @JvmField val items: List<*>,
    @JvmField val title: String,
    @JvmField val onAction: CachedValue,
    @JvmField val config: AppColors,
) : a5.b_2 {
    override fun invoke(
        scope: Any?,
    ): Any {
        val listScope = scope as t.f_2
        val sessionCard = SessionCard(
            timestamp,
            profile,
            startDate,
            endDate,
            items,
            title,
        )
        t.f_2.M(listScope, null, W.a_2(1916870002, sessionCard, true), 3)
        val upcomingSessions = UpcomingSessionsCard(
            items,
            onAction,
            timestamp,
            title,
            startDate,
            endDate,
            config,
            1,
        )
        t.f_2.M(listScope, null, W.a_2(2103250537, upcomingSessions, true), 3)
        return N4.A_2.a
    }
}
