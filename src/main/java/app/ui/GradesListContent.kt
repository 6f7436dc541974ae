/*
 * Builds the rows of a lazy list for one of two screens, chosen by an integer tag that each public
 * constructor fixes. Both constructors store their arguments in the same untyped fields. For one
 * screen title, subtitle and detail hold strings; for the other they hold states and a campus
 * model. invoke casts them back according to the tag.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.campus.CampusModel
import app.navigation.SessionRepository
import app.subject.AppColors

/** LazyColumn content of two screens; [kind] selects which one is built. */
@Suppress("UNCHECKED_CAST")
class GradesListContent private constructor(
    private val kind: Int,
    private val callback: Any,
    private val repository: SessionRepository,
    private val colors: AppColors,
    private val source: MutableState<*>,
    private val title: Any?,
    private val subtitle: Any?,
    private val detail: Any?,
) : (LazyListScope) -> Unit {

    /**
     * Tag 1: the three texts are plain strings, read back in the else branch of invoke.
     */
    constructor(
        onEvent: Function1<*, *>,
        repository: SessionRepository,
        colors: AppColors,
        title: String,
        subtitle: String,
        detail: String,
        source: MutableState<*>,
    ) : this(1, onEvent, repository, colors, source, title, subtitle, detail)

    /**
     * Tag 0: title and subtitle are states, and the campus model goes into detail. These slots
     * must match the casts in invoke, or building the list throws ClassCastException.
     */
    constructor(
        onAction: () -> Unit,
        repository: SessionRepository,
        colors: AppColors,
        source: MutableState<*>,
        title: MutableState<*>,
        campus: CampusModel,
        subtitle: MutableState<*>,
    ) : this(0, onAction, repository, colors, source, title, subtitle, campus)

    override fun invoke(scope: LazyListScope) {
        // Any tag other than 0 builds the second screen, and only tag 1 produces it.
        when (kind) {
            0 -> {
                val onAction = callback as () -> Unit
                scope.item { ListHeader(onAction, repository, colors) }
                val titleState = title as MutableState<*>
                scope.item { SelectionBlock(repository, source, titleState) }
                val campus = detail as CampusModel
                val subtitleState = subtitle as MutableState<*>
                scope.item { CampusBlock(repository, campus, subtitleState) }
            }
            else -> {
                val onEvent = callback as Function1<*, *>
                scope.item { IntroBlock(onEvent, repository, colors) }
                scope.item { ToggleRow(onEvent) }
                scope.item { ChoiceRow(onEvent) }
                val titleText = title as String
                scope.item { DetailBlock(colors, titleText, onEvent, repository) }
                val subtitleText = subtitle as String
                val detailText = detail as String
                scope.item { InfoBlock(repository, onEvent, subtitleText, detailText) }
                scope.item { ActionBlock(repository, onEvent) }
                scope.item { StateBlock(source, colors) }
                scope.item { ListFooter() }
            }
        }
    }
}
