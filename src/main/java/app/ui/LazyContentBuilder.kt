/*
 * Adds two items to a LazyListScope: a SessionCard built from the fields, and an
 * UpcomingSessionsCard call with 1 as its first argument. timestamp is turned into a Color by
 * reinterpreting its bits as a ULong, done once for each card. The items list, title and dates are
 * shared by both items.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import app.campus.Course
import app.navigation.CachedValue
import app.subject.AppColors
import java.time.LocalDateTime

class LazyContentBuilder(
    @JvmField val timestamp: Long,
    @JvmField val profile: Course?,
    @JvmField val startDate: LocalDateTime,
    @JvmField val endDate: LocalDateTime?,
    @JvmField val items: List<Course>?,
    @JvmField val title: String,
    @JvmField val onAction: CachedValue,
    @JvmField val config: AppColors,
) : (LazyListScope) -> Unit {
    override fun invoke(
        scope: LazyListScope,
    ) {
        val sessionCard = SessionCard(
            Color(timestamp.toULong()),
            profile,
            startDate,
            endDate,
            items,
            title,
        )
        // sessionCard is built before either item is added, so the first item only invokes the
        // already constructed value.
        scope.item { sessionCard() }
        scope.item {
            UpcomingSessionsCard(
                1,
                items,
                onAction,
                Color(timestamp.toULong()),
                title,
                startDate,
                endDate,
                config,
            )
        }
    }
}
