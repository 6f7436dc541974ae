/*
 * Builds the homework list body from fourteen captured values. Unless the skip check passes, it
 * makes a new HomeworkListContent when any input check fires or composer.L() returned O.l_2.a, and
 * otherwise keeps what L returned. The content then goes to h1.o_2.c together with scope and fixed
 * padding and spacing.
 */
package app.ui

import app.navigation.SessionRepository
import app.navigation.SessionState
import java.time.LocalDate

class HomeworkRefreshContent(
    val scope: t.v_2,
    val state: SessionState,
    val onRefresh: Function1<*, *>,
    val items: ArrayList<Any?>,
    val entries: List<Any?>,
    val repository: SessionRepository,
    val onItemClick: Function1<*, *>,
    val date: LocalDate,
    val onSubmit: Function2<*, *, *>,
    val subjects: SessionState,
    val onDelete: Function2<*, *, *>,
    val subjectNames: List<Any?>,
    val filterState: SessionState,
    val isRefreshing: O.Z_2,
) : (s.r_2, O.p_2, Int) -> Unit {

    override fun invoke(receiver: s.r_2, composer: O.p_2, changed: Int) {
        // Skipping needs bit 0x10 set and bit 0x01 clear in changed, so 16 passes the mask while
        // 17 and 0 do not.
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            val modifier = s.c_2.h(androidx.compose.foundation.layout.c_2.c)
            val padding = androidx.compose.foundation.layout.a_2.c(0.0f, 18f, 0.0f, GradeComponents.listBottomPadding, 5)
            val arrangement = s.k_2.g(24f)
            composer.U(972472709)
            // Rebuild the list content only when one of its inputs changed.
            val invalid = composer.i(state) or composer.g(onRefresh) or composer.i(items) or
                composer.i(entries) or composer.i(repository) or composer.g(onItemClick) or
                composer.i(date) or composer.g(onSubmit) or composer.i(subjects) or
                composer.g(onDelete) or composer.i(subjectNames) or composer.i(filterState) or
                composer.g(isRefreshing)
            var content = composer.L()
            if (invalid || content === O.l_2.a) {
                // Argument order differs from this class's field order: subjectNames goes fourth
                // and state fifth, so keep it aligned with HomeworkListContent's parameters.
                content = HomeworkListContent(
                    items,
                    entries,
                    repository,
                    subjectNames,
                    state,
                    onRefresh,
                    onItemClick,
                    date,
                    onSubmit,
                    subjects,
                    onDelete,
                    filterState,
                    isRefreshing,
                )
                composer.e0(content)
            }
            composer.q(false)
            // The cast of content checks only that it is a one-argument function, since the
            // parameter type is erased at runtime.
            h1.o_2.c(
                modifier,
                scope,
                padding,
                false,
                arrangement,
                null,
                null,
                false,
                content as (t.f_2) -> Unit,
                composer,
                24960,
                232,
            )
        }
    }
}
