/*
 * Composes one list item: AverageSection gets coefficientFactory, content and id, and its trailing
 * slot shows SubjectSummaryItem with title and session.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import app.navigation.SessionRepository
import app.subject.AppColors

@Composable
internal fun LazyItemScope.GradeItemContent(
    title: Double?,
    session: SessionRepository,
    coefficientFactory: AppColors,
    content: Double,
    id: MutableIntState,
) {
    AverageSection(
        coefficientFactory,
        content,
        id,
    ) {
        SubjectSummaryItem(title, session)
    }
}
