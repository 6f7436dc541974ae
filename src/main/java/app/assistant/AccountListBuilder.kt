/*
 * Fills the lazy list in a fixed order: a header, the model status row, error sections when
 * errorState holds entries, a label row, and then a block that depends on groupsState. That block
 * shows a placeholder while groupsState is null and an empty-state item for an empty list.
 * Otherwise it regroups the entries by subject, passes the same groups to a section list and a
 * revision list, and follows them with an optional notice and message.
 */
package app.assistant

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import components.GroupsPlaceholder
import app.ui.LabelContent
import components.NoticeContent
import components.SectionContent
import components.StateItemContent
import app.ui.TextItemContent
import app.campus.SessionContent
import app.navigation.SessionRepository
import app.subject.AppColors
import kotlinx.coroutines.CoroutineScope

class AccountListBuilder(
    val navigator: AppColors,
    val isLoggedIn: Boolean,
    val onLogout: () -> Unit,
    val isEditing: Boolean,
    val account: AiModel?,
    val errorState: MutableState<*>,
    val sectionsState: MutableState<*>,
    val appState: SessionRepository,
    val tabIndexState: MutableIntState,
    val groupsState: MutableState<*>,
    val editState: MutableIntState,
    val emailState: MutableState<String>,
    val phoneState: MutableState<*>,
    val scope: CoroutineScope,
    val context: Context,
    val noticeState: MutableState<Boolean>,
    val errorMessageState: MutableState<*>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyList: LazyListScope) {
        lazyList.item { SheetsHeaderContent(navigator, isLoggedIn) }
        lazyList.item { ModelStatusItem(isLoggedIn, account, isEditing, navigator, onLogout) }
        // errorState must hold a non-null List or the cast throws; an empty list skips both error
        // items.
        if (!(errorState.value as List<*>).isEmpty()) {
            lazyList.item(content = StateItemContent(13, errorState))
            lazyList.item(content = SectionContent(errorState, navigator, sectionsState, appState))
        }
        lazyList.item(content = LabelContent(1, tabIndexState))
        // Null and empty are handled differently: null gives the placeholder, while an empty list
        // gives the empty-state item.
        val sections = groupsState.value as List<*>?
        if (sections == null) {
            lazyList.item(content = GroupsPlaceholder(tabIndexState, navigator, editState))
        } else if (sections.isEmpty()) {
            lazyList.item(content = ListItems.emptyState)
        } else {
            // Entries grouped by their item's group, keeping first-seen order
            val grouped = LinkedHashMap<String, List<Any>>()
            for (entry in sections) {
                // Each entry must be a Pair whose second value is a SessionContent. For example,
                // entries with subjects A, B, A give A → [first, third] and B → [second].
                val group = ((entry as Pair<*, *>).second as SessionContent).subject
                (grouped.getOrPut(group) { ArrayList<Any>() } as ArrayList<Any>).add(entry)
            }
            lazyList.item(content = ListItems.groupsHeader)
            lazyList.item(content = SectionContent(grouped, emailState, navigator, phoneState, 10))
            lazyList.item { RevisionListItem(grouped, isEditing, navigator, scope, appState, context, emailState, noticeState, errorMessageState, phoneState, errorState) }
            // The notice and message rows appear only when there are groups and their state value
            // is non-null.
            val notice = phoneState.value as String?
            if (notice != null) {
                lazyList.item(content = NoticeContent(notice, 3))
            }
            val message = errorMessageState.value as String?
            if (message != null) {
                lazyList.item { TextItemContent(navigator, message, 4)(this) }
            }
        }
    }
}
